// Stand-in for OnSessionTimeout of the Volley copy the base framework was built with (the served Volley lacks it).
package com.android.volley;

/**
 * Told when the server ends the user's session.
 */
public interface OnSessionTimeout {
    void onSessionTimeout();
}
