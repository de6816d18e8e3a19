/*
 * Scroll view that passes each change of scroll position to one optional listener and lets
 * scrolling be switched off. When switched off, it does not intercept touches from its children
 * and returns false for a down event, so the gesture is not claimed. Other actions still go to the
 * normal handling.
 */
package vn.com.mimenix.clipvn.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import vn.com.mimenix.clipvn.object.ScrollViewListener;

public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Called after the superclass's own handling, with this view and the new and old offsets.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    private boolean mScrollable = true;

    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
            // Only ACTION_DOWN checks the flag. Returning false for it means the view does not
            // take the gesture, so the later events of that gesture are normally not delivered
            // here.
            if (ev.getAction()== MotionEvent.ACTION_DOWN){
            if (mScrollable) {
                return super.onTouchEvent(ev);
            }
            return false; // ignore gesture
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't do anything with intercepted touch events if
        // we are not scrollable
        if (!mScrollable) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
