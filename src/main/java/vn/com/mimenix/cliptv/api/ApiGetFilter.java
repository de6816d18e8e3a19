/*
 * Requests the filter genres through the shared EndPoints from ClipApplication. All the work
 * happens in the constructor, which hands the result to the caller's callback as a VegaObject of a
 * Genre list.
 */
package vn.com.mimenix.cliptv.api;

import androidx.fragment.app.Fragment;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.net.RequestLoader;

import java.util.List;

import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Genre;

public class ApiGetFilter {
    public ApiGetFilter(Fragment fragment, RequestLoader.CallBack<VegaObject<List<Genre>>> callback) {
        EndPoints endPoint = ClipApplication.getApi();
        // The fragment is the loader's container, and its class name is the tag, so requests from
        // the same fragment class share one tag.
        new RequestLoader.Builder()
                .api(endPoint.getFilter())
                .callback(callback)
                .container(fragment)
                .tag(fragment.getClass().getName())
                .build();
    }
}
