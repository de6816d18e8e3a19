/*
 * Posts form credentials to a token endpoint and passes the raw response, or the error, to the
 * listeners set through the chained setters. Set both listeners before getToken, because they are
 * captured when the request is built. All instances share one Volley queue, created lazily from
 * the application context.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class VegaIDGetTokenCheckForeign {

    private Context mAct;
    private Response.ErrorListener listenerError;
    private Response.Listener listenerSuccess;
    private static RequestQueue sQueue;

    /**
     * Synchronized so that concurrent first calls build a single queue; using the application
     * context keeps the static queue from holding an activity.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public VegaIDGetTokenCheckForeign(Context act) {
        mAct = act;
    }

    public VegaIDGetTokenCheckForeign setListenerSuccess(Response.Listener listenerSuccess) {
        this.listenerSuccess = listenerSuccess;
        return this;
    }

    public VegaIDGetTokenCheckForeign setListenerError(Response.ErrorListener listenerError) {
        this.listenerError = listenerError;
        return this;
    }

    public void getToken() {

        String url = "https://cms-geoip.example/api/token";
        RequestQueue queue = getQueue(mAct);
       // The anonymous subclass overrides getParams, which Volley calls when it builds the POST
       // body; Volley encodes the returned map as application/x-www-form-urlencoded.
       StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listenerSuccess, listenerError) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The body has exactly two fields, username and password, and both have fixed
                // values.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", "demo_user");
                params.put("password", "PASSWORD_PLACEHOLDER");
                return params;
            }
        };

        queue.add(stringRequest);
    }

}
