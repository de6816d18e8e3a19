package vn.com.mimenix.projectbase.network.api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared part of the request builders: the error listener, and the API methods that are not sent
 * again after an expired session has been handled.
 */
public class ApiBase {

    private static final Set<String> methodNotListenTimeout = new HashSet<>();

    /**
     * Reads the optional string array "method_not_listen_timeout" of the app; without it every
     * cancelled request is sent again after the new log-in.
     */
    public static void initMethodNotListenTimeout(Context context) {
        methodNotListenTimeout.clear();
        int id = context.getResources().getIdentifier("method_not_listen_timeout", "array", context.getPackageName());
        if (id != 0) {
            methodNotListenTimeout.addAll(Arrays.asList(context.getResources().getStringArray(id)));
        }
    }

    public static boolean isNeedRetryWhenTimeOut(String methodName) {
        return !methodNotListenTimeout.contains(methodName);
    }

    /**
     * Passes the error text of a failed request to the listener, if there is one.
     */
    public Response.ErrorListener getBaseErrorListener(final BaseAPIRequestListener listener, Context ctx) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onRequestError(error.getMessage());
                }
            }
        };
    }
}
