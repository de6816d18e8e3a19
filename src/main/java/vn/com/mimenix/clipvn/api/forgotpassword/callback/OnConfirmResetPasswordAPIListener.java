/*
 * Callback contract for confirming a password reset: start, failure code and message, success
 * message.
 */
package vn.com.mimenix.clipvn.api.forgotpassword.callback;

public interface OnConfirmResetPasswordAPIListener {

    void onStart();

    void onFail(int eCode, String eMessage);

    void onSuccess(String message);
}
