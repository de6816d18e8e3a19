package vn.com.mimenix.vegagoogle;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Fetches the OAuth token off the UI thread and reports the result to the owner's listener when
 * done.
 */
public class GetGoogleTokenTask extends AsyncTask<Void, Void, String> {

    private WeakReference<GooglePlusGetToken> googleGetTokenRfc;
    /**
     * Marks that a recovery screen was shown, so onPostExecute reports neither success nor
     * failure; the recovery result starts a new task.
     */
    private static final String tokenDefault = "tokenDefault";
    public static final String SCOPE_OPENID = "openid";
    public static final String SCOPE_INFO = "profile";
    public static final String SCOPE_EMAIL = "email";
    /**
     * Scopes follow the "oauth2:" prefix, separated by spaces; static and mutable, so a change
     * affects every later task.
     */
    public static String mScope = "oauth2:" + SCOPE_INFO + " " + SCOPE_EMAIL + " " + SCOPE_OPENID;

    public GetGoogleTokenTask(GooglePlusGetToken googleGetTokenRef) {
        googleGetTokenRfc = new WeakReference<>(googleGetTokenRef);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... void_) {
        String token = null;
        try {
            token = fetchToken();
            return token;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String token) {
        GooglePlusGetToken googleGetTokenRef = googleGetTokenRfc.get();
        // The owner is only weakly held; if it is gone, the result is dropped silently.
        if (googleGetTokenRef == null) {
            return;
        }
        // Null, from an I/O error, a fatal auth error or a finishing activity, ends in
        // onGetTokenFail.
        if (!tokenDefault.equals(token)) {
            if (!TextUtils.isEmpty(token)) {
                googleGetTokenRef.listen.onGetTokenSuccess(token);
            } else {
                googleGetTokenRef.listen.onGetTokenFail();
            }
        }
    }

    /*
     * Gets an authentication token from Google and handles any
     * GoogleAuthException that may occur.
     */
    protected String fetchToken() throws IOException {
        GooglePlusGetToken googleGetTokenRef = googleGetTokenRfc.get();
        if (googleGetTokenRef == null || googleGetTokenRef.act == null || googleGetTokenRef.act.isFinishing()) {
            return null;
        }
        try {
            return GoogleAuthUtil.getToken(googleGetTokenRef.act, googleGetTokenRef.mEmail, mScope);
        } catch (UserRecoverableAuthException userRecoverableException) {
            // The user can recover from this error, so show some UI
            // in the activity.
            if (googleGetTokenRef != null) {
                googleGetTokenRef.handleException(userRecoverableException);
            }
        } catch (GoogleAuthException fatalException) {
            return null;
        }
        // Reached only after a recoverable error was handed to the owner.
        return tokenDefault;
    }
}
