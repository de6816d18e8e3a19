/*
 * Callback with the new and previous scroll offsets of an ObservableScrollView.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.base.ObservableScrollView;

/**
 * Scroll changes of an ObservableScrollView.
 */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
