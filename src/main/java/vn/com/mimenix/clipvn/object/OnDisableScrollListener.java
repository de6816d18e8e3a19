package vn.com.mimenix.clipvn.object;

/**
 * Held by the user-detail screen for its parent, which turns scrolling off.
 */
public interface OnDisableScrollListener {
}
