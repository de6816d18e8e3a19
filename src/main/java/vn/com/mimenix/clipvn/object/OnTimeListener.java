package vn.com.mimenix.clipvn.object;

/**
 * Receives the server time that signed requests carry.
 */
public interface OnTimeListener {
    void onResult(String time);
}
