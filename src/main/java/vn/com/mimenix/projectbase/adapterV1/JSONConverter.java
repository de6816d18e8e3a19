/*
 * Default conversion strategy used by VegaJsonV1: every JSON object becomes a plain VegaObject
 * through an unconfigured Gson, with view type 0.
 */
package vn.com.mimenix.projectbase.adapterV1;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import vn.com.mimenix.projectbase.model.VegaObject;

public class JSONConverter {
    public Class getTypeClass(JSONObject jsonObject){
        return  VegaObject.class;
    }

    public GsonBuilder getGsonBuilder(){
        return new GsonBuilder();
    }

    public int getViewType( VegaObject vegaObject){
        return 0;
    }
}
