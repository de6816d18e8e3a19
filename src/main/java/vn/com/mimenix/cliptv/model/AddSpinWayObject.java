package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * The text (HTML) that explains how to win extra spins of the summer wheel.
 */
public class AddSpinWayObject implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
