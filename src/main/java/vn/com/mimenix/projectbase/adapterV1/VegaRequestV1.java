/*
 * Builds and runs Volley requests against the app's API and turns each reply into a VegaJsonV1
 * holding the error code, message, total count and data string. Each constructor builds the URL
 * with genGetUrl. GET puts the parameters in the query string, while POST leaves them to
 * getParams. init then sets a 20-second timeout with no retries. parseNetworkResponse reads fields
 * by the shared key names and maps some error codes to success. On the first session-expired reply
 * it cancels pending requests, requeues copies of retryable ones and fires the timeout callback.
 * Network errors are rewritten with the method name, and a copy of the request is recorded for
 * resending.
 */
package vn.com.mimenix.projectbase.adapterV1;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import vn.com.mimenix.projectbase.network.ErrorCode;
import vn.com.mimenix.projectbase.network.JsonUtil;
import vn.com.mimenix.projectbase.network.KeepSession;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.NewApiBase;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Volley request whose body is parsed into VegaJsonV1. The error and message key names are static,
 * so changing them affects every request; each request keeps the data key it was built with.
 */
public class VegaRequestV1 extends vn.com.mimenix.projectbase.volleyextend.VegaRequest<VegaJsonV1> {


    /**
     * Shared override for the base URL; when empty, genGetUrl uses ApplicationBase.baseUrl
     * instead.
     */
    private static String baseUrl = "";

    /**
     * JSON key names read by parseNetworkResponse; they are shared by every request and replaced
     * by initBaseField from string resources.
     */
    public static String error = "error";
    public static String message = "error_message";
    public static String total = "total";
    public static String data = "data";
    /**
     * Set once a session-expired reply has been handled, so later replies skip the
     * cancel-and-callback step; nothing in this class clears it.
     */
    public static boolean isAlreadyHandleSessionExpired = false;

    private Response.Listener<VegaJsonV1> _responseListener;


    private String methodName = "";
    /**
     * Takes the shared data key at construction time, so later changes to the static key only
     * affect requests built afterwards.
     */
    private String dataName = data;
    private Map<String, String> paras;
    private Map<String, String> header;
    private Response.ErrorListener errorListener;
    private WeakReference<AddRequestTag> addRequestTagRfc;
    /**
     * Retry values used by init and the copy constructor: a 20 000 ms timeout with zero retries,
     * so a timeout fails after one attempt.
     */
    private int initialTimeoutMs = 20000;
    private int maxNumRetries = 0;
    private float backoffMultiplier = 1f;


    /**
     * POST keeps the parameters out of the URL, and any other method encodes them into the query
     * string; the setter chain then stores the same values the URL was built from.
     */
    public VegaRequestV1(int request_method, String methodName, String dataName, Map<String, String> paras, boolean needCache, Response.Listener<VegaJsonV1> responseListener, Response.ErrorListener errorListener) {
        super(request_method, request_method == Request.Method.POST ? genGetUrl(methodName, null) : genGetUrl(methodName, paras), errorListener);
        setMethodName(methodName).
                setDataName(dataName).
                setPara(paras).
                setNeedCache(needCache).
                setResponseListener(responseListener).
                setErrorListener(errorListener);
        // Runs after the URL is built, so a base URL set beforehand is used for this request and
        // then cleared for the next one.
        init();
    }

    /**
     * Leaves the response listener unset, so setResponseListener must be called before delivery,
     * since deliverResponse calls it without a null check.
     */
    public VegaRequestV1(int request_method, String methodName, Map<String, String> paras, Response.ErrorListener errorListener) {
        super(request_method, request_method == Request.Method.POST ? genGetUrl(methodName, null) : genGetUrl(methodName, paras), errorListener);
        setMethodName(methodName).
                setPara(paras).
                setErrorListener(errorListener);
        init();
    }

