/*
 * Sends a star rating for a content item with a POST to "app/rating". The id, content type and
 * star count are fixed in the constructor and turned into the request parameters, and the reply is
 * read as a plain VegaObject.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.data.net.request.RestEndPoints;
import com.vn.fa.base.model.VegaObject;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ApiVote extends BaseRequest {
    private long content_id;
    private String content_type;
    private int star;

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    public ApiVote( long content_id, String content_type, int star) {
        this.content_id = content_id;
        this.content_type = content_type;
        this.star = star;
    }

    @Override
    protected RestEndPoints getEndPoints() {
        return super.getEndPoints();
    }

    @Override
    public Observable getApi() {
        return super.getApi();
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject>() {
        }.getType();
    }

    @Override
    public Map<String, String> getParams() {
        HashMap map = new HashMap<String, String>();
        map.put("content_id", content_id + "");
        map.put("content_type", content_type);
        map.put("star", star + "");
        return map;
    }

    @Override
    protected String getPath() {
        return "app/rating";
    }
}
