/*
 * Callback reporting success with no data, or an error message.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

public interface OnSendOTPListenner {
    void onSuccess();

    void onError(String msg);
}
