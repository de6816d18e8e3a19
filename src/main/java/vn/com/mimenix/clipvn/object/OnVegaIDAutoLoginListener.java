package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * Result of the auto login; code 0 with the account, otherwise a null account.
 */
public interface OnVegaIDAutoLoginListener {
    void onResult(int code, String message, VegaIDAccountObject account, SDKHelper.VegaIDLoginType loginType);
}
