/*
 * Read-only result of a wheel spin, filled by Gson. HistoryGiftObject reads the same JSON keys but
 * renames name and thumb, while this class keeps the key names.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The prize of one spin of the lucky wheel; number is the wheel slot it lands on.
 */
public class ResultRotationHotSummerObject implements Serializable {
    private int id;
    private int number;
    private String name;
    private String thumb;
    private String type;
    private String code;
    /**
     * expired_time, content_share and url_share map to camelCase fields through these annotations.
     * Every field has a getter and none has a setter.
     */
    @SerializedName("expired_time")
    private String expiredTime;
    @SerializedName("content_share")
    private String contentShare;
    @SerializedName("url_share")
    private String urlShare;

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getContentShare() {
        return contentShare;
    }

    public String getUrlShare() {
        return urlShare;
    }
}
