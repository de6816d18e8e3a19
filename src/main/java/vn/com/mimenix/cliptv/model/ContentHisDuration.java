/*
 * Names a piece of content by id and type; the one-argument constructor sets the type to "CLIP".
 */
package vn.com.mimenix.cliptv.model;

public class ContentHisDuration {
    public ContentHisDuration(String id) {
        this.id = id;
        this.type = "CLIP";
    }

    public ContentHisDuration(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String id;
    public String type;
}
