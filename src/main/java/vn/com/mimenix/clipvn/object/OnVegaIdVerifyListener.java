package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * Told when the account has been verified by phone or email.
 */
public interface OnVegaIdVerifyListener {
    void onResult(String message, VegaIDAccountObject account, SDKHelper.VegaIDVerifyType verifyType);
}
