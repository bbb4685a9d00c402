/*
 * Keeps one process-wide controller wrapping a Realm from the default configuration. with()
 * creates it on the first call and returns the same one afterwards, while getInstance() never
 * creates it and is null before with() has run. getDatas() queries all stored Bookmarks.
 */
package id.delta.theme.realm;

import android.app.Activity;

import id.delta.theme.models.Bookmark;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The app's one shared access to the default Realm.
 */
public class RealmController {
    private static RealmController instance;
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Activity activity) {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public static RealmController getInstance() {
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    public RealmResults<Bookmark> getDatas() {
        return realm.where(Bookmark.class).findAll();
    }
}
