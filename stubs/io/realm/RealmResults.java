// Stand-in for Realm (io.realm): a live, read-only list of the stored objects of one class.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm.Store store;
    private final Class<E> clazz;

    RealmResults(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    private List<E> current() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : store.objects) {
            if (clazz.isInstance(object)) {
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    /**
     * This stub runs the listener on each commit, inside commitTransaction, whereas Realm delivers
     * notifications later through the thread's Looper.
     */
    public void addChangeListener(final RealmChangeListener<RealmResults<E>> listener) {
        store.listeners.add(new Runnable() {
            @Override
            public void run() {
                listener.onChange(RealmResults.this);
            }
        });
    }
}
