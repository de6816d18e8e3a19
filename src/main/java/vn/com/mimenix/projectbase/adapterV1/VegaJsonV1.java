/*
 * Holds an API response and turns its data string into VegaObject instances. The error, message
 * and data fields sit beside the JSONObject contents. The conversion methods read data and, on any
 * failure, set error to ErrorCode.ERROR_PARSER and message to the exception text, so isSuccess
 * reflects parse failures as well as the server result. Single objects go through to, and lists
 * through toList or appendList. The JSONConverter overloads choose a class per JSON object through
 * the static helpers at the end, while a JsonParserV1 set through setJsonParser takes over list
 * parsing entirely.
 */
package vn.com.mimenix.projectbase.adapterV1;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.ErrorCode;

public class VegaJsonV1 extends JSONObject
{
    /**
     * Starts at -1; isSuccess compares it with ErrorCode.SUCCESS, and every parse failure
     * overwrites it.
     */
    public int error = -1;
    public int count=0;
    public String message, data;
    public String content;
    private JsonParserV1 parser;

    public VegaJsonV1() {  }

    public VegaJsonV1(String json) throws JSONException
    {
        super(json);
        // Only this constructor keeps the raw text in content; the others leave it null.
        content = json;
    }

    public VegaJsonV1(Map copyFrom) {
        super(copyFrom);
    }

    public VegaJsonV1(JSONObject copyFrom, String[] names) throws JSONException {
        super(copyFrom, names);
    }

    public VegaJsonV1(JSONTokener readFrom) throws JSONException {
        super(readFrom);
    }

    public VegaObject to(Class<VegaObject> dataType)
    {
        Gson gson = new Gson();
        try
        {
            // data is read as the whole JSON text of one dataType object; any exception marks a
            // parse error and the method returns null.
            return gson.fromJson(data, dataType);
        }
        catch (Exception e)
        {
            error = ErrorCode.ERROR_PARSER;
            message = e.getMessage();
        }
        return null;
    }


    public Boolean isSuccess()
    { return (error == ErrorCode.SUCCESS); }

    public String getErrorMessage()
    { return message; }

    public void setJsonParser(JsonParserV1 jsonParser) {
        this.parser = jsonParser;
    }


