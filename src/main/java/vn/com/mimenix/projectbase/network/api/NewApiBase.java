/*
 * Builds and sends Volley requests through VegaRequest, with every setting chosen by chained
 * setters that return this, so the settings must be in place before a send call. Each of xRequest,
 * loadObject and loadListObject builds a request, attaches a response listener and an error
 * listener from getBaseErrorListener, and calls its own listener's onStartRequest if that listener
 * is set. It then enqueues the request through RequestUtil under a tag and returns that tag. The
 * tag is the explicit requestTag if one is set, or else is built from the method name and
 * parameters.
 */
package vn.com.mimenix.projectbase.network.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import vn.com.mimenix.projectbase.network.JsonParser;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.VegaRequest;

/**
 * @param <T> the object class
 */
public class NewApiBase<T> extends ApiBase {

    // request param
    public LinkedHashMap<String, String> paras;

    // request listener
    public ListObjectRequestListener<T> listObjectRequestListener;
    /**
     * Used only by loadObject, while xListener is used only by xRequest and
     * listObjectRequestListener only by loadListObject.
     */
    public LoadObjectListener<T> loadObjectListener;
    public XListener xListener;

    // add request tag
    public AddRequestTag addRequestTag;

    /**
     * Target type that loadObject and loadListObject convert the reply into.
     */
    public Class<T> _class;

    // parser in getList method
    public JsonParser<T> parser;

    // API method
    public String methodName;

    // context
    public Context ctx;

    // data name
    public String dataName = VegaRequest.data;

    // unique tag
    public String requestTag;

    // cache
    public boolean needCache = true;

    // request method
    public int methodRequest = Request.Method.GET;

    /**
     * Parameters, listeners and parser start as null and requestTag as null, so a tag is built
     * unless setRequestTag is called.
     */
    public NewApiBase(String methodName, Class<T> _class, Context ctx, AddRequestTag addRequestTag) {
        this.methodName = methodName;
        this._class = _class;
        this.ctx = ctx;
        this.addRequestTag = addRequestTag;
    }

    public NewApiBase<T> setRequestMethod(int request) {
        methodRequest = request;
        return this;
    }


    public NewApiBase<T> setMethod(String methodName) {
        this.methodName = methodName;
        return this;
    }

    /**
     * Stores the map itself, so later edits to it change the tag built at send time.
     */
    public NewApiBase<T> setPara(LinkedHashMap<String, String> para) {
        this.paras = para;
        return this;
    }

    public NewApiBase<T> setListObjectRequestListener(ListObjectRequestListener<T> listObjectRequestListener) {
        this.listObjectRequestListener = listObjectRequestListener;
        return this;
    }

    public NewApiBase<T> setXListener(XListener xListener) {
        this.xListener = xListener;
        return this;
    }

    public NewApiBase<T> setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    public NewApiBase<T> setClass(Class<T> _class) {
        this._class = _class;
        return this;
    }

    public NewApiBase<T> setDataName(String dataKeyName) {
        this.dataName = dataKeyName;
        return this;
    }

    public NewApiBase<T> setRequestTag(String requestTag) {
        this.requestTag = requestTag;
        return this;
    }

    public NewApiBase<T> setNeedCache(boolean needCache) {
        this.needCache = needCache;
        return this;
    }

    public NewApiBase<T> setJsonParser(JsonParser<T> parser) {
        this.parser = parser;
        return this;
    }


    /**
     * Appends each key and then its value after the method name, in the map's iteration order,
     * which for a LinkedHashMap is insertion order: "getUser" with {id=5, page=2} gives
     * "getUserid5page2". A null map gives the method name alone, so identical calls share a tag.
     */
    public static String buildRequestTag(String methodName, HashMap<String, String> paras) {
        StringBuilder s = new StringBuilder(methodName);
        if (paras != null) {
            Set<String> keys = paras.keySet();
            for (String key : keys) {
                // A null value is appended as the text "null" by string concatenation.
                s.append(key + paras.get(key));
            }
        }
        return s.toString();
    }

