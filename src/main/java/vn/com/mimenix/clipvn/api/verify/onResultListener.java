/*
 * Callback contract for verify requests: start, server result, or failure.
 */
package vn.com.mimenix.clipvn.api.verify;

public interface onResultListener<T> {
    void onStart();
    void onResult(int resultCode, String message, T data);
    void onError(Throwable t);
}
