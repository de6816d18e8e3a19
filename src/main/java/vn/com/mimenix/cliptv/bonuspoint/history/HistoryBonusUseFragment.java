/*
 * Shows the used-points tab as an empty state: the empty-state text is made visible at start and
 * the list is never filled. Pull-to-refresh is accepted but ends at once, because onRefresh only
 * stops the spinner, so no request is made.
 */
package vn.com.mimenix.cliptv.bonuspoint.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;

public class HistoryBonusUseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tvNull)
    TextView tvNull;

    @BindView(R.id.rvListBonus)
    RecyclerViewWrapper rvListBonus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvNull.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_list_bonus;
    }
}
