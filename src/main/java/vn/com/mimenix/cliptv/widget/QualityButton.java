package vn.com.mimenix.cliptv.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A video quality choice (declared in the quality row layout), drawn like a subtitle row.
 */
public class QualityButton extends SubButton {

    public QualityButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuality(String s) {
        setsub(s);
    }
}
