package vn.com.mimenix.clipvn.home;

import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/**
 * Result of a quick login or register; account is null on failure.
 */
public interface GabaIDLoginListener {
    void onResult(int code, String message, VegaIDAccountObject account);
}
