package vn.com.mimenix.cliptv.widget;

import android.content.Context;

/**
 * An audio track choice of the player panel: the sub-title row with the track's label.
 */
public class SoundButton extends SubButton {

    public SoundButton(Context context) {
        super(context);
    }

    public void setsound(String s) {
        setsub(s);
    }

    public String getLabel() {
        return getsub();
    }
}
