package vn.com.mimenix.clipvn.object;

/**
 * Receives the account profile; account is null on failure.
 */
public interface OnVegaIDGetAccountInfoListener {
    void onReceived(int code, String message, VegaIDAccountObject account);
}
