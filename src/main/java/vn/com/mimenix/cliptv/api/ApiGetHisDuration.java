/*
 * Checks which contents already exist in the history through "app/history/exists". One string
 * given to the constructor is sent as the "contents" parameter, and the reply is read as a
 * VegaObject of an ArrayList of Suggest.
 */
package vn.com.mimenix.cliptv.api;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.model.VegaObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.cliptv.model.Suggest;

public class ApiGetHisDuration extends BaseRequest {
    /**
     * Holds the constructor's contents string, which is sent unchanged.
     */
    private String conten;

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<VegaObject<ArrayList<Suggest>>>() {}.getType();
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();

        // The key is "contents" even though the field is named conten.
        map.put("contents", conten);
        return map;
    }

    public ApiGetHisDuration(String contents) {
        conten = contents;
    }

    @Override
    protected String getPath() {
        return "app/history/exists" ;
    }
}
