/*
 * Uploads a new avatar through the "changeavatar" request. The bitmap is converted to a string,
 * sent URL-encoded as data and signed together with the request time. The constructor also points
 * the shared ApplicationBase.baseUrl at the ZenID or the default server. On success the singleton
 * account's avatar is replaced with the response data, mShowAccountListener is told with
 * CHANGE_AVATAR, and the activity returns to the foreign or local account fragment. Failures hide
 * the progress dialog and show an error toast. Set the time and avatar before doChangeAvatar.
 */
package vn.com.mimenix.clipvn.api;

import android.graphics.Bitmap;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.screen.VegaIDAccountControllerForeignFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentAccountController;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDChangeAvatar implements Constant, ConstantAPI {
    private AddRequestTag mTag;
    private String mRequestTime;
    private NativeActivityBase mAct;
    /**
     * Bitmap to upload. getParams recycles it, so each upload needs a new bitmap from setAvatar.
     */
    private Bitmap mAvatar;

    public VegaIDChangeAvatar(NativeActivityBase act) {
        mAct = act;
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
    }

    public void setTime(String time) {
        this.mRequestTime = time;
    }

    public void setTag(AddRequestTag tag) {
        this.mTag = tag;
    }

    public void setAvatar(Bitmap avatar) {
        this.mAvatar = avatar;
    }

    /**
     * Unlike the other requests here, the payload is not encrypted. data is the URL-encoded bitmap
     * string, and client_ip is sent as its own field.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem p1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem p2 = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem p3 = ParaItem.buildItem("data", URLEncoder.encode(VegaUtil.convertBitmapToString(mAvatar)));
        // The sign covers the bitmap string before URL encoding. That is why the conversion runs a
        // second time instead of reusing the encoded value.
        ParaItem p4 = ParaItem.buildItem("sign", doSign(VegaUtil.convertBitmapToString(mAvatar)));
        // Recycling frees the pixels after both conversions. Any later pixel access on this
        // bitmap, including a second getParams call, throws on Android.
        mAvatar.recycle();
        ParaItem p6 = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem MerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem client_ip = ParaItem.buildItem("client_ip", VegaUtil.getLocalIpAddress());
        ParaItem mode = ParaItem.buildItem("mode", "client");
        return RequestUtil.buildPara(p1, MerchanrId, client_ip, p2, p3, p4, mode, p6);
    }

    public void doChangeAvatar() {
        // getParams, and with it the bitmap recycle, runs while the chain is being built, before
        // doRequest sends anything.
        new SDKBaseRequest(mAct).setUrl("changeavatar").setJsonConverter(new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject json) {
                return super.getTypeClass(json);
            }
        }).setRequestMethod(1).setParams(getParams()).setCallback(new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                // On transport failure the toast uses the fixed code -404 with the error text.
                mAct.hideProgressDialog();
                mAct.showToastError(-404, error);
            }

            @Override
            public void onResult(int code, String msg, String data) {
                mAct.hideProgressDialog();
                if (code == 0) {
                    mAct.hideProgressDialog();
                    // The response data string becomes the new avatar value. If no account is
                    // loaded this is skipped, and the listener below receives a null account.
                    if (NativeVegaID.getInstance().mAccount != null){
                        NativeVegaID.getInstance().mAccount.mAvatar = data;
                    }
                    if (NativeVegaID.getInstance().mShowAccountListener != null) {
                        NativeVegaID.getInstance().mShowAccountListener.onChanged(msg, NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.CHANGE_AVATAR);
                    }

                    // isForeign decides which account controller fragment the activity returns to
                    // after a successful change.
                    if (NativeVegaID.getInstance().isForeign) {
                        mAct.backHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
                    } else {
                        mAct.backHomeScreenContent(new VegaIDFragmentAccountController(), null);
                    }
                } else {
                    // Any non-zero server code is shown to the user as a toast together with the
                    // server's message.
                    mAct.showToastError(code, msg);
                }

            }

        }).doRequest();
    }

    /**
     * The digested string is CLIENT_KEY|bitmapString|requestTime|localIp|CLIENT_SECRET, hashed
     * with VegaUtil.MD5. The full image string is part of the digest input.
     */
    private String doSign(String EnCripData) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + EnCripData + "|" + mRequestTime + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(data);
    }
}
