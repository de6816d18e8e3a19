// Stand-in for the Branovex player SDK (not served): what PlayerSDK.register takes.
package com.branovex.android;

public abstract class Plugin {
    protected void register() {
    }
}
