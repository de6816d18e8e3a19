package vn.com.mimenix.clipvn.object;

import com.google.gson.annotations.SerializedName;

/**
 * A social account (Facebook or Google) connected to the account.
 */
public class SocialObject {
    @SerializedName("connect_type")
    public String mConnectType;
    @SerializedName("social_id")
    public String mSocialID;
    @SerializedName("social_name")
    public String mSocialName;
    @SerializedName("social_email")
    public String mSocialEmail;
}
