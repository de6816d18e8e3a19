package vn.com.mimenix.clipvn.object;

/**
 * Turns the scrolling of the account tabs on or off.
 */
public interface OnScrollTabListener {
    void onScroll(boolean isScroll);
}
