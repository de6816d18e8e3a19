/*
 * Holds one user's account record: profile, VIP and trial state, login tokens and the packages the
 * user has. Gson fills it from JSON. Most fields are read and written through plain accessors. A
 * few getters work the value out instead. Both ID getters put "0" in place of null. The phone
 * getter picks between two fields. The notify flag turns an int into a boolean, and the expiry
 * getter turns an unset value into the text "null". Fields without @SerializedName rely on
 * matching keys of the same name, so renaming a field changes the JSON key it reads.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Account implements Serializable {
    private String id;
    private String username;
    private String fullname;
    private String phone;
    private String address;
    private String email;
    private String birthday;
    /**
     * The snake_case names are kept because, under Gson's default naming, each field name is the
     * JSON key it is filled from. Renaming one would silently leave it unset after parsing.
     */
    private String created_time;
    private String account_name;
    private String account_id;
    private String avatar;
    private String expired_time;
    private String lastlogin_time;
    private int is_notify;
    private int gender;
    private int status;
    private int avatar_version;
    private int cover_version;
    private int is_vip_trial;
    private int first_trial;
    private String vip_trial_expired_date;
    private String vip_expired_date;
    private String mobile;
    private String avatar_url;
    private String cltvatk;
    private MediaCampaign media_campaign;
    private String access_token;
    private String refresh_token;
    @Expose
    @SerializedName("kplus_package")
    private KplusPackage kplusPackage;

    private int kickoff_device;
    private String kickoff_message;
    @Expose
    @SerializedName("qnet_package")
    private QnetPackage qnetPackage;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getKid_mode() {
        return kid_mode;
    }

    public void setKid_mode(int kid_mode) {
        this.kid_mode = kid_mode;
    }

    /**
     * Starts at 0 and keeps that value until a setter or parsed data changes it.
     */
    private int kid_mode = 0;

    public QnetPackage getQnetPackage() {
        return qnetPackage;
    }

    public void setQnetPackage(QnetPackage qnetPackage) {
        this.qnetPackage = qnetPackage;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * @return the last_payment_package_name
     */
    public String getLast_payment_package_name() {
        return last_payment_package_name;
    }

    /**
     * @param last_payment_package_name the last_payment_package_name to set
     */
    public void setLast_payment_package_name(String last_payment_package_name) {
        this.last_payment_package_name = last_payment_package_name;
    }

    private String last_payment_package_name;
    /**
     * Both timestamps start at 0 and stay 0 unless set or parsed. A 0 here therefore also means
     * the value never arrived.
     */
    private long expired_timestamp = 0;

    public long getSys_timestamp() {
        return sys_timestamp;
    }

    public void setSys_timestamp(long sys_timestamp) {
        this.sys_timestamp = sys_timestamp;
    }

    private long sys_timestamp = 0;

    /**
     * The JSON key is "package", which is a Java reserved word and cannot be a field name, so the
     * annotation maps it onto currentPackage.
     */
    @SerializedName("package")
    private PaymentPackage currentPackage;

    public MediaCampaign getMediaCampaign() {
        return media_campaign;
    }

    public int getLast_transaction_price() {
        return last_transaction_price;
    }

    public void setLast_transaction_price(int last_transaction_price) {
        this.last_transaction_price = last_transaction_price;
    }

    public int getLast_add_point() {
        return last_add_point;
    }

    public void setLast_add_point(int last_add_point) {
        this.last_add_point = last_add_point;
    }

    private int last_transaction_price;
    private int last_add_point;

    public void setMediaCampaign(MediaCampaign media_campaign) {
        this.media_campaign = media_campaign;
    }

    private String point;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * True only when is_notify is exactly 1. The setter stores the raw int, so setNotify(2)
     * followed by isNotify() gives false, as do 0 and -1.
     */
    public boolean isNotify() {
        return is_notify == 1;
    }

    public void setNotify(int is_notify) {
        this.is_notify = is_notify;
    }

    public String getNotifyMessage() {
        return notify_msg;
    }

    public void setNotifyMessage(String notify_msg) {
        this.notify_msg = notify_msg;
    }

    private String notify_msg;

    public String getCltvatk() {
        return cltvatk;
    }

    public void setCltvatk(String cltvatk) {
        this.cltvatk = cltvatk;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    private String brief;

    /**
     * String.valueOf on a null String returns the four-letter text "null". When expired_time is
     * unset, callers get "null" rather than null; a set value comes back unchanged.
     */
    public String getExpired_time() {
        return String.valueOf(expired_time);
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public int getFirst_trial() {
        return first_trial;
    }

    public void setFirst_trial(int first_trial) {
        this.first_trial = first_trial;
    }

    public PaymentPackage getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(PaymentPackage currentPackage) {
        this.currentPackage = currentPackage;
    }

    public long getExpired_timestamp() {
        return expired_timestamp;
    }

    public void setExpired_timestamp(long expired_timestamp) {
        this.expired_timestamp = expired_timestamp;
    }


    /**
     * Never returns null: an unset id gives "0". After setAccountId(null) it is "0" again, while
     * setAccountId("123") gives "123". The setter writes the id field.
     */
    public String getAccountId() {
        return id == null ? "0" : id;
    }

    public void setAccountId(String accountId) {
        this.id = accountId;
    }

    /**
     * Reads account_id, not id, with the same null-to-"0" rule.
     */
    public String getVegaAccountId() {
        return account_id == null ? "0" : account_id;
    }

    public void setVegaAccountId(String vegaAccountId) {
        this.account_id = vegaAccountId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    /**
     * Prefers mobile when it is non-null and non-empty, otherwise returns phone. With mobile ""
     * and phone "0901", the result is "0901". setPhone writes mobile, not phone, so setPhone("")
     * makes the getter fall back to phone. The phone field itself has no setter here.
     */
    public String getPhone() {
        return mobile != null && !mobile.isEmpty() ? mobile : phone;
    }

    public void setPhone(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLastlogin_time() {
        return lastlogin_time;
    }

    public void setLastlogin_time(String lastlogin_time) {
        this.lastlogin_time = lastlogin_time;
    }

    public String getVip_expired_date() {
        return vip_expired_date;
    }

    public void setVip_expired_date(String vip_expired_date) {
        this.vip_expired_date = vip_expired_date;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAvatar_version() {
        return avatar_version;
    }

    public void setAvatar_version(int avatar_version) {
        this.avatar_version = avatar_version;
    }

    public int getCover_version() {
        return cover_version;
    }

    public void setCover_version(int cover_version) {
        this.cover_version = cover_version;
    }

    public int getIs_vip_trial() {
        return is_vip_trial;
    }

    public void setIs_vip_trial(int is_vip_trial) {
        this.is_vip_trial = is_vip_trial;
    }

    public String getVip_trial_expired_date() {
        return vip_trial_expired_date;
    }

    public void setVip_trial_expired_date(String vip_trial_expired_date) {
        this.vip_trial_expired_date = vip_trial_expired_date;
    }

    public KplusPackage getKplusPackage() {
        return kplusPackage;
    }

    public void setKplusPackage(KplusPackage kplusPackage) {
        this.kplusPackage = kplusPackage;
    }

    /**
     * Reads only the is_vip flag. It does not look at is_vip_trial, the expiry dates or any
     * package.
     */
    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    private boolean is_vip;

    public int getKickoff_device() {
        return kickoff_device;
    }

    public void setKickoff_device(int kickoff_device) {
        this.kickoff_device = kickoff_device;
    }

    public String getKickoff_message() {
        return kickoff_message;
    }

    public void setKickoff_message(String kickoff_message) {
        this.kickoff_message = kickoff_message;
    }

    /**
     * Parsed from "course_package". CoursePackage extends KplusPackage, so it has the same fields
     * as kplusPackage.
     */
    @Expose
    @SerializedName("course_package")
    private CoursePackage coursePackage;

    public CoursePackage getCoursePackage() {
        return coursePackage;
    }

    public void setCoursePackage(CoursePackage coursePackage) {
        this.coursePackage = coursePackage;
    }

    private int last_payment_package_id;

    public int getLast_payment_package_id() {
        return last_payment_package_id;
    }

    public void setLast_payment_package_id(int last_payment_package_id) {
        this.last_payment_package_id = last_payment_package_id;
    }
}
