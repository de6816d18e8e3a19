/*
 * Reports a token refresh as code, message and refreshed account.
 */
package vn.com.mimenix.cliptvsdk.callback;

import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public interface SDKRefreshTokenListener {
	void onResult(int code, String message, SDKAccountObject account);
}
