/*
 * Callback pair reporting an operation's success, or its failure with a message.
 */
package vn.com.mimenix.cliptv.user;

public interface CallbackSDKListener {

    void onSuccess();

    void onFail(String message);
}
