package vn.com.mimenix.clipvn.util;

/**
 * Build-wide settings of the library; request classes implement it to read them unqualified.
 */
public interface Constant {

    /**
     * Which private variant this build is; the shared screens use the WAKA toolbar and layouts only
     * when it is WAKA. This app is neither variant.
     */
    VegaIDPrivateType IS_PRIVATE = VegaIDPrivateType.NONE;

    enum VegaIDPrivateType {
        NONE, WAKA, TTTC
    }
}
