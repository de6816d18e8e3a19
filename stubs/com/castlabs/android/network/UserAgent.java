// Stand-in for the castLabs player SDK (not served): the User-Agent the player's HTTP requests send.
package com.castlabs.android.network;

import android.os.Build;

public class UserAgent {
    @Override
    public String toString() {
        return "Player/1.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
