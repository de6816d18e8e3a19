/*
 * Callback with outcomes for an existing account, an unknown number, or an error.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

public interface OnCheckPhoneListenner {
    void onExistAccount(String accessToken);

    void onNotExistAccount(String phoneNumber);

    void onError(String msg);

}
