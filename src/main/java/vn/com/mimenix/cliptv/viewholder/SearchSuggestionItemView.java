package vn.com.mimenix.cliptv.viewholder;

import vn.com.mimenix.cliptv.model.SearchObject;

/**
 * One search suggestion (SearchObject with typeScreen ITEM_SUGGESTION_SEARCH): the suggestion row
 * of ItemResultSearch, thumbnail and title, whose click sends SELECT_SUGEST.
 */
public class SearchSuggestionItemView extends ItemResultSearch {

    public SearchSuggestionItemView(SearchObject data) {
        super(data);
    }
}
