/*
 * Button that passes itself to Utils.setButton in every constructor, so the same setup runs
 * whether it is created in code or inflated from an XML layout.
 */
package id.delta.theme.util;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class Tombol extends AppCompatButton {
    public Tombol(Context context) {
        super(context);
        Utils.setButton(context, this);
    }

    public Tombol(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.setButton(context, this);
    }

    public Tombol(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Utils.setButton(context, this);
    }
}
