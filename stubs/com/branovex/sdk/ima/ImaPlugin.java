// Stand-in for the Branovex player SDK's IMA ad plugin (not served): registered with PlayerSDK; plays no ads.
package com.branovex.sdk.ima;

import com.branovex.android.Plugin;

public class ImaPlugin extends Plugin {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected void register() {
    }
}
