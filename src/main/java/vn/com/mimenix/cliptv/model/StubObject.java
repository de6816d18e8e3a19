package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * A named reference (category, actor, director, maker) inside a film.
 */
public class StubObject implements Serializable {
    private int id;
    private String title;

    public String getTitle() {
        return title;
    }
}
