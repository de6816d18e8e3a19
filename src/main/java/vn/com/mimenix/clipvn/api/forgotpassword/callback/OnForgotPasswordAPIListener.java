/*
 * Callbacks reporting a forgot-password request's start, its failure code and message, or success
 * text.
 */
package vn.com.mimenix.clipvn.api.forgotpassword.callback;

public interface OnForgotPasswordAPIListener {

    void onStart();

    void onFail(int eCode, String eMessage);

    void onSuccess(String message);

}
