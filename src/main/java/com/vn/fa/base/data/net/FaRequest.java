package com.vn.fa.base.data.net;

import com.google.gson.Gson;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.data.net.request.RestEndPoints;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.net.ApiService;
import com.vn.fa.net.RequestLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * One call to the server: a RequestType for the path under getBaseUrl(), with getHeaders() and
 * getParams() (null values are left out). The answer is parsed with Gson into the type that the
 * caller gave dataType(), else getDataType() (VegaObject when neither is set), and handed, on the
 * main thread, to every callback added, in the order they were added; a failed call (no
 * connection, non-2xx answer, unreadable body) goes to their onError. Subclasses fix the path, type, parameters and headers by overriding the getters.
 */
public class FaRequest<T> {

    public interface RequestCallBack<T> {
        void onStart();

        void onFinish(T result);

        void onError(Throwable e);
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, RestEndPoints> END_POINTS = new HashMap<>();

    protected Object container;
    protected String path;
    private String subPath = "";
    private String baseUrl;
    private String tag;
    private RequestType type = RequestType.GET;
    private Type dataType;
    private Map<String, String> params = new HashMap<>();
    private MultipartBody.Part image;
    private final List<RequestCallBack<T>> callBacks = new ArrayList<>();

    public FaRequest<T> path(String path) {
        this.path = path;
        return this;
    }

    /**
     * Appends "/" + subPath to the path, e.g. "app/film" then "12" gives "app/film/12".
     */
    public FaRequest<T> addSubPath(String subPath) {
        this.subPath += "/" + subPath;
        return this;
    }

    public FaRequest<T> baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Replaces the parameters; values are sent as their text.
     */
    public FaRequest<T> params(Map<String, ?> params) {
        this.params = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                addParams(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public FaRequest<T> addParams(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public FaRequest<T> type(RequestType type) {
        setType(type);
        return this;
    }

    public void setType(RequestType type) {
        this.type = type;
    }

    public FaRequest<T> dataType(Type dataType) {
        this.dataType = dataType;
        return this;
    }

    /**
     * The image part of a POST_WITH_IMAGE request.
     */
    public FaRequest<T> setImage(MultipartBody.Part image) {
        this.image = image;
        return this;
    }

    public FaRequest<T> callBack(RequestCallBack<T> callBack) {
        return addCallBack(callBack);
    }

    public FaRequest<T> addCallBack(RequestCallBack<T> callBack) {
        if (callBack != null) callBacks.add(callBack);
        return this;
    }

    /**
     * The screen that owns the request: its requests are cancelled with it.
     */
    public FaRequest<T> container(Object container) {
        this.container = container;
        return this;
    }

    /**
     * A new request of the same container and tag cancels this one while it runs.
     */
    public FaRequest<T> tag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    protected String getPath() {
        return path;
    }

    public RequestType getType() {
        return type;
    }

    protected Type getDataType() {
        return dataType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    public boolean isLogging() {
        return false;
    }

    /**
     * Whether this request builds its own endpoints instead of sharing those of its base URL.
     */
    public boolean isNewInstance() {
        return false;
    }

    protected RestEndPoints getEndPoints() {
        if (isNewInstance()) return newEndPoints();
        String key = getBaseUrl() + "|" + isLogging();
        synchronized (END_POINTS) {
            RestEndPoints endPoints = END_POINTS.get(key);
            if (endPoints == null) {
                endPoints = newEndPoints();
                END_POINTS.put(key, endPoints);
            }
            return endPoints;
        }
    }

    private RestEndPoints newEndPoints() {
        return new ApiService.Builder()
                .baseUrl(getBaseUrl())
                .logging(isLogging())
                .build()
                .create(RestEndPoints.class);
    }

    /**
     * The call, not yet sent: it is sent on subscribe and emits the parsed answer.
     */
    public Observable<T> getApi() {
        RestEndPoints endPoints = getEndPoints();
        String url = getPath() + subPath;
        Map<String, String> headers = withoutNulls(getHeaders());
        Map<String, String> values = withoutNulls(getParams());
        Observable<ResponseBody> call;
        switch (getType()) {
            case POST:
                call = endPoints.post(url, headers, values);
                break;
            case POST_WITH_IMAGE:
                List<MultipartBody.Part> parts = new ArrayList<>();
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
                }
                if (image != null) parts.add(image);
                call = endPoints.postWithImage(url, headers, parts);
                break;
            default:
                call = endPoints.get(url, headers, values);
        }
        final Type resultType = dataType != null ? dataType : getDataType() != null ? getDataType() : VegaObject.class;
        return call.map(body -> {
            try {
                return GSON.<T>fromJson(body.charStream(), resultType);
            } finally {
                body.close();
            }
        });
    }

    private static Map<String, String> withoutNulls(Map<String, String> map) {
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * Tells the callbacks onStart and sends the request.
     */
    public void doRequest() {
        new RequestLoader.Builder<T>()
                .api(Observable.defer(this::getApi))
                .callback(new RequestLoader.CallBack<T>() {
                    @Override
                    public void onStart() {
                        for (RequestCallBack<T> callBack : new ArrayList<>(callBacks)) callBack.onStart();
                    }

                    @Override
                    public void onError(Throwable error) {
                        for (RequestCallBack<T> callBack : new ArrayList<>(callBacks)) callBack.onError(error);
                    }

                    @Override
                    public void onFinish(T result) {
                        for (RequestCallBack<T> callBack : new ArrayList<>(callBacks)) callBack.onFinish(result);
                    }
                })
                .container(container)
                .tag(tag)
                .build();
    }
}
