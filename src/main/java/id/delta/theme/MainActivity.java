/*
 * Builds the list screen: onCreate gives the RecyclerView a linear layout, creates the shared
 * RealmController, then sends one asynchronous request. Its callback either installs a
 * DataNativeAdapter, with this activity as its click handler, or toasts the error. The list has no
 * adapter until a successful reply arrives.
 */
package id.delta.theme;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import id.delta.theme.adapter.DataNativeAdapter;
import id.delta.theme.adapter.RealmDataAdapter;
import id.delta.theme.api.Api;
import id.delta.theme.models.Datum;
import id.delta.theme.models.Model;
import id.delta.theme.realm.RealmController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the themes through Api and lists them as cards; the options menu lists the bookmarks.
 */
public class MainActivity extends AppCompatActivity implements DataNativeAdapter.DataItemClick {
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // This has to run before the bookmarks dialog opens, because getInstance() used there only
        // returns what with() created and is null until then.
        RealmController.with(this);
        Api.retrofit.create(Api.class).getHasil().enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                if (response.isSuccessful()) {
                    list.setAdapter(new DataNativeAdapter(MainActivity.this, response.body().getData(), MainActivity.this));
                } else {
                    // For example, a reply with code 500 toasts text starting with "500 " followed
                    // by the reason phrase, and the list keeps no adapter.
                    showMessage(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                // String.valueOf gives the text "null" when the throwable carries no message.
                showMessage(String.valueOf(t.getMessage()));
            }
        });
    }

    private void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDataClick(Datum item) {
        showMessage(item.getJudul());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.bookmarks);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens this dialog, and the menu holds only the bookmarks entry. Passing
        // true makes the rows follow each committed change, so bookmarks added while the dialog is
        // open show up.
        new AlertDialog.Builder(this)
                .setTitle(R.string.bookmarks)
                .setAdapter(new RealmDataAdapter(this, RealmController.getInstance().getDatas(), true), null)
                .show();
        return true;
    }
}
