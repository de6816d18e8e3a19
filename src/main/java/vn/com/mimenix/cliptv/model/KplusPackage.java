/*
 * Holds one package record read from JSON: Gson fills each field from the key named in its
 * @SerializedName, and @Expose marks every field for inclusion when Gson is set to skip
 * unannotated fields. Apart from the accessors, the only logic is in getExpiredTimestamp, which
 * ties the expiry timestamp to the status value.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KplusPackage implements Serializable {

    @SerializedName("display")
    @Expose
    private Integer display;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Filled from the p_price key; the getter and setter spell it PPrice.
     */
    @SerializedName("p_price")
    @Expose
    private Integer pPrice;
    @SerializedName("expired_time")
    @Expose
    private String expiredTime;
    /**
     * A primitive long, so when the JSON omits expired_timestamp it stays 0 rather than null,
     * unlike the boxed Integer fields around it.
     */
    @SerializedName("expired_timestamp")
    @Expose
    private long expiredTimestamp;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("kickoff_device")
    @Expose
    private Integer kickoffDevice;
    @SerializedName("kickoff_message")
    @Expose
    private String kickoffMessage;

    public Integer getDisplay() {
        return display;
    }

    public void setDisplay(Integer display) {
        this.display = display;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPPrice() {
        return pPrice;
    }

    public void setPPrice(Integer pPrice) {
        this.pPrice = pPrice;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Hides the stored timestamp when status equals 0. With status 0 and a stored value of 1500
     * this returns 0; with status 1 it returns 1500. Reading the field any other way skips this
     * rule.
     */
    public long getExpiredTimestamp() {
        if (status == 0)
        {
            return 0;
        }
        return expiredTimestamp;
    }

    public void setExpiredTimestamp(long expiredTimestamp) {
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

}
