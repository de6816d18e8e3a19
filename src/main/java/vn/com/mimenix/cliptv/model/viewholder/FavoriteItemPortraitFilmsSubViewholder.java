package vn.com.mimenix.cliptv.model.viewholder;

import vn.com.mimenix.cliptv.model.HomeObject;

/**
 * A favorite shown as a portrait poster (favorite list, typeScreen not landscape): the portrait
 * home tile, whose tap sends the home and favorite click events.
 */
public class FavoriteItemPortraitFilmsSubViewholder extends PortraitFilmsSubViewholder {

    public FavoriteItemPortraitFilmsSubViewholder(HomeObject data) {
        super(data);
    }
}
