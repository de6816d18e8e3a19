/*
 * Gson maps the JSON account payload onto this record through the SerializedName keys, and it
 * implements Serializable so Java serialization can carry it too. PreferenceUtil stores the
 * payload as a raw string and parses it back into this class.
 */
package vn.com.mimenix.cliptvsdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SDKAccountObject implements Serializable {

    @SerializedName("accountid")
    public String mAccountId;

    @SerializedName("name")
    public String mName;

    @SerializedName("fullname")
    public String mFullName;

    @SerializedName("avatar")
    public String mAvatar;

    @SerializedName("access_token")
    public String mAccessToken;

    @SerializedName("refresh_token")
    public String mRefreshToken;

    @SerializedName("address")
    public String address;

    @SerializedName("bird_day")
    public String mBirdthday;

    @SerializedName("identity_card")
    public String mIdentityCard;

    @SerializedName("identity_card_date")
    public String mIdentity_card_date;

    @SerializedName("identity_card_loc")
    public String mIdentity_card_loc;

    @SerializedName("createdate")
    public String mCreateDate;

    @SerializedName("OriginalId")
    public String mOriginalId;

    /**
     * The key match is case-sensitive, so "IsVerify" must arrive capitalised. If the key is
     * absent, this and the other int flags stay 0.
     */
    @SerializedName("IsVerify")
    public int mIsVerify;

    @SerializedName("verifymobilestatus")
    public int mVerifyMobileStatus;

    @SerializedName("verifyemailstatus")
    public int mVerifyEmailStatus;

    @SerializedName("listchange")
    public String mListChange;

    @SerializedName("token")
    public String token;

    /**
     * The JSON key "mobile" fills this field.
     */
    @SerializedName("mobile")
    public String phone;

    /**
     * This field has no annotation, so Gson maps it from a JSON key spelled exactly "email".
     */
    public String email ;


}
