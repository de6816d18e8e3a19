package vn.com.mimenix.projectbase.network;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Parses the data array of a response when Gson's default mapping doesn't fit.
 */
public interface JsonParser<T> {
    List<T> parseList(JSONArray jsonArray) throws JSONException;
}
