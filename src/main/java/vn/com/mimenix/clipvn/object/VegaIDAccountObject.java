package vn.com.mimenix.clipvn.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.com.mimenix.projectbase.model.VegaObject;

/**
 * The logged-in account as the account server returns it; Gson fills it from the response data
 * and PreferenceUtil keeps it as one JSON string.
 */
public class VegaIDAccountObject extends VegaObject implements Serializable {
    @SerializedName("accountid")
    public String mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("fullname")
    public String mFullName;
    @SerializedName("nickname")
    public String mNickName;
    @SerializedName("avatar")
    public String mAvatar;
    @SerializedName("access_token")
    public String mAccess_Token;
    @SerializedName("refresh_token")
    public String mRefresh_Token;
    @SerializedName("email")
    public String mEmail;
    @SerializedName("mobile")
    public String mMobile;
    @SerializedName("address")
    public String mAddress;
    @SerializedName("bird_day")
    public String mBirdthday;
    /**
     * 1 is male; other values are female or unknown.
     */
    @SerializedName("sex")
    public int mSex;
    @SerializedName("identity_card")
    public String mIdentity_Card;
    @SerializedName("identity_card_date")
    public String mIdentity_card_date;
    @SerializedName("identity_card_loc")
    public String mIdentity_card_loc;
    @SerializedName("createdate")
    public String mCreate_Date;
    @SerializedName("listchange")
    public String mLast_Change;
    @SerializedName("OriginalId")
    public String mOriginalId;
    @SerializedName("IsVerify")
    public int mIs_Verify;
    /**
     * 0 while the mobile number (or email) is not verified.
     */
    @SerializedName("verifymobilestatus")
    public int mVerify_Mobile_Status;
    @SerializedName("verifyemailstatus")
    public int mVerify_Email_Status;
    @SerializedName("total_coin")
    public String mTotal_Coin;
    @SerializedName("total_pay")
    public String mTotal_Pay;
    @SerializedName("link_account")
    public String mLinkAccount;
}
