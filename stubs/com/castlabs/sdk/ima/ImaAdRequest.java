// Stand-in for the castLabs player SDK's IMA ad plugin (not served): an ad tag for the player bundle.
package com.castlabs.sdk.ima;

import com.castlabs.android.adverts.AdRequest;

public class ImaAdRequest {
    private final String tagUrl;

    public ImaAdRequest(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public AdRequest toAdRequest() {
        return new AdRequest(tagUrl);
    }
}
