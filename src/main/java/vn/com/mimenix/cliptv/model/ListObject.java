package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * A list (playlist) as a banner carries it.
 */
public class ListObject implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}
