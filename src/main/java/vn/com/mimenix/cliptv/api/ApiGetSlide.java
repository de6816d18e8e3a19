package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.model.VegaObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.model.SlideShow;

/**
 * The banner slides of a category (menu id), or of the home page when the id is empty.
 */
public class ApiGetSlide extends BaseRequest {
    private String id;

    public ApiGetSlide(String id) {
        this.id = id;
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject<List<SlideShow>>>() {
        }.getType();
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id == null ? "" : id);
        return map;
    }

    @Override
    protected String getPath() {
        return "app/slider/get_by_category";
    }
}
