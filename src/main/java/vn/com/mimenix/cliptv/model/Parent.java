/*
 * Holds one record that links a content item to its parent, its season and a member, along with a
 * link and two long time values. Most members are plain accessors, and the logic sits in a few of
 * them. getContent_title_display can fall back to content_title, getSeason_title_display never
 * returns null, and isFilm and isSeries classify the record from the parent fields. It implements
 * IViewBinder but supplies no binder.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class Parent implements Serializable, IViewBinder {
    public Parent() {
    }

    private int id;

    private int content_id;

    private Type type;

    private Type content_type;

    private String content_title;

    private String content_title_display;

    private int content_parent_id;

    private Type content_parent_type;

    private String content_parent_title;

    private String content_parent_title_original;

    private int content_original_id;

    private int season_id;

    private String season_title;

    private String season_title_display;

    private int content_parent_is_series;

    private int member_id;

    private String member_username;

    private String link;

    /**
     * Defaults to 0 when never set, as does content_total_duration below; this class never checks
     * one against the other.
     */
    private long last_played_time;

    private long content_total_duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
    public String getContent_parent_title_original() {
        return content_parent_title_original;
    }

    public void setContent_parent_title_original(String content_parent_title_original) {
        this.content_parent_title_original = content_parent_title_original;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public int getContent_original_id() {
        return content_original_id;
    }

    public void setContent_original_id(int content_original_id) {
        this.content_original_id = content_original_id;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    /**
     * Uses content_title only when the display title is present but empty. "" gives content_title,
     * "Ep 1" gives "Ep 1", and null is returned as null rather than replaced.
     */
    public String getContent_title_display() {
        return content_title_display != null && content_title_display.isEmpty() ? content_title : content_title_display;
    }

    public void setContent_title_display(String content_title_display) {
        this.content_title_display = content_title_display;
    }

    public Type getContent_type() {
        return content_type;
    }

    public void setContent_type(Type content_type) {
        this.content_type = content_type;
    }

    public int getSeason_id() {
        return season_id;
    }

    public void setSeason_id(int season_id) {
        this.season_id = season_id;
    }

    public String getSeason_title() {
        return season_title;
    }

    public void setSeason_title(String season_title) {
        this.season_title = season_title;
    }

    /**
     * Swaps null for "", so callers can append the result without a null check; a stored "" is
     * returned as is.
     */
    public String getSeason_title_display() {
        return season_title_display == null ? "" : season_title_display;
    }

    public void setSeason_title_display(String season_title_display) {
        this.season_title_display = season_title_display;
    }

    public int getContent_parent_id() {
        return content_parent_id;
    }

    public void setContent_parent_id(int content_parent_id) {
        this.content_parent_id = content_parent_id;
    }

    public Type getContent_parent_type() {
        return content_parent_type;
    }

    public void setContent_parent_type(Type content_parent_type) {
        this.content_parent_type = content_parent_type;
    }

    public String getContent_parent_title() {
        return content_parent_title;
    }

    public void setContent_parent_title(String content_parent_title) {
        this.content_parent_title = content_parent_title;
    }

    public int getContent_parent_is_series() {
        return content_parent_is_series;
    }

    public void setContent_parent_is_series(int content_parent_is_series) {
        this.content_parent_is_series = content_parent_is_series;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMember_username() {
        return member_username;
    }

    public void setMember_username(String member_username) {
        this.member_username = member_username;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getLast_played_time() {
        return last_played_time;
    }

    public void setLast_played_time(long last_played_time) {
        this.last_played_time = last_played_time;
    }

    public long getContent_total_duration() {
        return content_total_duration;
    }

    public void setContent_total_duration(long content_total_duration) {
        this.content_total_duration = content_total_duration;
    }

    /**
     * Tests content_parent_type, not type or content_type, so a record whose own type is FILM but
     * whose parent type differs returns false. The == compare returns false, not an error, when
     * content_parent_type is null.
     */
    public boolean isFilm() {
        return content_parent_type == Type.FILM;
    }

    /**
     * Only the value 1 counts as a series; 0, 2 or any other number gives false. The answer does
     * not depend on isFilm, so a record can be both or neither.
     */
    public boolean isSeries() {
        return content_parent_is_series == 1;
    }


    /**
     * Returns null, so no view holder is produced from this object.
     */
    @Override
    public DataBinder getViewBinder() {
        return null;
    }
}
