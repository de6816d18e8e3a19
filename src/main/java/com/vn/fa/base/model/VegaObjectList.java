package com.vn.fa.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer envelope whose items come as a list: {"code": 0, "message": "...", "data": [...]}.
 */
public class VegaObjectList<T> {
    @SerializedName("code")
    protected int code;
    @SerializedName("message")
    protected String message;
    @SerializedName("data")
    protected List<T> list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getList() {
        return list;
    }
}
