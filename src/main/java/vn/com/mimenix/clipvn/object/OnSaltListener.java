/*
 * Callback that delivers a salt string, or a failure code and message.
 */
package vn.com.mimenix.clipvn.object;

public interface OnSaltListener {
    public void onSuccess(String Salt);
    public void onFail(int code, String message);
}