    public String xRequest() {
        VegaRequest request = new VegaRequest(methodRequest, methodName, dataName, paras, true, new Response.Listener<VegaJson>() {
            @Override
            public void onResponse(VegaJson vegaJson) {
                if (xListener != null) {
                    // Passes the raw reply without converting it, so the listener reads whatever
                    // it needs.
                    xListener.onFinish(vegaJson.isSuccess(), vegaJson.message, vegaJson);
                }
            }
        }, this.getBaseErrorListener(this.xListener, ctx));
        if (xListener != null) {
            xListener.onStartRequest();
        }
        String tag = getRequestTag();
        // Turns caching off for this request whatever needCache holds.
        request.setNeedCache(false);
        RequestUtil.getInstant().addRequestQueue(request, ctx, tag, addRequestTag);
        return tag;
    }

    /**
     * An explicit tag wins unless it is null or empty.
     */
    public String getRequestTag() {
        if (TextUtils.isEmpty(requestTag)) {
            return buildRequestTag(methodName, paras);
        } else {
            return requestTag;
        }
    }

    public String loadObject() {
        // Uses the constructor without dataName or needCache, and the response listener is
        // attached afterwards.
        VegaRequest request = new VegaRequest(this.methodRequest, this.methodName, this.paras, this.getBaseErrorListener(this.loadObjectListener, ctx));
        request.setResponseListener(new Response.Listener<VegaJson>() {
            @Override
            public void onResponse(VegaJson vegaJson) {
                if (loadObjectListener != null) {
                    if (vegaJson.isSuccess()) {
                        // A failed conversion is reported as a failure, with a null object: to()
                        // then marks the reply as a parser error.
                        T object;
                        try {
                            object = vegaJson.to(_class);
                        } catch (Exception ignored) {
                            object = null;
                        }
                        loadObjectListener.onFinish(vegaJson.isSuccess(), object, vegaJson);
                    } else {
                        // On a failed reply no conversion is tried.
                        loadObjectListener.onFinish(false, null, vegaJson);
                    }
                }
            }
        });
        if (loadObjectListener != null) {
            loadObjectListener.onStartRequest();
        }
        String requestTag = getRequestTag();
        RequestUtil.getInstant().addRequestQueue(request, ctx, requestTag, addRequestTag);
        return requestTag;
    }

    public String loadListObject() {

        VegaRequest request = new VegaRequest(methodRequest, methodName, dataName, paras, needCache, new Response.Listener<VegaJson>() {
            @Override
            public void onResponse(VegaJson vegaJson) {
                if (listObjectRequestListener != null) {
                    ArrayList<T> data = null;
                    if (vegaJson.isSuccess()) {
                        // A success with empty data yields an empty list instead of null, so the
                        // listener can tell an empty result (empty list) from a failure (null).
                        if (TextUtils.isEmpty(vegaJson.data)) {
                            data = new ArrayList<>();
                        } else {
                            // The parser is set on the reply before toList and may still be null
                            // if setJsonParser was never called.
                            vegaJson.setJsonParser(parser);
                            // Unchecked cast: toList's result must really be an ArrayList.
                            data = (ArrayList<T>) vegaJson.toList(_class);
                        }
                    }
                    listObjectRequestListener.onFinshRequestListObject(vegaJson.isSuccess(), vegaJson.message, data, vegaJson);
                }
            }
        }, getBaseErrorListener(listObjectRequestListener, ctx));

        // The start callback fires after the request is built but before it is queued.
        if (listObjectRequestListener != null)
            listObjectRequestListener.onStartRequest();

        String requestTag = getRequestTag();

        RequestUtil.getInstant().addRequestQueue(request, ctx, requestTag, addRequestTag);
        return requestTag;
    }

}
