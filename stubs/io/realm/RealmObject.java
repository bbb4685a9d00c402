// Stand-in for Realm (io.realm), which can't run on the JVM here: the base class of stored objects.
package io.realm;

public abstract class RealmObject {
}
