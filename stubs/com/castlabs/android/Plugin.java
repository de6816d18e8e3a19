// Stand-in for the castLabs player SDK (not served): what PlayerSDK.register takes.
package com.castlabs.android;

public abstract class Plugin {
    protected void register() {
    }
}
