/*
 * A main-looper Handler runs scrollTask. The task scrolls one page and reposts itself, so the
 * chain keeps running until startAutoScroll restarts it, or stopAutoScroll or detaching removes
 * it. Touch handling pauses the chain on finger down and resumes it on release. It resumes only if
 * that touch was what stopped it.
 */
package vn.com.mimenix.cliptv.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval ms once startAutoScroll() is called.
 * Border mode SLIDE_BORDER_MODE_CYCLE goes from the last page back to the first; with
 * stopScrollWhenTouch a touch pauses the scrolling until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    /**
     * In milliseconds. It is read at each repost, so a change applies from the next tick.
     */
    private long interval = 1500;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll = false;
    /**
     * Set only when a touch paused a running scroll. A stop requested by the caller is therefore
     * not undone when a finger lifts.
     */
    private boolean stoppedByTouch = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from running two chains, which would double the
        // speed.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * Moves to the next page; past the last page it wraps to the first in cycle mode and stays
     * otherwise.
     */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // No adapter, no pages or one page: there is nothing to scroll to, but the task keeps
        // ticking.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With 5 pages on page 4, next is 5. In cycle mode it jumps to 0; otherwise it stays on
        // page 4.
        if (next >= count) {
            if (slideBorderMode != SLIDE_BORDER_MODE_CYCLE) {
                return;
            }
            // The wrap is not animated, so it does not scroll back visibly across every page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        // Always passed on, so swiping still pages manually.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posts once the view leaves the window. The autoScroll flag is left as it was,
        // so startAutoScroll must be called again to resume.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
