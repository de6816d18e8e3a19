/*
 * SDKBaseRequest's callback: onStart, onResult with code, message and data, or onError.
 */
package vn.com.mimenix.clipvn.object;

public interface OnResponseBaseRequestListener {
    public void onStart();

    public void onResult(int code, String message, String data);

    public void onError(String message);
}
