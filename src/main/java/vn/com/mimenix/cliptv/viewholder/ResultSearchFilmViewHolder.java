package vn.com.mimenix.cliptv.viewholder;

import vn.com.mimenix.cliptv.model.SearchHeader;

/**
 * The search-result section of films (type FILM): a titled row with a horizontal list of the section's
 * items, like the other sections; a tap on the header sends SHOW_DETAIL with the section.
 */
public class ResultSearchFilmViewHolder extends OtherContentsResultSearchViewHolder {

    public ResultSearchFilmViewHolder(SearchHeader data) {
        super(data);
    }
}
