/*
 * Fetches a Google OAuth token in the background for the email that the owning GooglePlusGetToken
 * has picked. The owner is held only weakly, so the task does not keep it reachable. fetchToken
 * returns one of three things: the token; null on failure; or the tokenDefault marker after it has
 * passed a recoverable auth error to the owner's handleException. onPostExecute turns these
 * results into a success or fail callback on the owner's listener.
 */
package vn.com.mimenix.vegagoogle;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class GetGoogleTokenTask extends AsyncTask<Void, Void, String> {

    private WeakReference<GooglePlusGetToken> ownerRef;
    /**
     * A marker value, not a token: onPostExecute skips both callbacks for it while the owner's
     * recovery screen runs.
     */
    private static final String tokenDefault = "tokenDefault";
    public static final String SCOPE_OPENID = "openid";
    public static final String SCOPE_INFO = "profile";
    public static final String SCOPE_EMAIL = "email";
    /**
     * Evaluates to "oauth2:profile email openid". It is static and non-final, so a change applies
     * to every later task.
     */
    public static String mScope = "oauth2:" + SCOPE_INFO + " " + SCOPE_EMAIL + " " + SCOPE_OPENID;

    public GetGoogleTokenTask(GooglePlusGetToken owner) {
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return fetchToken();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException ends up here as null, which onPostExecute reports as a failure.
        return null;
    }

    @Override
    protected void onPostExecute(String token) {
        GooglePlusGetToken owner = ownerRef.get();
        if (owner == null) {
            return;
        }
        // The marker is tested first, then emptiness: a null or empty token gives onGetTokenFail,
        // and anything else gives onGetTokenSuccess.
        if (!tokenDefault.equals(token)) {
            if (!TextUtils.isEmpty(token)) {
                owner.listen.onGetTokenSuccess(token);
            } else {
                owner.listen.onGetTokenFail();
            }
        }
    }

    /*
     * Gets an authentication token from Google and handles any
     * GoogleAuthException that may occur.
     */
    protected String fetchToken() throws IOException {
        GooglePlusGetToken owner = ownerRef.get();
        // A null result here still reaches onGetTokenFail if the owner is alive in onPostExecute.
        if (owner == null || owner.act == null || owner.act.isFinishing()) {
            return null;
        }
        try {
            return GoogleAuthUtil.getToken(owner.act, owner.mEmail, mScope);
        } catch (UserRecoverableAuthException userRecoverableException) {
            // The user can recover from this error, so show some UI
            // in the activity.
            if (owner != null) {
                // Control then falls through to return tokenDefault.
                owner.handleException(userRecoverableException);
            }
        } catch (GoogleAuthException fatalException) {
            return null;
        }
        return tokenDefault;
    }
}
