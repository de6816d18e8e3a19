/*
 * Builds the two-tab history view: a tab strip over a pager whose pages come from
 * TabFragmentAdapterViewPager. The adapter is fed a list of two menu entries that hold only
 * titles, placed at positions 0 and 1.
 */
package vn.com.mimenix.cliptv.bonuspoint.history;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.customview.CustomTablayout;
import vn.com.mimenix.cliptv.model.Menu;

public class HistoryBonusTabFragment extends BaseFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    CustomTablayout tabs;
    private TabFragmentAdapterViewPager adapterViewPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
    }

    private void setupTabs() {
        List<Menu> list = new ArrayList<>();
        Menu menu = new Menu();
        menu.setTitle("Nhận điểm");
        list.add(0, menu);
        Menu menu2 = new Menu();
        menu2.setTitle("Sử dụng điểm");
        list.add(1, menu2);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapterViewPager = new TabFragmentAdapterViewPager(getChildFragmentManager(),
                list, null, getContext());
        viewPager.removeAllViews();
        viewPager.setAdapter(adapterViewPager);
        // Linked after setAdapter, so the pager already has its adapter when the tab strip
        // attaches.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_bonus_point;
    }
}
