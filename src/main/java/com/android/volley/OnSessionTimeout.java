package com.android.volley;

/**
 * Told when the server ends the user's session.
 */
public interface OnSessionTimeout {
    void onSessionTimeout();
}
