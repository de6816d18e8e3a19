package vn.com.mimenix.clipvn.object;

/**
 * Held for the host app, told when the SDK changes screen.
 */
public interface OnScreenChangeListener {
}
