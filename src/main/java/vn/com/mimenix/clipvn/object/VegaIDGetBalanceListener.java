package vn.com.mimenix.clipvn.object;

/**
 * Receives the coin balance; total is 0 on failure.
 */
public interface VegaIDGetBalanceListener {
    void onResult(int code, String message, int total);
}
