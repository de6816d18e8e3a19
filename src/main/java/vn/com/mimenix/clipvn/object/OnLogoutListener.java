package vn.com.mimenix.clipvn.object;

/**
 * Told when the user has logged out from the account screens.
 */
public interface OnLogoutListener {
    void onResult(String message);
}
