/*
 * Carries a won prize from the server JSON into the gift history list, where getViewBinder wraps
 * it in a HistoryGiftViewholder. ResultRotationHotSummerObject holds the same keys read-only.
 * Here, by contrast, every field but id and number has both a getter and a setter, and id and
 * number can only be written.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.event_hot_summer.viewholder.HistoryGiftViewholder;

/**
 * A prize the user won on the wheel (see ResultRotationHotSummerObject).
 */
public class HistoryGiftObject implements IViewBinder, Serializable {
    private int id;
    private int number;
    /**
     * The JSON keys name and thumb reach nameGift and url only through these annotations. Removing
     * one leaves that field null after parsing.
     */
    @SerializedName("name")
    private String nameGift;
    @SerializedName("thumb")
    private String url;
    private String type;
    private String code;
    /**
     * This field has no annotation, so its own name must match the expired_time key.
     */
    private String expired_time;
    /**
     * Text and link for sharing the prize, read from content_share and url_share.
     */
    @SerializedName("content_share")
    private String contentShare;
    @SerializedName("url_share")
    private String urlShare;

    public void setId(int id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getNameGift() {
        return nameGift;
    }

    public void setNameGift(String nameGift) {
        this.nameGift = nameGift;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getContentShare() {
        return contentShare;
    }

    public void setContentShare(String contentShare) {
        this.contentShare = contentShare;
    }

    public String getUrlShare() {
        return urlShare;
    }

    public void setUrlShare(String urlShare) {
        this.urlShare = urlShare;
    }

    @Override
    public DataBinder getViewBinder() {
        return new HistoryGiftViewholder(this);
    }
}
