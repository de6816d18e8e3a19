package vn.com.mimenix.clipvn.object;

/**
 * Marks the screen that handles the back key of a NativeActivityBase.
 */
public interface OnBackListener {
}
