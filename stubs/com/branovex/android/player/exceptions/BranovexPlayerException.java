// Stand-in for the Branovex player SDK (not served): a playback error and its type code.
package com.branovex.android.player.exceptions;

public class BranovexPlayerException extends Exception {
    private final int type;

    public BranovexPlayerException(int type, String message) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
