package vn.com.mimenix.cliptv.model;

import com.vn.fa.base.model.VegaObject;

/**
 * Answer of a collection request: the usual envelope plus the collection's title and share link.
 */
public class CollectionFilmObject<T> extends VegaObject<T> {
    private String title;
    private String share_link;

    public String getTitle() {
        return title;
    }

    public String getShare_link() {
        return share_link;
    }
}
