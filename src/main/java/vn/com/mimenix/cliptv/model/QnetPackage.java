/*
 * Maps a package status object from JSON through Gson's field annotations: an id, an expiry as
 * both text and a timestamp, a status, and a device kickoff flag with its message. The numeric
 * fields are boxed Integers, so a key missing from the JSON stays null, and unboxing such a value
 * to int throws NullPointerException.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QnetPackage implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("expired_time")
    @Expose
    private String expiredTime;
    /**
     * A 32-bit Integer, so the JSON value must fit in int range, or Gson fails to parse it.
     */
    @SerializedName("expired_timestamp")
    @Expose
    private Integer expiredTimestamp;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("kickoff_device")
    @Expose
    private Integer kickoffDevice;
    @SerializedName("kickoff_message")
    @Expose
    private String kickoffMessage;
    @SerializedName("display")
    @Expose
    private Integer display;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public Integer getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public void setExpiredTimestamp(Integer expiredTimestamp) {
        this.expiredTimestamp = expiredTimestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getKickoffDevice() {
        return kickoffDevice;
    }

    public void setKickoffDevice(Integer kickoffDevice) {
        this.kickoffDevice = kickoffDevice;
    }

    public String getKickoffMessage() {
        return kickoffMessage;
    }

    public void setKickoffMessage(String kickoffMessage) {
        this.kickoffMessage = kickoffMessage;
    }

    public Integer getDisplay() {
        return display;
    }

    public void setDisplay(Integer display) {
        this.display = display;
    }

}
