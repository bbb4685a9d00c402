package id.delta.theme;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.TextView;

import id.delta.theme.models.Bookmark;
import id.delta.theme.realm.RealmController;

import io.realm.Realm;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        server.start(URI.create(System.getProperty("api.url")).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void launch(MockResponse response) throws Exception {
        server.enqueue(response);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.list);
        for (int i = 0; i < 500 && list.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
    }

    private void launchWithStubData() throws Exception {
        launch(new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")), "UTF-8")));
    }

    @Test
    public void listsServedThemes() throws Exception {
        launchWithStubData();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Ocean", ((TextView) list.getChildAt(0).findViewById(R.id.item_judul)).getText());
        assertEquals("Night", ((TextView) list.getChildAt(1).findViewById(R.id.item_judul)).getText());
    }

    @Test
    public void httpErrorShowsItsMessageAndNoList() throws Exception {
        launch(new MockResponse().setResponseCode(500));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("500"));
        assertNull(list.getAdapter());
    }

    private void store(String judul) {
        Bookmark bookmark = new Bookmark();
        bookmark.setId(System.nanoTime());
        bookmark.setJudul(judul);
        Realm realm = RealmController.getInstance().getRealm();
        realm.beginTransaction();
        realm.copyToRealm(bookmark);
        realm.commitTransaction();
    }

    private String lastRow(ListAdapter adapter) {
        return ((TextView) adapter.getView(adapter.getCount() - 1, null, list)).getText().toString();
    }

    @Test
    public void bookmarksMenuListsStoredBookmarksAsTheyChange() throws Exception {
        launchWithStubData();
        store("Saved");
        shadowOf(activity).clickMenuItem(0);
        ListAdapter adapter = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(RealmController.getInstance().getDatas().size(), adapter.getCount());
        assertEquals("Saved", lastRow(adapter));
        final boolean[] changed = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        store("Later");
        assertTrue(changed[0]);
        assertEquals("Later", lastRow(adapter));
    }
}
