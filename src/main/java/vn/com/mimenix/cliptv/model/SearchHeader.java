/*
 * Groups one category of search results under a title and total, and picks the row view that
 * renders the group. getViewBinder chooses a holder from the result Type when image_display_type
 * is non-null, and otherwise uses the landscape holder. setTypeScreen pushes a display type down
 * to each contained SearchObject, so it needs the lists to be set first.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.viewholder.LanscapeResultSearchViewHolder;
import vn.com.mimenix.cliptv.viewholder.OtherContentsResultSearchViewHolder;
import vn.com.mimenix.cliptv.viewholder.ResultSearchFilmViewHolder;
import vn.com.mimenix.cliptv.viewholder.ResultSearchVideoViewHolder;

public class SearchHeader implements IViewBinder, Serializable {
    /**
     * Starts non-null, so the Type-based branches in getViewBinder apply unless a caller
     * explicitly sets this to null.
     */
    private ImageDisplayType image_display_type = ImageDisplayType.ITEM_RESULT_SREACH;

    public int getCategoryId() {
        return category_id;
    }

    private int category_id;

    public enum TypeSearch {
        ITEM_RESULT_SREACH,
        ITEM_SUGGESTION_SEARCH,
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private int total;


    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    private Type type;
    private List<SearchObject> lists;

    public List<SearchObject> getLists() {
        return lists;
    }

    public void setLists(List<SearchObject> lists) {
        this.lists = lists;
    }

    public ImageDisplayType getImage_display_type() {
        return image_display_type;
    }

    public void setImage_display_type(ImageDisplayType image_display_type) {
        this.image_display_type = image_display_type;
    }

    /**
     * Changes only the contained items, not this header's own image_display_type. lists must be
     * non-null; an empty list is a no-op.
     */
    public void setTypeScreen(ImageDisplayType type) {
        for (int i = 0; i < getLists().size(); i++) {
            getLists().get(i).setTypeScreen(type);
        }
    }

    @Override
    public DataBinder getViewBinder() {
        // FILM, SHOW and CLIP get their own holders. Any other Type, a null Type, or a null
        // image_display_type falls back to LanscapeResultSearchViewHolder.
        if (image_display_type != null) {
            if (getType() == Type.FILM) {
                return new ResultSearchFilmViewHolder(this);
            } else if (getType() == Type.SHOW) {
                return new OtherContentsResultSearchViewHolder(this);
            } else if (getType() == Type.CLIP) {
                return new ResultSearchVideoViewHolder(this);
            } else return new LanscapeResultSearchViewHolder(this);
        } else return new LanscapeResultSearchViewHolder(this);
    }
}
