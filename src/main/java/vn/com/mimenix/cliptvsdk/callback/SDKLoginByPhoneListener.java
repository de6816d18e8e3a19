/*
 * Reports a phone-login step result as a code and message.
 */
package vn.com.mimenix.cliptvsdk.callback;

public interface SDKLoginByPhoneListener {
    void onResult(int code,String mess);
}
