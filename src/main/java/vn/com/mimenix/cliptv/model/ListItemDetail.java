/*
 * A read-only playlist entry filled by Gson and drawn through an ItemListDetailViewHoder.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.viewholder.ItemListDetailViewHoder;

/**
 * One item of a list (playlist) page; duration in seconds.
 */
public class ListItemDetail implements IViewBinder, Serializable {
    private int id;
    private String title;
    /**
     * Kept beside title under its JSON name title_display; the class offers both and prefers
     * neither.
     */
    private String title_display;
    private String thumb;
    private long duration;
    /**
     * Exposed only through getType. getViewBinder ignores it and returns an
     * ItemListDetailViewHoder for every entry.
     */
    private Type type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_display() {
        return title_display;
    }

    public String getThumb() {
        return thumb;
    }

    public long getDuration() {
        return duration;
    }

    public Type getType() {
        return type;
    }

    @Override
    public DataBinder getViewBinder() {
        return new ItemListDetailViewHoder(this);
    }
}
