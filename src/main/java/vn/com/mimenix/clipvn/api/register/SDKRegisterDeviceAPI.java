/*
 * Registers the device itself as an account. The device id from VegaUtil.getDeviceId serves as the
 * account name, and SDKSaltAPI fetches a salt for it. The success callback then posts a
 * quickregister request whose encrypted data holds only the client key, device id, local IP and
 * CLIENT_SECRET. The reply is read as an AccountPassObject: its password_md5 is stored, and its
 * fields are copied into a new VegaIDAccountObject. That object becomes NativeVegaID's current
 * account and is persisted before OnCallbackAPIListener.onSuccess runs. No setter is needed,
 * because the constructor supplies everything doRegisterDevice reads.
 */
package vn.com.mimenix.clipvn.api.register;

import android.content.Context;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.AccountPassObject;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class SDKRegisterDeviceAPI implements ConstantAPI {

    private Context mCtx;
    private String mRequestTime;
    /**
     * Device id taken at construction. It names the account for the salt call, while EncriptData
     * reads the device id again from VegaUtil.
     */
    private String mAccountName;

    public SDKRegisterDeviceAPI(Context ctx) {
        // The ZENID service type selects its own base URL, written to the static
        // ApplicationBase.baseUrl that later requests read.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }

        this.mCtx = ctx;
        mRequestTime = VegaUtil.getCurrentTime();
        mAccountName = VegaUtil.getDeviceId(mCtx);
    }

    public SDKRegisterDeviceAPI doRegisterDevice(final OnCallbackAPIListener onListener) {

        // The listener's onStart comes from the salt call only; the quickregister request's start
        // is not forwarded.
        new SDKSaltAPI(mCtx).setAccount(mAccountName).setCallback(new OngetSaltListener() {
            @Override
            public void onStart() {
                onListener.onStart();
            }

            @Override
            public void onSuccess(final String salt) {
                // Keeps the default type, because onFinish parses objJson.data with Gson itself.
                NewApiBaseV1 request = new NewApiBaseV1("quickregister", new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject jSonObj) {
                        return super.getTypeClass(jSonObj);
                    }
                }, mCtx, null);

                ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
                ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
                ParaItem data = ParaItem.buildItem("data", EncriptData(true));
                // The sign hashes the raw ciphertext together with this callback's salt, while
                // data sends the URL-encoded ciphertext.
                ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false), salt));

                ParaItem PartnerId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
                ParaItem Refcode = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
                ParaItem AppId = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
                ParaItem MerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
                ParaItem CampaignId = ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId);
                ParaItem ChannelId = ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId);
                ParaItem Platform = ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform);
                ParaItem IosVersion = ParaItem.buildItem("IosVersion", NativeVegaID.getInstance().mIosVersion);


                // This request sends no mode or DeviceId parameter; the device id travels only
                // inside the encrypted data.
                request.setRequestMethod(1).setNeedCache(false).setPara(RequestUtil.buildPara(
                        client_key,
                        Refcode,
                        request_time,
                        data,
                        sign,
                        PartnerId,
                        AppId,
                        MerchanrId,
                        CampaignId,
                        ChannelId,
                        Platform,
                        IosVersion
                ));

                request.loadObject(new LoadObjectListenerV1() {

                    @Override
                    public void onFinish(boolean success, VegaObject result, VegaJsonV1 objJson) {
                        if (success) {
                            // objJson.data is parsed twice: once by Gson into AccountPassObject,
                            // and once as a JSONObject to read password_md5.
                            AccountPassObject passObject = new Gson().fromJson(objJson.data, AccountPassObject.class);
                            // A missing password_md5 throws JSONException, which is printed. The
                            // save calls after it in the block are skipped, but the account is
                            // still built, made current and returned.
                            try {
                                PreferenceUtil.saveRememberPassword(mCtx, passObject, new JSONObject(objJson.data).getString("password_md5"));
                                PreferenceUtil.savePassDevice(mCtx, passObject.mName, new JSONObject(objJson.data).getString("password_md5"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A field-by-field copy turns the AccountPassObject reply into the
                            // VegaIDAccountObject form that becomes the current account and is
                            // passed to the listener.
                            VegaIDAccountObject account = new VegaIDAccountObject();
                            account.mId = passObject.mId;
                            account.mName = passObject.mName;
                            account.mAccess_Token = passObject.mAccess_Token;
                            account.mRefresh_Token = passObject.mRefresh_Token;
                            account.mFullName = passObject.mFullName;
                            account.mEmail = passObject.mEmail;
                            account.mMobile = passObject.mMobile;
                            account.mSex = passObject.mSex;
                            account.mVerify_Mobile_Status = passObject.mVerify_Mobile_Status;
                            account.mVerify_Email_Status = passObject.mVerify_Email_Status;

                            account.mTotal_Coin = passObject.mTotal_Coin;
                            account.mTotal_Pay = passObject.mTotal_Pay;


                            account.mVerify_Mobile_Status = passObject.mVerify_Mobile_Status;
                            account.mVerify_Email_Status = passObject.mVerify_Email_Status;
                            account.mLast_Change = passObject.mLast_Change;
                            account.mCreate_Date = passObject.mCreate_Date;
                            account.mAvatar = passObject.mAvatar;

                            account.mIdentity_Card = passObject.mIdentity_Card;
                            account.mIdentity_Card = passObject.mIdentity_Card;
                            account.mIdentity_card_date = passObject.mIdentity_card_date;
                            account.mIdentity_card_loc = passObject.mIdentity_card_loc;

                            account.mIs_Verify = passObject.mIs_Verify;
                            account.mBirdthday = passObject.mBirdthday;
                            account.mAddress = passObject.mAddress;
                            account.mLinkAccount = passObject.mLinkAccount;

                            account.mOriginalId = passObject.mOriginalId;

                            // Set before persistence and before the listener call, so code run
                            // from onSuccess already sees the new account in NativeVegaID.
                            NativeVegaID.getInstance().mAccount = account;

                            PreferenceUtil.saveRememberToken(mCtx, account);
                            PreferenceUtil.saveRefreshToken(mCtx, account.mRefresh_Token);
                            PreferenceUtil.saveLoginType(mCtx, 0);
                            PreferenceUtil.saveAccountInformation(mCtx, objJson.data);

                            onListener.onSuccess(account);
                        } else {
                            onListener.onFail(objJson.error, objJson.message);
                        }
                    }

                    @Override
                    public void onRequestError(String errorMessage) {
                        // Transport failures are reported to the listener as code -404 with the
                        // request's error text.
                        onListener.onFail(-404, errorMessage);
                    }
                });

            }

            @Override
            public void onFail(int code, String message) {
                // A salt failure ends the flow with the salt call's code and message, and
                // quickregister is not sent.
                onListener.onFail(code, message);
            }
        }).getSalt();

        return this;
    }

    /**
     * Joins the client key, device id, local IP and CLIENT_SECRET with '|' and encrypts the result
     * keyed by CLIENT_SECRET. encoder=true URL-encodes it for the data field; false gives the raw
     * form that doSign hashes.
     */
    private String EncriptData(boolean encoder) {
        String strData = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + VegaUtil.getDeviceId(mCtx) + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        if (encoder) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, strData));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, strData);
    }

    /**
     * MD5 over the client key, raw ciphertext, salt, local IP, request time and CLIENT_SECRET,
     * joined by '|', in the same order as the OTP confirmation sign in
     * SDKRegisterConfirmEmailPhoneAPI.
     */
    private String doSign(String encryptData, String salt) {
        String strData = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + encryptData + "|"
                + salt + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + mRequestTime + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(strData);
    }
}
