/*
 * Volley request for the app's JSON API. It builds its URL from ApplicationBase.baseUrl, a method
 * name and URL-encoded parameters, and parses each response into a VegaJson envelope, reading
 * fields by the names in static fields. KeepSession reads cookies from responses and adds them to
 * request headers. The first session-expired status is handled once for the whole app: pending
 * requests are cancelled, copies of those that need a retry are queued in RequestUtil, and the
 * session-timeout callback runs. Every network error also queues a copy of the request in
 * RequestUtil.
 */
package vn.com.mimenix.projectbase.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.NewApiBase;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaRequest extends vn.com.mimenix.projectbase.volleyextend.VegaRequest<VegaJson> {

    /**
     * Names of the envelope fields, shared by every request. setDataName overrides the data field
     * name for one request only.
     */
    public static String error = "error";
    public static String message = "error_message";
    public static String data = "data";
    public static String total = "total";

    /**
     * deliverResponse calls this directly, so it must be set before a response arrives; the
     * constructors without a response listener leave it unset.
     */
    private Response.Listener<VegaJson> _responseListener;
    private String methodName = "";
    private String dataName;

    private Response.ErrorListener errorListener;
    /**
     * Query parameters, also returned by getParams.
     */
    private Map<String, String> paras;

    /**
     * Call this before any response is parsed so every request uses the configured names; total is
     * not changed here.
     */
    public static void initBaseField(Context context) {
        error = context.getString(R.string.field_error_code);
        message = context.getString(R.string.field_error_message);
        data = context.getString(R.string.field_data);
    }

    /**
     * Copy used to re-queue failed or cancelled requests. It keeps the original method and URL.
     * The retry policy is reset to this class's defaults.
     */
    public VegaRequest(VegaRequest request) {
        super(request.getMethod(), request.getUrl(),
                request.errorListener);
        this._responseListener = request._responseListener;
        this.methodName = request.methodName;
        this.dataName = request.dataName;
        // The copy shares the source request's parameter map rather than copying it.
        this.paras = request.paras;
        this.errorListener = request.errorListener;
        setTag(request.getTag());
        setShouldCache(request.shouldCache());
        setRetryPolicy(new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier));
    }

    public VegaRequest setResponseListener(Response.Listener<VegaJson> _responseListener) {
        this._responseListener = _responseListener;
        return this;
    }

    public VegaRequest setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public VegaRequest setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public VegaRequest setDataName(String dataName) {
        // Applies only to this request; others keep reading the shared data field name.
        this.dataName = dataName;
        return this;
    }

    public VegaRequest setPara(Map<String, String> paras) {
        this.paras = paras;
        return this;
    }

    public VegaRequest setNeedCache(boolean needCache) {
        this.setShouldCache(needCache);
        return this;
    }

    public VegaRequest(
            String methodName,
            String dataName,
            Map<String, String> parameters,
            boolean needCache,
            Response.Listener<VegaJson> responseListener,
            Response.ErrorListener errorListener) {
        // The URL and its query string are fixed here; a later setPara changes what getParams
        // returns but not the URL.
        super(Method.GET, genGetUrl(methodName, parameters), errorListener);
        this.setMethodName(methodName)
                .setDataName(dataName)
                .setPara(parameters)
                .setNeedCache(needCache)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener);
        init();
    }

    public VegaRequest(
            int method,
            String methodName,
            String dataName,
            Map<String, String> parameters,
            boolean needCache,
            Response.Listener<VegaJson> responseListener,
            Response.ErrorListener errorListener) {
        // Parameters go into the URL even when the method is not GET.
        super(method, genGetUrl(methodName, parameters), errorListener);
        this.setMethodName(methodName)
                .setDataName(dataName)
                .setPara(parameters)
                .setNeedCache(needCache)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener);
        init();
    }

    public VegaRequest(
            String methodName,
            Map<String, String> parameters,
            Response.ErrorListener errorListener) {
        super(Method.GET, genGetUrl(methodName, parameters), errorListener);
        this.setMethodName(methodName)
                .setPara(parameters)
                .setErrorListener(errorListener);
        init();
    }

    public VegaRequest(
            int method,
            String methodName,
            Map<String, String> parameters,
            Response.ErrorListener errorListener) {
        super(method, genGetUrl(methodName, parameters), errorListener);
        this.setMethodName(methodName)
                .setPara(parameters)
                .setErrorListener(errorListener);
        init();
    }

    private void init() {
        // Field initializers have already run, so this sets a 20000 ms timeout, one retry and a
        // multiplier of 1; Volley then allows 20000 ms for the first attempt and 40000 ms for the
        // retry.
        setRetryPolicy(new DefaultRetryPolicy(
                initialTimeoutMs,
                maxNumRetries,
                backoffMultiplier));
    }

    /**
     * Example: method "list" with {page=2, q=a b} gives baseUrl + "list?page=2&q=a+b", in the
     * map's iteration order. A null or empty map adds no "?".
     */
    public static String genGetUrl(String methodName, Map<String, String> parameters) {
        StringBuilder getParams = new StringBuilder();
        if (parameters != null && parameters.size() > 0) {
            getParams.append("?");
            for (String key :
                    parameters.keySet()) {
                try {
                    // Only values are encoded; keys go in raw. A null value makes encode throw a
                    // NullPointerException, which is not caught here.
                    getParams.append(key + "=" + URLEncoder.encode(parameters.get(key), "UTF-8"));
                    getParams.append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Drops the trailing "&" added after the last pair.
            if (getParams.length() > 0)
                getParams.deleteCharAt(getParams.length() - 1);
        }

        return (ApplicationBase.baseUrl + methodName + getParams.toString());
    }

    /**
     * Set by the first session-expired response that is handled, so later ones skip the cancel and
     * callback step; this class never sets it back to false.
     */
    public static boolean isAlreadyHandleSessionExpired = false;

    /**
     * False when there is no application instance; otherwise the application decides from the
     * method name and parameters.
     */
    protected boolean isNeedFakeSuccessForTimeOut(String methodName, Map<String, String> paras) {
        ApplicationBase myApplication = ApplicationBase.getApplicationInstant();
        if (myApplication != null) return myApplication.isMethod401And0isSame(methodName, paras);
        return false;
    }

    @Override
    protected Response<VegaJson> parseNetworkResponse(NetworkResponse response) {

        // Cookies are read from the headers before parsing, so they are kept even when the body
        // fails to parse.
        KeepSession.get().checkSessionCookie(response.headers);
        VegaJson vegaJson = null;
        try {
            String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // strip a UTF-8 byte order mark decoded as Latin-1
            String body = res.replaceAll("\u00ef\u00bb\u00bf", "");
            vegaJson = new VegaJson(body);
            // getInt and getString throw when the error or message field is missing, which turns
            // the response into a ParseError.
            vegaJson.error = vegaJson.getInt(error);
            vegaJson.message = vegaJson.getString(message);

            // A faked success also skips the timeout handling below, since that handling checks
            // for SESSION_EXPIRED.
            if (vegaJson.error == ErrorCode.SESSION_EXPIRED && isNeedFakeSuccessForTimeOut(methodName, paras)) {
                vegaJson.error = ErrorCode.SUCCESS;
                vegaJson.message = "Success";
            }

            // total is read by its literal name, not through the static total field. "12" gives 12
            // and "abc" gives 0. An empty or missing string falls back to an int read, which gives
            // 0 when the field is absent.
            String totalStr = JsonUtil.getString(vegaJson, "total", false, "");
            if (!TextUtils.isEmpty(totalStr)) {
                try {
                    vegaJson.count = Integer.valueOf(totalStr);
                } catch (NumberFormatException e) {
                    vegaJson.count = 0;
                }
            } else
                vegaJson.count = JsonUtil.getInt(vegaJson, "total", false, 0);

            try {
                // A missing payload field leaves data null. The per-request dataName takes
                // precedence over the shared name.
                vegaJson.data = vegaJson.getString(dataName != null ? dataName : data);
            } catch (JSONException ex) {
            }
            boolean handleSessionExpired = false;
            // The check and the set happen under one class lock, so only one response, across all
            // threads, starts the timeout handling.
            synchronized (VegaRequest.class) {
                if (vegaJson.error == ErrorCode.SESSION_EXPIRED
                        && isNeedListenTimeout()
                        && !isAlreadyHandleSessionExpired && onSessionTimeout != null) {
                    isAlreadyHandleSessionExpired = true;
                    handleSessionExpired = true;
                }
            }
            if (handleSessionExpired) {
                // Cancels every pending request. Those whose method needs a retry after timeout
                // are copied into the reload list before the callback runs.
                for (Request requestCancel : RequestUtil.getInstant().cancelAllRequest()) {
                    // A fresh copy is queued instead of the cancelled request, which keeps its
                    // cancelled state.
                    if (requestCancel instanceof VegaRequest &&
                            NewApiBase.isNeedRetryWhenTimeOut(((VegaRequest) requestCancel).methodName)) {
                        RequestUtil.getInstant().addRequestCancelNeedReload(new VegaRequest((VegaRequest) requestCancel));
                    }
                }
                onSessionTimeout.onSessionTimeout();
            }
        } catch (UnsupportedEncodingException e) {
            // Encoding, Gson and JSON failures all become a ParseError delivered to the error
            // listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }

        return Response.success(vegaJson,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(VegaJson response) {
        _responseListener.onResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        VolleyError error;
        // The message is the server body decoded with the platform charset, plus the method name,
        // for example "Not found in list"; with no body it reads "Network error in list".
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            String errorMsg = new String(volleyError.networkResponse.data) + " in " + methodName;
            error = new VolleyError(errorMsg);
        } else {
            String msg = "Network error in " + methodName;
            error = new VolleyError(msg);
        }
        // Every network error records a copy of this request for a later retry.
        RequestUtil.getInstant().addRequestFail(new VegaRequest(this));
        return error;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // A null or empty map is replaced with a new HashMap so that cookies can be added to it; a
        // non-empty map from the superclass is changed in place.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<>();
        }
        KeepSession.get().addSessionCookie(headers);

        return headers;
    }

    /**
     * Held weakly so that a request does not keep the tag source alive; getAddRequestTag returns
     * null once that object is collected or if it was never set.
     */
    private WeakReference<AddRequestTag> addRequestTagRfc;

    public void setAddRequestTag(AddRequestTag addRequestTag) {
        if (addRequestTag != null) {
            this.addRequestTagRfc = new WeakReference<>(addRequestTag);
        }
    }

    public AddRequestTag getAddRequestTag() {
        if (this.addRequestTagRfc != null) {
            return this.addRequestTagRfc.get();
        }
        return null;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> parameters = new LinkedHashMap<>();
        // paras must not be null here, and the copy keeps the map's iteration order.
        for (String key : paras.keySet()) {
            parameters.put(key, paras.get(key));
        }
        return parameters;
    }


    private int initialTimeoutMs = 20000;
    private int maxNumRetries = 1;
    private float backoffMultiplier = 1f;
}
