/*
 * Fetches one page of favourites of a given type from "app/favorite/lists". The type, limit and
 * offset are set once in the constructor, and the reply is read as a VegaObject of a Channel list.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.model.VegaObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.model.Channel;

public class ApiGetListFavorite extends BaseRequest {
    private String type;
    private int limit;
    private int offset;

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject<List<Channel>>>() {
        }.getType();
    }


    @Override
    public Map<String, String> getParams() {
        HashMap map = new HashMap<String, String>();
        map.put("type", type);
        map.put("limit", limit + "");
        map.put("offset", offset + "");
        return map;
    }

    public ApiGetListFavorite(String Type, int limit, int offset) {
        this.type = Type;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected String getPath() {

        return "app/favorite/lists";
    }
}
