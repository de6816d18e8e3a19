/*
 * Makes one GET call to a geo-IP lookup service with a bearer token and passes the raw string
 * reply, or the Volley error, to listeners supplied by the caller. All instances share one lazily
 * created Volley queue. The setters return this for chaining and must be called before
 * checkForeign, because the listeners and header are read when the request is built.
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

public class VegaIDCheckForeign {
    private Response.ErrorListener listenerError;
    private Response.Listener listenerSuccess;
    private Context mAct;
    private String header;
    private static RequestQueue sQueue;

    /**
     * synchronized makes concurrent first calls create only one queue. The application context
     * keeps an activity out of the static field.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public VegaIDCheckForeign(Context act) {
        this.mAct = act;
    }

    public VegaIDCheckForeign setHeader(String header) {
        this.header = header;
        return this;
    }

    public VegaIDCheckForeign setListenerSuccess(Response.Listener listener) {
        this.listenerSuccess = listener;
        return this;
    }

    public VegaIDCheckForeign setListenerError(Response.ErrorListener listener) {
        this.listenerError = listener;
        return this;
    }

    public void checkForeign() {
        RequestQueue queue = getQueue(mAct);
        String url = "https://api-geoip.example/geoip/json/";
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listenerSuccess, listenerError) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The header is read when Volley asks for headers. If setHeader was never called,
                // string concatenation sends "Bearer null".
                headers.put("Authorization", "Bearer " + header);
                return headers;
            }
        };
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }
}
