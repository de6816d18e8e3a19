/*
 * ListView adapter that pages a list of T from a named API method. getView asks for the first page
 * while nothing has loaded yet, and for the next page when the last real item is drawn.
 * loadMoreData sends a NewApiBase request with offset and limit parameters, then appends the
 * returned page and notifies the list. The flags work together: isInit marks that the first load
 * was requested, isLoading blocks overlapping requests, and canLoadMore, cleared on error or a
 * short page, controls the trailing loading row. Subclasses supply getItemView and may override
 * the parameter names and values.
 */
package vn.com.mimenix.projectbase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import vn.com.mimenix.projectbase.ActivitiBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ListObjectRequestListener;
import vn.com.mimenix.projectbase.network.api.NewApiBase;

public abstract class EndlessListViewAdapter<T> extends BaseAdapter {
    protected static final int TYPE_LOADMORE = 0;
    protected static final int TYPE_ITEM = 1;
    protected static final int TOTAL_TYPE = 2;

    protected LayoutInflater mInflater;
    /**
     * When true and not a grid, getCount adds a trailing loading row, and showing the last real
     * item requests another page.
     */
    protected boolean canLoadMore = true;
    protected DisplayImageOptions options;
    protected int numberItemLoadperpage = 20;
    protected Context ctx;
    /**
     * Set only when the listener's onStartRequest runs, and cleared after an error or a finished
     * page.
     */
    private boolean isLoading = false;
    protected String methodName;
    protected boolean isGridAdapter = false;
    /**
     * Passed to NewApiBase as its dataName for every request.
     */
    protected String dataName = "data";
    protected LinkedHashMap<String, String> para;
    private Class<T> type;
    protected OnloadDataCallback loadDataCallback;
    /**
     * While false and the list is empty, getCount reports one row, so the loading indicator is
     * shown before the first page arrives.
     */
    private boolean isInit = false;
    protected ArrayList<T> listObject = new ArrayList<>();
    private AddRequestTag addRequestTag;


    public void withLoadDataCallback(OnloadDataCallback loadDataCallback) {
        this.loadDataCallback = loadDataCallback;
    }

    /**
     * Keeps the given list itself, replaces null with an empty list and does not notify the view.
     */
    public void withData(ArrayList<T> listData) {
        listObject = listData;
        if (listObject == null) {
            listObject = new ArrayList<>();
        }
    }

    public void withParas(LinkedHashMap<String, String> para) {
        this.para = para;
    }

    public void setIsGridView(boolean isGridView) {
        isGridAdapter = isGridView;
    }

    public void withNumberItemPerpage(int numberItem) {
        numberItemLoadperpage = numberItem;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void withNameData(String name) {
        dataName = name;
    }

    public void withAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
    }

    protected Context getContext() {
        return ctx;
    }

    public EndlessListViewAdapter(Context ctx, String methodName, Class<T> type) {
        this.ctx = ctx;
        this.methodName = methodName;
        this.type = type;
        para = new LinkedHashMap<>();
        // With no method name no request can be made, so paging is turned off and the adapter
        // shows only the data it is given, with no loading row.
        if(TextUtils.isEmpty(methodName)){
            canLoadMore =false;
            isInit=true;
        }
    }

    public interface OnloadDataCallback {
        void onStartLoad();

        void onLoadFinish(boolean isSuccess, int size, VegaJson json);
    }

    static class LoadingHolder {
    }

    public void addObject(T object) {
        listObject.add(object);
        notifyDataSetChanged();
    }

    /**
     * Matches by identity, removes only the first match and does not call notifyDataSetChanged.
     */
    public void remove(T object) {
        for (int i = 0, count = listObject.size(); i < count; ++i) {
            if (listObject.get(i) == object) {
                listObject.remove(i);
                break;
            }
        }
    }

    /**
     * The index is clamped to 0..size. With 3 items, index 7 appends at 3 and index -2 inserts at
     * 0.
     */
    public void addObject(T object, int index) {
        if (index < 0) {
            index = 0;
        }
        if (index >= listObject.size()) {
            index = listObject.size();
        }
        listObject.add(index, object);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the real items is the trailing loading row.
        if (position < getRealCount()) {
            return TYPE_ITEM;
        } else {
            return TYPE_LOADMORE;
        }
    }

