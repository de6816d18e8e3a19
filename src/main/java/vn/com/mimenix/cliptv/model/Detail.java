package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A list page: its title and its items (of type T).
 */
public class Detail<T> implements Serializable {
    private String title;
    @SerializedName("lists")
    private T list;

    public String getTitle() {
        return title;
    }

    public T getList() {
        return list;
    }
}
