package vn.com.mimenix.cliptv.viewholder;

import vn.com.mimenix.cliptv.model.SearchObject;

/**
 * An actor or teacher in a search-result section: the artist image and name of the detail list's
 * actor row; a click sends FAVORITE_CLICK with the item.
 */
public class ResultSearchItemActorViewHolder extends ItemResultSearchDetailActorViewHolder {

    public ResultSearchItemActorViewHolder(SearchObject data) {
        super(data);
    }
}
