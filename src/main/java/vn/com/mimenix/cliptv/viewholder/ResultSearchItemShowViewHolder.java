package vn.com.mimenix.cliptv.viewholder;

import vn.com.mimenix.cliptv.model.SearchObject;

/**
 * A show in a search-result section, drawn as in the detail list; a click sends FAVORITE_CLICK.
 */
public class ResultSearchItemShowViewHolder extends ItemResultSearchDetailShowViewHolder {

    public ResultSearchItemShowViewHolder(SearchObject data) {
        super(data);
    }
}
