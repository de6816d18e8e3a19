/*
 * Logs in with the device id alone. doLoginDevice first asks SDKSaltAPI for a salt keyed by the
 * device id, then posts to quicklogin with an encrypted data field and an MD5 sign that includes
 * that salt. A successful response is parsed with Gson, stored on the NativeVegaID singleton and
 * persisted through PreferenceUtil before the caller's OnCallbackAPIListener hears of it. When the
 * server answers with a failure, SDKRegisterDeviceAPI is run instead and its outcome relayed. The
 * constructor also rewrites the static ApplicationBase.baseUrl.
 */
package vn.com.mimenix.clipvn.api.login;

import android.content.Context;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.api.register.SDKRegisterDeviceAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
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

public class SDKLoginDeviceAPI implements ConstantAPI {

    //Attribute
    private Context mCtx;
    /**
     * mRequestTime is fixed when the object is built and reused by doSign; mLoginType is always
     * device and goes into the encrypted data.
     */
    private String mRequestTime, mLoginType;

    public SDKLoginDeviceAPI(Context act) {
        // Writes the base URL into a static field rather than onto this object, so the choice
        // outlives it; ZENID selects SDKUtils.getUrlZenID and any other service type
        // SDKUtils.getUrl.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mCtx = act;
        // Taken apart from the SDKSaltAPI instance's own request time, so the salt and quicklogin
        // requests may carry different times.
        this.mRequestTime = VegaUtil.getCurrentTime();
        this.mLoginType = "device";
    }

    /**
     * The outcome is delivered only through listener; quicklogin is built only once the salt
     * request succeeds, and the salt account is the device id also sent as DeviceId.
     */
    public SDKLoginDeviceAPI doLoginDevice(final OnCallbackAPIListener listener) {
        //Lấy về Salt
        SDKSaltAPI sdkSaltAPI = new SDKSaltAPI(mCtx);
        sdkSaltAPI.setAccount(VegaUtil.getDeviceId(mCtx))
                .setCallback(new OngetSaltListener() {
                    @Override
                    public void onStart() {
                        // The caller's onStart fires only here; neither the quicklogin request nor
                        // the registration fallback signals a start again.
                        listener.onStart();
                    }

                    @Override
                    public void onFail(int eCode, String eMessage) {
                        // A salt failure ends the flow with the salt API's code and message; no
                        // login or registration is attempted.
                        listener.onFail(eCode, eMessage);
                    }

                    @Override
                    public void onSuccess(final String salt) {
                        NewApiBaseV1 mRequest = new NewApiBaseV1("quicklogin",
                                new JSONConverter() {
                                    @Override
                                    public Class getTypeClass(JSONObject jsonObject) {
                                        // Defers to the default type choice; the account is later
                                        // parsed from fullResponse.data with Gson rather than from
                                        // the converted object.
                                        return super.getTypeClass(jsonObject);
                                    }
                                }, mCtx, null);

                        //Tạo Parameter
                        ParaItem pi1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
                        ParaItem pi2 = ParaItem.buildItem("request_time", mRequestTime);
                        // data carries the URL-encoded ciphertext, while the sign hashes the
                        // ciphertext without URL encoding together with the salt just received, so
                        // EncriptData runs once for each form.
                        ParaItem pi3 = ParaItem.buildItem("data", EncriptData(true));
                        ParaItem pi4 = ParaItem.buildItem("sign", doSign(EncriptData(false), salt));
                        ParaItem pi5 = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
                        ParaItem pi6 = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
                        ParaItem pi7 = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mCtx));
                        ParaItem pi8 = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
                        ParaItem pi9 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
                        ParaItem pi10 = ParaItem.buildItem("mode", "client");
                        ParaItem pi11 = ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId);
                        ParaItem pi12 = ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId);
                        ParaItem pi13 = ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform);
                        ParaItem pi14 = ParaItem.buildItem("IosVersion", NativeVegaID.getInstance().mIosVersion);//Parameter dành riêng cho IOS

                        // All fourteen items go in declaration order.
                        mRequest.setPara(RequestUtil.buildPara(pi1, pi2, pi3, pi4, pi5, pi6, pi7, pi8, pi9, pi10, pi11, pi12, pi13, pi14))
                                .setNeedCache(false)
                                .setRequestMethod(1);

                        mRequest.loadObject(new LoadObjectListenerV1() {

                            @Override
                            public void onRequestError(String message) {
                                // A transport error reaches the caller as code -404 and, unlike a
                                // server-side failure, does not trigger registration.
                                listener.onFail(-404, message);
                            }

                            @Override
                            public void onFinish(boolean isOK, VegaObject object, VegaJsonV1 fullResponse) {
                                if (isOK == true) {//Thành công
                                    Gson gson = new Gson();
                                    // The account is held on the singleton and its tokens, a
                                    // login-type code and the raw JSON are persisted, all before
                                    // onSuccess runs.
                                    VegaIDAccountObject account = gson.fromJson(fullResponse.data, VegaIDAccountObject.class);

                                    //Lưu account
                                    NativeVegaID.getInstance().mAccount = account;

                                    //Save account
                                    PreferenceUtil.saveRememberToken(mCtx, account);

                                    //Lưu thông tin RefreshToken
                                    PreferenceUtil.saveRefreshToken(mCtx, account.mRefresh_Token);

                                    //Lưu lại loại tài khoản đăng nhập: tài khoản device
                                    PreferenceUtil.saveLoginType(mCtx, 4);

                                    //Lưu account
                                    PreferenceUtil.saveAccountInformation(mCtx, fullResponse.data);

                                    listener.onSuccess(account);


                                } else {//Không thành công thì đăng ký thiết bị
                                    // Any unsuccessful quicklogin answer, whatever its error code,
                                    // falls back to device registration; the quicklogin code and
                                    // message are dropped and the caller only sees the
                                    // registration outcome.
                                    new SDKRegisterDeviceAPI(mCtx).doRegisterDevice(new OnCallbackAPIListener() {
                                        // Left empty because the caller's onStart already fired
                                        // when the salt request started.
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onFail(int eCode, String eMessage) {
                                            listener.onFail(eCode, eMessage);
                                        }

                                        @Override
                                        public void onSuccess(VegaIDAccountObject userObject) {
                                            listener.onSuccess(userObject);
                                        }
                                    });


                                }
                            }
                        });
                    }
                });
        sdkSaltAPI.getSalt();
        return this;
    }

    /**
     * Tạo dữ liệu
     *
     * @param isEncode
     * @return
     */
    private String EncriptData(boolean isEncode) {
        // Encrypts key|deviceId|device|IP|secret with the client secret as the key; isEncode true
        // URL-encodes the result for the data parameter, false returns the raw ciphertext that
        // doSign hashes. Device id and IP are read afresh on each call.
        String data_string = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getDeviceId(mCtx) + "|" + mLoginType + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return isEncode ?
                URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data_string)) :
                VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data_string);
    }

    /**
     * Tạo chữ ký MD5
     *
     * @param data_encrip
     * @param salt
     * @return
     */
    private String doSign(String data_encrip, String salt) {
        // Joins key, ciphertext, salt, local IP, request time and secret in that order, e.g.
        // K|C|s|I|T|S, and returns its MD5, so a new salt or request time gives a new sign.
        String sign_string = NativeVegaID.getInstance().CLIENT_KEY + "|" + data_encrip + "|" + salt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(sign_string);
    }
}
