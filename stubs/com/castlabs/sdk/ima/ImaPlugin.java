// Stand-in for the castLabs player SDK's IMA ad plugin (not served): registered and enabled with PlayerSDK, it lets
// PlayerController play the VAST ad of a stream's ad tag before the stream.
package com.castlabs.sdk.ima;

import com.castlabs.android.Plugin;

public class ImaPlugin extends Plugin {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    protected void register() {
    }
}