    /**
     * Always a GET request, with the parameters in the query string.
     */
    public VegaRequestV1(String methodName, String dataName, Map<String, String> paras, boolean needCache, Response.Listener<VegaJsonV1> responseListener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, genGetUrl(methodName, paras), errorListener);
        setMethodName(methodName).
                setDataName(dataName).
                setPara(paras).
                setNeedCache(needCache).
                setResponseListener(responseListener).
                setErrorListener(errorListener);
        init();
    }

    /**
     * GET variant with no response listener; one must be set before delivery.
     */
    public VegaRequestV1(String methodName, Map<String, String> paras, Response.ErrorListener errorListener) {
        super(Request.Method.GET, genGetUrl(methodName, paras), errorListener);
        setMethodName(methodName).
                setPara(paras).
                setErrorListener(errorListener);
        init();
    }

    /**
     * Copy used for re-sending. It keeps the original method and URL. The tag, cache
     * flag and listeners are carried over; the header map and add-request tag are not.
     */
    public VegaRequestV1(VegaRequestV1 requestV1) {
        // Does not call init, so the shared base URL is left untouched; the parameter map is
        // shared with the source request, not copied.
        super(requestV1.getMethod(), requestV1.getUrl(), requestV1.errorListener);
        this._responseListener = requestV1._responseListener;
        this.methodName = requestV1.methodName;
        this.dataName = requestV1.dataName;
        this.paras = requestV1.paras;
        this.errorListener = requestV1.errorListener;
        setTag(requestV1.getTag());
        setShouldCache(requestV1.shouldCache());
        setRetryPolicy(new DefaultRetryPolicy(
                initialTimeoutMs,
                maxNumRetries,
                backoffMultiplier));
    }

    /**
     * Replaces the three shared key names; error and message are read statically, so the change
     * reaches requests already queued, while data only affects requests built afterwards.
     */
    public static void initBaseField(Context context) {
        error = context.getString(R.string.field_error_code);
        message = context.getString(R.string.field_error_message);
        data = context.getString(R.string.field_data);
    }

    public VegaRequestV1 setResponseListener(Response.Listener<VegaJsonV1> responseListener) {
        this._responseListener = responseListener;
        return this;
    }

    /**
     * Writes the shared static field, not this request: the next request built uses it in
     * genGetUrl, and that request's init then clears it.
     */
    public VegaRequestV1 setBaseUrl(String baseUrl) {
        VegaRequestV1.baseUrl = baseUrl;
        return this;
    }

    public VegaRequestV1 setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public VegaRequestV1 setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    /**
     * Sets this request's data key and the static default used by requests built afterwards.
     */
    public VegaRequestV1 setDataName(String data) {
        VegaRequestV1.data = data;
        this.dataName = data;
        return this;
    }

    /**
     * Kept by reference, so later edits to the map reach getParams but not the URL already built.
     */
    public VegaRequestV1 setPara(Map<String, String> para) {
        this.paras = para;
        return this;
    }

    /**
     * Extra headers merged by getHeaders last, so they override any same-named entry set before
     * them.
     */
    public VegaRequestV1 setHeader(Map<String, String> header) {
        this.header = header;
        return this;
    }

    public VegaRequestV1 setNeedCache(boolean needCache) {
        setShouldCache(needCache);
        return this;
    }

    private void init() {
        baseUrl = "";
        setRetryPolicy(new DefaultRetryPolicy(
                initialTimeoutMs,
                maxNumRetries,
                backoffMultiplier));
    }


    /**
     * Builds base + methodName + query, encoding each value as UTF-8 in the map's key order; keys
     * are not encoded. Example: "getList" with {page: "2", q: "a b"} gives base +
     * "getList?page=2&q=a+b". Null or empty paras add no query.
     */
    public static String genGetUrl(String methodName, Map<String, String> paras) {
        StringBuilder stringBuilder = new StringBuilder();
        if (paras != null && paras.size() > 0) {
            stringBuilder.append("?");
            for (String s : paras.keySet()) {
                try {
                    stringBuilder.append(s + "=" + URLEncoder.encode(paras.get(s), "UTF-8"));
                    stringBuilder.append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Removes the trailing '&' after the last pair; if every pair failed to encode, it
            // removes the lone '?' instead.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }

        String baseUrlUsed;
        if (baseUrl.isEmpty()) {
            baseUrlUsed = ApplicationBase.baseUrl;
        } else {
            baseUrlUsed = baseUrl;
        }
        Log.e("reqlog", "request url:" + (baseUrlUsed + methodName + stringBuilder.toString()));
        return baseUrlUsed + methodName + stringBuilder.toString();
    }

    /**
     * False when no application instance exists; otherwise the application decides whether this
     * method and parameter set should treat an expired session as success.
     */
    protected boolean isNeedFakeSuccessForTimeOut(String methodName, Map<String, String> mapPara) {
        ApplicationBase applicationInstant = ApplicationBase.getApplicationInstant();
        boolean fakeTimeOut = false;
        if (applicationInstant != null) {
            fakeTimeOut = applicationInstant.isMethod401And0isSame(methodName, mapPara);
        }
        return fakeTimeOut;
    }


    @Override
    protected Response<VegaJsonV1> parseNetworkResponse(NetworkResponse response) {
        // Lets the session keeper pick up any cookie from the reply headers before the body is
        // read.
        KeepSession.get().checkSessionCookie(response.headers);
        VegaJsonV1 vegaJson = null;
        try {
            // Decodes with the charset named in the Content-Type header; Volley's HttpHeaderParser
            // falls back to ISO-8859-1 when none is given.
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            Log.e("reqlog", "response:" + jsonString);
            jsonString = jsonString.replaceAll("\u00ef\u00bb\u00bf", "");
            // Tao vegajson tu chuoi json
            vegaJson = new VegaJsonV1(jsonString);

            // Reads the code and message by the shared static key names, not per-request ones.
            vegaJson.error = vegaJson.getInt(error);
            vegaJson.message = vegaJson.getString(message);
            // Session-expired becomes success with message "Success" only when the application
            // marks this method for it. This runs before the session-expiry handling below, so
            // such replies never trigger that handling.
            if (vegaJson.error == ErrorCode.SESSION_EXPIRED && isNeedFakeSuccessForTimeOut(methodName, paras)) {
                vegaJson.error = ErrorCode.SUCCESS;
                vegaJson.message = "Success";
            }
            // Codes accepted by ErrorCode.isNeedFakeSuccess also become SUCCESS, but their message
            // is kept.
            if (ErrorCode.isNeedFakeSuccess(vegaJson.error)) {
                vegaJson.error = ErrorCode.SUCCESS;
            }
            // Reads the literal key "total" as text first: "12" gives 12 and "abc" gives 0; an
            // empty result falls back to reading it as an int with default 0.
            String totalText = JsonUtil.getString(vegaJson, "total", false, "");
            if (!TextUtils.isEmpty(totalText)) {
                try {
                    vegaJson.count = Integer.valueOf(totalText);
                } catch (NumberFormatException e) {
                    vegaJson.count = 0;
                }
            } else {
                vegaJson.count = JsonUtil.getInt(vegaJson, "total", false, 0);
            }
            try {
                // If the data key cannot be read as a string, the exception is ignored and data
                // keeps its prior value.
                vegaJson.data = vegaJson.getString(dataName);
            } catch (JSONException ignored) {

            }

            // The flag is set first, then every pending request is cancelled. Only VegaRequestV1
            // instances whose method is marked for retry are queued again, as copies, before
            // the callback runs.
            boolean handleSessionExpired = false;
            // The class lock makes the check-and-set atomic, so among concurrent session-expired
            // replies only one goes on to the cancel step.
            synchronized (VegaRequestV1.class) {
                if (vegaJson.error == ErrorCode.SESSION_EXPIRED && isNeedListenTimeout() && !isAlreadyHandleSessionExpired && onSessionTimeout != null) {
                    isAlreadyHandleSessionExpired = true;
                    handleSessionExpired = true;
                }
            }
            if (handleSessionExpired) {
                // Copies are queued rather than the originals, which stay marked as cancelled.
                for (Request request : RequestUtil.getInstant().cancelAllRequest()) {
                    if (request instanceof VegaRequestV1 && NewApiBase.isNeedRetryWhenTimeOut(((VegaRequestV1) request).methodName)) {
                        RequestUtil.getInstant().addRequestCancelNeedReload(new VegaRequestV1((VegaRequestV1) request));
                    }
                }
                // Runs on the thread parsing this reply, before this reply is delivered.
                onSessionTimeout.onSessionTimeout();
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            return Response.error(new ParseError(je));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
        // Returns success even for error codes; callers read vegaJson.error for the outcome.
        return Response.success(vegaJson, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(VegaJsonV1 vegaJson) {
        _responseListener.onResponse(vegaJson);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        VolleyError error;
        // With a body, the new message is that body (platform default charset) plus the method
        // name; otherwise it is a generic network message. The returned error replaces the
        // original, so its networkResponse is not carried over.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            String errorStr = new String(volleyError.networkResponse.data) + " in " + methodName;
            error = new VolleyError(errorStr);
        } else {
            String errorStr = "Network error in " + methodName;
            error = new VolleyError(errorStr);
        }
        // Every network error records a copy of this request with RequestUtil.
        RequestUtil.getInstant().addRequestFail(new VegaRequestV1(this));
        return error;

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // A null or empty map from the superclass is replaced with a fresh HashMap so entries can
        // be added.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<>();
        }
        KeepSession.get().addSessionCookie(headers);
        if (header != null) {
            for (String s : header.keySet()) {
                headers.put(s, header.get(s));
            }
        }
        return headers;
    }

    /**
     * Held weakly so the request does not keep the tag owner alive; a null argument leaves any
     * earlier tag in place.
     */
    public void setAddRequestTag(AddRequestTag addRequestTag) {
        if (addRequestTag != null) {
            this.addRequestTagRfc = new WeakReference<>(addRequestTag);
        }
    }

    /**
     * Null when no tag was set or once it has been garbage collected.
     */
    public AddRequestTag getAddRequestTag() {
        if (addRequestTagRfc != null) {
            return addRequestTagRfc.get();
        } else return null;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Copies into a LinkedHashMap that keeps the source map's iteration order; null parameters
        // give an empty map.
        Map<String, String> resultPara = new LinkedHashMap<>();
        if (paras != null) {
            for (String s : paras.keySet()) {
                resultPara.put(s, paras.get(s));
            }
        }
        return resultPara;
    }

}
