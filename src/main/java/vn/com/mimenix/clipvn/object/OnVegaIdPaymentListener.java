package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * Result of a payment: code 0 is a payment the server confirmed.
 */
public interface OnVegaIdPaymentListener {
    void onPayment(int code, String message, SDKHelper.VegaIDPaymentWay paymentWay, int value);
}
