// Stand-in for the castLabs player SDK (not served): a playback error and its type code.
package com.castlabs.android.player.exceptions;

public class CastlabsPlayerException extends Exception {
    private final int type;

    public CastlabsPlayerException(int type, String message) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
