package vn.com.mimenix.cliptv.viewholder;

import vn.com.mimenix.cliptv.model.SearchHeader;

/**
 * The search-result section of clips (type CLIP): a titled row with a horizontal list of the section's
 * items, like the other sections; a tap on the header sends SHOW_DETAIL with the section.
 */
public class ResultSearchVideoViewHolder extends OtherContentsResultSearchViewHolder {

    public ResultSearchVideoViewHolder(SearchHeader data) {
        super(data);
    }
}
