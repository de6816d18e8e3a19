/*
 * Describes a GET to app/history through BaseRequest, read as VegaObject of List of
 * WatchedHistory. It overrides no parameter method, so it adds no limit or offset of its own.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.lang.reflect.Type;
import java.util.List;

import vn.com.mimenix.cliptv.model.WatchedHistory;

public class WatchedRequest extends BaseRequest {


    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject<List<WatchedHistory>>>() {
        }.getType();
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    @Override
    protected String getPath() {
        return "app/history";
    }
}
