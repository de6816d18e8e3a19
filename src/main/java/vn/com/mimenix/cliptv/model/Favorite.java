/*
 * A single-field favourite whose getViewBinder returns a new FavoriteViewHolder on each call, so
 * every favourite is drawn with the same row.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.viewholder.FavoriteViewHolder;

/**
 * A favourite item.
 */
public class Favorite implements IViewBinder, Serializable {
    private int id;

    @Override
    public DataBinder getViewBinder() {
        return new FavoriteViewHolder(this);
    }
}
