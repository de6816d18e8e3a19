/*
 * Callbacks that SDKConfirmEmailPhoneFromRegisterNormal.doConfirm invokes: on start, on success
 * with response data, and on failure.
 */
package vn.com.mimenix.clipvn.api.register;

public interface OnConfirmEmailPhoneFromRegisterNormalListener {
   public void onStart();
   public void onSuccess(String verificationtoken);
   public void onFail(int error, String message);
}
