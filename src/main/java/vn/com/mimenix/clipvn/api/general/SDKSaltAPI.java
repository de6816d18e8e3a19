/*
 * Fetches the salt for one account from the authorize/salt endpoint and passes the raw response
 * data string to an OngetSaltListener. Callers chain setAccount and setCallback, then call
 * getSalt; the request runs through NewApiBaseV1 and reports back through the inner listener
 * field, which also logs analytics events while a context is present. The account and the request
 * time captured at construction feed both the encrypted data parameter and the MD5 sign built by
 * the static helpers.
 */
package vn.com.mimenix.clipvn.api.general;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.analytic.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.object.SaltObject;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Lấy mã salt dùng để đăng nhập
 */
public class SDKSaltAPI implements ConstantAPI {
    //Attribute
    private OngetSaltListener mListener;
    private Context mAct;
    /**
     * Captured once in the constructor and used for both request_time and the sign, so the two
     * always agree; calling getSalt again on the same instance resends this same time.
     */
    private String mRequestTime;
    /**
     * Login name, sent only inside the encrypted data and the sign and copied into each analytics
     * event; if setAccount was never called it is concatenated as the text null.
     */
    private String mAccount;

    /**
     * Constructure
     *
     * @param act
     */
    public SDKSaltAPI(Context act) {
        this.mAct = act;
        this.mRequestTime = VegaUtil.getCurrentTime();
    }

    /**
     * Set Account: tên đăng nhập
     *
     * @param account
     * @return
     */
    public SDKSaltAPI setAccount(String account) {
        this.mAccount = account;
        return this;
    }

    /**
     * Set khởi tạo listener
     *
     * @param listener
     * @return
     */
    public SDKSaltAPI setCallback(OngetSaltListener listener) {
        // Must be set before getSalt, since each callback of the inner request listener forwards
        // to this one.
        this.mListener = listener;
        return this;
    }

    /**
     * Lấy về dữ liệu
     *
     * @return
     */
    public SDKSaltAPI getSalt() {
        // The converter names SaltObject, but onFinish hands the caller fullResponse.data rather
        // than the converted object.
        NewApiBaseV1 mRequest = new NewApiBaseV1("authorize/salt",
                new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject jsonObject) {
                        return SaltObject.class;
                    }
                }, this.mAct, null);
        ParaItem pi1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        // data is the URL-encoded triple-DES ciphertext of the account, while sign hashes the
        // plain account with mRequestTime, the same value sent as request_time.
        ParaItem pi2 = ParaItem.buildItem("data", EncripData(mAccount));
        ParaItem pi3 = ParaItem.buildItem("sign", Sign(mAccount, this.mRequestTime));
        ParaItem pi4 = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem pi5 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem pi6 = ParaItem.buildItem("mode", "client");

        mRequest.setPara(RequestUtil.buildPara(pi1, pi2, pi5, pi4, pi6, pi3))
                .setRequestMethod(1)
                .setNeedCache(false);

        mRequest.loadObject(listener);
        return this;
    }

    /**
     * Listener
     */
    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
        @Override
        public void onStartRequest() {
            mListener.onStart();
        }

        @Override
        public void onRequestError(String message) {
            // Without a context the error is neither logged nor passed on, so the caller gets no
            // onFail.
            if (mAct == null) return;

            String content = "";
            // Transport errors are logged as N-404-account-message, e.g. N-404-user1-timeout, and
            // only then reported to the caller as code -404.
            content = "N-404-" + mAccount + "-" + message;
            FirebaseAnalyticsLogEvent.newInstance(mAct).sendEvent(
                    "Đăng nhập",
                    "Lấy Salt - Sau API",
                    content,
                    1033);

            mListener.onFail(-404, message);
        }

        @Override
        public void onFinish(boolean isOK, VegaObject object, VegaJsonV1 fullResponse) {
            if (mAct == null) return;

            // On success the caller gets the salt before the Y- event is logged; on failure the
            // server's error code and message go to the caller first, then into an N- event.
            if (isOK) {
                //Callback Data
                mListener.onSuccess(fullResponse.data);

                if (mAct == null) return;
                String content = "Y-" + mAccount + "-" + fullResponse.data;
                FirebaseAnalyticsLogEvent.newInstance(mAct).sendEvent(
                        "Đăng nhập",
                        "Lấy Salt - Sau API",
                        content,
                        1034);
            } else {
                mListener.onFail(fullResponse.error, fullResponse.message);

                if (mAct == null) return;

                String content = "";
                content = "N-" + mAccount + "-" + fullResponse.error + "-" + fullResponse.message;

                FirebaseAnalyticsLogEvent.newInstance(mAct).sendEvent(
                        "Đăng nhập",
                        "Lấy Salt - Sau API",
                        content,
                        1033);
            }
        }
    };

    /**
     * Mã hóa thành dạng string
     *
     * @param name
     * @return
     */
    public static String EncripData(String name) {
        // Joins key, name, local IP and secret with |, e.g. K|user1|I|S, encrypts that with the
        // client secret as the key, then URL-encodes the ciphertext.
        String data_string = NativeVegaID.getInstance().CLIENT_KEY + "|" + name + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data_string));
    }

    /**
     * Tạo chữ ký MD5
     *
     * @param name
     * @param time
     * @return
     */
    public static String Sign(String name, String time) {
        // Puts the request time between name and IP, e.g. K|user1|T|I|S, and returns its MD5, so
        // each request time yields its own sign.
        String sign_string = NativeVegaID.getInstance().CLIENT_KEY + "|" + name + "|" + time + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(sign_string);
    }

}
