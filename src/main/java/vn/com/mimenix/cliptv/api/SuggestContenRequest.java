/*
 * Builds the film suggestion request through BaseRequest. The constructor stores id, limit and
 * offset, and getParams turns them into string query values. getType and getPath make it a GET to
 * app/film/may_be_enjoy, and getDataType tells the parser to read VegaObject of List of Film.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.model.Film;

public class SuggestContenRequest extends BaseRequest{
    private int id;
    private int limit;
    private int offset;

    public SuggestContenRequest(int id, int limit, int offset) {
        this.id = id;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected Type getDataType() {
        // The empty anonymous subclass keeps the generic argument at runtime, which a plain class
        // literal would lose to erasure.
        return new TypeToken<VegaObject<List<Film>>>() {
        }.getType();
    }

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }
    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on each call, so callers never share one.
        Map<String, String>map=new HashMap();
        // Concatenation turns each int into text; for example, 42 becomes "42".
        map.put("id", id+"");
        map.put("limit", limit+"");
        map.put("offset", offset+"");
        return  map;
    }

    @Override
    public Observable getApi() {
        return super.getApi();
    }

    @Override
    protected String getPath() {
        return "app/film/may_be_enjoy";
    }

    @Override
    public boolean isLogging() {
        return true;
    }
}
