/*
 * Reports a login confirmation as code, message and account object.
 */
package vn.com.mimenix.cliptvsdk.callback;

import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public interface SDKConfirmLoginListener {
	void onResult(int code, String mess, SDKAccountObject accountObject);
}
