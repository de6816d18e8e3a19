/*
 * Sends one API call through NewApiBaseV1 with the settings gathered by the chained setters, then
 * acts on the code in the server's reply. The reply JSON is parsed with Gson into BaseObjectSDK.
 * Codes -102, -214 and -213 clear the stored account and token and call NativeVegaID's
 * onTokenExpired listener. Code -103 refreshes the token through SDKRefreshToken and then repeats
 * the call, and any other code goes to the callback's onResult. The NativeVegaID singleton and
 * ApplicationBase.baseUrl are shared state. The reply handler reads the fields when the reply
 * arrives, not when doRequest runs, so setters called after doRequest still change how that reply
 * is handled.
 */
package vn.com.mimenix.clipvn.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.SDKRefreshToken;
import vn.com.mimenix.clipvn.object.BaseObjectSDK;
import vn.com.mimenix.clipvn.object.OnRefreshTokenListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

public class SDKBaseRequest {
    private OnResponseBaseRequestListener callback;
    private Context ctx;
    private LinkedHashMap<String, String> params;
    /**
     * Defaults to 1 unless setRequestMethod is called, and the value is handed to NewApiBaseV1
     * unchanged.
     */
    private int requestMethod = 1;
    private JSONConverter jsonConverter;
    private String url, baseUrl;
    private AddRequestTag tag;
    public SDKBaseRequest(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * A null or empty map is replaced by a new empty map. A non-empty map is kept by reference, so
     * later edits by the caller and the access_token rewrite on retry both act on the caller's own
     * map. If this setter is never called, params stays null.
     */
    public SDKBaseRequest setParams(LinkedHashMap<String, String> params) {
        if (params == null || params.size() == 0) {
            this.params = new LinkedHashMap<>();
        } else {
            this.params = params;
        }
        return this;
    }

    public SDKBaseRequest setCallback(OnResponseBaseRequestListener callback) {
        this.callback = callback;
        return this;
    }

    public SDKBaseRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public SDKBaseRequest setBaseUrl( String url) {
        this.baseUrl = url;
        return this;
    }

    public SDKBaseRequest setJsonConverter(JSONConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
        return this;
    }

    public SDKBaseRequest setTag(AddRequestTag tag) {
        this.tag = tag;
        return this;
    }

    public SDKBaseRequest setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public SDKBaseRequest doRequest() {
        final NewApiBaseV1 api = new NewApiBaseV1(url, jsonConverter, ctx, tag);
        api.setPara(params).setRequestMethod(requestMethod).setNeedCache(false);
        // A null or empty baseUrl means setBaseUrl is never called on the api object.
        if (baseUrl != null && !baseUrl.isEmpty()){
            api.setBaseUrl(baseUrl);
        }
        api.loadObject(new LoadObjectListenerV1() {
            @Override
            public void onStartRequest() {
                if (callback != null) {
                    callback.onStart();

                }
            }

            @Override
            public void onRequestError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            public void onFinish(boolean status, VegaObject objects, VegaJsonV1 mJson) {
                // The whole reply is parsed into BaseObjectSDK. If Gson returns null, for example
                // for an empty reply string, the method returns and no callback method runs.
                Gson gson = new Gson();
                String json = mJson.toString();
                BaseObjectSDK baseObject = gson.fromJson(json, BaseObjectSDK.class);
                if (baseObject == null) return;
                final int code = baseObject.getCode();
                final String msg = baseObject.getMessage();
                String data = baseObject.getData();
                // Every reply body is logged in full at error level under the tag devlog.
                Log.e("devlog", json);

                // Any exception thrown while handling a code is reported to callback.onError with
                // the exception's message instead of escaping the listener.
                try {
                switch (code) {
                    // Session can no longer be used: drop the stored account and tokens
                    case -102:
                    case -214:
                    case -213:
                        // With a null ctx these codes do nothing: nothing is cleared and no
                        // callback or listener is called.
                        if (ctx != null) {
                            VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
                            Common.logErrorSDKEventGA("LỖI TOKEN", NativeVegaID.getInstance().build_version + "-" + mAccount.mMobile + "-" + mAccount.mId + "-" +
                                    NetworkUtil.getNetworkClass(ctx) + "-" + url + "-" + code + "-" + msg);
                            // The account and the saved token are cleared before onTokenExpired
                            // runs, so the listener already sees a logged-out state.
                            NativeVegaID.getInstance().mAccount = null;
                            PreferenceUtil.removeRememberToken(ctx);
                            TypeRefreshToken typeRefreshToken = NativeVegaID.getInstance().typeRefreshToken;
                            if (NativeVegaID.getInstance().onTokenExpired != null) {
                                NativeVegaID.getInstance().onTokenExpired.onToken(code, msg, typeRefreshToken);
                            }
                        }
                        break;
                    // Token needs refreshing: refresh it, then repeat this request
                    case -103:
                        // The global base URL is saved on the singleton before the refresh and put
                        // back in onSuccess before the retry. This way the repeated call starts
                        // with the value from before the refresh, whatever the refresh sets.
                        final String urlCache = ApplicationBase.baseUrl;
                        // The retry is a new request with the same url, converter, callback, method,
                        // base URL and tag.
                        // Params are set only after the refresh, so the new access token goes in.
                        final SDKBaseRequest instanceRequest = new SDKBaseRequest(ctx);
                        NativeVegaID.getInstance().baseUrlCache = urlCache;
                        instanceRequest.setUrl(url).setJsonConverter(jsonConverter).setCallback(callback)
                                .setRequestMethod(requestMethod).setBaseUrl(baseUrl).setTag(tag);
                        // The pending retry is parked on the shared singleton, so a later -103
                        // reply replaces the one stored here.
                        NativeVegaID.getInstance().instanceRequest = instanceRequest;
                        VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
                        Common.logErrorSDKEventGA("LỖI TOKEN", NativeVegaID.getInstance().build_version + "-" + mAccount.mMobile + "-" + mAccount.mId + "-" +
                                NetworkUtil.getNetworkClass(ctx) + "-" + url + "-" + code + "-" + msg);
                        new SDKRefreshToken(ctx).doRefreshToken(new OnRefreshTokenListener() {
                            @Override
                            public void onSuccess() {
                                // Each pass repeats the same check and put, so the net effect is
                                // that an existing access_token entry receives the newly stored
                                // token. No key is added when it is absent.
                                if (params != null && params.size() > 0) {
                                    for (int i = 0; i < params.size(); i++) {
                                        if (params.containsKey("access_token")){
                                            params.put("access_token", PreferenceUtil.getRememberAccessToken(ctx));
                                        }
                                    }
                                }
                                ApplicationBase.baseUrl = NativeVegaID.getInstance().baseUrlCache;
                                // The same map object goes to the retry. A null or empty map
                                // becomes an empty map through setParams.
                                instanceRequest.setParams(params)
                                        .doRequest();
                            }

                            @Override
                            public void onFail(int code, String message) {
                                // On refresh failure the original callback receives the error
                                // message and the user sees the relogin toast.
                                Toast.makeText(ctx, ctx.getString(R.string.relogin), Toast.LENGTH_LONG).show();
                                if (callback != null) {
                                    callback.onError(message);
                                }

                            }
                        });
                        break;
                    default:
                        // Every other code, success included, goes to onResult with the raw data
                        // string left unparsed.
                        if (callback != null) {
                            callback.onResult(code, msg, data);
                        }
                        break;
                }
                }catch (Exception e){
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
        return this;
    }

}
