/*
 * Refresh result: SDKBaseRequest retries its call on onSuccess and reports onFail.
 */
package vn.com.mimenix.clipvn.object;

public interface OnRefreshTokenListener {
    public void onSuccess();

    public void onFail(int code, String message);
}
