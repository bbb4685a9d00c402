/*
 * Each test queues one response on a MockWebServer listening at the api.url port, launches
 * MainActivity under Robolectric and pumps the main looper until the reply has been handled. It
 * then checks the rendered cards, dialogs, popups, toasts or stored bookmarks. The server is
 * started before each test and shut down after it. The h4000dp screen is tall enough that rows up
 * to position 10 get laid out, so their view holders can be fetched.
 */
package id.delta.theme;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.google.android.gms.ads.NativeExpressAdView;

import id.delta.theme.adapter.DataNativeAdapter;
import id.delta.theme.base.App;
import id.delta.theme.models.Bookmark;
import id.delta.theme.models.Datum;
import id.delta.theme.realm.RealmController;
import id.delta.theme.util.Tombol;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs from its start, with MockWebServer serving stubs/api/data.json where Api points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MainActivityTest {
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        // Binds to the port named in the api.url system property, which must be set with an
        // explicit port; the host part is not used.
        server.start(URI.create(System.getProperty("api.url")).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Queues the reply for the activity's single request, then polls up to 500 times at 10 ms,
     * about five seconds, until an adapter or a toast appears. The final idle runs remaining
     * main-thread work, such as laying out the new rows, before any assertion.
     */
    private void launch(MockResponse response) throws Exception {
        server.enqueue(response);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.list);
        // Retrofit posts its callback to the main looper, which Robolectric only runs when idled,
        // so each pass sleeps for the network and then idles.
        for (int i = 0; i < 500 && list.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
    }

    private void launch() throws Exception {
        // The path is relative to the working directory, so these tests must run from the project
        // root.
        launch(new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")), "UTF-8")));
    }

    private View card(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listsServedThemes() throws Exception {
        launch();
        // Position 10 is an ad row, as everyTenthRowIsAnAd shows, so the eleven rows are that ad
        // plus themes at positions 0 to 9.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Ocean", text(card(0, R.id.item_judul)));
        assertEquals("Night", text(card(1, R.id.item_judul)));
    }

    @Test
    public void httpErrorShowsItsMessageAndNoList() throws Exception {
        launch(new MockResponse().setResponseCode(500));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("500"));
        assertNull(list.getAdapter());
    }

    @Test
    public void everyTenthRowIsAnAd() throws Exception {
        launch();
        RecyclerView.Adapter adapter = list.getAdapter();
        // Position 20 lies past the 11 rows, so this checks the adapter's position rule rather
        // than a laid-out row.
        assertEquals(adapter.getItemViewType(10), adapter.getItemViewType(20));
        for (int position : new int[]{0, 1, 9}) {
            assertNotEquals(adapter.getItemViewType(10), adapter.getItemViewType(position));
        }
        View row = list.findViewHolderForAdapterPosition(10).itemView;
        assertTrue(row.findViewById(R.id.nativeAd) instanceof NativeExpressAdView);
        assertNull(row.findViewById(R.id.item_judul));
    }

    /**
     * Clicks one view of a card, runs the work that was posted, and returns the next Intent
     * started from the activity, or null when nothing was started.
     */
    private Intent clickAndGetStarted(int position, int id) {
        card(position, id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void uncloneAndCloneOpenTheBrowserOrSayCloneIsMissing() throws Exception {
        launch();
        Intent unclone = clickAndGetStarted(0, R.id.item_unclone);
        assertEquals(Intent.ACTION_VIEW, unclone.getAction());
        assertEquals("http://localhost:8000/u1", unclone.getDataString());
        assertEquals("http://localhost:8000/c1", clickAndGetStarted(0, R.id.item_clone).getDataString());
        // Card 2's clone button starts nothing and shows a snackbar instead, which is read through
        // the support design library's text view.
        assertNull(clickAndGetStarted(2, R.id.item_clone));
        assertEquals("Clone Version Unavailable!", text(activity.findViewById(android.support.design.R.id.snackbar_text)));
    }

    @Test
    public void detailDialogShowsModderFiturAndChangelog() throws Exception {
        launch();
        card(0, R.id.item_detail).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("Rian", "Ocean colours", "v1"), Arrays.asList(text(dialog.findViewById(R.id.dialog_modder)),
                text(dialog.findViewById(R.id.dialog_fitur)), text(dialog.findViewById(R.id.dialog_changelog))));
    }

    /**
     * Opens the card's overflow popup and clicks entry 0, which bookmarkMenuStoresTheCardsItem
     * shows is the bookmark action. It then reads the stored bookmarks back through
     * RealmController.
     */
    private List<Bookmark> bookmark(int position) {
        card(position, R.id.item_menu).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        // The results are live, so they hold every bookmark stored so far, not only the one just
        // made.
        return RealmController.getInstance().getDatas();
    }

    @Test
    public void bookmarkMenuStoresTheCardsItem() throws Exception {
        launch();
        int before = RealmController.getInstance().getDatas().size();
        long start = System.currentTimeMillis();
        List<Bookmark> stored = bookmark(0);
        assertEquals(before + 1, stored.size());
        Bookmark b = stored.get(before);
        assertEquals(Arrays.asList("Ocean", "v1", "Ocean colours", "2.1", "Rian", "http://localhost:8000/c1",
                        "http://localhost:8000/u1", "http://localhost:8000/img.png", "http://localhost:8000/avatar.png"),
                Arrays.asList(b.getJudul(), b.getChangelog(), b.getFitur(), b.getBase(), b.getModder(),
                        b.getClone(), b.getUnclone(), b.getImg(), b.getAvatar()));
        // Accepts any id from before + start up to before + the current time, as an id built from
        // the bookmark count plus System.currentTimeMillis() would be. For example, with before 3
        // and start 1000, ids from 1003 up to 3 plus the time now pass.
        assertTrue(b.getId() >= before + start && b.getId() <= before + System.currentTimeMillis());
    }

    @Test
    public void bookmarksMenuListsBookmarksAsTheyAreMade() throws Exception {
        launch();
        bookmark(0);
        shadowOf(activity).clickMenuItem(0);
        final ListAdapter rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        // The newest bookmark is the last row; getView is called directly, with no recycled view.
        assertEquals("Ocean", text(rows.getView(rows.getCount() - 1, null, list)));
        final boolean[] changed = {false};
        // The observer is registered after the dialog opened, so it only catches the change made
        // by the second bookmark.
        rows.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        bookmark(1);
        assertTrue(changed[0]);
        assertEquals("Night", text(rows.getView(rows.getCount() - 1, null, list)));
    }

    @Test
    public void tappingACardShowsItsTitle() throws Exception {
        launch();
        // A click on the whole card reaches MainActivity.onDataClick, which toasts the title; card
        // 3 is Sunset in the served data.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Sunset", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setFilterShowsACopyOfTheList() throws Exception {
        launch();
        Datum only = new Datum();
        only.setJudul("Only");
        only.setModder("M");
        only.setAvatar("null");
        List<Datum> filtered = new ArrayList<>(Arrays.asList(only, only));
        ((DataNativeAdapter) list.getAdapter()).setFilter(filtered);
        // The list is cleared after setFilter, yet two rows remain, so the adapter must hold its
        // own copy rather than the caller's list.
        filtered.clear();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Only", text(card(1, R.id.item_judul)));
    }

    @Test
    public void cardButtonsAreStyledTombols() throws Exception {
        launch();
        Tombol button = (Tombol) card(0, R.id.item_clone);
        int accent = activity.getResources().getColor(R.color.colorAccent);
        ColorStateList tint = ViewCompat.getBackgroundTintList(button);
        assertEquals(accent, tint.getDefaultColor());
        // Accent is also the fallback value, so if the pressed state did not get a different tint,
        // this would fail.
        assertNotEquals(accent, tint.getColorForState(new int[]{android.R.attr.state_pressed}, accent));
        assertEquals(Color.WHITE, button.getCurrentTextColor());
    }

    @Test
    public void avatarIsModdersLetterOnAResColourOrThePlaceholder() throws Exception {
        launch();
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        card(1, R.id.item_user).draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Card 1's view draws a circle and a letter. The letter must be D, and the circle's colour
        // must be one of avatar_colors, the array Utils.randomColor picks from.
        assertEquals("D", drawn.getDrawnTextEvent(0).text);
        final int color = drawn.getDrawnCircle(0).paint.getColor();
        int[] colors = activity.getResources().getIntArray(R.array.avatar_colors);
        assertTrue(Arrays.stream(colors).anyMatch(c -> c == color));
        AvatarImageView image = (AvatarImageView) card(0, R.id.item_user);
        // Card 0 shows the ic_avatar placeholder drawable instead.
        assertEquals(R.drawable.ic_avatar, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deviceIdIsUpperCaseMd5OfAndroidId() throws Exception {
        // onCreate is called again after writing ANDROID_ID so that App reads the new value.
        App app = (App) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        app.onCreate();
        // This is the MD5 of "abc" in upper case, while Utils.MD5 itself returns lower-case hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", App.getDeviceId());
    }
}
