/*
 * Callback that receives the GoogleSignInAccount when a Google login finishes.
 */
package vn.com.mimenix.clipvn.object;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface OnVegaIDLoginGoogleListener {
    public void onFinish(GoogleSignInAccount account);
}
