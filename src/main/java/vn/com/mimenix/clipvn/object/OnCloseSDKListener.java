package vn.com.mimenix.clipvn.object;

/**
 * Told when the SDK screens close.
 */
public interface OnCloseSDKListener {
    void onClose();
}
