package com.vn.fa.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer envelope whose items come as a list under data: {"code": 0, "message": "...", "data":
 * {"lists": [...]}} (app/lists/{id}/clips, its only callers).
 */
public class VegaObjectList<T> {
    @SerializedName("code")
    protected int code;
    @SerializedName("message")
    protected String message;
    @SerializedName("data")
    protected Lists<T> data;

    /** The object under data. */
    protected static class Lists<T> {
        @SerializedName("lists")
        List<T> lists;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getList() {
        return data == null ? null : data.lists;
    }
}
