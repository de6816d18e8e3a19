package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * Answer of the version check: update 1 means a newer version exists, required 1 that it must be
 * installed.
 */
public class ForceUpdate implements Serializable {
    private int update;
    private int required;
    private String message;
    private String url_update;

    public int getUpdate() {
        return update;
    }

    public int getRequired() {
        return required;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl_update() {
        return url_update;
    }
}
