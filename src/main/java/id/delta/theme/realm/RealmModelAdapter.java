/*
 * Count and items are read straight from the results on every call, with nothing cached, so a
 * redraw only needs notifyDataSetChanged. The optional change listener sends that after each
 * change.
 */
package id.delta.theme.realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * Lists RealmResults as one-line text rows showing each item; with automaticUpdate the rows
 * follow every change of the Realm.
 */
public class RealmModelAdapter<T extends RealmObject> extends BaseAdapter {
    private final Context context;
    private final RealmResults<T> realmResults;

    public RealmModelAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate) {
        this.context = context;
        this.realmResults = realmResults;
        if (automaticUpdate) {
            // The element passed in is not read, because the adapter already reads the same
            // results it was given.
            realmResults.addChangeListener(new RealmChangeListener<RealmResults<T>>() {
                @Override
                public void onChange(RealmResults<T> element) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getCount() {
        return realmResults.size();
    }

    @Override
    public T getItem(int position) {
        return realmResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a row slot rather than a stored object,
        // and it shifts when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The cast below holds because simple_list_item_1 is a
        // single TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).toString());
        return convertView;
    }
}
