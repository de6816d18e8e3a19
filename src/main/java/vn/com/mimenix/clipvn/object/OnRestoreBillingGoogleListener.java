/*
 * Callback reporting a billing restore's code, message and total result count.
 */
package vn.com.mimenix.clipvn.object;

public interface OnRestoreBillingGoogleListener {
    public void onResult(int code, String message, int totalResults);
}
