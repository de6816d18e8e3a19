package vn.com.mimenix.vegagoogle;

/**
 * Result of GooglePlusGetToken.getToken: the Google OAuth token, a failure, or the user's cancel.
 */
public interface GetTokenListen {
    void onGetTokenSuccess(String token);

    void onGetTokenFail();

    void onCancelGetToken();
}
