/*
 * A RecyclerView adapter that pages a list of VegaMediaObject items from a server and adds one
 * footer row that shows loading, no data or a load error. Binding the loading footer calls
 * loadMoreData. That method builds a NewApiBaseV1 request from the method name, the parameter map,
 * and an offset and limit. Its listener appends the returned page, clears canLoadMore on a short
 * or empty page, and sets loadDataError on failure. The flags canLoadMore, loadDataError and
 * showNoDataWarning and the optional IsNoData check together decide both the row count and the
 * footer's type. Item rows take their layout and holder from a list item of the matching view
 * type, and an optional filter shows a filtered view of an unfiltered snapshot that later loads
 * keep growing.
 */
package vn.com.mimenix.projectbase.adapterV1;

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

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.VegaRequest;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.RequestUtil;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

/***
 * <h2>How to use</h2></br>
 * <p>This is an recycle adapter base on {@link VegaMediaObject} and {@link RecyclerView}.</br>
 * It includes support auto load more</p>
 * <p>
 * 	 <ol>
 * 		<li>When you call API to get list object you must set the correct data field name
 * 		that the server returns with {@link #setDataFieldName(String)}</li>
 * </ol>
 * </p>
 * <ol>
 * 		<li>Specify the view type of each item in <b>getViewType()</b> </li>
 * 		<li>Specify layout for each item in <b>getItemLayoutId(int type)</b></li>
 * </ol>
 *
 */
public class RecyleViewAdapterLoadMoreReBuildV2 extends RecyleViewAdapterLoadMoreReBuildV1 {

    /**
     * Image display options built once in init with the placeholder drawable.
     */
    protected DisplayImageOptions options;
    protected Context ctx;
    /**
     * Rows currently shown. init makes it non-null. After a filter call it holds the filter result
     * rather than every loaded item.
     */
    protected ArrayList<VegaMediaObject> listObject;
    protected String methodName;
    /**
     * Request parameters. loadMoreData writes offset and limit into this same map before each
     * request, so those keys are overwritten on every page and stay in the map afterwards.
     */
    protected LinkedHashMap<String, String> para;
    /**
     * Starts true, so a fresh adapter shows the loading footer, and binding that footer starts the
     * first load. It is cleared by a short page, an empty page or an error.
     */
    protected boolean canLoadMore = true;
    /**
     * Page size. It is sent as the limit and compared with each returned page; a page smaller than
     * this ends loading.
     */
    protected int numberItemLoadperpage = 20;
    /**
     * Cap on how many items of one returned page are kept.
     */
    protected int maxItemLoadPerpage = 100000000;
    /**
     * Set when the request reports its start and cleared when it finishes or fails. loadMoreData
     * returns early while it is set.
     */
    private boolean isLoading = false;
    /**
     * Passed to setRequestMethod on each request.
     */
    protected int typeRequest = 1;
    /**
     * Name of the response field holding the list, handed to each request as dataName.
     */
    protected String dataName = "data";
    private JSONConverter jsonConverter;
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
     * Null until the first filter call. From then on it holds every loaded item, and listObject
     * holds only what the filter keeps.
     */
    private ArrayList<VegaMediaObject> listObjectBeforFilter;
    private AdapterFilter adapterFilter;
    private String filterKey;
    protected OnloadDataCallbackV1 loadDataCallback;
    private int idViewLoadingIndicator = -1;
    private int idViewNoDataWarning = -1;
    private int idViewLoadDataError = -1;
    private OnItemClickListener onItemClickListener;
    /**
     * Set by a failed request. Together with showErrorWhenLoading, it adds an error footer.
     */
    private boolean loadDataError = false;
    private JsonParserV1 parser;
    private boolean haveLimitOffset = true;
    private String loadingMessage;
    private String noDataMessage;
    private String loadDataErrorMessage;
    private Drawable drawableLoading;
    /**
     * Static, so one default spinner drawable serves every instance that has no drawable of its
     * own.
     */
    public static Drawable drawableLoadingDefault;
    /**
     * Tag of the latest page request, which reloadContent uses to cancel it.
     */
    private String tagCurrentRequestLoadMore;
    private boolean needCacheRequest = true;
    private int paddingLoadingIndicatorLeft =0;
    private int paddingLoadingIndicatorTop =0;
    public int currentPosition = -1;

    /**
     * Each listener is called in the matching footer holder's constructor, with the inflated
     * footer view.
     */
    private InitCustomLayout initLoadingLayoutListener;
    private InitCustomLayout initNoDataLayoutListener;
    private InitCustomLayout initLoadDataErrorLayoutListener;

