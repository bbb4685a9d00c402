// Stand-in for Realm (io.realm): a query for every stored object of one class.
package io.realm;

public class RealmQuery<E extends RealmObject> {
    private final Realm.Store store;
    private final Class<E> clazz;

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz);
    }
}
