package vn.com.mimenix.clipvn.object;

/**
 * Told when the access token has expired, with the call that met the expiry.
 */
public interface OnTokenExpiredListener {
    void onToken(int code, String message, TypeRefreshToken typeRefreshToken);
}
