package vn.com.mimenix.cliptv.model.viewholder;

import vn.com.mimenix.cliptv.model.HomeObject;

/**
 * A favorite that is a TV program (LIVE_CHANNEL_SCHEDULE), in the landscape favorite list: the card of a favorite
 * channel, with its delete button (favorite API "remove", then the row leaves the list) and a tap
 * that sends FAVORITE_CLICK_SHOW_DETAIL.
 */
public class FavoriteItemLanscapeScheduleViewHolder extends FavoriteItemLanscapeChanelViewHolder {

    public FavoriteItemLanscapeScheduleViewHolder(HomeObject data) {
        super(data);
    }
}
