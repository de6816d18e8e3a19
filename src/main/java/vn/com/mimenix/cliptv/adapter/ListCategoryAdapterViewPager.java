/*
 * Builds the category tabs of a FragmentPagerAdapter from a list of Menu entries, optionally
 * preceded by a home page. When the home row list is non-empty, page 0 is a MenuHomeFragment
 * holding those rows and the title, and every other page maps to listTabs index position - 1.
 * Otherwise pages map one to one onto listTabs. Each menu page chooses its fragment by the menu's
 * Type: film, show, live channel, favourite channel, or clip for any other type. Each page
 * receives the menu, its listTabs index and the title. getCount and getPageTitle use the same
 * offset as getItem.
 */
package vn.com.mimenix.cliptv.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.chanel.ChanelFragment;
import vn.com.mimenix.cliptv.chanel.ChanelInTvPlayerFragment;
import vn.com.mimenix.cliptv.chanel.TabFavoriteChannel;
import vn.com.mimenix.cliptv.clip.ClipFragment;
import vn.com.mimenix.cliptv.film.FilmFragment;
import vn.com.mimenix.cliptv.home.mobi.MenuHomeFragment;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.show.ShowFragment;

public class ListCategoryAdapterViewPager extends FragmentPagerAdapter {
    private List<Menu> listTabs;
    private List<HomeRowObject> listHome;
    /**
     * Stays false when the five-argument constructor is used, and is passed to every page kind
     * except film as BUNDLE_LIST_DATA_WITH_SHOW.
     */
    private boolean isNeedSlide = false;
    private String mHomeTitle;
    Context context;
    public ListCategoryAdapterViewPager(@NonNull FragmentManager fm, List<Menu> listTabs, List<HomeRowObject> listHome, String mHomeTitle, Context context) {
        super(fm);
        this.listTabs = listTabs;
        this.listHome = listHome;
        this.mHomeTitle = mHomeTitle;
        this.context = context;
    }

    public ListCategoryAdapterViewPager(FragmentManager fm,
                                        List<Menu> listTabs,
                                        List<HomeRowObject> listHome,
                                        String mHomeTitle,
                                        boolean isNeedSlide, Context context) {
        super(fm);
        this.listTabs = listTabs;
        this.listHome = listHome;
        this.mHomeTitle = mHomeTitle;
        this.isNeedSlide = isNeedSlide;
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        boolean isFirstMenuWithHome = false;
        // The home page exists only for a non-null, non-empty listHome. getCount and getPageTitle
        // use the same test, which keeps page count, titles and fragments aligned.
        if (listHome != null && listHome.size() > 0) {
            isFirstMenuWithHome = true;
            if (position == 0) {
                MenuHomeFragment firstFragment = new MenuHomeFragment();
                bundle.putSerializable(Const.BUNDLE_MENU_HOME_DATA, (Serializable) this.listHome);
                bundle.putString(Const.BUNDLE_MENU_HOME_TITLE, mHomeTitle);
                firstFragment.setArguments(bundle);
                return firstFragment;
            }
        }
        // With a home page, pager position 2 becomes listTabs index 1. That shifted index, not the
        // pager position, is what goes into BUNDLE_POSITION.
        if (isFirstMenuWithHome) {
            position--;
        }
        // The film fragment is the only menu page that does not receive the isNeedSlide flag.
        if (listTabs.get(position).getType() == Type.FILM) {
            FilmFragment filmFragment = new FilmFragment();
            bundle.putSerializable("BUNDER_CARD", listTabs.get(position));
            bundle.putInt(Const.BUNDLE_POSITION, position);
            bundle.putString(Const.BUNDLE_MENU_HOME_TITLE, mHomeTitle);
            filmFragment.setArguments(bundle);
            return filmFragment;
        } else if (listTabs.get(position).getType() == Type.SHOW) {
            ShowFragment showFragment = new ShowFragment();
            bundle.putSerializable("BUNDER_CARD", listTabs.get(position));
            bundle.putInt(Const.BUNDLE_POSITION, position);
            bundle.putBoolean(Const.BUNDLE_LIST_DATA_WITH_SHOW, isNeedSlide);
            bundle.putString(Const.BUNDLE_MENU_HOME_TITLE, mHomeTitle);
            showFragment.setArguments(bundle);

            return showFragment;
        } else if (listTabs.get(position).getType() == Type.LIVE_CHANNEL || listTabs.get(position).getType() == Type.LIVE_CHANNEL_SCHEDULE) {
            Fragment fragment;
            // The static ClipApplication.inSideLiveTV flag is read only when getItem builds this
            // page. Live-channel menus get the in-player channel list when the flag is set and the
            // ordinary channel list otherwise.
            if (ClipApplication.inSideLiveTV) {
                fragment = new ChanelInTvPlayerFragment();
            } else {
                fragment = new ChanelFragment();
            }
            bundle.putSerializable("BUNDER_CARD", listTabs.get(position));
            bundle.putInt(Const.BUNDLE_POSITION, position);
            bundle.putBoolean(Const.BUNDLE_LIST_DATA_WITH_SHOW, isNeedSlide);
            bundle.putString(Const.BUNDLE_MENU_HOME_TITLE, mHomeTitle);
            fragment.setArguments(bundle);

            return fragment;
        } else if (listTabs.get(position).getType() == Type.MAY_BE_YOU_LIKE_CHANEL) {
            TabFavoriteChannel fragment;
            fragment = new TabFavoriteChannel();
            bundle.putSerializable("BUNDER_CARD", listTabs.get(position));
            bundle.putInt(Const.BUNDLE_POSITION, position);
            bundle.putBoolean(Const.BUNDLE_LIST_DATA_WITH_SHOW, isNeedSlide);
            bundle.putString(Const.BUNDLE_MENU_HOME_TITLE, mHomeTitle);
            fragment.setArguments(bundle);

            return fragment;
        }
        // Any menu type not matched above, including unknown ones, falls back to a clip list.
        ClipFragment clipFragment = new ClipFragment();
        bundle.putSerializable("BUNDER_CARD", listTabs.get(position));
        bundle.putInt(Const.BUNDLE_POSITION, position);
        bundle.putBoolean(Const.BUNDLE_LIST_DATA_WITH_SHOW, isNeedSlide);
        bundle.putString(Const.BUNDLE_MENU_HOME_TITLE, mHomeTitle);
        clipFragment.setArguments(bundle);
        return clipFragment;
    }

    @Override
    public int getCount() {
        // For example, 3 menus with a non-empty home list give 4 pages, and the same menus with a
        // null or empty home list give 3.
        if (listHome != null && listHome.size() > 0)
            return listTabs.size() + 1;
        return listTabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (listHome != null && listHome.size() > 0) {
            if (position == 0)
                return String.valueOf(mHomeTitle);
            else
                return listTabs.get(position - 1).getTitle();
        } else
            return listTabs.get(position).getTitle();

    }
}
