/*
 * Generic request callback: start, error, or success with code, message, payload.
 */
package vn.com.mimenix.cliptvsdk.callback;

public interface SDKOnResultRequestListener<T> {
	void onStart();

	void onError(Throwable throwable);

	void onSuccess(int code, String message, T t);
}
