/*
 * Builds and queues Volley requests for one API method, configured through chained setters that
 * return the same instance. Each of the three entry points (loadObject, xRequest and
 * loadListObject) wraps the method name, parameters, headers and optional base URL in a
 * VegaRequestV1. It then calls the listener's onStartRequest, hands the request to RequestUtil's
 * queue under a tag, and returns that tag. Request fields are read when the call builds the
 * request, but jsonConverter and parser are read from this instance only when the response
 * arrives, and they decide how the VegaJsonV1 data becomes VegaObject instances.
 */
package vn.com.mimenix.projectbase.adapterV1;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ApiBase;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class NewApiBaseV1 extends ApiBase {
    /**
     * Query parameters; their insertion order also fixes the order of the pieces in the generated
     * request tag.
     */
    public LinkedHashMap<String, String> paras;
    public AddRequestTag addRequestTag;
    public JSONConverter jsonConverter;
    public String methodName;
    public Context ctx;
    /**
     * Passed to VegaRequestV1 by xRequest and loadListObject; loadObject does not pass it.
     */
    public String dataName = VegaRequestV1.data;
    public String requestTag;
    /**
     * Used by loadObject and loadListObject; xRequest turns caching off regardless of this value.
     */
    public boolean needCache = true;
    public LinkedHashMap<String,String> header;
    /**
     * Volley method constant; GET unless setRequestMethod changes it.
     */
    public int methodRequest= Request.Method.GET;
    /**
     * A null or empty value leaves VegaRequestV1's own base URL in place; only a non-empty value
     * is applied to the request.
     */
    public String baseUrl="";
    /**
     * When set, loadListObject attaches it to the response, and VegaJsonV1.toList then uses it
     * instead of converter or Gson element parsing.
     */
    public JsonParserV1 parser;

    /**
     * Only the method name, converter, context and tag callback are given here; every other field
     * keeps its default until a setter changes it.
     */
    public NewApiBaseV1(String methodName, JSONConverter converter, Context ctx, AddRequestTag addRequestTag) {
        this.methodName = methodName;
        this.jsonConverter = converter;
        this.ctx = ctx;
        this.addRequestTag = addRequestTag;
    }

    /**
     * Each setter returns this, so a request can be configured in one chain, e.g. new
     * NewApiBaseV1(...).setPara(p).setNeedCache(false).loadObject(l).
     */
    public NewApiBaseV1 setRequestMethod(int methodRequest) {
        this.methodRequest = methodRequest;
        return this;
    }

    public NewApiBaseV1 setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public NewApiBaseV1 setMethod(String method) {
        this.methodName = method;
        return this;
    }

    public NewApiBaseV1 setPara(LinkedHashMap<String, String> paras) {
        this.paras = paras;
        return this;
    }

    public NewApiBaseV1 setHeader(LinkedHashMap<String, String> header) {
        this.header = header;
        return this;
    }

    public NewApiBaseV1 setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    public NewApiBaseV1 setJsonConverter(JSONConverter converter) {
        this.jsonConverter = converter;
        return this;
    }

    public NewApiBaseV1 setDataName(String dataName) {
        this.dataName = dataName;
        return this;
    }

    public NewApiBaseV1 setRequestTag(String requestTag) {
        this.requestTag = requestTag;
        return this;
    }

    public NewApiBaseV1 setNeedCache(boolean needCache) {
        this.needCache = needCache;
        return this;
    }

    public NewApiBaseV1 setJsonParser(JsonParserV1 jsonParser) {
        this.parser = jsonParser;
        return this;
    }

    //--------list data------
    public static String buildRequestTag(String methodName, HashMap<String, String> params) {
        // Appends each key immediately followed by its value to the method name, with no
        // separators, in the map's iteration order: methodName "list" with a LinkedHashMap page=2,
        // size=10 gives "listpage2size10". A null map yields just the method name, and a null
        // value appends the text "null".
        StringBuilder builder = new StringBuilder(methodName);
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                builder.append(key + params.get(key));
            }
        }
        return builder.toString();
    }

    public String getRequestTag() {
        // An explicit tag from setRequestTag wins; a null or empty one falls back to the derived
        // tag, so two calls with the same method and parameters get the same tag.
        if (TextUtils.isEmpty(this.requestTag)) {
            return buildRequestTag(methodName, paras);
        } else {
            return this.requestTag;
        }


    }

    public <T extends Comparable<T>> T maximum(T a, T b, T c) {
        T max = a;
        if (b.compareTo(a) > 0) {
            max = b;
        }
        if (c.compareTo(max) > 0) {
            max = c;
        }
        return max;
    }

    public String loadObject(final LoadObjectListenerV1 onLoadObjectListener) {
        // This constructor takes no response listener, so one is attached on the next line before
        // the request is queued.
        VegaRequestV1 vegaRequest = new VegaRequestV1(methodRequest, methodName, paras, getBaseErrorListener(onLoadObjectListener, ctx));
        vegaRequest.setResponseListener(new Response.Listener<VegaJsonV1>() {
            @Override
            public void onResponse(VegaJsonV1 vegaJson) {
                if (onLoadObjectListener != null) {
                    // On a successful response the data is converted. A conversion failure leaves
                    // the object null, yet onFinish still reports true, and to() has then set
                    // vegaJson's error to ERROR_PARSER, so vegaJson.isSuccess() can be false while
                    // the flag is true.
                    if (vegaJson.isSuccess()) {

                        VegaObject object;
                        try {
                            object = vegaJson.to(jsonConverter);
                        } catch (Exception e) {
                            object = null;
                        }
                        onLoadObjectListener.onFinish(true, object, vegaJson);
                    } else {
                        onLoadObjectListener.onFinish(false, null, vegaJson);
                    }
                }
            }
        });

        vegaRequest.setHeader(header);
        vegaRequest.setNeedCache(needCache);
        // Volley policy: 2500 ms initial timeout, zero retries and a backoff multiplier of 1, so a
        // slow response fails after a single attempt.
        vegaRequest.setRetryPolicy(new DefaultRetryPolicy(
                2500, 0, 1f));

        if (baseUrl!=null&&!baseUrl.isEmpty())vegaRequest.setBaseUrl(baseUrl);
        // The listener is notified before the request is queued.
        if (onLoadObjectListener != null)
            onLoadObjectListener.onStartRequest();
        String requestTag = getRequestTag();
        RequestUtil.getInstant().addRequestQueue(vegaRequest, ctx, requestTag, this.addRequestTag);
        return requestTag;
    }

    public String xRequest(final XListenerV1 xListener) {
        Response.Listener<VegaJsonV1> responseListener = new Response.Listener<VegaJsonV1>() {
            @Override
            public void onResponse(VegaJsonV1 vegaJson) {
                if (xListener != null) {
                    // No conversion happens here: the raw VegaJsonV1 and its message go to the
                    // listener, with success taken from its error code.
                    xListener.onFinish(vegaJson.isSuccess(), vegaJson.message, vegaJson);
                }
            }
        };
        VegaRequestV1 vegaRequestV1 = new VegaRequestV1(methodRequest, this.methodName, dataName, paras, true, responseListener, getBaseErrorListener(xListener, ctx));
        if (xListener != null)
            xListener.onStartRequest();
        String requestTag = getRequestTag();

        // Caching is switched off after construction, whatever needCache holds.
        vegaRequestV1.setNeedCache(false);
        vegaRequestV1.setHeader(header);
        if (baseUrl!=null&&!baseUrl.isEmpty())vegaRequestV1.setBaseUrl(baseUrl);
        RequestUtil.getInstant().addRequestQueue(vegaRequestV1, ctx, requestTag, addRequestTag);
        return requestTag;
    }

    public String loadListObject(final ListObjectRequestListenerV1 onListObjectRequestListenerV1) {
        Response.Listener<VegaJsonV1> responseListener = new Response.Listener<VegaJsonV1>() {
            @Override
            public void onResponse(VegaJsonV1 vegaJson) {
                if (onListObjectRequestListenerV1 != null) {
                    ArrayList<VegaObject> list = null;
                    if (vegaJson.isSuccess()) {

                        // Empty data on a successful response yields an empty list rather than
                        // null; a failed response leaves the list null.
                        if (TextUtils.isEmpty(vegaJson.data)) {
                            //data rỗng
                            list = new ArrayList<>();
                        } else {
                            // When parser is null, toList falls back to parsing with
                            // jsonConverter, or to plain VegaObject parsing if that is also null.
                            vegaJson.setJsonParser(parser);
                            list = vegaJson.toList(jsonConverter);
                        }
                    }

                    // The success flag is read after toList, so a parse failure inside toList
                    // reports false here even though the server call itself succeeded.
                    onListObjectRequestListenerV1.onFinshRequestListObject(vegaJson.isSuccess(), vegaJson.message, list, vegaJson);
                }
            }
        };

        // Unlike loadObject, this constructor takes dataName and the response listener directly.
        VegaRequestV1 vegaRequestV1 = new VegaRequestV1(methodRequest, this.methodName, dataName, paras, needCache, responseListener, getBaseErrorListener(onListObjectRequestListenerV1, ctx));
        if (onListObjectRequestListenerV1 != null)
            onListObjectRequestListenerV1.onStartRequest();
        if (baseUrl!=null&&!baseUrl.isEmpty())vegaRequestV1.setBaseUrl(baseUrl);
        vegaRequestV1.setHeader(header);
        vegaRequestV1.setNeedCache(needCache);
        String requestTag = getRequestTag();
        RequestUtil.getInstant().addRequestQueue(vegaRequestV1, ctx, requestTag, addRequestTag);

        return requestTag;
    }
}
