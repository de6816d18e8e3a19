/*
 * JSONObject subclass that holds one API response envelope. It carries the raw text in content,
 * the status in error, the message, an item count and the payload text in data.
 * VegaRequest.parseNetworkResponse fills these fields. to, toList and appendList then turn data
 * into objects with Gson, or with a custom JsonParser. Most failures are not thrown; they set
 * error to ErrorCode.ERROR_PARSER and keep the exception text in message, so check isSuccess after
 * converting.
 */
package vn.com.mimenix.projectbase.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VegaJson extends JSONObject {

    /**
     * Stays -1 until a status is read; isSuccess compares it with ErrorCode.SUCCESS.
     */
    public int error = -1;

    public String message;

    public String data;

    public int count = 0;

    public String content;

    /**
     * When set, toList gives it the whole array instead of parsing each element with Gson.
     */
    private JsonParser<?> parser;

    public VegaJson() {
        super();
    }

    public VegaJson(String jsonString) throws JSONException {
        super(jsonString);
        this.content = jsonString;
    }

    public VegaJson(Map copyFrom) {
        super(copyFrom);
    }

    public VegaJson(JSONObject jo, String[] names) throws JSONException {
        super(jo, names);
    }

    public VegaJson(JSONTokener x) throws JSONException {
        super(x);
    }

    public <T> T to(Class<T> c) {
        Gson gson = new Gson();
        try {
            // Returns null on failure, after recording ERROR_PARSER and the message.
            return gson.fromJson(data, c);
        } catch (Exception ex) {
            error = ErrorCode.ERROR_PARSER;
            message = ex.getMessage();
        }
        return null;
    }

    public Boolean isSuccess() {
        return error == ErrorCode.SUCCESS;
    }

    public String getErrorMessage() {
        return message;
    }

    public void setJsonParser(JsonParser<?> parser) {
        this.parser = parser;
    }

    public <T> List<T> toList(Class<T> c) {
        List result = new ArrayList<>();
        try {
            // If data is not a JSON array, only message is set and error keeps its value, so
            // isSuccess can still be true with an empty list.
            JSONArray jsonArray = new JSONArray(data);
            try {
                if (parser != null) {
                    result = parser.parseList(jsonArray);
                } else {
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is parsed on its own, so a bad element is skipped while the
                        // others still reach the list and error records the failure.
                        try {
                            result.add(gson.fromJson(jsonArray.getString(i), c));
                        } catch (JSONException e) {
                            error = ErrorCode.ERROR_PARSER;
                            message = e.getMessage();
                        } catch (JsonSyntaxException e) {
                            error = ErrorCode.ERROR_PARSER;
                            message = e.getMessage();
                            e.printStackTrace();
                        } catch (Exception e) {
                            error = ErrorCode.ERROR_PARSER;
                            message = e.getMessage();
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                error = ErrorCode.ERROR_PARSER;
                message = e.getMessage();
            } catch (JsonSyntaxException e) {
                error = ErrorCode.ERROR_PARSER;
                message = e.getMessage();
                e.printStackTrace();
            } catch (Exception e) {
                error = ErrorCode.ERROR_PARSER;
                message = e.getMessage();
                e.printStackTrace();
            }
        } catch (JSONException e) {
            message = e.getMessage();
        }
        return result;
    }

    public <T> List<T> appendList(Class<T> c, List<T> existedList) {
        // Adds to the given list and returns that same list; if data is not an array, the list
        // comes back unchanged.
        List<T> result = existedList;
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(data);
        } catch (JSONException e) {
            error = ErrorCode.ERROR_PARSER;
            message = e.getMessage();
            return result;
        }
        Gson gson = new Gson();
        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                // A JSONException stops the loop at the failing element, leaving the elements
                // before it already added.
                result.add(gson.fromJson(jsonArray.getString(i), c));
            }
        } catch (JSONException e) {
            error = ErrorCode.ERROR_PARSER;
            message = e.getMessage();
        }
        return result;
    }

}
