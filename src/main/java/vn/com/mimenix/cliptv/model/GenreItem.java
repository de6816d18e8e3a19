/*
 * One choice in a filter group. The id and title come from JSON, while selected and callBack are
 * set by the screen. getViewBinder passes the stored callback into a new GenreChildItemView on
 * every call, so setCallBack must run before the adapter binds, or the holder receives null.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.viewholder.GenreChildItemView;
import vn.com.mimenix.cliptv.viewholder.GenreItemView;

/**
 * One choice of a filter group; the call-back tells the group row which choice was picked.
 */
public class GenreItem implements IViewBinder, Serializable {
    private int id;
    private String title;
    /**
     * selected defaults to false and changes only through setSelected.
     */
    private boolean selected;
    private GenreItemView.ICallBack callBack;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCallBack(GenreItemView.ICallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public DataBinder getViewBinder() {
        return new GenreChildItemView(this, callBack);
    }
}
