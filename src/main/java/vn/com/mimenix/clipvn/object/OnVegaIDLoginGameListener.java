package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * Result of a login started by the host app; account is null on failure.
 */
public interface OnVegaIDLoginGameListener {
    void onLogin(int code, String description, VegaIDAccountObject account, SDKHelper.VegaIDLoginType loginType);
}
