/*
 * A sort option with full getters and setters, drawn by SortKolItemView through getViewBinder.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.viewholder.SortKolItemView;

/**
 * A sort order of the KOL lists; code is what the request sends.
 */
public class SortKol implements IViewBinder, Serializable {
    private int id;
    private String title;
    private String code;
    /**
     * Each option holds its own selected flag. Nothing here clears the others, so keeping a single
     * choice is up to the caller.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public DataBinder getViewBinder() {
        return new SortKolItemView(this);
    }
}
