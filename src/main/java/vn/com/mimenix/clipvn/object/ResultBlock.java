package vn.com.mimenix.clipvn.object;

/**
 * Result of a Facebook invite: a code and a message.
 */
public interface ResultBlock {
    void onResult(int code, String message);
}
