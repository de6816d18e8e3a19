package vn.com.mimenix.cliptv.viewholder;

import vn.com.mimenix.cliptv.model.SearchObject;

/**
 * A clip in a search-result section, drawn as in the detail list (title and duration); a click
 * sends FAVORITE_CLICK.
 */
public class ResultSearchItemClipViewHolder extends ItemResultSearchDetailShowViewHolder {

    public ResultSearchItemClipViewHolder(SearchObject data) {
        super(data);
    }
}
