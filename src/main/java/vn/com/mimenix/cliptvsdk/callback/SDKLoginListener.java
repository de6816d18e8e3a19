/*
 * Reports a login result as code, message and account object.
 */
package vn.com.mimenix.cliptvsdk.callback;

import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public interface SDKLoginListener {
    void onResult(int code, String mess,SDKAccountObject accountObject);
}
