// Stand-in for Realm (io.realm), which can't run on the JVM here: the instances of one
// configuration share one in-memory store; writes need a transaction.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private final Store store;
    private boolean inTransaction;

    static class Store {
        final List<RealmObject> objects = new ArrayList<>();
        final List<Runnable> listeners = new ArrayList<>();
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        Store store = STORES.get(defaultConfiguration.path);
        if (store == null) {
            store = new Store();
            STORES.put(defaultConfiguration.path, store);
        }
        return new Realm(store);
    }

    /**
     * Opening a transaction while one is already open just keeps the flag set in this stub,
     * whereas Realm throws IllegalStateException.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
        for (Runnable listener : new ArrayList<>(store.listeners)) {
            listener.run();
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("copyToRealm needs a write transaction");
        }
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                Object key = get(field, object);
                for (RealmObject stored : where(object.getClass()).findAll()) {
                    if (Objects.equals(get(field, stored), key)) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                }
            }
        }
        // This stub stores and returns the very object passed in, whereas Realm stores a copy and
        // returns a new managed object.
        store.objects.add(object);
        return object;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }
}
