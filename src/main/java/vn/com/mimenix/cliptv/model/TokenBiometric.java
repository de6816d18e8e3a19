package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The token the server gives for signing in by fingerprint.
 */
public class TokenBiometric implements Serializable {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
