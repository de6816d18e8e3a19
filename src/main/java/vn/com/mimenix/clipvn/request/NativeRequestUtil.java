/*
 * Keeps one process-wide holder for a lazily built request queue that runs HTTPS over a pooled
 * Apache client, plus two sets of requests that callers record as cancelled or failed so they can
 * be reissued later. All mutable state is read and written under the lock on
 * NativeRequestUtil.class, the same lock used to create and tear down the singleton. Requests
 * reach the queue through addRequestQueue, which first tags them so cancelRequest can later cancel
 * by that tag. clearInstant empties both sets, stops the queue and drops the singleton, so the
 * next getInstant starts with no queue and empty sets.
 */
package vn.com.mimenix.clipvn.request;

import android.content.Context;
import android.text.TextUtils;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import khandroid.ext.apache.http.conn.scheme.Scheme;
import khandroid.ext.apache.http.conn.scheme.SchemeRegistry;
import khandroid.ext.apache.http.conn.ssl.SSLSocketFactory;
import khandroid.ext.apache.http.conn.ssl.TrustStrategy;
import khandroid.ext.apache.http.impl.client.DefaultHttpClient;
import khandroid.ext.apache.http.impl.conn.PoolingClientConnectionManager;

import vn.com.mimenix.clipvn.voley.Request;
import vn.com.mimenix.clipvn.voley.RequestQueue;
import vn.com.mimenix.clipvn.voley.toolbox.Volley;

public class NativeRequestUtil {

    private static NativeRequestUtil instant;
    private RequestQueue requestQueue;

    private Set<Request<?>> mapSetRequestCanceled; // need reload request
    private Set<Request<?>> mapSetRequestFail; // need reload request

    private NativeRequestUtil() {
    }

    /**
     * Checks without the lock first so later calls skip synchronizing, then checks again inside
     * the lock so that racing first calls create only one instance.
     */
    public static NativeRequestUtil getInstant() {
        if (instant == null) {
            synchronized (NativeRequestUtil.class) {
                if (instant == null) {
                    instant = new NativeRequestUtil();
                }
            }
        }
        return instant;
    }

    /**
     * Empties the sets before stopping the queue. Callers still holding the old instance keep an
     * object whose queue is null, which a later addRequestQueue rebuilds.
     */
    public static void clearInstant() {
        synchronized (NativeRequestUtil.class) {
            if (instant != null) {
                instant.clearRequestCancel();
                instant.clearRequestFail();
                if (instant.requestQueue != null) {
                    instant.requestQueue.stop();
                    instant.requestQueue = null;
                }
                instant = null;
            }
        }
    }

    /*
     * Request Cancel Need Reload
     */
    public void addRequestCancelNeedReload(Request<?> request) {
        // Creates the set on first use because clearRequestCancel leaves it null. Adding a request
        // that is already present has no effect.
        synchronized (NativeRequestUtil.class) {
            if (mapSetRequestCanceled == null) {
                mapSetRequestCanceled = new HashSet<>();
            }
            mapSetRequestCanceled.add(request);
        }
    }

    /**
     * Returns a new set, so changes by the caller do not reach the stored one. It is empty, not
     * null, when nothing has been recorded. With isClear true it also drops the stored set,
     * handing the caller each request once.
     */
    public Set<Request<?>> getListRequestCancel(boolean isClear) {
        synchronized (NativeRequestUtil.class) {
            Set<Request<?>> requestSet = new HashSet<>();
            if (mapSetRequestCanceled != null) {
                requestSet.addAll(mapSetRequestCanceled);
            }

            if (isClear) {
                clearRequestCancel();
            }
            return requestSet;
        }
    }

    public void clearRequestCancel() {
        synchronized (NativeRequestUtil.class) {
            if (mapSetRequestCanceled != null) {
                mapSetRequestCanceled.clear();
                mapSetRequestCanceled = null;
            }
        }
    }

