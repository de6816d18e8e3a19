/*
 * Serializable record of a suggested item with its clip, season and parent content: ids, titles, a
 * favourite flag, a history duration and a total duration. Some getters normalise what they
 * return. The clip and season title getters turn null into "", getParentId falls back to
 * content_parent_id, and isSeries and isFilm derive booleans from parent fields. Everything else
 * returns the stored value unchanged.
 */
package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

public class Suggest implements Serializable {
    private int id;
    private int is_favorited;
    private int clip_id;
    private String clip_title_display;
    private int season_id;
    private String season_title;
    private String season_title_display;
    private int parent_id;
    private String parent_type;

    public String getClip_title_display() {
        return clip_title_display;
    }

    public void setClip_title_display(String clip_title_display) {
        this.clip_title_display = clip_title_display;
    }

    /**
     * Writes content_parent_title; the parameter name has no other meaning.
     */
    public void setContentParentTitle(String abc) {
        this.content_parent_title = abc;
    }

    public String getContentParentTitle() {
        return this.content_parent_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_favorited() {
        return is_favorited;
    }

    public void setIs_favorited(int is_favorited) {
        this.is_favorited = is_favorited;
    }

    public int getClipId() {
        return clip_id;
    }

    public void setClipId(int clip_id) {
        this.clip_id = clip_id;
    }

    /**
     * A null clip_title becomes "", so callers can set text or concatenate without a null check.
     * An empty title stays empty.
     */
    public String getClipTitle() {
        return clip_title == null ? "" : clip_title;
    }

    public void setClipTitle(String clip_title) {
        this.clip_title = clip_title;
    }

    public int getSeasonId() {
        return season_id;
    }

    public void setSeasonId(int season_id) {
        this.season_id = season_id;
    }

    public String getSeasonTitle() {
        return season_title == null ? "" : season_title;
    }

    public void setSeasonTitleDisplay(String season_title_display) {
        this.season_title_display = season_title_display;
    }

    public String getSeasonTitleDisplay() {
        return season_title_display == null ? "" : season_title_display;
    }

    public void setSeasonTitle(String season_title) {
        this.season_title = season_title;
    }

    /**
     * A zero parent_id counts as unset. For example, parent_id 0 with content_parent_id 42 returns
     * 42, and parent_id 7 returns 7 whatever content_parent_id holds. If both are 0 the result is
     * 0, so a real id of 0 can't be told apart from a missing one.
     */
    public int getParentId() {
        return parent_id == 0 ? content_parent_id : parent_id;
    }

    public void setParentId(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getParentType() {
        return parent_type;
    }
    /**
     * The parent type is held twice: parent_type as a String and content_parent_type as the Type
     * enum. isFilm reads only the enum field.
     */
    public Type getContent_parent_type() {
        return content_parent_type;
    }
    public void setContent_parent_type(Type content_parent_type) {
        this.content_parent_type = content_parent_type;
    }
    public void setParentType(String parent_type) {
        this.parent_type = parent_type;
    }

    private String clip_title;
    private String content_parent_title;
    private int content_parent_id;
    private Type content_parent_type;
    /**
     * his_duration is an int while content_total_duration is a long. Neither getter converts
     * units, so callers comparing them must already know they share one unit.
     */
    private int his_duration;
    private long content_total_duration;

    public int getHisDuration() {
        return this.his_duration;
    }

    public void setHisDuration(int his_duration) {
        this.his_duration = his_duration;
    }

    public long getContentTotalDuration() {
        return this.content_total_duration;
    }

    public void setContentTotalDuration(long content_total_duration) {
        this.content_total_duration = content_total_duration;
    }

    private String content_title_display;

    public String getContent_title_display() {
        return content_title_display;
    }

    public void setContent_title_display(String content_title_display) {
        this.content_title_display = content_title_display;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    private String content_title;
    private int content_parent_is_series;

    /**
     * True only when content_parent_is_series is exactly 1; 0 or 2 give false. No setter exists
     * for this field.
     */
    public boolean isSeries() {
        return this.content_parent_is_series == 1;
    }

    /**
     * A null content_parent_type gives false, because == on enums is null-safe.
     */
    public boolean isFilm() {
        return this.content_parent_type == Type.FILM;
    }
}
