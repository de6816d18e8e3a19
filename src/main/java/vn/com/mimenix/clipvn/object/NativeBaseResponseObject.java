/*
 * Wraps a JSON reply as a JSONObject. When built from a string, it copies the code, message and
 * data keys into public fields, and a missing or wrongly typed key leaves that field at its
 * default. The methods to and toList then parse the data string with Gson into a given class or
 * into a list of it. They record failures by setting code to -1 and message to the error text
 * instead of throwing.
 */
package vn.com.mimenix.clipvn.object;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NativeBaseResponseObject extends JSONObject {
    public int code;
    public String message;
    public String data;
    public String content;

    public NativeBaseResponseObject() {
        super();
    }

    public NativeBaseResponseObject(JSONObject jo, String[] names) throws JSONException {
        super(jo, names);
    }

    public NativeBaseResponseObject(JSONTokener x) throws JSONException {
        super(x);
    }

    public NativeBaseResponseObject(Map copyFrom) {
        super(copyFrom);
    }

    /**
     * Only this constructor fills code, message, data and content. Objects built any other way
     * keep code at 0 and the strings at null.
     */
    public NativeBaseResponseObject(String json) throws JSONException {
        super(json);
        content = json;
        try {
            code = super.getInt("code");
        } catch (Exception e) {
        }
        try {
            message = super.getString("message");
        } catch (Exception e) {
        }
        try {
            data = super.getString("data");
        } catch (Exception e) {
        }
    }

    /**
     * True only for code 200. A reply with no readable code keeps the default 0, so it counts as
     * not successful.
     */
    public boolean isSuccesss(){
        return code == 200;
    }
    /**
     * Returns the parsed object, or null after setting code to -1 and storing the error message. A
     * null data string makes Gson return null without touching code.
     */
    public Object to(Class claxx){
        Gson parser = new Gson();
        try {
            return parser.fromJson(data,claxx);
        } catch (Exception e) {
            code = -1;
            message = e.getMessage();
        }
        return null;
    }

    /**
     * If data is not a JSON array, an empty list comes back with message set and code left as it
     * was. Otherwise each element is turned back into a string and parsed on its own. An element
     * that fails is skipped and sets code to -1, while the rest are still added.
     */
    public ArrayList<NativeBaseObject> toList(Class<NativeBaseObject> claxx){
        ArrayList<NativeBaseObject> listData = new ArrayList<>();
        JSONArray array;
        try {
             array = new JSONArray(data);
        } catch (JSONException e) {
            message = e.getMessage();
            return listData;
        }
        Gson parser = new Gson();
        for (int i=0 ; i < array.length(); i++){
            try {
                listData.add(parser.fromJson(array.getString(i),claxx));
            } catch (JSONException e) {
                code = -1;
                message = e.getMessage();
            } catch (JsonSyntaxException e) {
                code = -1;
                message = e.getMessage();
                e.printStackTrace();
            }catch (Exception e){
                code = -1;
                message = e.getMessage();
                e.printStackTrace();
            }

        }
        return listData;
    }
}
