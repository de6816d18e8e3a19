package vn.com.mimenix.projectbase.adapterV1;

import org.json.JSONException;

import java.util.ArrayList;

import vn.com.mimenix.projectbase.model.VegaObject;

/**
 * Parses the whole response into a list when a JSONConverter doesn't fit.
 */
public interface JsonParserV1 {
    ArrayList<VegaObject> parseResponseToList(VegaJsonV1 vegaJson) throws JSONException;
}
