/*
 * Hosts the favorite-channel screen by giving the base activity its layout resource and answering
 * true to the base class's screen-orientation query.
 */
package vn.com.mimenix.cliptv.chanel;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class FavoriteChannelActivity extends BaseActivity  {

    @Override
    protected int getLayoutId() {
        return R.layout.favorite_channel_activity;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

}
