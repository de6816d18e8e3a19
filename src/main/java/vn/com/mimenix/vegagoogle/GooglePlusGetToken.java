package vn.com.mimenix.vegagoogle;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Drives Google sign-in: account picker, background token fetch, and recovery screens for auth and
 * Play services errors. The host activity must forward its onActivityResult calls here.
 */
public class GooglePlusGetToken {
    private static final int REQUEST_CODE_PICK_ACCOUNT = 10054;
    /** Key to the AuthUtil recovery dialog */
    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 10056;
    /** Key to the Google Play Services dialog */
    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 10055;
    public String mEmail;
    public Activity act;
    public GetGoogleTokenTask taskGetToken;
    public GetTokenListen listen;

    public GooglePlusGetToken(Activity act) {
        this.act = act;
    }

    public void getToken(GetTokenListen listen) {
        this.listen = listen;
        pickUserAccount();
    }

    public void cancelGetToken() {
        if (taskGetToken != null) {
            taskGetToken.cancel(true);
        }
    }

    /**
     * Returns true when the request code belongs to this helper and was handled, so the caller can
     * skip its own handling.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) { // Receiving a result
                                                        // from the AccountPicker
            if (resultCode == Activity.RESULT_OK) {
                mEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                // With the account name acquired, go get the auth token.
                getUsername();
            }
            // The picker code is consumed even when the user cancels; no task then starts and the
            // listener hears nothing.
            return true;
        } else if ((requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR
                || requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR)
                && resultCode == Activity.RESULT_OK) {
            // Receiving a result that follows a GoogleAuthException,
            // try auth again
            getUsername();
            return true;
        }
        // Recovery results other than RESULT_OK end up here and look unhandled to the caller.
        return false;
    }

    /*
     * This method is a hook for background threads and async tasks that need to
     * provide the user a response UI when an exception occurs.
     */
    public void handleException(final Exception e) {
        // Because this call comes from the AsyncTask, we must ensure that the
        // following
        // code instead executes on the UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (e instanceof GooglePlayServicesAvailabilityException) {
                    // The Google Play services APK is old, disabled, or not
                    // present.
                    // Show a dialog created by Google Play services that allows
                    // the user to update the APK
                    int statusCode = ((GooglePlayServicesAvailabilityException) e).getConnectionStatusCode();
                    // Its result comes back with REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR and
                    // retries the fetch on RESULT_OK.
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, act, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                    dialog.show();
                } else if (e instanceof UserRecoverableAuthException) {
                    // Unable to authenticate, such as when the user has not
                    // yet granted
                    // the app access to the account, but the user can fix this.
                    // Forward the user to an activity in Google Play services.
                    Intent intent = ((UserRecoverableAuthException) e).getIntent();
                    act.startActivityForResult(intent, REQUEST_CODE_RECOVER_FROM_AUTH_ERROR);
                }
            }
        });
    }

    /**
     * Begin the user's interaction with the account picker, to select the
     * account on the device that will be used to access Google APIs.
     */
    private void pickUserAccount() {
        String[] accountTypes = new String[] { "com.google" };
        // Limits the picker to Google accounts, with none preselected.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, accountTypes, false, null, null, null, null);
        act.startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    /**
     * Picks an account if none is chosen yet, otherwise starts a background
     * task that fetches the OAuth token for the chosen account.
     */
    private void getUsername() {
        if (mEmail == null) {
            pickUserAccount();
        } else {
            // Each fetch needs a new task because an AsyncTask runs only once; only the latest one
            // is kept for cancelGetToken.
            taskGetToken = new GetGoogleTokenTask(this);
            taskGetToken.execute();
        }
    }
}
