/*
 * Builds the tabs of a FragmentPagerAdapter from home rows. When there are home rows, page 0 is a
 * MenuHomeFragment that receives the whole home list and the title. Each later page is a
 * TopicDetailFragment for one filtered row. The constructor copies the home rows into
 * listHomeForTabs, so page n (n ≥ 1) maps to listHomeForTabs index n - 1. getCount and
 * getPageTitle apply the same one-page offset.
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
import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.film.TopicDetailFragment;
import vn.com.mimenix.cliptv.home.mobi.MenuHomeFragment;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.Menu;

public class BaseListVideoAdapterViewPager extends FragmentPagerAdapter {
    private List<Menu> listTabs;
    private List<HomeRowObject> listHome;
    private List<HomeRowObject> listHomeForTabs;
    private boolean isNeedSlide = false;
    private String mHomeTitle;
    Context context;

    /**
     * listHome must be non-null, since addAll reads it. Because the filtering works on a copy, the
     * removals leave the caller's list untouched.
     */
    public BaseListVideoAdapterViewPager(@NonNull FragmentManager fm, List<Menu> listTabs, List<HomeRowObject> listHome, String mHomeTitle, Context context) {
        super(fm);
        this.listTabs = listTabs;
        this.listHome = listHome;
        this.mHomeTitle = mHomeTitle;
        this.context = context;
        // keep only rows with a topic id, excluding banner sliders and matches
        listHomeForTabs = new ArrayList<>();
        listHomeForTabs.addAll(listHome);
        // Iterating from the end lets rows be removed without skipping the element that shifts
        // into a removed slot.
        for (int i = listHomeForTabs.size() - 1; i >= 0; i--) {
            if (listHomeForTabs.get(i).getTopic_id() == null
                    || listHomeForTabs.get(i).getRowType() == HomeRowObject.RowType.LIST_SLIDER_BANNER
                    || listHomeForTabs.get(i).getRowType() == HomeRowObject.RowType.MATCHES) {
                listHomeForTabs.remove(listHomeForTabs.get(i));
            }
        }

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        boolean isFirstMenuWithHome = false;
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
        // Shifts the pager position back by one to step over the home page, e.g. pager position 3
        // reads listHomeForTabs index 2.
        if (isFirstMenuWithHome) {
            position--;
        }
        TopicDetailFragment topicFragment = new TopicDetailFragment();
        bundle.putSerializable("BUNDER_CARD", listHomeForTabs.get(position));
        topicFragment.setArguments(bundle);
        return topicFragment;
    }

    @Override
    public int getCount() {
        // With 4 topic rows left after filtering, the pager shows 5 pages: the home page plus one
        // page per row.
        if (listHomeForTabs != null && listHomeForTabs.size() > 0)
            return listHomeForTabs.size() + 1;
        return listHomeForTabs.size();

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (listHomeForTabs != null && listHomeForTabs.size() > 0) {
            if (position == 0)
                return String.valueOf(mHomeTitle);
            else
                return listHomeForTabs.get(position - 1).getTitle();
        } else
            return listHomeForTabs.get(position).getTitle();

    }
}
