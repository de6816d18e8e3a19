/*
 * Gson-mapped description of how one stream is played. It holds stream URLs (url, url_m3u8,
 * url_drm, url_sprite), ad settings, DRM flags, login and popup gating, qnet info and an optional
 * SubVod with audio and subtitle tracks. Almost every member is a plain accessor, and several
 * accessor names differ from the field they touch. Fields without @SerializedName are matched by
 * their own field names under Gson's default naming.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StreamingData implements Serializable {
    private String type;
    private String url;
    private String is_default;
    /**
     * Starts at 1. Because the class has an implicit no-arg constructor, Gson keeps this 1 when
     * the JSON has no skip_ads_status key; an explicit value in the JSON overwrites it.
     */
    @Expose
    @SerializedName("skip_ads_status")
    private int skipAdsStatus = 1;
    private String age;
    private String warning_text;

    public String getWarning_text() {
        return warning_text;
    }

    public void setWarning_text(String warning_text) {
        this.warning_text = warning_text;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSkipAdsStatus() {
        return skipAdsStatus;
    }

    public void setSkipAdsStatus(int skipAdsStatus) {
        this.skipAdsStatus = skipAdsStatus;
    }

    @Expose
    @SerializedName("ads_code")
    private int adsCode;
    @Expose
    @SerializedName("ads_member")
    private int adsMember;
    @Expose
    @SerializedName("ads_link")
    private String adsLink;

    private int kol_id;
    private int show_button;

    public int getAdsCode() {
        return adsCode;
    }

    public void setAdsCode(int adsCode) {
        this.adsCode = adsCode;
    }

    public int getAdsMember() {
        return adsMember;
    }

    public void setAdsMember(int adsMember) {
        this.adsMember = adsMember;
    }

    public String getAdsLink() {
        return adsLink;
    }

    public void setAdsLink(String adsLink) {
        this.adsLink = adsLink;
    }

    public int getKol_id() {
        return kol_id;
    }

    public void setKol_id(int kol_id) {
        this.kol_id = kol_id;
    }

    /**
     * Reads and writes the show_button field despite the camel-case accessor names.
     */
    public int getShowButton() {
        return show_button;
    }

    public void setShowButton(int show_button) {
        this.show_button = show_button;
    }

    private int suggest_push_log;

    public int getSuggest_push_log() {
        return suggest_push_log;
    }

    public void setSuggest_push_log(int suggest_push_log) {
        this.suggest_push_log = suggest_push_log;
    }

    private int is_qnet;

    public int getIs_qnet() {
        return is_qnet;
    }

    public void setIs_qnet(int is_qnet) {
        this.is_qnet = is_qnet;
    }


    @Expose
    @SerializedName("qnet_info")
    private QnetInfo qnet_info;

    public QnetInfo getQnet_info() {
        return qnet_info;
    }

    public void setQnet_info(QnetInfo qnet_info) {
        this.qnet_info = qnet_info;
    }

    private String uniq;

    public String getUniq() {
        return uniq;
    }

    public void setUniq(String uniq) {
        this.uniq = uniq;
    }

    private String partner;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * Stays null when the JSON has no sub_vod key, so callers must null-check before reading track
     * data.
     */
    private SubVod sub_vod = null;

    public SubVod getSub_vod() {
        return sub_vod;
    }

    public void setSub_vod(SubVod sub_vod) {
        this.sub_vod = sub_vod;
    }

    /**
     * Separate from the String is_default field. This int is read from the JSON key default, while
     * is_default is read from the key is_default, so both can be present and neither updates the
     * other.
     */
    @SerializedName("default")
    private int isDefault;

    private int is_peer;
    private int require_login;
    private int popup_code;
    private String member_id;
    private String popup_content;
    private String list_package;
    private String button_name;
    private String url_drm;
    private int enable_drm;
    private String assetId;
    private int is_drm;

    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    /**
     * True only when is_peer is exactly 1; 0, 2 or any other value gives false. No setter exists,
     * so only deserialization sets is_peer.
     */
    public boolean isPeer() {
        return is_peer == 1;
    }

    /**
     * The accessor pair is named for packages that can view the stream, but it stores the
     * list_package field as an unparsed string.
     */
    public void setListPackageCanView(String list_package) {
        this.list_package = list_package;
    }

    public String getListPackageCanView() {
        return list_package;
    }

    public int getPopupCode() {
        return popup_code;
    }

    public void setPopupCode(int code) {
        this.popup_code = code;

    }

    public String getPopupContent() {
        return popup_content;
    }

    public void setPopupContent(String content) {
        this.popup_content = content;
    }

    public String getUrl_drm() {
        return url_drm;
    }

    public void setUrl_drm(String urlDrm) {
        url_drm = urlDrm;
    }

    public int getEnable_drm() {
        return this.enable_drm;
    }

    public void setEnable_drm(int enable) {
        this.enable_drm = enable;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getIs_drm() {
        return is_drm;
    }

    public void setIs_drm(int is_drm) {
        this.is_drm = is_drm;
    }

    private String url_sprite;

    public String getUrl_sprite() {
        return url_sprite;
    }

    public void setUrl_sprite(String url_sprite) {
        this.url_sprite = url_sprite;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url_m3u8;

    public String getUrl_m3u8() {
        return url_m3u8;
    }

    public void setUrl_m3u8(String url_m3u8) {
        this.url_m3u8 = url_m3u8;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int is_default) {
        this.isDefault = is_default;
    }

    public int getRequire_login() {
        return require_login;
    }

    public void setRequire_login(int require_login) {
        this.require_login = require_login;

    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String id) {
        this.member_id = id;
    }
}
