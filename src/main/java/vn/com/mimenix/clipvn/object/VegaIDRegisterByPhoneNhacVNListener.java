package vn.com.mimenix.clipvn.object;

/**
 * Result of a register by phone (Nhac service); account is null on failure.
 */
public interface VegaIDRegisterByPhoneNhacVNListener {
    void onResult(int code, String message, NhacVNLoginObject account);
}
