/*
 * Fetches a user's profile from the Facebook Graph API or the Google OAuth2 userinfo endpoint
 * using a social access token. The raw response string, or the error message, goes to an
 * OnRequestSocialListener. Call setToken before either request method, since the token is appended
 * to the URL when the request is built. All instances share one lazily created Volley queue, and
 * results arrive asynchronously through Volley's delivery thread, which is the main thread by
 * default.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import vn.com.mimenix.clipvn.object.OnRequestSocialListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class VegaIDGetInforUserSocialAPI {


    private Context context;
    private String token;
    private static RequestQueue sQueue;

    /**
     * Synchronized so that concurrent first calls create only one queue; it is built from the
     * application context so the static queue does not keep an activity alive.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public VegaIDGetInforUserSocialAPI(Context context) {
        this.context = context;
    }

    public VegaIDGetInforUserSocialAPI setToken(String token) {
        this.token = token;
        return this;
    }

    public VegaIDGetInforUserSocialAPI doRequestToFacebook(final OnRequestSocialListener onListener) {
        // With no context the failure is reported synchronously with a fixed message, and nothing
        // is queued.
        if(this.context == null){
            onListener.onFailed("Có lỗi xảy ra");
            return this;
        }
        RequestQueue mQueue = getQueue(context);
        // Requests a fixed field list from Graph API v5.0; the token is concatenated as given, so
        // it must be set first.
        String mUrl = "https://graph.facebook.com/v5.0/me/?fields=ids_for_business,id,email,first_name,gender,last_name,link,middle_name,name,updated_time,verified&access_token=" + token;
        // request method 0 = GET
        StringRequest request = new StringRequest(Request.Method.GET, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onListener.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyError.getMessage() can be null, so the listener may receive a null
                // message.
                onListener.onFailed(error.getMessage());


            }
        });
        mQueue.add(request);
        return this;
    }

    public VegaIDGetInforUserSocialAPI doRequestToGoogle(final OnRequestSocialListener onListener) {
        if(this.context == null){
            onListener.onFailed("Có lỗi xảy ra");
            return this;
        }

        RequestQueue mQueue = getQueue(context);
        // Google's v1 userinfo endpoint takes the OAuth access token as a query parameter.
        String mUrl = "https://www.googleapis.com/oauth2/v1/userinfo?access_token=" + token;
        StringRequest request = new StringRequest(Request.Method.GET, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onListener.onSuccess(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onListener.onFailed(error.getMessage());

            }
        });

        mQueue.add(request);
        return this;
    }


}
