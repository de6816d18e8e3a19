package vn.com.mimenix.clipvn.object;

import com.google.gson.JsonElement;

/**
 * Envelope of every account-server response: code, message and the data of any JSON type.
 */
public class BaseObjectSDK {
    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The data as JSON text; a string value comes back without its quotes, a missing one as null.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
