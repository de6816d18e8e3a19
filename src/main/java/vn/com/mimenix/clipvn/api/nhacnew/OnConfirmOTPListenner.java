/*
 * Callback reporting success or error, each with a message.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

public interface OnConfirmOTPListenner {
    void onSuccess(String msg);

    void onError(String msg);
}
