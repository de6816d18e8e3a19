/*
 * A named section of a KOL channel page that Gson fills from JSON. getViewBinder wraps it, along
 * with its whole clips list, in a KolCategoryViewHolder.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.kol.viewholder.KolCategoryViewHolder;

/**
 * A named group of a KOL channel's videos.
 */
public class KolCategory implements IViewBinder, Serializable {
    private String name;
    /**
     * Null when the JSON has no clips key; the class does not default it to an empty list.
     */
    private List<KolVideo> clips;

    public String getName() {
        return name;
    }

    public List<KolVideo> getClips() {
        return clips;
    }

    @Override
    public DataBinder getViewBinder() {
        return new KolCategoryViewHolder(this);
    }
}
