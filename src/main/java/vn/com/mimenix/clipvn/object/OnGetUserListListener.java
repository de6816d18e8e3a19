/*
 * Callback that receives a user-list result as a raw JSON string.
 */
package vn.com.mimenix.clipvn.object;

public interface OnGetUserListListener {
    public void onResult(String json);
}
