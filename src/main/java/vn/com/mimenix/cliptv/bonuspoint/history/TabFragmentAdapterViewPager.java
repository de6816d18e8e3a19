/*
 * Supplies the pages and tab titles of a pager. There is one tab per Menu entry, titled from that
 * entry. Page 0 is a HistoryBonusReceiveFragment and page 1 a HistoryBonusUseFragment. When an
 * account is given, it is written to JSON with Gson under "accountObject" in each page's
 * arguments. FragmentStatePagerAdapter calls getItem only when a page must be created, and it may
 * destroy that page later and rebuild it from saved state.
 */
package vn.com.mimenix.cliptv.bonuspoint.history;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;

import java.util.List;

import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.Menu;

public class TabFragmentAdapterViewPager extends FragmentStatePagerAdapter {
    private List<Menu> listTabs;
    private Account account;
    Context context;

    public TabFragmentAdapterViewPager(FragmentManager fm, List<Menu> listTabs, Account account, Context context) {
        super(fm);
        this.listTabs = listTabs;
        this.account = account;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        if (position == 0) {
            fragment = new HistoryBonusReceiveFragment();

            // Without an account the bundle is still attached, so the page gets empty arguments
            // rather than null.
            if (account != null)
                bundle.putString("accountObject", new Gson().toJson(account));

            fragment.setArguments(bundle);
        }
        if (position == 1) {
            fragment = new HistoryBonusUseFragment();

            if (account != null)
                bundle.putString("accountObject", new Gson().toJson(account));

            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes from the tab list alone, and getItem builds a fragment only for
        // positions 0 and 1.
        return listTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTabs.get(position).getTitle();
    }
}
