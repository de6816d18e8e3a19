/*
 * Read-only holder for the partner CDN session values found in a stream's JSON, mapped from
 * snake_case keys by @SerializedName.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Session data of the partner CDN that a stream may carry.
 */
public class QnetInfo implements Serializable {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("session_id")
    private String sessionId;
    private String merchant;
    /**
     * A primitive int, so it reads 0 when the key is absent.
     */
    @SerializedName("operator_id")
    private int operatorId;

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMerchant() {
        return merchant;
    }

    public int getOperatorId() {
        return operatorId;
    }
}
