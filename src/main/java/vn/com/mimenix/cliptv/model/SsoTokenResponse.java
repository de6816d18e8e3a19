package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the carrier SSO token exchange.
 */
public class SsoTokenResponse implements Serializable {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
