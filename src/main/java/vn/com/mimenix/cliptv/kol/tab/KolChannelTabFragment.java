/*
 * Shows a four-page tab pager for one channel, and every page is built from this fragment's own
 * argument bundle. When hosted by HomeActivity, it sets the host's title from the arguments when
 * the view is built. Each time it resumes, it hides the host's cast button and search. When the
 * view is destroyed, it restores the back-page title, the search and the cast button. The
 * TabLayout and ViewPager are kept in step by a pair of listeners, one in each direction.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;

public class KolChannelTabFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The bundle becomes the arguments, and TabAdapter later passes that same bundle to each of
     * the four pages.
     */
    public static KolChannelTabFragment newInstance(Bundle bundle) {
        KolChannelTabFragment fragment = new KolChannelTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout is picked on every view creation from the tablet flag, so both layouts need
        // views with ids tabs and viewPager for the required bindings to succeed.
        return ClipApplication.getInstance().isTablet() ? R.layout.fragment_kol_tab_tablet : R.layout.fragment_kol_tab;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        // The title is set only when the host is HomeActivity and arguments exist. If the key is
        // absent, getString yields null and that null is passed on.
        if (getActivity() != null && getActivity() instanceof HomeActivity && bundle != null) {
            String title = bundle.getString("TITLE_DETAIL_SCREEN");
            ((HomeActivity) getActivity()).setHomeTitle(title);
        }
        // The pager has 4 pages, so a page is at most 3 away from the current one. A limit of 4
        // keeps every created page alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        // The child manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Both listeners are needed: this one moves the pager when a tab is tapped, and the next
        // moves the tab indicator when the user swipes. No tab items are added here.
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setVisibilityCastButton(false);
            ((HomeActivity) getActivity()).hideSearch(true);
        }
    }

    @Override
    public void onDestroyView() {
        // This undoes what onResume and initView changed on the host, and it does so before super
        // tears the view down.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setTitleOnBackPage();
            ((HomeActivity) getActivity()).hideSearch(false);
            ((HomeActivity) getActivity()).setVisibilityCastButton(true);
        }
        super.onDestroyView();
    }

    /**
     * The class is inner rather than static, so getArguments here reads the outer fragment's
     * arguments.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to the home, video, playlist and information pages. The default
            // branch returns an empty Fragment, and no position reaches it while getCount returns
            // 4.
            switch (position) {
                case 0:
                    return KolChannelHomeFragment.newInstance(getArguments());
                case 1:
                    return KolChannelVideoFragment.newInstance(getArguments());
                case 2:
                    return KolChannelPlaylistFragment.newInstance(getArguments());
                case 3:
                    return KolChannelInformationFragment.newInstance(getArguments());
                default:
                    return new Fragment();
            }
        }

        @Override
        public int getCount() {
            // This count must match the cases handled in getItem and stay within the offscreen
            // limit set in initView.
            return 4;
        }

    }

}