    /**
     * Footer view types reuse string resource ids, so the three values differ from one another.
     */
    public final static int ITEM_LOADING = R.string.type_loading;
    public final static int ITEM_NO_DATA = R.string.type_no_data;
    public final static int ITEM_LOAD_ERROR = R.string.type_error_when_loading;
    /**
     * Handed to each NewApiBaseV1 request when it is constructed.
     */
    protected AddRequestTag addRequestTag;

    /**
     * Builds an adapter with an empty list.
     */
    public RecyleViewAdapterLoadMoreReBuildV2(Context ctx) {
        super(ctx);
        init(ctx, null);
    }

    /**
     * Uses the given list itself as the visible list; a null list becomes an empty one.
     */
    public RecyleViewAdapterLoadMoreReBuildV2(Context ctx, ArrayList<VegaMediaObject> listObject) {
        super(ctx, listObject);
        init(ctx, listObject);

    }

    /**
     * Runs after the superclass constructor. It guarantees a non-null listObject and loads the
     * default item margins. ctx is assigned before initItemMargin because that method reads
     * resources through it.
     */
    private void init(Context ctx, ArrayList<VegaMediaObject> listObject) {
        this.listObject = listObject == null ? new ArrayList<VegaMediaObject>() : listObject;
        this.ctx = ctx;
        options = ImageLoaderUtil.genDisplayImageOptions(
                R.drawable.drawable_plate_holder, ctx);
        initItemMargin();

    }

