/*
 * Callback with one method and no arguments, onClose, for closing screens.
 */
package vn.com.mimenix.clipvn.object;

public interface OnCloseScreenListener {
    public void onClose();
}
