package vn.com.mimenix.projectbase.util;

import android.app.Application;

import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VolleyUtil {

    /**
     * When the home screen closes: cancels every request and drops those kept for a reload.
     */
    public static void finishApp(Application application) {
        RequestUtil.getInstant().cancelAllRequest();
        RequestUtil.getInstant().getListRequestCancel(true);
        RequestUtil.getInstant().getListRequestFail(true);
    }
}
