/*
 * Adapter that shows a list of media objects in a RecyclerView and pages more in from a network
 * method. An extra last row acts as a footer that is the loading, load error or no-data row,
 * chosen from canLoadMore, loadDataError, the list size and an optional IsNoData check. Binding
 * the loading row calls loadMoreData. That builds a NewApiBase request with offset and limit
 * parameters, and its listener appends the page, updates the paging flags and refreshes the list.
 * Setters return the adapter so they can be chained before the first bind. An optional filter
 * keeps a snapshot of every loaded object and shows a filtered copy of it.
 */
package vn.com.mimenix.projectbase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.network.JsonParser;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.VegaRequest;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ListObjectRequestListener;
import vn.com.mimenix.projectbase.network.api.NewApiBase;
import vn.com.mimenix.projectbase.network.api.RequestUtil;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

/**
 * Content view types come from each object's getViewType(). Footer rows use the three string
 * resource ids below as view type numbers, so an object whose type equals one of them is given a
 * footer holder.
 */
public class RecyleViewAdapterLoadMoreReBuild<T extends VegaMediaObject> extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements AdapterConstant {
    /**
     * Static, so it is shared by every adapter of this class. It is used for the progress bar only
     * when no per-adapter drawable was set.
     */
    public static Drawable drawableLoadingDefault;
    public static final int ITEM_LOADING = R.string.type_loading;
    public static final int ITEM_NO_DATA = R.string.type_no_data;
    public static final int ITEM_LOAD_ERROR = R.string.type_error_when_loading;
    protected Context ctx;
    protected String methodName;
    protected AddRequestTag addRequestTag;
    protected ArrayList<VegaMediaObject> listObject;
    protected boolean canLoadMore = true;
    /**
     * Sent as the request limit. A page smaller than this also ends paging.
     */
    protected int numberItemLoadperpage = 20;
    /**
     * trang thai loading
     */
    private boolean isLoading = false;

    /**
     * Passed to NewApiBase as the type of the objects a page is parsed into.
     */
    private Class<T> typeObjectLoadmore;

    /**
     * When not 0, every object of a new page has its view type overwritten with this value before
     * it is added.
     */
    private int itemviewTypeWhenLoadMore;

    protected EndlessListViewAdapter.OnloadDataCallback loadDataCallback;

    /**
     * Passed to NewApiBase as its dataName for each load-more request.
     */
    protected String dataName = "data";

    private boolean isListVertical = false;
    private int marginLeftInPixel = 0;
    private int marginRightInPixel = 0;
    private int marginTopInPixel = 0;
    private int marginBottomInPixel = 0;

    private boolean isValidateAdapter = false;
    private boolean showProgressIndicator = true;
    private boolean showNoDataWarning = true;
    private boolean showErrorWhenLoading = true;

    /**
     * A value of 0 or less means the default footer layout is inflated into the footer's stub.
     */
    private int idViewLoadingIndicator = -1;
    private int idViewNoDataWarning = -1;
    private int idViewLoadDataError = -1;

    /**
     * Set by a failed request and cleared by a tap on the error row. Together with
     * showErrorWhenLoading it keeps the footer present as the error row.
     */
    private boolean loadDataError = false;

    /**
     * When false, loadMoreData sends para without offset and limit entries.
     */
    private boolean haveLimitOffset = true;
    /**
     * có cache request hay khong
     */
    private boolean needCacheRequest = true;

    /**
     * Applied to both the left and right padding of the loading row. The top value is applied to
     * both top and bottom.
     */
    private int paddingLoadingIndicatorLeft = 0;
    private int paddingLoadingIndicatorTop = 0;

    /**
     * Extra request parameters. loadMoreData writes offset and limit into this same map, so after
     * a load it holds the last values sent.
     */
    protected LinkedHashMap<String, String> para;
    protected DisplayImageOptions options;
    private JsonParser<T> parser;
    private GetOffsetValue getOffsetValue;
    private IsNoData isNoData;

