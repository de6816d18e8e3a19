/*
 * Fetches the schedule details of a live channel as a VegaObject of ScheduleData, using an
 * explicit GET to a path that ends in the channel id.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.lang.reflect.Type;

import vn.com.mimenix.cliptv.model.ScheduleData;

public class ApiGetTvProgramDetail extends BaseRequest {
    private int id;

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject<ScheduleData>>() {}.getType();
    }

    @Override
    protected String getPath() {

        return "app/live_channel_schedule/" + id ;
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    public ApiGetTvProgramDetail(int id){
        this.id = id;
    }
}
