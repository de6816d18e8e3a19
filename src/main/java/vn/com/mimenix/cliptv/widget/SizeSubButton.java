package vn.com.mimenix.cliptv.widget;

import android.content.Context;

/**
 * A subtitle text size choice of the player panel, drawn like a subtitle row.
 */
public class SizeSubButton extends SubButton {

    public SizeSubButton(Context context) {
        super(context);
    }

    public void setSizeSub(String s) {
        setsub(s);
    }
}
