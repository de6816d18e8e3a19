/*
 * Reports start, error, or whether a phone already has an account.
 */
package vn.com.mimenix.cliptvsdk.callback;

public interface SDKOnCheckPhoneExistInVegaIDListener {
	void onStart();

	void onError(Throwable throwable);

	void onSuccess(boolean isExistAccount, String phone, String mess);
}
