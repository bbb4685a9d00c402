/*
 * Specialises RealmModelAdapter for Bookmark results, passing the context, the query results and
 * the automatic-update flag straight to it.
 */
package id.delta.theme.adapter;

import android.content.Context;

import id.delta.theme.models.Bookmark;
import id.delta.theme.realm.RealmModelAdapter;

import io.realm.RealmResults;

public class RealmDataAdapter extends RealmModelAdapter<Bookmark> {

    public RealmDataAdapter(Context context, RealmResults<Bookmark> realmResults, boolean automaticUpdate) {
        super(context, realmResults, automaticUpdate);
    }

}
