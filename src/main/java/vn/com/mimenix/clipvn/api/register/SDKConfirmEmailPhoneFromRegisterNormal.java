/*
 * Sends the OTP a user typed for an e-mail or phone number to the authorize/verifyotp endpoint and
 * reports the outcome to an OnConfirmEmailPhoneFromRegisterNormalListener. The constructor points
 * the shared ApplicationBase.baseUrl at SDKUtils.getUrl() and fixes the request time, type "2" and
 * isRemove "0". setEmailPhone and setOtp must be called before doConfirm, because EncriptData and
 * doSign read those fields when the request is built. doConfirm encrypts the data, adds an MD5
 * sign over it, posts the form and maps the reply onto the listener.
 */
package vn.com.mimenix.clipvn.api.register;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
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

public class SDKConfirmEmailPhoneFromRegisterNormal implements ConstantAPI {

    private String verifyType;
    private String emailPhone;
    private String otp;
    private String type;
    private String isRemove;

    /**
     * Captured once at construction and used both as the request_time parameter and inside the
     * sign, so the two values always agree even if doConfirm runs much later.
     */
    private String requestTime;

    private Context context;

    public SDKConfirmEmailPhoneFromRegisterNormal(Context context) {
        // Writes a static field, so constructing this object changes the base URL held by
        // ApplicationBase for requests built after this point.
        ApplicationBase.baseUrl = SDKUtils.getUrl();

        requestTime = VegaUtil.getCurrentTime();
        this.context = context;
        type = "2";
        isRemove = "0";
    }

    public SDKConfirmEmailPhoneFromRegisterNormal setEmailPhone(String emailPhone){
        this.emailPhone = emailPhone;

        // verify_type: 1 for e-mail, 0 for phone number
        if (VegaUtil.isEmail(this.emailPhone)) {
            verifyType = "1";
        } else {
            verifyType = "0";
        }
        return this;
    }

    public SDKConfirmEmailPhoneFromRegisterNormal setOtp(String otp) {
        this.otp = otp;
        return this;
    }

    public SDKConfirmEmailPhoneFromRegisterNormal doConfirm(final OnConfirmEmailPhoneFromRegisterNormalListener listener){
        NewApiBaseV1 request = new NewApiBaseV1("authorize/verifyotp", new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject jSonObj) {
                return super.getTypeClass(jSonObj);
            }
        }, context, null);

        ParaItem request_time = ParaItem.buildItem("request_time", requestTime);
        ParaItem verify_type = ParaItem.buildItem("verify_type", verifyType);
        ParaItem isRemove_type = ParaItem.buildItem("isRemove", isRemove);
        // data carries the URL-encoded ciphertext, while sign hashes the raw ciphertext from a
        // second EncriptData call, not the encoded form.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem type_service = ParaItem.buildItem("type", type);
        ParaItem mode = ParaItem.buildItem("mode", "client");
        ParaItem access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(context));

        request.setPara(RequestUtil.buildPara(
                request_time,
                ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId),
                mode,
                verify_type,
                isRemove_type,
                data,
                sign,
                client_key,
                type_service,
                access_token
        )).setNeedCache(false).setRequestMethod(1);
        // Transport failures reach onRequestError and are reported as code -404. Server replies go
        // to onFinish, where a success passes objJson.data to the listener unchanged as the
        // string.
        request.loadObject(new LoadObjectListenerV1() {

            @Override
            public void onFinish(boolean success, VegaObject result, VegaJsonV1 objJson) {
                if (success) {
                    listener.onSuccess(objJson.data);
                } else {
                    listener.onFail(objJson.error, objJson.message);
                }
            }

            @Override
            public void onRequestError(String errorMessage) {
                listener.onFail(-404, errorMessage);
            }

            @Override
            public void onStartRequest() {
                listener.onStart();
            }
        });

        return this;
    }

    /**
     * Joins the client key, the e-mail or phone, the OTP, the local IP and CLIENT_SECRET with '|'
     * and encrypts the result with tripleDesEncrypt keyed by CLIENT_SECRET. encoder=true
     * URL-encodes it for the form body. A null emailPhone or otp becomes the text "null" through
     * string concatenation.
     */
    private String EncriptData(boolean encoder){
        String strData = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + emailPhone + "|"
                + otp + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        if(encoder){
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, strData));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, strData);
    }

    /**
     * MD5 over the client key, raw ciphertext, request time, verify type, type, isRemove, local IP
     * and CLIENT_SECRET, joined by '|'. These are the same field values sent as separate
     * parameters, so they must not be changed between building data and building sign.
     */
    private String doSign(String encryptData){
        String strData = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + encryptData + "|"
                + requestTime + "|"
                + verifyType + "|"
                + type + "|"
                + isRemove + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(strData);
    }
}
