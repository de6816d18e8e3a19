/*
 * Fetches one clip's details, with the clip id carried in the URL path and the response read as a
 * VegaObject of Clip.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.model.VegaObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.cliptv.model.Clip;

public class ApiGetClipDetail extends BaseRequest {
    private int id;

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject<Clip>>() {
        }.getType();
    }

    @Override
    protected String getPath() {
        return "app/clip/" + id;
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    public ApiGetClipDetail(int id) {
        this.id = id;
    }
}
