package vn.com.mimenix.clipvn.object;

/**
 * Told when the account screens opened by showAccountInfoZenId close.
 */
public interface OnVegaIDCloseSDKListener {
    void onClose();
}
