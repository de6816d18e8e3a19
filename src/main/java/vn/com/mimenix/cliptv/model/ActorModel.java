/*
 * Read-only page data with no setters or constructor, so its fields can only be filled by
 * reflection, as a JSON mapper does. Because it is Serializable, the whole page can travel in an
 * intent or Bundle, and so can its tabs, since ActorObject is Serializable too.
 */
package vn.com.mimenix.cliptv.model;

import java.io.Serializable;
import java.util.List;

/**
 * An actor or teacher page: profile fields and one tab (ActorObject) per content kind.
 */
public class ActorModel implements Serializable {
    private int id;
    private String name;
    private String full_name;
    private String thumb_url;
    private String birth_day;
    private String country_name;
    private String jobs;
    private String description;
    private String share;
    /**
     * The field has no initializer and the getter does no null check, so getData returns null when
     * the list was never filled.
     */
    private List<ActorObject> data;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getJobs() {
        return jobs;
    }

    public String getDescription() {
        return description;
    }

    public String getShare() {
        return share;
    }

    public List<ActorObject> getData() {
        return data;
    }
}
