package vn.com.mimenix.cliptv.viewholder;

import vn.com.mimenix.cliptv.model.SearchObject;

/**
 * A TV program (LIVE_CHANNEL_SCHEDULE) in the detail list of search results: the same tile as in
 * a result section, sized by the grid.
 */
public class ItemResultSearchDetailShesuleViewHolder extends ResultSearchItemShesuleViewHolder {

    public ItemResultSearchDetailShesuleViewHolder(SearchObject data) {
        super(data);
    }
}