    @Override
    public int getViewTypeCount() {
        // With paging finished and the first load done there is only one type, and TYPE_ITEM's
        // value 1 is returned as that count.
        if (canLoadMore || !isInit) {
            return TOTAL_TYPE;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getCount() {
        // Examples: an empty list before the first load gives 1. Twenty items with paging on gives
        // 21 outside grid mode and 20 in it.
        if (listObject.size() == 0 && !isInit) {
            return 1;
        } else {
            if (canLoadMore && !isGridAdapter)
                return getRealCount() + 1;
        }

        return getRealCount();
    }

    private void showActionbarLoading(boolean isShow, long tag) {
        // Only grids show the action-bar progress. In every other case it is hidden for this tag
        // when the context is an ActivitiBase.
        if (isGridAdapter && isShow) {
            if (ctx instanceof ActivitiBase) {
                ((ActivitiBase) ctx).showActionbarProgress(tag);
                return;
            }
        }
        if (ctx instanceof ActivitiBase) {
            ((ActivitiBase) ctx).hideActionBarProgress(tag);
        }
    }

    public int getRealCount() {
        return listObject == null ? 0 : listObject.size();
    }


    protected LinkedHashMap<String, String> getParamForRequest() {
        return para;
    }

    private void loadMoreData() {
        if (!isLoading && !TextUtils.isEmpty(methodName)) {
            // The same time-based tag is passed when showing and hiding, so the action-bar
            // progress for this request is paired correctly.
            final long tag = System.currentTimeMillis();
            ListObjectRequestListener listObjectRequestListener = new ListObjectRequestListener<T>() {
                @Override
                public void onStartRequest() {
                    isLoading = true;
                    showActionbarLoading(true, tag);
                    if (loadDataCallback != null) {
                        loadDataCallback.onStartLoad();
                    }
                }

                @Override
                public void onRequestError(String errorMessage) {
                    isLoading = false;
                    // Any request error stops paging for good, and the callback gets a failure
                    // with size 0 and null json.
                    canLoadMore = false;
                    showActionbarLoading(false, tag);

                    if (loadDataCallback != null)
                        loadDataCallback.onLoadFinish(false, 0, null);
                }


                @Override
                public void onFinshRequestListObject(boolean isSuccess, String message, ArrayList<T> pageItems, VegaJson json) {
                    showActionbarLoading(false, tag);

                    // Only a successful page that holds at least one item is appended, and only
                    // then is the view notified.
                    if (isSuccess && pageItems != null && pageItems.size() > 0) {
                        if (listObject == null) {
                            listObject = new ArrayList<T>();
                        }

                        listObject.addAll(pageItems);
                        notifyDataSetChanged();
                        if (loadDataCallback != null)
                            loadDataCallback.onLoadFinish(true, pageItems.size(), json);
                    } else {
                        if (loadDataCallback != null)
                            loadDataCallback.onLoadFinish(false, 0, null);
                    }
                    // This compares the last page with the page size. A rejected, empty or short
                    // page stops paging here.
                    if (!isSuccess || pageItems == null || pageItems.size() < numberItemLoadperpage) {
                        canLoadMore = false;
                    }

                    // isLoading is cleared last, after canLoadMore has been updated for this page.
                    isLoading = false;

                }
            };
            NewApiBase<T> newApiBase = new NewApiBase<>(methodName, type, ctx,addRequestTag);
            // Working on a copy keeps the added offset and limit out of the base map. Offset or
            // limit values that are already present take priority.
            LinkedHashMap<String, String> paras = new LinkedHashMap<>(getParamForRequest());
            if (!paras.containsKey(getOffsetName())) {
                // The offset equals the items already held. After two full pages of 20 the request
                // sends offset 40 and limit 20.
                paras.put(getOffsetName(), String.valueOf(getOffsetValue()));
            }
            if (!paras.containsKey(getLimitName())) {
                paras.put(getLimitName(), String.valueOf(getLimitValue()));
            }
            newApiBase.paras = paras;
            newApiBase.listObjectRequestListener = listObjectRequestListener;
            newApiBase.dataName = dataName;
            newApiBase.loadListObject();
        }
    }

    protected String getOffsetName() {
        return "offset";
    }

    protected String getLimitName() {
        return "limit";
    }

    protected int getOffsetValue() {
        return listObject.size();
    }

    protected int getLimitValue() {
        return numberItemLoadperpage;
    }

    public ArrayList<T> getListdata() {
        return listObject;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Load the first page, or the next one once the last item is shown
        if ((getRealCount() == 0 && !isInit) || (position == getRealCount() - 1 && canLoadMore)) {
            // isInit is set before the request, so the first-page trigger fires only once even if
            // that request fails.
            isInit = true;
            loadMoreData();
        }

        // A fresh loading row is inflated on each call and tagged with LoadingHolder, and in grid
        // mode it is hidden with GONE.
        if (getItemViewType(position) == TYPE_LOADMORE) {
            View loadingView = mInflater.inflate(R.layout.view_loading_indicator_item, parent, false);
            loadingView.setTag(new LoadingHolder());
            if (isGridAdapter)
                loadingView.setVisibility(View.GONE);
            return loadingView;
        }
        // A recycled loading row is not a valid item view, so getItemView receives null and has to
        // build a new one.
        if (view != null && view.getTag() != null && view.getTag() instanceof LoadingHolder) {
            view = null;
        }

        return getItemView(position, view, parent);
    }


    protected abstract View getItemView(int position, View view, ViewGroup parent);

    @Override
    public Object getItem(int position) {
        if (position < getRealCount())
            return listObject.get(position);
        return null;
    }

    public T getObject(int position) {
        if (position < getRealCount())
            return listObject.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }


}
