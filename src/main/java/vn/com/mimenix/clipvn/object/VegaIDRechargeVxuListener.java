package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * Result of a coin recharge.
 */
public interface VegaIDRechargeVxuListener {
    void onResult(int code, String message, SDKHelper.VegaIDPaymentWay paymentWay, int amount);
}
