/*
 * Reports whether a phone change succeeded, and the phone involved.
 */
package vn.com.mimenix.cliptvsdk.callback;

public interface SDKChangePhoneListener {
	void onResult(boolean isSuccess, String phone);
}
