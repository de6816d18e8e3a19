/*
 * Callback told true or false as the keyboard shows or hides.
 */
package vn.com.mimenix.cliptv.callback;

public interface OnKeyboardStateListener {
    void onState(boolean isShow);
}
