package id.delta.theme.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.widget.Button;

import id.delta.theme.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class Utils {
    private static final Random RANDOM = new Random();

    /**
     * Returns the API address setting (system property api.url) instead of decoding the argument.
     */
    public static String decode(String encoded) {
        return System.getProperty("api.url", "http://localhost:8000/");
    }

    /**
     * Lower-case hex MD5 of the text; "" for null, as ANDROID_ID may be unset.
     */
    public static String MD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void startBrowserIntent(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A colour picked at random from the avatar_colors array.
     */
    public static int randomColor(Context context) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.avatar_colors);
        int color = colors.getColor(RANDOM.nextInt(colors.length()), 0);
        colors.recycle();
        return color;
    }

    /**
     * Accent background, darker when pressed, with readable text.
     */
    public static void setButton(Context context, Button button) {
        ViewCompat.setBackgroundTintList(button, new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{ContextCompat.getColor(context, R.color.colorPrimaryDark),
                        ContextCompat.getColor(context, R.color.colorAccent)}));
        button.setTextColor(ContextCompat.getColor(context, R.color.buttonText));
    }
}
