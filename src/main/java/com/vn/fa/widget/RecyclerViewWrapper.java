/*
 * Builds its whole view tree in code inside this FrameLayout, in drawing order: a RecyclerView
 * inside a SwipeRefreshLayout, an empty view, a loading progress and a bottom load-more progress.
 * Three flags drive paging. loadMoreEnabled comes from the attribute or supportLoadMore.
 * isLoadingMore is set when more is asked and cleared by any adapter change, setAdapter, endData
 * or setLoadingMore. isEnd is set by endData and cleared by setAdapter or supportLoadMore(true).
 * Each scroll event runs checkLoadMore, which calls the OnMoreListener only when the flags allow
 * it, a listener and an adapter exist, and the last visible item is near the end. The adapter
 * observer hides the progress views and the refresh spinner on every data change.
 */
package com.vn.fa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.superrecyclerview.R;

/**
 * A RecyclerView with a loading progress (shown until an adapter is set or showLoading(false)),
 * an empty view, pull to refresh (once a refresh listener is set or vega_pull_to_refresh) and
 * load more: when the list is scrolled to within ITEM_LEFT_TO_LOAD_MORE items of its end, the
 * OnMoreListener is asked for more once, until the adapter's data changes; endData() stops the
 * asking until a new adapter is set.
 */
public class RecyclerViewWrapper extends FrameLayout {
    private static final int ITEM_LEFT_TO_LOAD_MORE = 10;

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ProgressBar progress;
    private final ProgressBar moreProgress;
    private final View emptyView;
    private OnMoreListener onMoreListener;
    private boolean loadMoreEnabled;
    private boolean isLoadingMore;
    private boolean isEnd;

    /**
     * Every kind of change, even an item update or move, counts as new data. It clears
     * isLoadingMore so the next scroll may ask again.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    };

    public RecyclerViewWrapper(Context context) {
        this(context, null);
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewWrapper, defStyle, 0);
        loadMoreEnabled = a.getBoolean(R.styleable.RecyclerViewWrapper_vega_load_more, true);
        boolean pullToRefresh = a.getBoolean(R.styleable.RecyclerViewWrapper_vega_pull_to_refresh, false);
        int orientation = a.getInt(R.styleable.RecyclerViewWrapper_vega_orientation, RecyclerView.VERTICAL);
        int spanCount = a.getInt(R.styleable.RecyclerViewWrapper_vega_spanCount, 1);
        // A value of -1 means no uniform padding was given, so the four side values are used
        // instead. Any value of 0 or more is applied to all four sides.
        int padding = a.getDimensionPixelSize(R.styleable.RecyclerViewWrapper_vega_recyclerPadding, -1);
        int paddingLeft = a.getDimensionPixelSize(R.styleable.RecyclerViewWrapper_vega_recyclerPaddingLeft, 0);
        int paddingTop = a.getDimensionPixelSize(R.styleable.RecyclerViewWrapper_vega_recyclerPaddingTop, 0);
        int paddingRight = a.getDimensionPixelSize(R.styleable.RecyclerViewWrapper_vega_recyclerPaddingRight, 0);
        int paddingBottom = a.getDimensionPixelSize(R.styleable.RecyclerViewWrapper_vega_recyclerPaddingBottom, 0);
        boolean clipToPadding = a.getBoolean(R.styleable.RecyclerViewWrapper_vega_recyclerClipToPadding, false);
        int emptyLayout = a.getResourceId(R.styleable.RecyclerViewWrapper_vega_layout_empty, 0);
        boolean progressInCenter = a.getBoolean(R.styleable.RecyclerViewWrapper_vega_progress_in_center, true);
        a.recycle();

        recyclerView = new RecyclerView(context);
        if (padding >= 0) {
            recyclerView.setPadding(padding, padding, padding, padding);
        } else {
            recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        recyclerView.setClipToPadding(clipToPadding);
        // GridLayoutManager is also a LinearLayoutManager, so getLastVisiblePosition handles both
        // choices made here.
        recyclerView.setLayoutManager(spanCount > 1
                ? new GridLayoutManager(context, spanCount, orientation, false)
                : new LinearLayoutManager(context, orientation, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Load more is checked on each scroll callback. The flags in checkLoadMore keep
                // the same page from being asked for twice.
                checkLoadMore();
            }
        });

        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setEnabled(pullToRefresh);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Without vega_layout_empty an empty FrameLayout is used, so showEmptyView and setAdapter
        // always have a view to change.
        emptyView = emptyLayout != 0 ? LayoutInflater.from(context).inflate(emptyLayout, this, false) : new FrameLayout(context);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The loading progress starts visible. It stays until setAdapter, a data change or
        // showLoading(false) hides it.
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // This call must come after addView: setProgressInCenter casts the progress's layout
        // params to FrameLayout.LayoutParams, which addView has just set.
        setProgressInCenter(progressInCenter);

        moreProgress = new ProgressBar(context);
        moreProgress.setVisibility(GONE);
        addView(moreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Shows the adapter's items in place of the loading progress; load more starts over.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        // Detaching from the old adapter keeps its later changes from resetting this view's state.
        if (old != null) old.unregisterAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
        isEnd = false;
        isLoadingMore = false;
        progress.setVisibility(GONE);
        moreProgress.setVisibility(GONE);
        // The empty view is only ever hidden here, never shown; showing it is left to
        // showEmptyView.
        if (adapter != null && adapter.getItemCount() > 0) emptyView.setVisibility(GONE);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // This adds a listener rather than replacing one, so the internal load-more listener keeps
        // running.
        recyclerView.addOnScrollListener(listener);
    }

    public void showLoading(boolean show) {
        progress.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Puts the loading progress in the middle of the view, or else at its top.
     */
    public void setProgressInCenter(boolean inCenter) {
        // Works on the params set when the progress was added to this FrameLayout, so it can be
        // called again later to move the progress.
        LayoutParams params = (LayoutParams) progress.getLayoutParams();
        params.gravity = inCenter ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        progress.setLayoutParams(params);
    }

