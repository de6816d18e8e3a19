package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * A list page: its title and its items (of type T).
 */
public class Detail<T> implements Serializable {
    private String title;
    private T list;

    public String getTitle() {
        return title;
    }

    public T getList() {
        return list;
    }
}
