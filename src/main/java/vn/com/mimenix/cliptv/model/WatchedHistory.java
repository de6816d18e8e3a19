/*
 * A serializable watch-history entry that the adapter can draw itself. Only type can change after
 * construction; the other fields have getters only. getViewBinder is what connects the entry to
 * its row view.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.viewholder.ItemWatchedHistory;

/**
 * An item of the watch history; parent holds where playback stopped.
 */
public class WatchedHistory implements IViewBinder, Serializable {
    private int id;
    private String title;
    private String thumb;
    private Type type;
    private int admin_cp_id;
    private Parent parent;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getAdmin_cp_id() {
        return admin_cp_id;
    }

    public Parent getParent() {
        return parent;
    }

    @Override
    public DataBinder getViewBinder() {
        // Each call builds a new ItemWatchedHistory around this same object, so the row shows the
        // entry's current field values.
        return new ItemWatchedHistory(this);
    }
}
