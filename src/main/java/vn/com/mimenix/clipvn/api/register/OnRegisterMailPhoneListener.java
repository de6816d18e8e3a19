/*
 * Callbacks for a mail or phone registration call: on start, on success with a user id, and on
 * failure.
 */
package vn.com.mimenix.clipvn.api.register;

public interface OnRegisterMailPhoneListener {
   public void onStart();
   public void onSuccess(String userId);
   public void onFail(int error, String message);
}
