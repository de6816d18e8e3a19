package vn.com.mimenix.projectbase.network.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The one request queue of the app, with the requests kept for a reload: those cancelled when a
 * session expired, and those that failed.
 */
public class RequestUtil {

    private static RequestUtil instant;
    private RequestQueue requestQueue;

    private Set<Request<?>> setRequestCanceled;
    private Set<Request<?>> setRequestFail;

    private RequestUtil() {
    }

    public static RequestUtil getInstant() {
        if (instant == null) {
            synchronized (RequestUtil.class) {
                if (instant == null) {
                    instant = new RequestUtil();
                }
            }
        }
        return instant;
    }

    public void addRequestCancelNeedReload(Request<?> request) {
        synchronized (RequestUtil.class) {
            if (setRequestCanceled == null) {
                setRequestCanceled = new HashSet<>();
            }
            setRequestCanceled.add(request);
        }
    }

    /**
     * A copy, empty when nothing was kept; with isClear the kept set is emptied.
     */
    public Set<Request<?>> getListRequestCancel(boolean isClear) {
        synchronized (RequestUtil.class) {
            Set<Request<?>> requestSet = new HashSet<>();
            if (setRequestCanceled != null) {
                requestSet.addAll(setRequestCanceled);
                if (isClear) {
                    setRequestCanceled = null;
                }
            }
            return requestSet;
        }
    }

    public void addRequestFail(Request<?> request) {
        synchronized (RequestUtil.class) {
            if (setRequestFail == null) {
                setRequestFail = new HashSet<>();
            }
            setRequestFail.add(request);
        }
    }

    public Set<Request<?>> getListRequestFail(boolean isClear) {
        synchronized (RequestUtil.class) {
            Set<Request<?>> requestSet = new HashSet<>();
            if (setRequestFail != null) {
                requestSet.addAll(setRequestFail);
                if (isClear) {
                    setRequestFail = null;
                }
            }
            return requestSet;
        }
    }

    public void addRequestQueue(Request<?> request, Context context, String requestTag) {
        addRequestQueue(request, context, requestTag, null);
    }

    /**
     * Tags the request, records the tag with its owner, and queues it. The queue is made on the
     * first call, on the application context.
     */
    public void addRequestQueue(Request<?> request, Context context, String requestTag, AddRequestTag addRequestTag) {
        synchronized (RequestUtil.class) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            request.setTag(requestTag);
            if (addRequestTag != null && addRequestTag.getAddRequestTag() != null) {
                addRequestTag.getAddRequestTag().addRequestTag(requestTag);
            }
            requestQueue.add(request);
        }
    }

    /**
     * Cancels every queued request and returns them; empty when there is no queue yet.
     */
    public Set<Request<?>> cancelAllRequest() {
        synchronized (RequestUtil.class) {
            final Set<Request<?>> cancelled = new HashSet<>();
            if (requestQueue != null) {
                requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        cancelled.add(request);
                        return true;
                    }
                });
            }
            return cancelled;
        }
    }

    /**
     * Cancels the requests with this tag and returns them; a null or empty tag cancels nothing.
     */
    public Set<Request<?>> cancelRequest(final String requestTag) {
        synchronized (RequestUtil.class) {
            final Set<Request<?>> cancelled = new HashSet<>();
            if (requestQueue != null && !TextUtils.isEmpty(requestTag)) {
                requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        if (requestTag.equals(request.getTag())) {
                            cancelled.add(request);
                            return true;
                        }
                        return false;
                    }
                });
            }
            return cancelled;
        }
    }

    /**
     * Keeps the argument order; a repeated key keeps its first place and takes the last value.
     */
    public static LinkedHashMap<String, String> buildPara(ParaItem... paraArgs) {
        LinkedHashMap<String, String> paraMap = new LinkedHashMap<>();
        for (ParaItem para : paraArgs) {
            paraMap.put(para.key, para.value);
        }
        return paraMap;
    }
}
