/*
 * Sends a GET to a notice endpoint keyed by the app id from the NativeVegaID singleton and passes
 * the result to the listeners given through the chained setters. The context comes from the
 * singleton at construction, so the singleton must hold a context before this class is created.
 * The Volley queue is static and reused by every instance.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import vn.com.mimenix.clipvn.NativeVegaID;

public class VegaIDGetMessageGame {
    private Response.ErrorListener listenerError;
    private Response.Listener listenerSuccess;
    private Context mAct;
    private static RequestQueue sQueue;

    public VegaIDGetMessageGame() {
        mAct = NativeVegaID.getInstance().mCtx;
    }

    public VegaIDGetMessageGame setListenerSuccess(Response.Listener listenerSuccess) {
        this.listenerSuccess = listenerSuccess;
        return this;
    }

    public VegaIDGetMessageGame setListenerError(Response.ErrorListener listenerError) {
        this.listenerError = listenerError;
        return this;
    }

    public void getMessage() {
        String url = "http://m-ext.example/notice/index/" + NativeVegaID.getInstance().mAppId;
        // Created on first use from the application context and then reused through the static
        // field.
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(mAct.getApplicationContext());
        }
        RequestQueue queue = sQueue;
        // khoi tao gui request HTTP get
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listenerSuccess, listenerError);
        queue.add(stringRequest);
    }


}
