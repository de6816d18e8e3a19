/*
 * Fetches programs suggested for a given item from "app/show/may_be_enjoy". The item id and the
 * paging values are sent as parameters, and the reply is read as a VegaObject of a Program list. A
 * media type can also be kept on the request through its accessors.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.Type;

public class ApiGetProgramSuggest extends BaseRequest {
    private int id;
    private int limit;
    private int offset;
    /**
     * Only the accessors below read or write this; getParams and getPath do not use it.
     */
    Type mediaType;

    public Type getMediaType() {
        return mediaType;
    }

    public void setMediaType(Type mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    /**
     * The return type is written in full because the imported model Type hides
     * java.lang.reflect.Type in this file.
     */
    @Override
    protected java.lang.reflect.Type getDataType() {
        return new TypeToken<VegaObject<List<Program>>>() {
        }.getType();
    }


    @Override
    public Map<String, String> getParams() {
        HashMap map = new HashMap<String, String>();
        map.put("id", id + "");

        map.put("limit", limit + "");
        map.put("offset", offset + "");

        return map;
    }

    public ApiGetProgramSuggest(int id, int limit, int offset) {
        this.id = id;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected String getPath() {
        return "app/show/may_be_enjoy" ;
    }
}
