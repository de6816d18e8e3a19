/*
 * Fetches one page of clips for a list or season. The id goes into the path and the paging values
 * go into the parameters, and the reply is read as a VegaObjectList of Program.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.model.VegaObjectList;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.cliptv.model.Program;

public class ApiGetProgramInSeason extends BaseRequest {
    private int id;
    private int limit;
    private int offset;

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObjectList<Program>>() {
        }.getType();
    }

    @Override
    protected String getPath() {
        return "app/lists/" + id + "/clips";
    }

    @Override
    public Map<String, String> getParams() {
        HashMap map = new HashMap<String, String>();
        map.put("limit", "" + limit);
        map.put("offset", "" + offset);
        return map;
    }

    public ApiGetProgramInSeason(int id, int limit, int offset) {
        this.id = id;
        this.limit = limit;
        this.offset = offset;
    }
}
