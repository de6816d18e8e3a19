/*
 * Asks for channels that match a set of filter options, passing the caller's map to
 * EndPoints.getFilterResult. The results reach the callback as a VegaObject of a Channel list, and
 * the loader is set up entirely in the constructor.
 */
package vn.com.mimenix.cliptv.api;

import androidx.fragment.app.Fragment;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.net.RequestLoader;

import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Channel;

public class ApiGetFilterResult {
    public ApiGetFilterResult(Fragment fragment, Map<String, String> option, RequestLoader.CallBack<VegaObject<List<Channel>>> callback) {
        EndPoints endPoint = ClipApplication.getApi();
        // The option map is handed on as given, so what keys it holds is up to the caller.
        new RequestLoader.Builder()
                .api(endPoint.getFilterResult(option))
                .callback(callback)
                .container(fragment)
                .tag(fragment.getClass().getName())
                .build();
    }
}
