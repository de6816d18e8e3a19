/*
 * Marks or unmarks a content item as a favourite with a POST to "app/favorite/make". The three
 * constructor arguments are kept unchanged and sent as the "content_id", "content_type" and
 * "action" parameters.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ApiFavorite extends BaseRequest{
    private String content_id;
    private String content_type;
    private String action;

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject>() {}.getType();
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("content_id", content_id);
        map.put("content_type", content_type);
        map.put("action", action);
        return map;
    }

    /**
     * No argument is checked or trimmed; each one is sent exactly as given.
     */
    public ApiFavorite(String content_id, String content_type, String action) {
        this.content_id = content_id;
        this.content_type = content_type;
        this.action = action;
    }

    @Override
    protected String getPath() {

        return "app/favorite/make";
    }
}
