package vn.com.mimenix.clipvn.object;

/**
 * Told when a screen asks to change the orientation.
 */
public interface OnChangeOrientationScreenListener {
    void onChanged(boolean isChanged);
}