    private InitCustomLayout initLoadingLayoutListener;
    private InitCustomLayout initNoDataLayoutListener;
    private InitCustomLayout initLoadDataErrorLayoutListener;

    private String loadingMessage;
    private String noDataMessage;
    private String loadDataErrorMessage;

    private OnItemClickListener onItemClickListener;
    /**
     * Full list of loaded objects while a filter is in force, and null until filter is first
     * called. listObject then holds only the filtered result.
     */
    private ArrayList<VegaMediaObject> listObjectBeforFilter;
    private AdapterFilter adapterFilter;
    private String filterKeyword;
    private Drawable drawableLoading;
    /**
     * Tag of the last load-more request, kept so reloadContent can cancel it.
     */
    private String tagCurrentRequestLoadMore;

    public RecyleViewAdapterLoadMoreReBuild(Context context) {
        init(context, null);
    }

    public RecyleViewAdapterLoadMoreReBuild(Context context, ArrayList<VegaMediaObject> listObject) {
        init(context, listObject);
    }

    /**
     * A null list is replaced by an empty one, so listObject is never null after construction.
     * Margins get their defaults here, and any margin setter called after the constructor
     * overrides them.
     */
    private void init(Context ctx, ArrayList<VegaMediaObject> listObject) {
        this.listObject = listObject == null ? new ArrayList<VegaMediaObject>() : listObject;
        this.ctx = ctx;
        options = ImageLoaderUtil.genDisplayImageOptions(R.drawable.drawable_plate_holder, ctx);
        initItemMargin();
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setHaveLimitOffset(boolean haveLimitOffset) {
        this.haveLimitOffset = haveLimitOffset;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setShowProgressIndicator(boolean showProgressIndicator) {
        this.showProgressIndicator = showProgressIndicator;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setShowWarningNodata(boolean showNoDataWarning) {
        this.showNoDataWarning = showNoDataWarning;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setProgessDrawable(Drawable drawableLoading) {
        this.drawableLoading = drawableLoading;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setShowErrorWhenloadingFail(boolean showErrorWhenLoading) {
        this.showErrorWhenLoading = showErrorWhenLoading;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setLoadDataErrorMessage(String loadDataErrorMessage) {
        this.loadDataErrorMessage = loadDataErrorMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setJsonParer(JsonParser<T> parser) {
        this.parser = parser;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setNeedCacheRequest(boolean needCacheRequest) {
        this.needCacheRequest = needCacheRequest;
        return this;
    }


    public RecyleViewAdapterLoadMoreReBuild<T> setGetOffsetValue(GetOffsetValue getOffsetValue) {
        this.getOffsetValue = getOffsetValue;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setIsNoDataCheck(IsNoData isNoData) {
        this.isNoData = isNoData;
        return this;
    }

    /**
     * All four item margins start from the same dimension resource.
     */
    private void initItemMargin() {
        marginLeftInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginRightInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginTopInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginBottomInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemLeft(int marginLeftInPixel) {
        this.marginLeftInPixel = marginLeftInPixel;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemRight(int marginRightInPixel) {
        this.marginRightInPixel = marginRightInPixel;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemTop(int marginTopInPixel) {
        this.marginTopInPixel = marginTopInPixel;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemBottom(int marginBottomInPixel) {
        this.marginBottomInPixel = marginBottomInPixel;
        return this;
    }

    /**
     * The value becomes both the top and bottom padding of the loading row. Padding is applied
     * only when this or the left value is above 0.
     */
    public RecyleViewAdapterLoadMoreReBuild<T> setPaddingTBLoadingIndicator(int paddingLoadingIndicatorTop) {
        this.paddingLoadingIndicatorTop = paddingLoadingIndicatorTop;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setPaddingLRLoadingIndicator(int paddingLoadingIndicatorLeft) {
        this.paddingLoadingIndicatorLeft = paddingLoadingIndicatorLeft;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemAll(int margin) {
        marginLeftInPixel = margin;
        marginRightInPixel = margin;
        marginTopInPixel = margin;
        marginBottomInPixel = margin;
        return this;
    }

    /**
     * Turning this off drops the loading footer, so binding no longer starts a request. A tap on
     * the error row sets it back to true.
     */
    public RecyleViewAdapterLoadMoreReBuild<T> setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setItemLoadPerPage(int numberItemLoadperpage) {
        this.numberItemLoadperpage = numberItemLoadperpage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMethod(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setDataFieldName(String dataName) {
        this.dataName = dataName;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    public AddRequestTag getAddRequestTag() {
        return addRequestTag;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setPara(LinkedHashMap<String, String> para) {
        this.para = para;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setClassLoadMoreType(Class<T> typeObjectLoadmore) {
        this.typeObjectLoadmore = typeObjectLoadmore;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setItemViewTypeMoreType(int itemviewTypeWhenLoadMore) {
        this.itemviewTypeWhenLoadMore = itemviewTypeWhenLoadMore;
        return this;
    }

    public void setLoadDataListener(EndlessListViewAdapter.OnloadDataCallback callback) {
        loadDataCallback = callback;
    }

    private void validateAdapter() {
        if (TextUtils.isEmpty(methodName)) {
            throw new RuntimeException("You need set method name");
        }
    }

    /**
     * Returns null for any position outside the list instead of throwing. getItemViewType relies
     * on this for the footer position.
     */
    public VegaMediaObject getObject(int position) {
        try {
            return this.listObject.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<VegaMediaObject> getListObject() {
        return listObject;
    }

    /**
     * Objects added here go only to the shown list. While a filter snapshot exists, the next
     * filter call rebuilds the list from the snapshot without them.
     */
    public void addListObject(ArrayList<VegaMediaObject> listObject) {
        if (listObject != null) {
            if (this.listObject == null) {
                this.listObject = new ArrayList<VegaMediaObject>();
            }
            // The footer index is read before the new objects are added. The whole list is then
            // refreshed, because the row count grows.
            int indexLoadmore = getIndexOfItemLoadMore();
            this.listObject.addAll(listObject);
            notifyDataSetChanged();
        }
    }


    /**
     * An out-of-range position returns null and changes nothing. A valid one is removed with
     * notifyItemRemoved, so only that row is animated out.
     */
    public VegaMediaObject removeItem(int pos) {
        if (this.listObject != null && pos >= 0 && pos < listObject.size()) {
            VegaMediaObject object = listObject.remove(pos);
            notifyItemRemoved(pos);
            return object;
        } else {
            return null;
        }

    }



    /**
     * The footer row is counted when more pages may load, when an error is to be shown, when the
     * list is empty and the no-data warning is on, or when IsNoData reports no data. For example,
     * 10 objects with canLoadMore true give 11 rows. With canLoadMore false, no error and no
     * IsNoData check, they give 10.
     */
    @Override
    public int getItemCount() {
        if (canLoadMore  || (showErrorWhenLoading &&loadDataError) || (listObject.size() == 0 && showNoDataWarning)) {
            return listObject.size() + 1;
        } else {
            if (isNoData != null && isNoData.isNodata()) {
                return this.listObject.size() + 1;
            }
            return this.listObject.size();
        }
    }

    public int getRealItemCount() {
        return this.listObject.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Without a footer this index is the last real object, so the checks below fall through to
        // that object's own type. For example, 5 objects with canLoadMore false and isNoData null
        // give index 4, size 5, and getObject(4).getViewType().
        if (position == getIndexOfItemLoadMore()) {
            if (canLoadMore) {
                return ITEM_LOADING;
            } else if (loadDataError && showErrorWhenLoading) {
                return ITEM_LOAD_ERROR;
            } else {
                if (listObject.size() == 0) {
                    return ITEM_NO_DATA;
                } else if (isNoData != null) {
                    if (isNoData.isNodata()) {
                        return ITEM_NO_DATA;
                    }
                }
            }
        }
        // At the footer position getObject returns null, the call throws, and the row falls back
        // to the loading type.
        try {
            return getObject(position).getViewType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ITEM_LOADING;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The three footer types are tested first. Any other type is taken to be a BaseViewHolder
        // created in onCreateViewHolder.
        if (getItemViewType(position) == ITEM_LOADING) {
            ViewLoadingHolder viewLoadingHolder = (ViewLoadingHolder) viewHolder;
            //hien thi hoac ko hien thi
            if (showProgressIndicator) {
                viewLoadingHolder.viewLoading.setVisibility(View.VISIBLE);
            } else {
                viewLoadingHolder.viewLoading.setVisibility(View.GONE);
            }
            // Each time the loading row is bound, the next page is requested. A bind while a
            // request is running does nothing because of the isLoading guard in loadMoreData.
            loadMoreData();
        } else if (getItemViewType(position) == ITEM_NO_DATA) {
            ViewNoDatHolder viewNoDatHolder = (ViewNoDatHolder) viewHolder;
            if (showNoDataWarning) {
                viewNoDatHolder.viewNoData.setVisibility(View.VISIBLE);
            } else {
                viewNoDatHolder.viewNoData.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == ITEM_LOAD_ERROR) {
            final ViewLoadErrorHolder viewloadDataError = (ViewLoadErrorHolder) viewHolder;
            viewloadDataError.viewLoadError.setClickable(true);
            viewloadDataError.viewLoadError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the error and allowing load more turns this row back into the
                    // loading row. Its rebind then calls loadMoreData again as a retry.
                    canLoadMore = true;
                    loadDataError = false;
                    notifyItemChanged(viewloadDataError.getAdapterPosition());
                }
            });
            if (showErrorWhenLoading) {
                viewloadDataError.viewLoadError.setVisibility(View.VISIBLE);
            } else {
                viewloadDataError.viewLoadError.setVisibility(View.GONE);
            }
        } else {
            final BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            ((RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            baseViewHolder.itemView.setClickable(true);
            baseViewHolder.bindView(getObject(position));
            if (onItemClickListener != null) {
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the holder's current adapter position at click time, not the
                        // position it was bound at, so it stays right after items are removed.
                        onItemClickListener.onClick(viewHolder, baseViewHolder.getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * là layout có view span full orientation.
     * chi ap dung voi staggentedGridLayoutManager
     * @param view
     */
    private void makeFullSpan(View view){
        if(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams){
            ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).setFullSpan(true);
        }
    }

    /**
     * lay vi tri item loading
     */
    protected int getIndexOfItemLoadMore() {
        // The last row of getItemCount, whether or not a footer is currently counted.
        return getItemCount() - 1;
    }

    /**
     * The custom init listener runs once per created holder, on the inner view found by id, not on
     * each bind. The same holds for the two holders below.
     */
    public class ViewNoDatHolder extends RecyclerView.ViewHolder {
        public View viewNoData;

        public ViewNoDatHolder(View itemView) {
            super(itemView);
            viewNoData = itemView.findViewById(R.id.view_no_data);
            if (initNoDataLayoutListener != null) {
                initNoDataLayoutListener.initLayout(viewNoData);
            }
        }
    }

    public class ViewLoadingHolder extends RecyclerView.ViewHolder {
        public View viewLoading;

        public ViewLoadingHolder(View itemView) {
            super(itemView);
            viewLoading = itemView.findViewById(R.id.view_loading);
            if (initLoadingLayoutListener != null) {
                initLoadingLayoutListener.initLayout(viewLoading);
            }
        }


    }

    public class ViewLoadErrorHolder extends RecyclerView.ViewHolder {
        public View viewLoadError;

        public ViewLoadErrorHolder(View viewLoadError) {
            super(viewLoadError);
            this.viewLoadError = viewLoadError.findViewById(R.id.view_load_data_error);
            if (initLoadDataErrorLayoutListener != null) {
                initLoadDataErrorLayoutListener.initLayout(this.viewLoadError);
            }
        }
    }

    /**
     * Asks the objects in the current list, in order, for a holder of this type. A type must
     * therefore be present in listObject when its first row is created.
     */
    protected BaseViewHolder<?> getViewHolderForType(int type, ViewGroup viewGroup) {
        for (VegaMediaObject object : listObject) {
            if (object.getViewType() == type && object.getViewItemViewHolder(type, viewGroup) != null) {
                return object.getViewItemViewHolder(type, viewGroup);
            }
        }
        return null;

    }

    /**
     * Returns the first positive layout id given by an object of this type, or 0 when none does.
     */
    protected int getItemLayoutIdForType(int type) {
        for (VegaMediaObject object : listObject) {
            if (object.getViewType() == type && object.getItemLayoutId(type) > 0) {
                return object.getItemLayoutId(type);
            }
        }
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == ITEM_LOADING) {
            // Each footer inflates a shared wrapper layout and fills its ViewStub with the default
            // layout or the custom id set for it.
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_loading, viewGroup, false);
            ViewStub view_stub_loading = (ViewStub) view.findViewById(R.id.view_stub_loading);
            view_stub_loading.setLayoutResource(idViewLoadingIndicator <= 0 ? R.layout.view_loading_indicator_item : idViewLoadingIndicator);
            view_stub_loading.inflate();

            // A per-adapter drawable wins over the static default. With neither set, the layout's
            // own drawable stays.
            if (this.drawableLoading != null) {
                ((ProgressBar) view.findViewById(R.id.progressbar_loading)).setIndeterminateDrawable(drawableLoading);
            }else if(drawableLoadingDefault != null){
                ((ProgressBar) view.findViewById(R.id.progressbar_loading)).setIndeterminateDrawable(drawableLoadingDefault);
            }
            if (!TextUtils.isEmpty(loadingMessage)) {
                if (view.findViewById(R.id.tv_text_des) != null && view.findViewById(R.id.tv_text_des) instanceof TextView) {
                    ((TextView) view.findViewById(R.id.tv_text_des)).setText(loadingMessage);
                }
            }
            if (paddingLoadingIndicatorLeft > 0 || paddingLoadingIndicatorTop > 0) {
                view.setPadding(paddingLoadingIndicatorLeft, paddingLoadingIndicatorTop, paddingLoadingIndicatorLeft, paddingLoadingIndicatorTop);
            }
            ViewLoadingHolder loadingHolder = new ViewLoadingHolder(view);
            // In a staggered grid the footer spans every column. Other layout managers are left as
            // they are.
            makeFullSpan(view);
            return loadingHolder;
        } else if (viewType == ITEM_NO_DATA) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_nodata, viewGroup, false);
            ViewStub view_stub_no_data = (ViewStub) view.findViewById(R.id.view_stub_no_data);
            view_stub_no_data.setLayoutResource(idViewNoDataWarning <= 0 ? R.layout.view_no_data_warning : idViewNoDataWarning);
            view_stub_no_data.inflate();
            if (!TextUtils.isEmpty(noDataMessage)) {
                if (view.findViewById(R.id.tv_no_data) != null && view.findViewById(R.id.tv_no_data) instanceof TextView) {
                    ((TextView) view.findViewById(R.id.tv_no_data)).setText(noDataMessage);
                }
            }
            ViewNoDatHolder noDataHolder = new ViewNoDatHolder(view);
            makeFullSpan(view);
            return noDataHolder;
        } else if (viewType == ITEM_LOAD_ERROR) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_load_error, viewGroup, false);
            ViewStub view_stub_load_data_error = (ViewStub) view.findViewById(R.id.view_stub_load_data_error);
            view_stub_load_data_error.setLayoutResource(idViewLoadDataError <= 0 ? R.layout.view_load_data_error : idViewLoadDataError);
            view_stub_load_data_error.inflate();
            if (!TextUtils.isEmpty(loadDataErrorMessage)) {
                if (view.findViewById(R.id.tv_load_data_error) != null && view.findViewById(R.id.tv_load_data_error) instanceof TextView) {
                    ((TextView) view.findViewById(R.id.tv_load_data_error)).setText(loadDataErrorMessage);
                }
            }
            ViewLoadErrorHolder loadErrorHolder = new ViewLoadErrorHolder(view);
            makeFullSpan(view);
            return loadErrorHolder;
        } else {
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycle_item_content, viewGroup, false);
            try {
                // When no object gives a layout id the stub gets 0 and inflating it throws. The
                // exception is only logged, and the row keeps an empty wrapper.
                ViewStub viewstub = (ViewStub) view.findViewById(R.id.view_stub);
                viewstub.setLayoutResource(getItemLayoutIdForType(viewType));
                viewstub.inflate();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // A content row created while the list is empty takes the view's measured height.
            // Otherwise it wraps its content.
            if (getRealItemCount() == 0) {
                params.height = view.getMeasuredHeight();
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (isListVertical) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Margins and vertical width are read from the fields at creation time. Changing them
            // later affects only holders created afterwards.
            params.setMargins(marginLeftInPixel, marginTopInPixel, marginRightInPixel, marginBottomInPixel);
            view.setLayoutParams(params);
            // The wrapper view, with its stub filled, is handed to the objects as the parent for
            // the holder they build.
            BaseViewHolder<?> holder = getViewHolderForType(viewType, (ViewGroup) view);
            holder.setRecycleAdapter(this);
            return holder;
        }
    }

    public int currentPosition = -1;

    /**
     * loadmore data
     */
    public synchronized void loadMoreData() {
        // Nothing is requested while a load is running or when no method name is set.
        if (!isLoading && !TextUtils.isEmpty(methodName)) {
            ListObjectRequestListener<T> listener = new ListObjectRequestListener<T>() {

                @Override
                public void onStartRequest() {
                    // isLoading is set here, when the request reports its start, not on entry to
                    // loadMoreData.
                    isLoading = true;
                    if (loadDataCallback != null) {
                        loadDataCallback.onStartLoad();
                    }
                }

                @Override
                public void onRequestError(String message) {
                    // The loading row becomes the error row, or goes when the error row is not
                    // shown, so the whole list is refreshed.
                    isLoading = false;
                    // Stops paging and marks the error, so the footer becomes the error row when
                    // errors are shown and is dropped otherwise.
                    canLoadMore = false;
                    loadDataError = true;
                    notifyDataSetChanged();
                    if (loadDataCallback != null) {
                        loadDataCallback.onLoadFinish(false, 0,null);
                    }
                }

                @Override
                public void onFinshRequestListObject(boolean responseRequest, String message,ArrayList<T> listObject, VegaJson json) {
                    if (responseRequest && listObject != null && listObject.size() > 0) {
                        if (RecyleViewAdapterLoadMoreReBuild.this.listObject == null) {
                            RecyleViewAdapterLoadMoreReBuild.this.listObject = new ArrayList<VegaMediaObject>();
                        }
                        int indexLoadmore = getIndexOfItemLoadMore();
                        // A short page ends paging. With 20 per page, a page of 20 keeps the
                        // loading row and a page of 12 removes it.
                        if (listObject.size() < numberItemLoadperpage) {
                            canLoadMore = false;
                        }
                        if (itemviewTypeWhenLoadMore != 0) {
                            for (T object : listObject) {
                                object.setViewType(itemviewTypeWhenLoadMore);
                            }
                        }
                        // While a filter is in force the page joins the full list, and the shown
                        // list is that list filtered again.
                        if (listObjectBeforFilter != null) {
                            listObjectBeforFilter.addAll(listObject);
                            // The filter set by the last filter call is applied to the whole
                            // snapshot again, so new objects appear only if they match
                            // filterKeyword.
                            RecyleViewAdapterLoadMoreReBuild.this.listObject = adapterFilter.filter(filterKeyword, listObjectBeforFilter);
                        } else {
                            RecyleViewAdapterLoadMoreReBuild.this.listObject.addAll(listObject);
                        }
                        notifyDataSetChanged();
                        if (loadDataCallback != null) {
                            loadDataCallback.onLoadFinish(true, listObject.size(),json);
                        }
                    } else {
                        int indexLoadmore = getIndexOfItemLoadMore();
                        // An empty or failed response ends paging. A successful but empty one does
                        // not count as an error, so the footer shows no data, or goes when nothing
                        // applies.
                        canLoadMore = false;
                        loadDataError = !responseRequest;
                        notifyDataSetChanged();
                        if (loadDataCallback != null) {
                            loadDataCallback.onLoadFinish(false, 0,null);
                        }
                    }
                    // Cleared after either outcome, so the next bind of a loading row can start
                    // another request.
                    isLoading = false;
                }


            };
            // A new request object is built for every page. It carries the method, the result
            // type, the context and the request-tag helper.
            NewApiBase<T> newApiBase = new NewApiBase<T>(methodName, typeObjectLoadmore, ctx, addRequestTag);
            // This is the adapter's own para map, so the offset and limit written next stay in it
            // and are part of what compare uses.
            LinkedHashMap<String, String> paras = getParamForRequest();
            if (haveLimitOffset) {
                // By default the offset is the number of objects already held, filtered out or
                // not. With 40 objects and a page size of 20, the request sends offset 40 and
                // limit 20.
                paras.put(getOffsetName(), String.valueOf(getOffsetValue()));
                paras.put(getLimitName(), String.valueOf(getLimitValue()));
            }
            newApiBase.paras = paras;
            newApiBase.listObjectRequestListener = listener;
            newApiBase.dataName = dataName;
            newApiBase.parser = parser;
            newApiBase.needCache = needCacheRequest;
            // The tag is saved before the request starts so reloadContent can cancel it later.
            tagCurrentRequestLoadMore = newApiBase.getRequestTag();
            newApiBase.loadListObject();
        }
    }

    /**
     * Returns the tag only while a request is running, and null otherwise.
     */
    public String gettagCurrentRequestLoadMore() {
        if (isLoading) {
            return tagCurrentRequestLoadMore;
        }
        return null;
    }

    /**
     * Parameter names for paging. Subclasses can override them for methods that use other names.
     */
    protected String getOffsetName() {
        return "offset";
    }

    protected String getLimitName() {
        return "limit";
    }

    /**
     * Creates and stores an empty map on first use, so later calls and compare see the same map.
     */
    protected LinkedHashMap<String, String> getParamForRequest() {
        if (para == null) {
            para = new LinkedHashMap<>();
        }
        return para;
    }

    /**
     * A GetOffsetValue provider takes precedence. Otherwise the offset counts every loaded object,
     * using the unfiltered snapshot while a filter is in force.
     */
    protected int getOffsetValue() {
        if (getOffsetValue != null) {
            return getOffsetValue.getOffsetValue();
        }
        return (listObjectBeforFilter != null ? listObjectBeforFilter : this.listObject).size();
    }

    protected int getLimitValue() {
        return numberItemLoadperpage;
    }

    public void setIemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    /**
     * The position passed is the holder's adapter position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    public interface InitCustomLayout {
        void initLayout(View view);
    }


    public interface GetOffsetValue {
        /**
         * neu can get offset value khac voi listObject.size() thi cho nay
         * @return
         */
        public int getOffsetValue();
    }

    public interface IsNoData {
        /**
         * neu can custom ham check co phai so hien thi theme
         * @return
         */
        public boolean isNodata();
    }

    /**
     * Gets the full snapshot and the keyword. Its returned list becomes the adapter's shown list.
     */
    public interface AdapterFilter {
        public ArrayList<VegaMediaObject> filter(String keyword, ArrayList<VegaMediaObject> listObjectBeforFilter);
    }

    /**
     * The layout id fills the error row's stub, with 0 or less keeping the default. The listener
     * runs on the found error view each time a holder is created.
     */
    public void setLayoutLoadDataError(int idViewLoadDataError, InitCustomLayout initLoadDataErrorLayoutListener) {
        this.idViewLoadDataError = idViewLoadDataError;
        this.initLoadDataErrorLayoutListener = initLoadDataErrorLayoutListener;
    }

    /**
     * set ID của layout loading indicator.
     *
     * @param idViewLoadingIndicator
     * @param initLoadingLayoutListener
     */
    public void setIdLayoutLoadingIndicator(int idViewLoadingIndicator, InitCustomLayout initLoadingLayoutListener) {
        this.idViewLoadingIndicator = idViewLoadingIndicator;
        this.initLoadingLayoutListener = initLoadingLayoutListener;
    }

    public void setIdLayoutNoData(int idViewNoDataWarning, InitCustomLayout initNoDataLayoutListener) {
        this.idViewNoDataWarning = idViewNoDataWarning;
        this.initNoDataLayoutListener = initNoDataLayoutListener;
    }

    /**
     * When true, content rows are created with MATCH_PARENT width.
     */
    public void setIsListVertical(boolean isListVertical) {
        this.isListVertical = isListVertical;
    }

    /**
     * Cancels the running request by its saved tag, then empties the lists and allows paging
     * again. The refresh then brings back the loading row, and binding it requests from offset 0
     * unless a GetOffsetValue provider says otherwise.
     */
    public void reloadContent() {
        if (!TextUtils.isEmpty(tagCurrentRequestLoadMore)) {
            RequestUtil.getInstant().cancelRequest(tagCurrentRequestLoadMore);
        }
        listObject.clear();
        if (listObjectBeforFilter != null) {
            // The snapshot is emptied but kept, so filtering stays in force and pages loaded
            // afterwards are filtered with the last keyword.
            listObjectBeforFilter.clear();
        }
        canLoadMore = true;
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attach and detach are forwarded only to content holders. Footer holders have no such
        // hooks.
        if(holder instanceof  BaseViewHolder){
            ((BaseViewHolder)holder).onAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof  BaseViewHolder){
            ((BaseViewHolder)holder).onDetachedFromWindown();
        }
    }

    public void filter(AdapterFilter adapterFilter, String keyword) {
        if (listObject == null) {
            return;
        }
        // The snapshot of the full list is taken on the first call only. Every later call filters
        // that snapshot, not the current list. Pages loaded afterwards join the snapshot.
        if (listObjectBeforFilter == null) {
            listObjectBeforFilter = new ArrayList<>();
            listObjectBeforFilter.addAll(listObject);
        }
        // The filter and keyword are kept so each page that loadMoreData receives later is
        // filtered the same way.
        this.adapterFilter = adapterFilter;
        this.filterKeyword = keyword;
        listObject = adapterFilter.filter(keyword, listObjectBeforFilter);
        notifyDataSetChanged();
    }

    public boolean isLoadingData() {
        return isLoading;
    }

    public boolean canLoadMore() {
        return this.canLoadMore;
    }

    /**
     * Two adapters match when their method names and parameter maps produce the same GET URL.
     * Offset and limit written by loadMoreData take part in this.
     */
    public boolean compare(RecyleViewAdapterLoadMoreReBuild<?> anotherAdapter){
        if(VegaRequest.genGetUrl(this.methodName,this.para).equals(VegaRequest.genGetUrl(anotherAdapter.methodName,anotherAdapter.para))){
            return true;
        }
        return  false;
    }

}
