/*
 * Reports start, success with account and message, or failure with code.
 */
package vn.com.mimenix.cliptvsdk.callback;

public interface OnCancelLoginInSelectedDeviceListener {
    void onStart();

    void onSuccess(String account, String mess);

    void onFail(int code, String mess);
}
