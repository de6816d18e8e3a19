/*
 * Built field by field through setters and read only when Gson serializes it, since there are no
 * getters. The annotations supply the OAuth 2 key names grant_type, client_id, client_secret and
 * redirect_uri.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the carrier SSO code-for-token exchange (OAuth 2 names).
 */
public class SsoTokenRequest implements Serializable {
    @SerializedName("grant_type")
    private String grantType;
    /**
     * code has no annotation, so it goes out under its own name.
     */
    private String code;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("client_secret")
    private String clientSecret;
    @SerializedName("redirect_uri")
    private String redirectUri;

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }
}
