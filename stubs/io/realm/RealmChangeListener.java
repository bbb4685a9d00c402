// Stand-in for Realm (io.realm): told after each committed transaction.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
