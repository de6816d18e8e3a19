package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * Told of each change made on the account screens.
 */
public interface OnVegaIDShowAccountInfoListener {
    void onChanged(String message, VegaIDAccountObject account, SDKHelper.VegaIDUpdateAccountType updateAccountType);
}
