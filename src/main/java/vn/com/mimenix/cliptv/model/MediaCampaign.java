package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A campaign pop-up offered on the home screen. turn is how many times it may be shown; the app
 * keeps its own copy with turnCount (times shown) and userId. type picks the action (link, SMS or
 * content: content_type, content_id, content_action).
 */
public class MediaCampaign implements Serializable {
    private String id;
    private String type;
    @SerializedName("thumb_url")
    private String thumbUrl;
    private String link;
    @SerializedName("sms_number")
    private String smsNumber;
    @SerializedName("sms_code")
    private String smsCode;
    private String content_id;
    private String content_type;
    private String content_action;
    private String turn;
    private int turnCount;
    private String userId;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getLink() {
        return link;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getContent_action() {
        return content_action;
    }

    public String getTurn() {
        return turn;
    }

    public int getTurnCount() {
        return turnCount;
    }

    public void setTurnCount(int turnCount) {
        this.turnCount = turnCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
