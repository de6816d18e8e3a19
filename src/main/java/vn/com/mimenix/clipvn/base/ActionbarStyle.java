package vn.com.mimenix.clipvn.base;

/**
 * How a screen's content sits under the action bar: each style sets the content padding.
 */
public interface ActionbarStyle {
    void setActionbarPadding();
}
