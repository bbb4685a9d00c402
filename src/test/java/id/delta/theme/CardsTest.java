package id.delta.theme;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** The cards' jobs, through DataNativeAdapter on MainActivity's list; no server needed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CardsTest {
    private MainActivity activity;
    private RecyclerView list;
    private DataNativeAdapter adapter;
    private final List<Datum> items = new ArrayList<>();

    @Before
    public void showCards() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.list);
        for (int i = 0; i < 12; i++) {
            Datum d = new Datum();
            d.setJudul("T" + i);
            d.setChangelog("C" + i);
            d.setFitur("F" + i);
            d.setBase("B" + i);
            d.setModder("Kai" + i);
            d.setClone(i == 1 ? "null" : "http://c/" + i);
            d.setUnclone("http://u/" + i);
            d.setImg("http://localhost:1/i.png");
            d.setAvatar(i == 1 ? "null" : "http://localhost:1/a.png");
            items.add(d);
        }
        adapter = new DataNativeAdapter(activity, items, activity);
        list.setAdapter(adapter);
        shadowOf(getMainLooper()).idle();
    }

    private View card(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private Intent clickAndGetStarted(int position, int id) {
        card(position, id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void uncloneAndCloneOpenTheBrowserOrSayCloneIsMissing() {
        Intent unclone = clickAndGetStarted(0, R.id.item_unclone);
        assertEquals(Intent.ACTION_VIEW, unclone.getAction());
        assertEquals("http://u/0", unclone.getDataString());
        assertEquals("http://c/0", clickAndGetStarted(0, R.id.item_clone).getDataString());
        assertNull(clickAndGetStarted(1, R.id.item_clone));
        TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Clone Version Unavailable!", snackbar.getText().toString());
    }

    @Test
    public void detailDialogShowsModderFiturAndChangelog() {
        card(2, R.id.item_detail).performClick();
        ShadowDialog.getLatestDialog().show();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Kai2", ((TextView) dialog.findViewById(R.id.dialog_modder)).getText());
        assertEquals("F2", ((TextView) dialog.findViewById(R.id.dialog_fitur)).getText());
        assertEquals("C2", ((TextView) dialog.findViewById(R.id.dialog_changelog)).getText());
    }

    @Test
    public void avatarIsModdersLetterOnAResColourOrThePlaceholder() {
        AvatarImageView letter = (AvatarImageView) card(1, R.id.item_user);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        letter.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals("K", drawn.getDrawnTextEvent(0).text);
        int[] colors = activity.getResources().getIntArray(R.array.avatar_colors);
        int color = drawn.getDrawnCircle(0).paint.getColor();
        assertTrue(Arrays.stream(colors).anyMatch(c -> c == color));
        AvatarImageView image = (AvatarImageView) card(0, R.id.item_user);
        assertEquals(R.drawable.ic_avatar, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void everyTenthRowIsAnAdThatIsRequested() {
        assertEquals(adapter.getItemViewType(10), adapter.getItemViewType(20));
        for (int position : new int[]{0, 1, 9, 11}) {
            assertNotEquals(adapter.getItemViewType(10), adapter.getItemViewType(position));
        }
        View row = list.findViewHolderForAdapterPosition(10).itemView;
        assertTrue(row.findViewById(R.id.nativeAd) instanceof NativeExpressAdView);
        assertNull(row.findViewById(R.id.item_judul));
    }

    @Test
    public void tappingACardReportsItsItem() {
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("T3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setFilterShowsACopyOfTheList() {
        List<Datum> filtered = new ArrayList<>(items.subList(4, 6));
        adapter.setFilter(filtered);
        filtered.clear();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
        assertEquals("T5", ((TextView) card(1, R.id.item_judul)).getText());
    }

    @Test
    public void cardButtonsAreStyledTombols() {
        Tombol button = (Tombol) card(0, R.id.item_clone);
        int accent = activity.getResources().getColor(R.color.colorAccent);
        ColorStateList tint = ViewCompat.getBackgroundTintList(button);
        assertEquals(accent, tint.getDefaultColor());
        assertNotEquals(accent, tint.getColorForState(new int[]{android.R.attr.state_pressed}, accent));
        assertEquals(Color.WHITE, button.getCurrentTextColor());
    }

    @Test
    public void bookmarkMenuStoresTheItem() {
        int before = RealmController.getInstance().getDatas().size();
        long start = System.currentTimeMillis();
        card(2, R.id.item_menu).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        List<Bookmark> stored = RealmController.getInstance().getDatas();
        assertEquals(before + 1, stored.size());
        Bookmark b = stored.get(before);
        assertEquals(Arrays.asList("T2", "C2", "F2", "B2", "Kai2", "http://c/2", "http://u/2",
                        "http://localhost:1/i.png", "http://localhost:1/a.png"),
                Arrays.asList(b.getJudul(), b.getChangelog(), b.getFitur(), b.getBase(), b.getModder(),
                        b.getClone(), b.getUnclone(), b.getImg(), b.getAvatar()));
        assertTrue(b.getId() >= before + start && b.getId() <= before + System.currentTimeMillis());
    }

    @Test
    public void deviceIdIsUpperCaseMd5OfAndroidId() {
        App app = (App) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        app.onCreate();
        assertEquals("900150983CD24FB0D6963F7D28E17F72", App.getDeviceId());
    }
}
