/*
 * Callback that receives the GoogleSignInAccount after a Google sign-in.
 */
package vn.com.mimenix.clipvn.object;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface OnGoogleLoginListener {
    public void onResult(GoogleSignInAccount account);
}
