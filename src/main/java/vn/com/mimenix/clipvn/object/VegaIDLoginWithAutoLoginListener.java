package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * Result of a login that the auto-login flow ran.
 */
public interface VegaIDLoginWithAutoLoginListener {
    void onResult(String message, VegaIDAccountObject account, SDKHelper.VegaIDLoginType loginType);
}
