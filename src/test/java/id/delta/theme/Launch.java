package id.delta.theme;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app against the API address setting (default: the stub server on localhost:8000)
 * and prints each row of the list: its position and its title, or "ad" (or the message of a
 * failed fetch). Not a test: run it with
 * mvn -q test -Dtest=Launch (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class Launch {
    @Test
    public void launch() throws Exception {
        System.clearProperty("api.url");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        for (int i = 0; i < 500 && list.getChildCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        if (list.getChildCount() == 0) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.item_judul);
            System.out.println(list.getChildAdapterPosition(row) + " " + (title == null ? "ad" : title.getText()));
        }
    }
}
