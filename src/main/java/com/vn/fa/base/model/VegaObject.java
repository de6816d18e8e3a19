package com.vn.fa.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope {"code": 0, "message": "...", "data": ...}, and the base of the
 * app's models. A code of 0 means success.
 */
public class VegaObject<T> {
    @SerializedName("code")
    protected int code;
    @SerializedName("message")
    protected String message;
    @SerializedName("data")
    protected T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
