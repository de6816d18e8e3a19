/*
 * Callback for an API call: start, success with the account, or failure.
 */
package vn.com.mimenix.clipvn.object;

public interface OnCallbackAPIListener {
    public void onStart();
    public void onSuccess(VegaIDAccountObject mAccount);
    public void onFail(int code, String message);
}
