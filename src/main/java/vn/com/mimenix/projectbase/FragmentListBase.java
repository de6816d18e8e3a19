/*
 * Base list fragment built on a fixed layout holding a title, a RecyclerView and a
 * SwipeRefreshLayout. Subclasses supply the layout manager and adapter, which are set once in
 * initViewObject. Pull-to-refresh is wired only when enabled, and the layout is disabled
 * otherwise. A refresh reloads content only when the adapter is one of the two load-more adapter
 * types.
 */
package vn.com.mimenix.projectbase;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vn.com.mimenix.projectbase.adapter.RecyleViewAdapterLoadMoreReBuild;
import vn.com.mimenix.projectbase.adapterV1.RecyleViewAdapterLoadMoreReBuildV1;

public abstract class FragmentListBase extends FragmentBase {

    protected RecyclerView listData;
    private TextView title;


    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RecyclerView.Adapter<?> getAdapter();

    public void setTitleList(String titleList) {
        // Empty or null titles leave the title hidden; calling this before the view is created
        // finds title null.
        if (!TextUtils.isEmpty(titleList)) {
            title.setText(titleList);
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview_have_pull_to_refresh;
    }

    @Override
    protected void initViewObject() {
        title = (TextView) root.findViewById(R.id.title_list);
        listData = (RecyclerView) root.findViewById(R.id.list_data);
        // Both subclass hooks are read here, once, on first inflation.
        listData.setLayoutManager(getLayoutManager());
        listData.setAdapter(getAdapter());
        if (isEnablePullToRefresh()) {
            addPullToRefresh((SwipeRefreshLayout) root.findViewById(R.id.view_pull_to_refresh), listData);
        } else {
            // Disabled so that swiping no longer starts a refresh.
            root.findViewById(R.id.view_pull_to_refresh).setEnabled(false);
        }
    }

    protected boolean isEnablePullToRefresh() {
        return false;
    }

    public void addPullToRefresh(final SwipeRefreshLayout pullToFreshLayout, RecyclerView listData) {
        if (pullToFreshLayout == null || listData == null) {
            return;
        }

        pullToFreshLayout.setProgressBackgroundColorSchemeResource(R.color.background_progress_pull_refresh);

        pullToFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                FragmentListBase.this.doRefresh();
                // The spinner stops right after doRefresh returns, not when reloading finishes.
                pullToFreshLayout.setRefreshing(false);
            }
        });
    }

    protected void doRefresh() {
        // A null adapter or any other adapter type makes the refresh do nothing.
        if (listData.getAdapter() != null) {
            if (listData.getAdapter() instanceof RecyleViewAdapterLoadMoreReBuild) {
                ((RecyleViewAdapterLoadMoreReBuild) listData.getAdapter()).reloadContent();
            } else if (listData.getAdapter() instanceof RecyleViewAdapterLoadMoreReBuildV1) {
                ((RecyleViewAdapterLoadMoreReBuildV1) listData.getAdapter()).reloadContent();
            }
        }
    }

}