    /**
     * A set parser replaces per-element Gson parsing. Otherwise data must be a JSON array, and an
     * element that fails is skipped after flagging the error while the loop goes on: for [good,
     * bad, good] the list holds two objects and isSuccess is false.
     */
    public ArrayList<VegaObject> toList(Class<VegaObject> dataType)
    {
        ArrayList<VegaObject> list = new ArrayList<>();
        try
        {
            if (parser != null){
                list = parser.parseResponseToList(this);
            } else {
                JSONArray dataList = new JSONArray(data);
                Gson gson = new Gson();
                for (int i = 0; i < dataList.length(); ++i)
                {
                    try
                    {
                        String itemJson = dataList.getString(i);
                        list.add(gson.fromJson(itemJson, dataType));
                    }
                    catch (JSONException e1)
                    {
                        error = ErrorCode.ERROR_PARSER;
                        message = e1.getMessage();
                    } catch (JsonSyntaxException jsonSyntaxException){
                        error = ErrorCode.ERROR_PARSER;
                        message = jsonSyntaxException.getMessage();
                        jsonSyntaxException.printStackTrace();
                    }catch (Exception e){
                        error = ErrorCode.ERROR_PARSER;
                        message = e.getMessage();
                        e.printStackTrace();
                    }

                }
            }

        }
        catch (JSONException e1){
            // Reached when data is not a JSON array or the parser throws; the returned list is
            // then empty.
            error = ErrorCode.ERROR_PARSER;
            message = e1.getMessage();

        }catch (JsonSyntaxException jsonSyntaxException){
            error = ErrorCode.ERROR_PARSER;
            message = jsonSyntaxException.getMessage();
            jsonSyntaxException.printStackTrace();
        }catch (Exception e){
            error = ErrorCode.ERROR_PARSER;
            message = e.getMessage();
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Adds to the caller's list in place and returns it. Malformed data leaves the list untouched.
     * A JSONException on an element stops the loop and keeps the items added before it, and a Gson
     * JsonSyntaxException is not caught here.
     */
    public <T> List<T> appendList(Class<T> dataType, List<T> list)
    {
        JSONArray dataList = null;
        try
        {
            dataList = new JSONArray(data);
        }
        catch (JSONException e)
        {
            error = ErrorCode.ERROR_PARSER;
            message = e.getMessage();
            return list;
        }
        Gson gson = new Gson();
        try
        {
            for (int i = 0; i < dataList.length(); ++i)
            {
                String itemJson = dataList.getString(i);
                list.add(gson.fromJson(itemJson, dataType));
            }
        }
        catch (JSONException e)
        {
            error = ErrorCode.ERROR_PARSER;
            message = e.getMessage();
        }
        return list;
    }

//    v2 api models phải được config từ Json converter

    public ArrayList<VegaObject> toList(JSONConverter converter)
    {
        // Like the Class overload, failures here set ERROR_PARSER and the message. A failed
        // conversion yields an empty list and makes isSuccess false.
        ArrayList<VegaObject> list = new ArrayList<>();
        // A null converter falls back to the Class overload, which parses every element as a plain
        // VegaObject.
        if(converter==null){
            //gọi sang hàm từ list kiểu cũ
          return   toList(VegaObject.class);
        }
        try
        {
            if (parser != null){
                list = parser.parseResponseToList(this);
            } else {
                JSONArray dataList = new JSONArray(data);
                // convertJsonToList throws on the first bad element, so the list is all or
                // nothing: one bad element out of ten gives an empty list, unlike the Class
                // overload.
                list = convertJsonToList(dataList, converter);
            }

        }
        catch (JSONException e1){
            error = ErrorCode.ERROR_PARSER;
            message = e1.getMessage();

        }catch (JsonSyntaxException jsonSyntaxException){
            error = ErrorCode.ERROR_PARSER;
            message = jsonSyntaxException.getMessage();
            jsonSyntaxException.printStackTrace();
        }catch (Exception e){
            error = ErrorCode.ERROR_PARSER;
            message = e.getMessage();
            e.printStackTrace();
        }
        return list;
    }

    public VegaObject to(JSONConverter converter)
    {

        if(converter==null){
            //gọi sang hàm to kiểu cũ
            return   to(VegaObject.class);
        }
        Gson gson = new Gson();
        try
        {

            // data must hold a JSON object; an array or invalid text lands in the catch below, and
            // the method returns null.
            JSONObject jsonObject = new JSONObject(data);
            return converJsonToObject(jsonObject,converter);


        }
        catch (Exception e)
        {
            error = ErrorCode.ERROR_PARSER;
            message = e.getMessage();
        }
        return null;
    }




    /***
     * custom lại một số hàm chung của vegaObject
     */

    public  static  VegaObject converJsonToObject(JSONObject jsonObject,JSONConverter jsonConverter){
        // A Gson is built from the converter's builder on every call, so type adapters registered
        // on that builder apply.
        Gson gson = jsonConverter.getGsonBuilder().create();
        // The target class is chosen per JSON object, so a converter subclass can pick different
        // VegaObject subclasses by inspecting the object.
        Object object = gson.fromJson(jsonObject.toString(), jsonConverter.getTypeClass(jsonObject));
        // The view type is set only on VegaMediaObject results and is computed from the already
        // deserialized object.
        if (object instanceof VegaMediaObject) {
            ((VegaMediaObject) object).setViewType(jsonConverter.getViewType((VegaObject) object));
        }

        // The cast throws ClassCastException if getTypeClass returned a class that is not a
        // VegaObject.
        return (VegaObject) object;
    }
    public static ArrayList<VegaObject> convertJsonToList(JSONArray jsonArray, JSONConverter jsonConverter) throws Exception {
        ArrayList<VegaObject> list = new ArrayList<>();
        // One Gson serves the whole array, unlike converJsonToObject, which builds one per object.
        Gson gson = jsonConverter.getGsonBuilder().create();
        for (int i = 0; i < jsonArray.length(); ++i)
        {
            // Each element must be a JSON object; any other element makes getJSONObject throw,
            // which aborts the whole list.
            JSONObject jo=jsonArray.getJSONObject(i);
            Object object=gson.fromJson(jo.toString(), jsonConverter.getTypeClass(jo));
            if (object instanceof VegaMediaObject) {
                ((VegaMediaObject) object).setViewType(jsonConverter.getViewType((VegaObject) object));
            }
            list.add((VegaObject) object);
        }

        return list;
    }
}
