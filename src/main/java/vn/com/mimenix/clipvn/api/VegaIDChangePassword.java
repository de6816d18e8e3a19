/*
 * Sends a signed change-password request. Each password is replaced by its MD5 digest as soon as
 * it is set, so the encrypted "data" field carries digests, not the typed text. The response goes
 * unchanged to the callback given through setCallbackNew, so the caller handles success, errors
 * and any progress dialog. The time and both passwords must be set before doChangePassword, and
 * the constructor rewrites the static ApplicationBase.baseUrl.
 */
package vn.com.mimenix.clipvn.api;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDChangePassword implements ConstantAPI, Constant {

    private String mNewPass;
    private String mOldPass;
    private String mRequestTime;
    private NativeActivityBase mAct;
    private LoadObjectListenerV1 mListener;
    private AddRequestTag mTag;
    /**
     * The only response handler: doChangePassword hands it to the request as given, with no
     * handling of its own.
     */
    private OnResponseBaseRequestListener callbackNew;

    public VegaIDChangePassword(NativeActivityBase mAct) {

        // Because baseUrl is static, choosing the ZenID or default endpoint here affects every
        // request made afterwards.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {

            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();

        } else {

            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
    }

    public void setTime(String mRequestTime) {

        this.mRequestTime = mRequestTime;
    }

    public void setTag(AddRequestTag mTag) {

        this.mTag = mTag;
    }

    public void setOldPass(String mOldPass) {

        // Only the digest is stored, so later code never sees the typed password; setNewPass below
        // does the same.
        this.mOldPass = VegaUtil.MD5(mOldPass);
    }

    public void setNewPass(String mNewPass) {

        this.mNewPass = VegaUtil.MD5(mNewPass);
    }

    public void setListener(LoadObjectListenerV1 l) {

        this.mListener = l;
    }

    public void setCallbackNew(OnResponseBaseRequestListener l) {

        this.callbackNew = l;
    }

    private LinkedHashMap<String, String> getParams() {

        ParaItem para1 = ParaItem.buildItem("client_key",
                NativeVegaID.getInstance().CLIENT_KEY);

        ParaItem para2 = ParaItem.buildItem("request_time", mRequestTime);

        // The sign is computed over the unencoded ciphertext, while "data" carries its URL-encoded
        // form.
        ParaItem para3 = ParaItem.buildItem("sign", doSign(EncriptData(false)));

        ParaItem para4 = ParaItem.buildItem("data", EncriptData(true));

        ParaItem para5 = ParaItem.buildItem("access_token",
                PreferenceUtil.getRememberAccessToken(mAct));

        ParaItem para6 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);

        ParaItem para7 = ParaItem.buildItem("mode", "client");

        // The field order here is client_key, MerchanrId, mode, request_time, sign, data,
        // access_token.
        return RequestUtil.buildPara(para1, para6, para7, para2, para3, para4, para5);
    }

    public void doChangePassword() {

        new SDKBaseRequest(this.mAct).setUrl("changepwd")
                .setParams(this.getParams())
                .setRequestMethod(1)
                .setJsonConverter(new JSONConverter())
                .setCallback(callbackNew)
                .doRequest();
    }

    private String EncriptData(boolean flag) {

        // The joined layout is client key | old digest | new digest | local IP | client secret.
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + mOldPass + "|" + mNewPass + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;

        // The string is passed to VegaUtil.tripleDesEncrypt with CLIENT_SECRET as the first
        // argument and URL-encoded only when flag is true.
        String encript = VegaUtil.tripleDesEncrypt(
                NativeVegaID.getInstance().CLIENT_SECRET, data);

        if (flag == true) {
            encript = URLEncoder.encode(encript);
        }
        return encript;
    }

    /**
     * Returns VegaUtil.MD5 of client key, ciphertext, request time, local IP and client secret
     * joined with "|".
     */
    private String doSign(String encriptData) {

        String data = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + encriptData + "|"
                + mRequestTime + "|"
                + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;

        return VegaUtil.MD5(data);
    }
}
