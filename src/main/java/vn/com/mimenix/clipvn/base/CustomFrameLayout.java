package vn.com.mimenix.clipvn.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout that passes the view's own animation start and end callbacks on to one listener.
 * Only the last listener set is kept, and setting null stops the forwarding.
 */
public class CustomFrameLayout extends FrameLayout {

    private RealAnimationListener mRealAnimationListener;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param realAnimationListener The real animation listener to invoke when the layout animation upon the view starts/ends
     */
    public void setRealAnimationListener(RealAnimationListener realAnimationListener) {
        this.mRealAnimationListener = realAnimationListener;
    }

    /* On animation start.   gets called when layout animation upon the view starts
     *
     * @see android.view.View#onAnimationStart()
     */
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        // The listener is optional. With none set, only the default handling runs.
        if (mRealAnimationListener != null) {
            mRealAnimationListener.onAnimationStart();
        }
    }

    /* On animation End.   gets called when layout animation upon the view ends
     *
     * @see android.view.View#onAnimationEnd()
     */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (mRealAnimationListener != null) {
            mRealAnimationListener.onAnimationEnd();
        }
    }

    public interface RealAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