    /**
     * Check if server set limit and offset
     * <p>defaul value is true</p>
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setHaveLimitOffset(boolean yn) {
        // When false, loadMoreData adds no offset or limit keys to the request.
        haveLimitOffset = yn;
        return this;
    }

    /**
     * Hide progress indicator at end of list, default value is true
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setShowProgressIndicator(
            boolean yn) {
        // Only toggles the spinner view's visibility. The footer row is still counted, and binding
        // it still starts a load.
        showProgressIndicator = yn;
        return this;
    }

    /**
     * Hide no data warning at end of list,default value is true
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setShowWarningNodata(boolean yn) {
        // When false and the list is empty, no footer is counted for the empty case. The IsNoData
        // check can still add a no-data row, which then binds hidden.
        showNoDataWarning = yn;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setProgessDrawable(Drawable res) {
        // Takes precedence over drawableLoadingDefault when loading footers are created.
        drawableLoading = res;
        return this;
    }


    private String baseUrl = "";

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setBaseUrl(String base) {
        // A non-empty value is copied into the static ApplicationBase.baseUrl at each load, so it
        // replaces that shared value for the whole application.
        baseUrl = base;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setShowErrorWhenloadingFail(
            boolean yn) {
        // When false, a failed load adds no error footer, so there is no retry row to tap.
        showErrorWhenLoading = yn;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setNoDataMessage(String message) {
        // These messages are applied only when non-empty, and only when footer views are created.
        noDataMessage = message;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setLoadingMessage(String message) {
        loadingMessage = message;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setLoadDataErrorMessage(
            String message) {
        loadDataErrorMessage = message;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setJsonParer(JsonParserV1 parer) {
        // Handed to each request as its parser.
        parser = parer;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setNeedCacheRequest(boolean yn) {
        // Handed to each request as needCache.
        needCacheRequest = yn;
        return this;
    }

    /**
     * All four margins start from the same dimension, and the setters below override them. Margins
     * are applied when content holders are created, so later changes affect only holders created
     * afterwards.
     */
    private void initItemMargin() {
        marginLeftInPixel = ctx.getResources().getDimensionPixelSize(
                R.dimen.padding_standart_small);
        marginRightInPixel = ctx.getResources().getDimensionPixelSize(
                R.dimen.padding_standart_small);
        marginTopInPixel = ctx.getResources().getDimensionPixelSize(
                R.dimen.padding_standart_small);
        marginBottomInPixel = ctx.getResources().getDimensionPixelSize(
                R.dimen.padding_standart_small);
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMarginItemLeft(int leftInPixel) {
        marginLeftInPixel = leftInPixel;
        return this;
    }

    /**
     * Default is R.dimen.padding_standart_small;
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMarginItemRight(
            int rightInPixel) {
        marginRightInPixel = rightInPixel;
        return this;
    }

    /**
     * Default is R.dimen.padding_standart_small;
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMarginItemTop(int topInPixel) {
        marginTopInPixel = topInPixel;
        return this;
    }

    /**
     * Default is R.dimen.padding_standart_small;
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMarginItemBottom(
            int bottomInPixel) {
        marginBottomInPixel = bottomInPixel;
        return this;
    }
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setPaddingTBLoadingIndicator(int paddingTB) {
        // The value is applied to both the top and the bottom of the loading footer.
        paddingLoadingIndicatorTop = paddingTB;
        return this;
    }
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setPaddingLRLoadingIndicator(int paddingLR) {
        // The value is applied to both the left and the right of the loading footer.
        paddingLoadingIndicatorLeft = paddingLR;
        return this;
    }

    /**
     * Default all margin is R.dimen.padding_standart_small
     */
    @Override
    public void setMarginItemAll(int allInPixel) {
        marginLeftInPixel = allInPixel;
        marginRightInPixel = allInPixel;
        marginTopInPixel = allInPixel;
        marginBottomInPixel = allInPixel;

    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setCanLoadMore(
            boolean canLoadMore) {
        // Changing this alters the row count and the footer's type. The setter makes no notify
        // call, so the list keeps its old rows until one is made.
        this.canLoadMore = canLoadMore;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setIsLoadError(
            boolean isLoadError) {
        // Same as setCanLoadMore: the footer changes only after a notify call.
        loadDataError = isLoadError;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setItemLoadPerPage(int numberItemLoadperpage) {
        // Example: with 20, the next request asks for limit 20, and a page of 13 items marks the
        // end of the data.
        this.numberItemLoadperpage = numberItemLoadperpage;
        return this;
    }

    /**
     * If server return more than maxItem require you have a chance to cut off it
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMaxItemLoadperpage(int maxItem) {
        // Example: with 50 and a page of 80 returned, only the first 50 are kept, but the
        // page-size test and the callback count still use 80.
        maxItemLoadPerpage = maxItem;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMethod(String methodName) {
        // Required. loadMoreData does nothing while this is empty.
        this.methodName = methodName;
        return this;
    }

    /**
     * Set another metthod GET, POST, PUT,...
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setTypeMethodRequest(int typeRequest) {
        this.typeRequest = typeRequest;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setDataFieldName(String dataName) {
        this.dataName = dataName;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    @Override
    public AddRequestTag getAddRequestTag() {
        return addRequestTag;
    }
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setPara(
            LinkedHashMap<String, String> para) {
        // The map is stored as given and receives offset and limit on each load.
        this.para = para;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setJsonConverter(
            JSONConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
        return this;
    }

    @Override
    public void setLoadDataListener(OnloadDataCallbackV1 callback) {
        // Receives onStartLoad when a request starts, and onLoadFinish with the success flag, item
        // count and response when it ends.
        loadDataCallback = callback;
    }

    private void validateAdapter() {
        // Throws when no method name is set.
        if (TextUtils.isEmpty(methodName)) {
            throw new RuntimeException("You need set method name");
        }
    }

    @Override
    public VegaMediaObject getObject(int position) {
        // Any index outside the list yields null instead of an exception.
        try {
            return listObject.get(position);
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public ArrayList<VegaMediaObject> getListObject() {
        return listObject;
    }

    @Override
    public void addListObject(ArrayList<VegaMediaObject> listObject) {
        // Null input is ignored; a null list field is recreated before the add.
        if (null == listObject) {
            return;
        }
        if (null == this.listObject) {
            this.listObject = new ArrayList<VegaMediaObject>();
        }
        this.listObject.addAll(listObject);
        // The whole list is refreshed, because the row count grows.
        notifyDataSetChanged();
    }

    @Override
    public void addObject(VegaMediaObject obj) {
        if (null == listObject) {
            this.listObject = new ArrayList<VegaMediaObject>();
        }
        listObject.add(obj);
        // The new item goes before the footer, if one stands, and an empty list's no-data row
        // goes, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Remove item and return object which remove
     */
    @Override
    public VegaMediaObject removeItem(int index) {
        // A negative or too-large index returns null and changes nothing. A valid removal notifies
        // only that row.
        if (listObject == null || index < 0 || index >= listObject.size()) {
            return null;
        }
        VegaMediaObject object = listObject.remove(index);
        notifyItemRemoved(index);
        return object;
    }

    /**
     * Optional extra check that can add a no-data footer even when the other flags would not.
     */
    private IsNoData isNoData;

    @Override
    public int getItemCount() {
        // One footer row is counted when more can load, when an error should show, when the list
        // is empty and the warning is on, or when IsNoData says so. Example: 20 items with
        // canLoadMore true give 21 rows; after the last page, with no error, they give 20.
        if (canLoadMore || (showErrorWhenLoading && loadDataError)
                || (listObject.size() == 0 && showNoDataWarning)) {
            return listObject.size() + 1;
        }
        if (isNoData != null && isNoData.isNodata()) {
            return listObject.size() + 1;
        }
        return listObject.size();
    }

    @Override
    public int getRealItemCount() {
        // Data rows only, without the footer.
        return listObject.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's type is picked in priority order: loading, then error, then no data. When
        // no footer is counted, the last index is a real item, none of the checks match, and the
        // item's own type is used. Example: 20 items, canLoadMore false, no error and no IsNoData
        // make index 19 fall through to item 19's type.
        if (position == getIndexOfItemLoadMore()) {
            if (canLoadMore) {
                return ITEM_LOADING;
            }
            if (loadDataError && showErrorWhenLoading) {
                return ITEM_LOAD_ERROR;
            }
            if (listObject.size() == 0) {
                return ITEM_NO_DATA;
            }
            if (isNoData != null && isNoData.isNodata()) {
                return ITEM_NO_DATA;
            }
        }
        // A null object past the data throws inside the try and is reported as a loading row.
        try {
            VegaMediaObject object = getObject(position);
            return object.getViewType();
        } catch (Exception e) {
            e.printStackTrace();
            return ITEM_LOADING;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 final int position) {
        // Binding the loading footer is what starts the next page request, so loading follows
        // RecyclerView binding the last row.
        if (getItemViewType(position) == ITEM_LOADING) {
            final ViewLoadingHolder viewloadingholder = (ViewLoadingHolder) viewHolder;
            if (showProgressIndicator) {
                viewloadingholder.viewLoading.setVisibility(View.VISIBLE);
            } else {
                viewloadingholder.viewLoading.setVisibility(View.GONE);
            }
            loadMoreData();
        } else if (getItemViewType(position) == ITEM_NO_DATA) {
            final ViewNoDatHolder viewNoDataHolder = (ViewNoDatHolder) viewHolder;
            if (showNoDataWarning) {
                viewNoDataHolder.viewNoData.setVisibility(View.VISIBLE);
            } else {
                viewNoDataHolder.viewNoData.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == ITEM_LOAD_ERROR) {
            final ViewLoadErrorHolder viewloadDataError = (ViewLoadErrorHolder) viewHolder;
            viewloadDataError.viewLoadError.setClickable(true);
            // Retry: with canLoadMore set and the error cleared, the footer's type becomes
            // ITEM_LOADING. Notifying its position rebinds it as a loading row, and that bind
            // calls loadMoreData.
            viewloadDataError.viewLoadError
                    .setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            canLoadMore = true;
                            loadDataError = false;
                            notifyItemChanged(
                                    viewloadDataError.getAdapterPosition());
                        }
                    });
            if (showErrorWhenLoading) {
                viewloadDataError.viewLoadError.setVisibility(View.VISIBLE);
            } else {
                viewloadDataError.viewLoadError.setVisibility(View.GONE);
            }
        } else {
            // Content row. Its height is reset to wrap content because onCreateViewHolder may have
            // set a fixed height when it ran on an empty list.
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) baseViewHolder.itemView
                    .getLayoutParams();
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            baseViewHolder.itemView.setClickable(true);
            baseViewHolder
                    .bindView(getObject(position));
            // The click reports the holder's adapter position as read at click time, so it stays
            // correct after rows above it are removed.
            if (onItemClickListener != null) {
                baseViewHolder.itemView
                        .setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                onItemClickListener.onClick(viewHolder, baseViewHolder.getAdapterPosition());
                            }
                        });
            }
        }

    }

    /**
     * In a staggered grid the footer spans all columns; the params of other layout managers are
     * left alone.
     */
    private void makeFullSpan(View view) {
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sgmLayoutParams = (StaggeredGridLayoutManager.LayoutParams) view
                    .getLayoutParams();
            sgmLayoutParams.setFullSpan(true);
        }
    }

    @Override
    protected int getIndexOfItemLoadMore() {
        // Last row index. It is the footer only when getItemCount counted one.
        return getItemCount() - 1;
    }

    @Override
    protected BaseViewHolder<?> getViewHolderForType(int type, ViewGroup view) {
        // Asks list items of the wanted type, in list order, for a holder and returns the first
        // non-null one. It returns null when no loaded item has that type, so creating a row
        // depends on such an item being in the list.
        for (VegaMediaObject item : listObject) {
            if (item.getViewType() == type) {
                if (item.getViewItemViewHolder(type, view) != null) {
                    return item.getViewItemViewHolder(type, view);
                }
            }
        }
        return null;
    }

    @Override
    protected int getItemLayoutIdForType(int type) {
        // Same search, for a positive layout id. It returns 0 when none is found.
        for (VegaMediaObject item : listObject) {
            if (item.getViewType() == type && item.getItemLayoutId(type) > 0) {
                return item.getItemLayoutId(type);
            }

        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int type) {
        // Footer rows inflate a fixed wrapper whose ViewStub takes the custom layout when its id
        // is positive, otherwise the default one.
        if (type == ITEM_LOADING) {
            View view = LayoutInflater.from(ctx).inflate(
                    R.layout.base_recycleview_item_loading, viewGroup, false);
            ViewStub customViewLoading = (ViewStub) view
                    .findViewById(R.id.view_stub_loading);
            customViewLoading
                    .setLayoutResource(idViewLoadingIndicator > 0 ? idViewLoadingIndicator
                            : R.layout.view_loading_indicator_item);
            customViewLoading.inflate();
            // The instance drawable wins over the shared static default. With neither set, the
            // progress bar keeps its own drawable.
            if (drawableLoading != null) {
                ((ProgressBar) view.findViewById(R.id.progressbar_loading))
                        .setIndeterminateDrawable(drawableLoading);
            } else if (drawableLoadingDefault != null) {
                ((ProgressBar) view.findViewById(R.id.progressbar_loading))
                        .setIndeterminateDrawable(drawableLoadingDefault);
            }
            // The message is set only if the inflated layout has a TextView with that id, so
            // custom layouts without one are left as they are.
            if (!TextUtils.isEmpty(loadingMessage)
                    && view.findViewById(R.id.tv_text_des) != null
                    && view.findViewById(R.id.tv_text_des) instanceof TextView) {
                ((TextView) view.findViewById(R.id.tv_text_des))
                        .setText(loadingMessage);
            }
            // Padding is applied only if either value is positive, and it is mirrored: left on
            // both sides, top on top and bottom.
            if(paddingLoadingIndicatorLeft> 0|| paddingLoadingIndicatorTop>0) {
                view.setPadding(paddingLoadingIndicatorLeft,paddingLoadingIndicatorTop,paddingLoadingIndicatorLeft,paddingLoadingIndicatorTop);
            }
            ViewLoadingHolder viewHolder = new ViewLoadingHolder(view);
            makeFullSpan(view);
            return viewHolder;
        }
        if (type == ITEM_NO_DATA) {
            View view = LayoutInflater.from(ctx).inflate(
                    R.layout.base_recycleview_item_nodata, viewGroup, false);
            ViewStub customViewNodata = (ViewStub) view
                    .findViewById(R.id.view_stub_no_data);
            customViewNodata
                    .setLayoutResource(idViewNoDataWarning > 0 ? idViewNoDataWarning
                            : R.layout.view_no_data_warning);
            customViewNodata.inflate();
            if (!TextUtils.isEmpty(noDataMessage)
                    && view.findViewById(R.id.tv_no_data) != null
                    && view.findViewById(R.id.tv_no_data) instanceof TextView) {
                ((TextView) view.findViewById(R.id.tv_no_data))
                        .setText(noDataMessage);
            }
            ViewNoDatHolder viewHolder = new ViewNoDatHolder(view);
            makeFullSpan(view);
            return viewHolder;
        }
        if (type == ITEM_LOAD_ERROR) {
            View view = LayoutInflater.from(ctx).inflate(
                    R.layout.base_recycleview_item_load_error, viewGroup, false);
            ViewStub customViewLoaddongError = (ViewStub) view
                    .findViewById(R.id.view_stub_load_data_error);
            customViewLoaddongError
                    .setLayoutResource(idViewLoadDataError > 0 ? idViewLoadDataError
                            : R.layout.view_load_data_error);
            customViewLoaddongError.inflate();
            if (!TextUtils.isEmpty(loadDataErrorMessage)
                    && view.findViewById(R.id.tv_load_data_error) != null
                    && view.findViewById(R.id.tv_load_data_error) instanceof TextView) {
                ((TextView) view.findViewById(R.id.tv_load_data_error))
                        .setText(loadDataErrorMessage);
            }
            ViewLoadErrorHolder viewHolder = new ViewLoadErrorHolder(view);
            makeFullSpan(view);
            return viewHolder;
        }

        // Content rows wrap the item layout in a common container. A layout id of 0 makes the
        // stub's inflate throw, which is caught and printed, leaving the stub uninflated.
        View baseView = LayoutInflater.from(ctx).inflate(
                R.layout.base_recycle_item_content, viewGroup, false);
        try {
            ViewStub customView = (ViewStub) baseView
                    .findViewById(R.id.view_stub);
            customView.setLayoutResource(getItemLayoutIdForType(type));
            customView.inflate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView.LayoutParams parram = (RecyclerView.LayoutParams) baseView.getLayoutParams();
        // A fixed measured height is used only when there are no data rows; otherwise the row
        // wraps its content.
        if (getRealItemCount() == 0) {
            parram.height = baseView.getMeasuredHeight();
        } else {
            parram.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        }
        // Full width is forced only for vertical lists.
        if (isListVertical) {
            parram.width = RecyclerView.LayoutParams.MATCH_PARENT;
        }
        parram.setMargins(marginLeftInPixel, marginTopInPixel,
                marginRightInPixel, marginBottomInPixel);
        baseView.setLayoutParams(parram);
        // The holder comes from a list item of this type and is then given a reference to this
        // adapter.
        BaseViewHolder<?> viewholder = getViewHolderForType(type, (ViewGroup) baseView);

        viewholder.setRecycleAdapter(this);

        return viewholder;
    }

    @Override
    public synchronized void loadMoreData() {
        //Check status
        if (isLoading || TextUtils.isEmpty(methodName)) {
            return;
        }
        ListObjectRequestListenerV1 listener = new ListObjectRequestListenerV1() {
            // On a failed request, the loading footer gives way to the error footer when errors
            // are shown, and the callback gets a failure with a count of 0 and no response.
            @Override
            public void onRequestError(String meshError) {
                // Changing the flags changes the item count (the footer goes when the error row is
                // not shown), so the whole list is refreshed.
                isLoading = false;
                canLoadMore = false;
                loadDataError = true;
                notifyDataSetChanged();
                if (loadDataCallback != null) {
                    loadDataCallback.onLoadFinish(false, 0, null);
                }
            }

            // isLoading is set here, when the request reports its start, rather than when
            // loadMoreData is called.
            @Override
            public void onStartRequest() {
                isLoading = true;
                if (loadDataCallback != null) {
                    loadDataCallback.onStartLoad();
                }
            }

            // Handles both the success and the failure of a page request.
            @Override
            public void onFinshRequestListObject(boolean isSuccess, String mess,
                                                 ArrayList<VegaObject> listObj, final VegaJsonV1 json) {
                String filedErrCode = ctx.getString(R.string.field_error_code);
                String fieldErrMess = ctx
                        .getString(R.string.field_error_message);
                String fieldData = ctx.getString(R.string.field_data);

                JSONObject object = null;
                try {
                    object = new JSONObject(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isSuccess && listObj != null && listObj.size() > 0) {
                    if (null == listObject) {
                        listObject = new ArrayList<VegaMediaObject>();
                    }
                    // Example: a page size of 20 and 13 items returned means this was the last
                    // page, so the loading footer goes.
                    if (listObj.size() < numberItemLoadperpage) {
                        canLoadMore = false;
                    }
                    // This caps how many returned items are kept. With a cap of 10 and 20
                    // returned, only the first 10 are added. The page-size check above still
                    // counts all 20. While a filter is in force they join the full list, and the
                    // shown list is that list filtered again.
                    int loop = Math.min(listObj.size(), maxItemLoadPerpage);
                    for (int i = 0; i < loop; i++) {
                        (listObjectBeforFilter != null ? listObjectBeforFilter : listObject).add((VegaMediaObject) listObj.get(i));
                    }
                    // adapterFilter is always set when the snapshot exists, because filter sets
                    // both in the same call. The shown list is rebuilt from the snapshot with the
                    // last filter and key.
                    if (listObjectBeforFilter != null) {
                        listObject = adapterFilter.filter(filterKey, listObjectBeforFilter);
                    }
                    notifyDataSetChanged();
                    if (loadDataCallback != null) {
                        // Reports the number of items returned, before the cap.
                        loadDataCallback.onLoadFinish(true, listObj.size(), json);
                    }

                } else {
                    // No more data, or load data error
                    // Success with an empty or null list means the end of the data, so no error is
                    // set. The footer then shows no-data only when the list is empty. A failed
                    // request leaves the error footer instead.
                    canLoadMore = false;
                    loadDataError = !isSuccess;
                    notifyDataSetChanged();

                    if (loadDataCallback != null) {
                        loadDataCallback.onLoadFinish(false, 0, json);
                    }
                }

                // Cleared last, after the notify call, in both branches.
                isLoading = false;
            }
        };

        // Writes the shared static ApplicationBase.baseUrl. When baseUrl is empty, the existing
        // value is kept.
        if (!baseUrl.isEmpty()) {
            ApplicationBase.baseUrl = baseUrl;
        }

        // A new request object is made for each page, carrying the converter, the context and the
        // tag hook.
        NewApiBaseV1 requestBase = new NewApiBaseV1(methodName, jsonConverter, ctx,addRequestTag);
        requestBase.setRequestMethod(typeRequest);
        LinkedHashMap<String, String> para = getParamForRequest();

        // Offset and limit overwrite the same keys in the shared map on each page. Example: the
        // first load with an empty list and a page size of 20 sends offset 0 and limit 20.
        if (haveLimitOffset) {
            para.put(getOffsetName(),
                    String.valueOf(getOffsetValue()));
            para.put(getLimitName(),
                    String.valueOf(getLimitValue()));

        }
        requestBase.paras=para;
        requestBase.dataName = dataName;
        requestBase.parser = parser;
        requestBase.needCache = needCacheRequest;
        // The tag is stored before the request is sent, so reloadContent can cancel it.
        tagCurrentRequestLoadMore = requestBase.getRequestTag();
        requestBase.loadListObject(listener);

    }

    @Override
    public String gettagCurrentRequestLoadMore() {
        // Returns the tag only while a request is marked in progress, otherwise null.
        if (isLoading) {
            return tagCurrentRequestLoadMore;
        }
        return null;
    }

    @Override
    protected String getLimitName() {
        // Paging parameter names. Subclasses can override them for servers that use other names.
        return "limit";
    }

    @Override
    protected String getOffsetName() {
        return "offset";
    }

    @Override
    protected LinkedHashMap<String, String> getParamForRequest() {
        // Creates the map on first use and returns the field itself, so the paging keys written
        // into it persist.
        if (para == null) {
            para = new LinkedHashMap<String, String>();
        }
        return para;
    }

    @Override
    protected int getOffsetValue() {
        if (getOffsetValue != null) {
            return getOffsetValue.getOffsetValue();
        }
        // By default the offset is the number of items already held, filtered out or not. With 40
        // items and a limit of 20, the next request asks for offset 40 and limit 20. A
        // GetOffsetValue callback replaces this count.
        return (listObjectBeforFilter != null ? listObjectBeforFilter : listObject).size();
    }

    @Override
    protected int getLimitValue() {
        // The limit is the page size.
        return numberItemLoadperpage;
    }

    /**
     * Receives the clicked holder and its adapter position as read at click time.
     */
    public interface OnItemClickListener {
        public void onClick(RecyclerView.ViewHolder viewHolder,
                            int position);
    }

    public void setIemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setIdLayoutLoadingIndicator(int id, InitCustomLayout listener) {
        // The id is used only if positive. The listener is read when a loading holder is
        // constructed, so both should be set before that footer is first created.
        idViewLoadingIndicator = id;
        initLoadingLayoutListener = listener;
    }

    public void setIdLayoutNoData(int id, InitCustomLayout listener) {
        // Same rule for the no-data footer: a positive id and a listener set before its first
        // holder exists.
        idViewNoDataWarning = id;
        initNoDataLayoutListener = listener;
    }

    public void setLayoutLoadDataError(int id, InitCustomLayout listener) {
        // Same rule for the load-error footer.
        idViewLoadDataError = id;
        initLoadDataErrorLayoutListener = listener;
    }

    /**
     * Non-static, so its constructor can read the adapter's loading-layout listener.
     */
    public class ViewLoadingHolder extends RecyclerView.ViewHolder {
        public View viewLoading;

        public ViewLoadingHolder(View view) {
            super(view);
            viewLoading = view.findViewById(R.id.view_loading);
            if (initLoadingLayoutListener != null) {
                initLoadingLayoutListener.initLayout(viewLoading);
            }
        }

    }

    public class ViewNoDatHolder extends RecyclerView.ViewHolder {

        public View viewNoData;

        public ViewNoDatHolder(View view) {
            super(view);
            viewNoData = view.findViewById(R.id.view_no_data);
            if (initNoDataLayoutListener != null) {
                initNoDataLayoutListener.initLayout(viewNoData);
            }
        }
    }

    public class ViewLoadErrorHolder extends RecyclerView.ViewHolder {

        public View viewLoadError;

        public ViewLoadErrorHolder(View view) {
            super(view);
            viewLoadError = view.findViewById(R.id.view_load_data_error);
            if (initLoadDataErrorLayoutListener != null) {
                initLoadDataErrorLayoutListener.initLayout(viewLoadError);
            }
        }

    }

    /**
     * Lets callers adjust a footer's inflated view once, when its holder is built.
     */
    public interface InitCustomLayout {
        public void initLayout(View view);
    }

    @Override
    public void setIsListVertical(boolean yn) {
        // When true, content rows get full width at creation.
        isListVertical = yn;
    }

    @Override
    public void reloadContent() {
        // Cancels the in-flight page request by tag, if a tag was ever stored.
        if (!TextUtils.isEmpty(tagCurrentRequestLoadMore)) {
            RequestUtil.getInstant().cancelRequest(tagCurrentRequestLoadMore);
        }
        // After clearing, canLoadMore is true, so the only row left is the loading footer. Binding
        // it starts a fresh load from offset 0. An earlier load error is cleared, so it doesn't
        // come back as an error footer when that load succeeds.
        listObject.clear();
        if (listObjectBeforFilter != null) {
            listObjectBeforFilter.clear();
        }
        canLoadMore = true;
        loadDataError = false;
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(
            RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwards attach and detach only to content holders; the footer holders are not
        // BaseViewHolders.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(
            RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onDetachedFromWindown();
        }
    }

    public void filter(AdapterFilter filterAdapter, String filter) {
        // Keeps an unfiltered snapshot and shows the filter's result. A null listObject makes the
        // call do nothing.
        if (listObject == null) {
            return;
        }
        // The unfiltered snapshot is taken only on the first filter call. Every later filter runs
        // against that same snapshot, not against the current list. Pages loaded afterwards join
        // the snapshot; items added with addObject or addListObject are not part of it.
        if (listObjectBeforFilter == null) {
            listObjectBeforFilter = new ArrayList<VegaMediaObject>();
            listObjectBeforFilter.addAll(listObject);
        }
        adapterFilter = filterAdapter;
        filterKey = filter;
        ArrayList<VegaMediaObject> listResult = filterAdapter.filter(filter,
                listObjectBeforFilter);
        // The visible list is replaced by the filter result. Later loads refilter the snapshot;
        // adds go into that result list.
        listObject = listResult;
        notifyDataSetChanged();

    }

    /**
     * Gets the key and the full snapshot and returns the list to show. The returned list becomes
     * listObject itself.
     */
    public interface AdapterFilter {
        public ArrayList<VegaMediaObject> filter(String key,
                                                 ArrayList<VegaMediaObject> list);
    }

    /**
     * Replaces the default offset, which is the count of held items.
     */
    public interface GetOffsetValue {
        public int getOffsetValue();
    }

    private GetOffsetValue getOffsetValue;

    public RecyleViewAdapterLoadMoreReBuildV2 setGetOffsetValue(
            GetOffsetValue offsetValue) {
        getOffsetValue = offsetValue;
        return this;
    }

    /**
     * Checked by getItemCount and getItemViewType. Returning true adds or selects a no-data footer
     * when no loading or error footer takes priority.
     */
    public interface IsNoData {
        public boolean isNodata();
    }

    public RecyleViewAdapterLoadMoreReBuildV2 setIsNoDataCheck(IsNoData isNoData) {
        this.isNoData = isNoData;
        return this;
    }

    @Override
    public boolean isLoadingData() {
        // Reflects the flag set by onStartRequest and cleared when the request ends.
        return isLoading;
    }

    @Override
    public boolean canLoadMore() {
        return canLoadMore;
    }

    public boolean compare(RecyleViewAdapterLoadMoreReBuildV2 recycleViewAdapterLoadMore) {
        // Two adapters match when the GET URLs built from their method names and parameter maps
        // are equal strings. Each load writes offset and limit into the map, so adapters at
        // different offsets compare unequal.
        String urlRoot1 = VegaRequest.genGetUrl(methodName, para);
        String urlRoot2 = VegaRequest.genGetUrl(recycleViewAdapterLoadMore.methodName, recycleViewAdapterLoadMore.para);
        if (urlRoot1.equals(urlRoot2)) {
            return true;
        }
        return false;
    }


}
