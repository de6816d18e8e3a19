package vn.com.mimenix.cliptv.customview;

import android.content.Context;
import android.util.AttributeSet;

import vn.com.mimenix.cliptv.circleprogress.DonutProgress;

/**
 * The ring drawn around the next-video button while the countdown before autoplay runs.
 */
public class ProgressCircle extends DonutProgress {

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdProgress(int progress) {
        setProgress(progress);
    }
}
