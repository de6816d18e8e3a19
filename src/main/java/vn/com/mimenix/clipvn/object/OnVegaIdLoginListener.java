/*
 * Login callback: onRegister, or onLogin with phone, account and SDKHelper login type.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface OnVegaIdLoginListener {
    public void onRegister();

    public void onLogin(String phone, VegaIDAccountObject mAccount, SDKHelper.VegaIDLoginType type);
}