    /*
     * Request Fail Need Reload
     */
    public void addRequestFail(Request<?> request) {
        // Same lazy creation as the cancelled set, since clearRequestFail also leaves this one
        // null.
        synchronized (NativeRequestUtil.class) {
            if (mapSetRequestFail == null) {
                mapSetRequestFail = new HashSet<>();
            }
            mapSetRequestFail.add(request);
        }
    }

    public Set<Request<?>> getListRequestFail(boolean isClear) {
        synchronized (NativeRequestUtil.class) {
            Set<Request<?>> requestSet = new HashSet<>();
            if (mapSetRequestFail != null) {
                requestSet.addAll(mapSetRequestFail);
            }

            if (isClear) {
                clearRequestFail();
            }
            return requestSet;
        }
    }

    public void clearRequestFail() {
        synchronized (NativeRequestUtil.class) {
            if (mapSetRequestFail != null) {
                mapSetRequestFail.clear();
                mapSetRequestFail = null;
            }
        }
    }

    /*
     * Queue
     */
    public void addRequestQueue(Request<?> request, Context context, String headerTag) {
        addRequestQueue(request, context, headerTag, null);
    }

    public void addRequestQueue(Request<?> request, Context context, String headerTag,
                                NativeAddRequestTag addRequestTag) {
        synchronized (NativeRequestUtil.class) {
            // Builds the queue once, from the context given on the first call. Later contexts are
            // ignored.
            if (requestQueue == null) {
                requestQueue = getQueue(context);
            }

            // The tag is set before enqueuing so that cancelRequest(headerTag) matches this
            // request.
            request.setTag(headerTag);
            // The callback is optional. It is skipped when either the wrapper or its inner
            // listener is null.
            if (addRequestTag != null && addRequestTag.getAddRequestTag() != null) {
                addRequestTag.getAddRequestTag().addRequestTag(headerTag);
            }
            requestQueue.add(request);
        }
    }

    private RequestQueue getQueue(Context context) {

        // Returning false hands the chain to the default trust manager for validation
        TrustStrategy acceptingTrustStrategy = new TrustStrategy() {
            @Override
            public boolean isTrusted(X509Certificate[] chain, String authType) {
                return false;
            }
        };

        // Only the https scheme on port 443 is registered with the pooled manager that the client
        // stack uses.
        SSLSocketFactory sslsf;
        try {
            sslsf = new SSLSocketFactory(acceptingTrustStrategy, SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("https", 443, sslsf));

            PoolingClientConnectionManager manager = new PoolingClientConnectionManager(registry);
            final DefaultHttpClient client = new DefaultHttpClient(manager);
            return Volley.newRequestQueue(context.getApplicationContext(), new NativeExtHttpClientStack(client));
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // Reached only when one of the four caught exceptions is thrown while building the socket
        // factory.
        return null;
    }

    public Set<Request<?>> cancelAllRequest() {
        synchronized (NativeRequestUtil.class) {
            if (requestQueue != null) {
                // The filter accepts every request, so the whole queue is cancelled. The result is
                // whatever the queue's cancelAll returns.
                return requestQueue.cancelAll(new RequestQueue.RequestFilter() {

                    @Override
                    public boolean apply(Request<?> request) {
                        return true;
                    }
                });
            }

            // Null, not an empty set, when no queue has been built yet.
            return null;
        }
    }

    public Set<Request<?>> cancelRequest(final String requestTag) {
        synchronized (NativeRequestUtil.class) {
            // Null when there is no queue, or when the tag is null or empty.
            if (requestQueue != null && !TextUtils.isEmpty(requestTag)) {
                return requestQueue.cancelAll(requestTag);
            }

            return null;
        }
    }

    public enum MapRequest {
        Cancel, Fail
    }

    /**
     * Keeps the arguments' order. A repeated key keeps its first position but takes the last
     * value: (a,1),(b,2),(a,3) gives {a=3, b=2}. With no arguments the map is empty.
     */
    public static LinkedHashMap<String, String> buildPara(NativeParaItem... paraArgs) {
        LinkedHashMap<String, String> paraMap = new LinkedHashMap<>();
        for (NativeParaItem para : paraArgs) {
            paraMap.put(para.key, para.value);
        }

        return paraMap;
    }
}
