/*
 * Callback run when a user item is chosen, passing its phone number.
 */
package vn.com.mimenix.clipvn.object;

public interface OnUserItemListener {
    public void onSelect(String mPhone);
}
