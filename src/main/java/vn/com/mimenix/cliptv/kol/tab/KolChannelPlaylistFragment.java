/*
 * Placeholder tab that only picks a tablet or phone playlist layout; arguments given to
 * newInstance are stored but not read here.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.os.Bundle;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;

public class KolChannelPlaylistFragment extends BaseFragment {
    public static KolChannelPlaylistFragment newInstance(Bundle args) {
        KolChannelPlaylistFragment fragment = new KolChannelPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout choice follows ClipApplication's tablet flag at view creation.
        return ClipApplication.getInstance().isTablet() ? R.layout.fragment_kol_channel_playlist_tablet : R.layout.fragment_kol_channel_playlist;
    }
}