    public void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Pulling is enabled here even when vega_pull_to_refresh was false.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void supportLoadMore(boolean support) {
        loadMoreEnabled = support;
        // Turning support back on also clears an earlier endData. Turning it off leaves isEnd as
        // it is.
        if (support) isEnd = false;
    }

    public void setOnMoreListener(OnMoreListener listener) {
        onMoreListener = listener;
    }

    public void setupMoreListener(OnMoreListener listener) {
        setOnMoreListener(listener);
    }

    /**
     * Whether a page is being loaded: no more is asked for meanwhile.
     */
    public void setLoadingMore(boolean loadingMore) {
        // Callers can set this while fetching a first page or a refresh. Any adapter change clears
        // it again.
        isLoadingMore = loadingMore;
    }

    /**
     * There is no more data: stop asking for it.
     */
    public void endData() {
        isEnd = true;
        isLoadingMore = false;
        moreProgress.setVisibility(GONE);
    }

    private void onDataChanged() {
        isLoadingMore = false;
        progress.setVisibility(GONE);
        moreProgress.setVisibility(GONE);
        // Ends a pull-to-refresh spinner as soon as the adapter reports new data.
        swipeRefreshLayout.setRefreshing(false);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) emptyView.setVisibility(GONE);
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!loadMoreEnabled || isLoadingMore || isEnd || onMoreListener == null || adapter == null) return;
        int total = adapter.getItemCount();
        int lastVisible = getLastVisiblePosition(recyclerView.getLayoutManager());
        // Example: with 50 items, a last visible position of 40 leaves 10, which is not more than
        // 10, so more is asked for. At 39 it leaves 11 and nothing happens. A position of -1,
        // meaning no item is visible or the layout manager is not handled, stops the check.
        if (lastVisible < 0 || total - lastVisible > ITEM_LEFT_TO_LOAD_MORE) return;
        // The flag is set before calling the listener, so scroll events during the request do not
        // ask again.
        isLoadingMore = true;
        moreProgress.setVisibility(VISIBLE);
        onMoreListener.onMoreAsked(total, ITEM_LEFT_TO_LOAD_MORE, lastVisible);
    }

    private static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Staggered grids report one last position per span, and the largest is taken. Passing
            // null lets the manager allocate the array.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Other layout managers give -1, which turns load more off for them.
        return -1;
    }
}
