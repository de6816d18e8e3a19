/*
 * Callback for a social request, passing reply JSON on success or failure.
 */
package vn.com.mimenix.clipvn.object;

public interface OnRequestSocialListener {
    public void onSuccess(String json);

    public void onFailed(String json);
}
