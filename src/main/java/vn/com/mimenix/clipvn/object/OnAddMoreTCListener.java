/*
 * Callback that passes a chosen mnoCode, phone number, URL and service card.
 */
package vn.com.mimenix.clipvn.object;

public interface OnAddMoreTCListener {
    public void onSelected(String mnoCode, String mPhone, String mUrl, String mServiceCard);
}
