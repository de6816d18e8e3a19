package vn.com.mimenix.cliptv.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import vn.com.mimenix.cliptv.circleprogress.DonutProgress;

/**
 * A round progress ring that can be dragged: a touch sets the progress from the angle, clockwise
 * from the top. With touch disabled it only shows progress and passes clicks on.
 */
public class CircularSeekbar extends DonutProgress {
    private boolean touchEnabled = true;

    public CircularSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
        if (angle < 0) {
            angle += 360;
        }
        setProgress((float) (angle / 360 * getMax()));
        return true;
    }
}
