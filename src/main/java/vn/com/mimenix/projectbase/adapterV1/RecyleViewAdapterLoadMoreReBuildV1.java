/*
 * Backs a RecyclerView with a paged list of VegaMediaObject items fetched through NewApiBaseV1,
 * and adds one footer row after the items that shows loading, a load error or no data. Binding the
 * loading footer calls loadMoreData, which sends a request with offset and limit parameters. The
 * request listener appends the reply, updates canLoadMore and loadDataError, and refreshes the
 * whole list, so reaching the end of the list fetches the next page. getItemCount and
 * getItemViewType read the same flags to decide whether the footer exists and what it shows. An
 * optional filter keeps a snapshot of all loaded items, so later pages and new keys apply to the
 * full data.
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

import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.adapter.AdapterConstant;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.VegaRequest;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.RequestUtil;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

/***
 * - tự động load more khi cuộn
 * - Cung cấp các custom layout: no data , loading, loadError
 * */
public class RecyleViewAdapterLoadMoreReBuildV1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterConstant {

    /**
     * Cho phép hiển lỗi loading trong trường hợp load data lỗi
     * Cho phép hiển thị hoặc không hiển thị progressIndicator khi loading
     * Cho phép hiển thị hoặc không hiển thị text no data
     */
    public final static int ITEM_LOADING = R.string.type_loading;
    /**
     * Footer view types are string resource ids. onCreateViewHolder tests these values before
     * anything else, so an item whose getViewType returns one of them would get a footer holder
     * instead of its own.
     */
    public final static int ITEM_NO_DATA = R.string.type_no_data;
    public final static int ITEM_LOAD_ERROR = R.string.type_error_when_loading;


    /**
     * The rows that are shown. While a filter is in force this is the filtered result, not every
     * loaded item. The constructor keeps the caller's list itself rather than a copy.
     */
    protected ArrayList<VegaMediaObject> listObject;
    /**
     * Null until filter is first called. From then on it holds every loaded item, and new pages
     * are added here instead of to listObject.
     */
    private ArrayList<VegaMediaObject> listObjectBeforFilter;
    private AdapterFilter adapterFilter;
    private String filterKey;
    protected Context ctx;

    /**
     * Shared by all instances. It becomes the loading row's progress drawable only when no
     * per-adapter drawable was set with setProgessDrawable.
     */
    public static Drawable drawableLoadingDefault;
    private Drawable drawableLoading;
    /**
     * Built in init from the placeholder drawable and open to subclasses.
     */
    protected DisplayImageOptions options;

    /**
     * While true, the footer is the loading row and binding it starts the next request. It turns
     * false when a reply is short, empty or fails.
     */
    protected boolean canLoadMore = true;
    /**
     * Sent as the limit parameter. A reply with fewer items than this is taken as the last page.
     */
    protected int numberItemLoadperpage = 20;
    /**
     * Caps how many items of one reply are kept. The rest of that reply is dropped.
     */
    protected int maxItemLoadPerpage = 100000000;

    /**
     * Set true only in onStartRequest and cleared when the reply or error arrives. loadMoreData
     * returns while it is set, so binding the loading row again does not send a second request.
     */
    private boolean isLoading = false;
    protected OnloadDataCallbackV1 loadDataCallback;

    protected String methodName;
    /**
     * Passed unchanged to NewApiBaseV1.setRequestMethod for every page.
     */
    protected int typeRequest = 1;
    /**
     * Name of the reply field that holds the list. It is copied into each request's dataName.
     */
    protected String dataName = "data";
    protected AddRequestTag addRequestTag;
    /**
     * Request parameters. The same map is reused for every page, and loadMoreData writes offset
     * and limit into it, so a map given through setPara is changed too.
     */
    protected LinkedHashMap<String, String> para;
    private JSONConverter jsonConverter;
    private boolean isListVertical = false;
    private OnItemClickListener onItemClickListener;
    /**
     * Applied to each content row's layout params in onCreateViewHolder. init sets all four from
     * padding_standart_small, and the setters override them.
     */
    private int marginLeftInPixel = 0;
    private int marginRightInPixel = 0;
    private int marginTopInPixel = 0;
    private int marginBottomInPixel = 0;

    private boolean isValidateAdapter = false;

    //Flag enable hoặc disable show progress indicator
    private boolean showProgressIndicator = true;
    //Flag enable hoặc disable show text no data
    private boolean showNoDataWarning = true;
    //Flag enable hoặc disable show text loading error
    private boolean showErrorWhenLoading = true;
    /**
     * Texts that replace the footer layouts' default texts. Null or empty keeps the layout's own
     * text.
     */
    private String noDataMessage;
    private String loadingMessage;
    private String loadDataErrorMessage;

    /**
     * Layout ids that replace the default footer layouts in their ViewStubs. Any value not above
     * 0, such as the initial -1, keeps the default.
     */
    private int idViewLoadingIndicator = -1;
    private int idViewNoDataWarning = -1;
    private int idViewLoadDataError = -1;

    private boolean loadDataError = false; // true khi xảy ra lỗi khi load thêm data
    private boolean haveLimitOffset = true; //Cho phép hoặc không cho phép load limit offset
    private boolean needCacheRequest = true; //Flag dạy yêu cầu cache request hay không cache request

    /**
     * Handed unchanged to each request.
     */
    private JsonParserV1 parser;


    /**
     * Applied to the loading row as left/right and top/bottom padding, only when either value is
     * above 0.
     */
    private int paddingLoadingIndicatorLeft = 0;
    private int paddingLoadingIndicatorTop = 0;

    /**
     * Each footer holder's constructor calls the matching listener with its inner view, once per
     * holder created.
     */
    private InitCustomLayout initLoadingLayoutListener;
    private InitCustomLayout initNoDataLayoutListener;
    private InitCustomLayout initLoadDataErrorLayoutListener;


    public int currentPosition = -1;

    /**
     * When not empty, loadMoreData writes it into the static ApplicationBase.baseUrl before each
     * request.
     */
    private String baseUrl = "";
    /**
     * Optional check. When it reports no data, a no-data footer is counted even with canLoadMore
     * false and items present.
     */
    private IsNoData isNoData;

    public interface InitCustomLayout {
        void initLayout(View viewHolder);
    }

    /**
     * Lets a caller supply the offset parameter in place of the loaded item count.
     */
    public interface GetOffsetValue {
        int getOffsetValue();
    }

    public interface IsNoData {
        boolean isNodata();
    }

    private GetOffsetValue getOffsetValue;
    /**
     * Tag of the latest request. reloadContent uses it to cancel. It is kept after the request
     * ends.
     */
    private String tagCurrentRequestLoadMore;


    /**
     * Starts with an empty list.
     */
    public RecyleViewAdapterLoadMoreReBuildV1(Context context) {
        init(context, null);
    }

    public RecyleViewAdapterLoadMoreReBuildV1(Context context, ArrayList<VegaMediaObject> listObject) {
        init(context, listObject);
    }

    /**
     * A null list becomes a new empty list, so listObject is not null after construction.
     */
    private void init(Context context, ArrayList<VegaMediaObject> listObject) {

        if (listObject == null) {
            this.listObject = new ArrayList<>();
        } else {
            this.listObject = listObject;
        }
        ctx = context;
        options = ImageLoaderUtil.genDisplayImageOptions(R.drawable.drawable_plate_holder, ctx);

        // Reading the margin dimension needs ctx, so this runs after ctx is set.
        initItemMargin();

    }

    /**
     * When false, loadMoreData sends no offset or limit, so every page asks for the same data.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setHaveLimitOffset(boolean haveLimitOffset) {
        this.haveLimitOffset = haveLimitOffset;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setShowProgressIndicator(boolean showProgressIndicator) {
        this.showProgressIndicator = showProgressIndicator;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setShowWarningNodata(boolean showWarningNodata) {
        this.showNoDataWarning = showWarningNodata;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setProgessDrawable(Drawable drawable) {
        drawableLoading = drawable;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setShowErrorWhenloadingFail(boolean showErrorWhenloadingFail) {
        this.showErrorWhenLoading = showErrorWhenloadingFail;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setLoadingMessage(String msg) {
        this.loadingMessage = msg;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setLoadDataErrorMessage(String loadDataErrorMessage) {
        this.loadDataErrorMessage = loadDataErrorMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setJsonParer(JsonParserV1 parser) {
        this.parser = parser;
        return this;
    }

    /**
     * Copied into each request's needCache field.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setNeedCacheRequest(boolean needCacheRequest) {
        this.needCacheRequest = needCacheRequest;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setGetOffsetValue(GetOffsetValue getOffsetValue) {
        this.getOffsetValue = getOffsetValue;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setIsNoDataCheck(IsNoData isNoData) {
        this.isNoData = isNoData;
        return this;
    }

    /**
     * All four margins come from the same dimension resource.
     */
    private void initItemMargin() {
        marginLeftInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginRightInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginTopInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginBottomInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
    }


    /***
     * Hàm set margin left cho item hiển thị
     * */
    public RecyleViewAdapterLoadMoreReBuildV1 setMarginItemLeft(int marginLeftInPixel) {
        // Margins are applied in onCreateViewHolder, so this and the other margin setters affect
        // only rows created afterwards.
        this.marginLeftInPixel = marginLeftInPixel;
        return this;
    }

    /***
     * Hàm set margin right cho item hiển thị
     * */
    public RecyleViewAdapterLoadMoreReBuildV1 setMarginItemRight(int marginRightInPixel) {
        this.marginRightInPixel = marginRightInPixel;
        return this;
    }

    /***
     * Hàm set margin top cho item hiển thị
     * */
    public RecyleViewAdapterLoadMoreReBuildV1 setMarginItemTop(int marginTopInPixel) {
        this.marginTopInPixel = marginTopInPixel;
        return this;
    }

    /***
     * Hàm set margin bottom cho item hiển thị
     * */
    public RecyleViewAdapterLoadMoreReBuildV1 setMarginItemBottom(int marginBottomInPixel) {
        this.marginBottomInPixel = marginBottomInPixel;
        return this;
    }


    /****
     * Set Padding cho chiều top,bottom của ItemLoading
     * @param paddingLoadingIndicatorHeight giá trị padding
     * */
    public RecyleViewAdapterLoadMoreReBuildV1 setPaddingTBLoadingIndicator(int paddingLoadingIndicatorHeight) {
        this.paddingLoadingIndicatorTop = paddingLoadingIndicatorHeight;
        return this;
    }

    /****
     * Set Padding cho chiều trái,phải của ItemLoading
     * @param paddingLoadingIndicatorWith giá trị padding
     * */
    public RecyleViewAdapterLoadMoreReBuildV1 setPaddingLRLoadingIndicator(int paddingLoadingIndicatorWith) {
        this.paddingLoadingIndicatorLeft = paddingLoadingIndicatorWith;
        return this;
    }

    /***
     * Hàm set tất cả margin: left ,right , top, bottom vs cùng 1 gt
     * */
    public void setMarginItemAll(int margin) {
        // Unlike the other margin setters this returns nothing, so it cannot be chained.
        this.marginLeftInPixel = margin;
        this.marginRightInPixel = margin;
        this.marginTopInPixel = margin;
        this.marginBottomInPixel = margin;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setCanLoadMore(boolean canLoadMore) {
        // Does not refresh the list. The footer appears or goes only after a notify call.
        this.canLoadMore = canLoadMore;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setIsLoadError(boolean isLoadError) {
        // Also does not refresh the list. It is read by getItemCount and getItemViewType, and the
        // error row shows only while canLoadMore is false.
        this.loadDataError = isLoadError;
        return this;
    }

    /****
     * Số lượng item cần load mỗi lần request
     * */
    public RecyleViewAdapterLoadMoreReBuildV1 setItemLoadPerPage(int numberItemLoadperpage) {
        // Also used as the short-page threshold in the request listener.
        this.numberItemLoadperpage = numberItemLoadperpage;
        return this;
    }

    /****
     * số lượng item được thêm mỗi lần load . Nếu quá số lượng sẽ bỏ những item thừa
     * */
    public RecyleViewAdapterLoadMoreReBuildV1 setMaxItemLoadperpage(int maxItemLoadperpage) {
        // Example: with 30 here and the default limit of 20, a reply of 50 items adds its first
        // 30. Paging goes on, since 50 is not below 20, and the next offset grows by 30.
        this.maxItemLoadPerpage = maxItemLoadperpage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setMethod(String methodName) {
        // Required. loadMoreData sends nothing while this is empty.
        this.methodName = methodName;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setTypeMethodRequest(int typeMethodRequest) {
        this.typeRequest = typeMethodRequest;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setDataFieldName(String dataName) {
        this.dataName = dataName;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    public AddRequestTag getAddRequestTag() {
        return addRequestTag;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setPara(LinkedHashMap<String, String> para) {
        // The map is kept, not copied, and loadMoreData writes offset and limit into it.
        this.para = para;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setJsonConverter(JSONConverter converter) {
        jsonConverter = converter;
        return this;
    }

    public void setLoadDataListener(OnloadDataCallbackV1 loadDataListener) {
        loadDataCallback = loadDataListener;
    }

    /***
     * hàm verify các dữ liệu cần thiết cho RecyleViewAdapterBase
     * */
    private void validateAdapter() {

        // Throws when no method name is set.
        if (TextUtils.isEmpty(methodName)) {
            throw new RuntimeException("You need set method name");
        }

    }

    public VegaMediaObject getObject(int position) {
        // Any position outside the list, including the footer position, returns null, because the
        // exception from get is swallowed.
        try {
            return listObject.get(position);
        } catch (Exception e) {

        }
        return null;
    }

    public ArrayList<VegaMediaObject> getListObject() {
        return listObject;
    }

    public void addListObject(ArrayList<VegaMediaObject> listObject) {
        // A null argument is ignored. A null field is replaced by a new list first.
        if (listObject != null) {
            if (this.listObject == null) {
                this.listObject = new ArrayList<>();

            }
            // The whole list is refreshed, because the row count grows.
            this.listObject.addAll(listObject);
            notifyDataSetChanged();

        }

    }

    public void addObject(VegaMediaObject object) {
        if (this.listObject == null) {
            this.listObject = new ArrayList<>();
        }

        // The new object goes before the footer, if one stands, and an empty list's no-data row
        // goes, so the whole list is refreshed.
        this.listObject.add(object);
        notifyDataSetChanged();

    }


    public VegaMediaObject removeItem(int pos) {
        // Out-of-range positions return null and change nothing. Only the removed row is notified.
        if (listObject != null && pos >= 0 && pos < listObject.size()) {
            VegaMediaObject object = listObject.remove(pos);
            notifyItemRemoved(pos);
            return object;
        }
        return null;
    }

    /**
     * The count is the items plus one footer row when any of these holds: more pages may come, an
     * error is to be shown, the list is empty with no-data shown, or the IsNoData check reports no
     * data. Example: 5 items, canLoadMore false, no error and isNoData null give 5, so there is no
     * footer.
     */
    @Override
    public int getItemCount() {
        /***
         * Logic gen số lượng item dựa vào tính canLoadMore, loadDataError, số lượng item
         * */
        if (canLoadMore || (showErrorWhenLoading == true && loadDataError == true) || (listObject.size() == 0 && showNoDataWarning == true)) {
            return listObject.size() + 1;
        } else {
            if (isNoData != null) {
                if (isNoData.isNodata() == true) {
                    return listObject.size() + 1;
                } else {
                    return listObject.size();
                }

            } else {
                return listObject.size();
            }

        }
    }

    /**
     * Items only, without the footer row.
     */
    public int getRealItemCount() {
        return listObject.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be a footer, and its type follows getItemCount's flags in
        // order: loading while canLoadMore, then error, then no data.
        if (position == getIndexOfItemLoadMore()) {
            if (canLoadMore) {
                return ITEM_LOADING;
            } else {
                //Không còn data và xảy ra lỗi khi loading
                if (loadDataError == true && showErrorWhenLoading) {
                    return ITEM_LOAD_ERROR;
                }

                //Không còn data và view list nod data
                if (listObject.size() == 0) {
                    return ITEM_NO_DATA;
                }

                if (isNoData != null && isNoData.isNodata()) {
                    return ITEM_NO_DATA;
                }

            }
        }
        // Reached by item rows, and by the last position when no footer is counted so that it is a
        // real item.
        try {
            VegaMediaObject mediaObject = getObject(position);

            return mediaObject.getViewType();

        } catch (Exception e) {
            e.printStackTrace();

        }

        // Fallback when the item lookup fails, for example a null object whose getViewType throws.
        return ITEM_LOADING;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Binding the loading row is what starts paging. Each bind calls loadMoreData, and the
        // isLoading guard drops calls while a request is pending.
        if (getItemViewType(position) == ITEM_LOADING) {
            final ViewLoadingHolder viewloadingHolder = (ViewLoadingHolder) viewHolder;
            if (showProgressIndicator) {
                viewloadingHolder.viewLoading.setVisibility(View.VISIBLE);
            } else {
                viewloadingHolder.viewLoading.setVisibility(View.GONE);
            }
            loadMoreData();

        } else if (getItemViewType(position) == ITEM_NO_DATA) {
            final ViewNoDatHolder viewNoDatHolder = (ViewNoDatHolder) viewHolder;
            if (showNoDataWarning) {
                viewNoDatHolder.viewNoData.setVisibility(View.VISIBLE);
            } else {
                viewNoDatHolder.viewNoData.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == ITEM_LOAD_ERROR) {
            final ViewLoadErrorHolder viewloadDataError = (ViewLoadErrorHolder) viewHolder;
            // The click handler re-enables paging. Refreshing this row turns it back into the
            // loading row, since canLoadMore is now true, and binding that row sends the request
            // again.
            viewloadDataError.viewLoadError.setClickable(true);
            viewloadDataError.viewLoadError.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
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
            // Content row height is set back to wrap content on each bind, replacing a fixed
            // height that onCreateViewHolder sets when the list was empty.
            final BaseViewHolder viewHolderBase = (BaseViewHolder) viewHolder;
            ((RecyclerView.LayoutParams) viewHolderBase.itemView.getLayoutParams()).height = RecyclerView.LayoutParams.WRAP_CONTENT;
            viewHolderBase.itemView.setClickable(true);
            viewHolderBase.bindView(getObject(position));

            // A click listener is attached only if one is set by bind time. Rows bound earlier
            // keep whatever they had until they are bound again.
            if (onItemClickListener != null) {
                viewHolderBase.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position given is the row's current one, not the one at bind time.
                        onItemClickListener.onClick(viewHolder, viewHolderBase.getAdapterPosition());
                    }
                });
            }
        }
    }

    // Loading, no data and error items span all columns of a staggered grid
    private void makeFullSpan(View viewLoading) {
        // Layout params of other managers are left unchanged.
        if (viewLoading.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) viewLoading.getLayoutParams();
            lp.setFullSpan(true);
        }
    }


    /**
     * Always the last position, footer or not. getItemViewType checks the flags to tell which.
     */
    protected int getIndexOfItemLoadMore() {
        return getItemCount() - 1;
    }

    /**
     * The first loaded item of this view type builds the holder, so a type can be created only
     * while such an item is in listObject. The factory is called twice, and the holder from the
     * second call is returned.
     */
    protected BaseViewHolder<?> getViewHolderForType(int viewType, ViewGroup mainView) {
        for (VegaMediaObject obj : listObject) {
            if (obj.getViewType() == viewType && obj.getViewItemViewHolder(viewType, mainView) != null) {
                return obj.getViewItemViewHolder(viewType, mainView);
            }
        }

        return null;
    }

    /**
     * Returns 0 when no loaded item gives a positive layout id for this type.
     */
    protected int getItemLayoutIdForType(int viewType) {
        for (VegaMediaObject obj : listObject) {
            if (obj.getViewType() == viewType && obj.getItemLayoutId(viewType) > 0) {
                return obj.getItemLayoutId(viewType);
            }
        }
        return 0;
    }

    /**
     * Each footer type inflates a wrapper layout and fills its ViewStub with the custom layout if
     * one was set, else the default. A custom text is applied only when it is not empty and the
     * layout has the matching TextView id.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_LOADING) {
            final View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_loading, viewGroup, false);
            ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub_loading);
            stub.setLayoutResource(idViewLoadingIndicator > 0 ? idViewLoadingIndicator : R.layout.view_loading_indicator_item);
            stub.inflate();

            // The per-adapter drawable wins over the shared default. With neither set, the
            // layout's own drawable stays.
            if (drawableLoading != null) {
                ((ProgressBar) view.findViewById(R.id.progressbar_loading)).setIndeterminateDrawable(drawableLoading);
            } else if (drawableLoadingDefault != null) {
                ((ProgressBar) view.findViewById(R.id.progressbar_loading)).setIndeterminateDrawable(drawableLoadingDefault);
            }
            if (TextUtils.isEmpty(loadingMessage) == false) {

                if (view.findViewById(R.id.tv_text_des) != null && view.findViewById(R.id.tv_text_des) instanceof TextView) {
                    ((TextView) view.findViewById(R.id.tv_text_des)).setText(loadingMessage);
                }
            }
            // Example: setPaddingTBLoadingIndicator(16) alone gives padding 0, 16, 0, 16.
            if (paddingLoadingIndicatorLeft > 0 || paddingLoadingIndicatorTop > 0) {
                view.setPadding(paddingLoadingIndicatorLeft, paddingLoadingIndicatorTop, paddingLoadingIndicatorLeft, paddingLoadingIndicatorTop);
            }
            ViewLoadingHolder holder = new ViewLoadingHolder(view);
            makeFullSpan(view);
            return holder;


        } else if (viewType == ITEM_NO_DATA) {
            final View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_nodata, viewGroup, false);
            ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub_no_data);
            stub.setLayoutResource(idViewNoDataWarning > 0 ? idViewNoDataWarning : R.layout.view_no_data_warning);
            stub.inflate();

            if (TextUtils.isEmpty(noDataMessage) == false) {
                if (view.findViewById(R.id.tv_no_data) != null && view.findViewById(R.id.tv_no_data) instanceof TextView) {
                    ((TextView) view.findViewById(R.id.tv_no_data)).setText(noDataMessage);
                }
            }

            ViewNoDatHolder viewHolderNodata = new ViewNoDatHolder(view);
            makeFullSpan(view);
            return viewHolderNodata;
        } else if (viewType == ITEM_LOAD_ERROR) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_load_error, viewGroup, false);
            ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub_load_data_error);
            stub.setLayoutResource(idViewLoadDataError > 0 ? idViewLoadDataError : R.layout.view_load_data_error);
            stub.inflate();

            if (TextUtils.isEmpty(loadDataErrorMessage) == false) {
                if (view.findViewById(R.id.tv_load_data_error) != null && view.findViewById(R.id.tv_load_data_error) instanceof TextView) {
                    ((TextView) view.findViewById(R.id.tv_load_data_error)).setText(loadDataErrorMessage);
                }
            }
            ViewLoadErrorHolder holder = new ViewLoadErrorHolder(view);

            makeFullSpan(view);
            return holder;
        } else {
            // Content rows inflate a wrapper and put this type's item layout into its stub. If
            // inflating the stub fails, for example with layout id 0, the error is printed and the
            // wrapper is used without it.
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycle_item_content, viewGroup, false);
            try {

                ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub);
                stub.setLayoutResource(getItemLayoutIdForType(viewType));
                stub.inflate();
            } catch (IllegalArgumentException llex) {
                llex.printStackTrace();

            } catch (Exception ex) {
                ex.printStackTrace();

            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // With no items held, the height is fixed to the view's measured height. Otherwise it
            // wraps content.
            if (getRealItemCount() == 0) {
                lp.height = view.getMeasuredHeight();
            } else {
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            }

            // Vertical lists stretch each row to the list width. Otherwise the width from the
            // layout is kept.
            if (isListVertical) {
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
            }

            lp.setMargins(marginLeftInPixel, marginTopInPixel, marginRightInPixel, marginBottomInPixel);
            view.setLayoutParams(lp);
            BaseViewHolder<?> viewHolder = getViewHolderForType(viewType, (ViewGroup) view);
            // Each holder gets a reference to this adapter.
            viewHolder.setRecycleAdapter(this);
            return viewHolder;
        }

    }

    /**
     * Builds one page request and hands this listener to it. isLoading becomes true only when the
     * request calls onStartRequest, so the guard at the top works from that point on.
     */
    public synchronized void loadMoreData() {

        if (isLoading) {
            return;
        }
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        ListObjectRequestListenerV1 requestListener = new ListObjectRequestListenerV1() {

            @Override
            public void onStartRequest() {
                // From here on, further loadMoreData calls return at once until the reply or error
                // arrives.
                isLoading = true;
                if (loadDataCallback != null) {
                    loadDataCallback.onStartLoad();
                }
            }

            @Override
            public void onRequestError(String msg) {

                // The footer row becomes the error row, or goes when the error row is not shown,
                // so the whole list is refreshed.
                isLoading = false;
                canLoadMore = false;
                loadDataError = true;

                notifyDataSetChanged();
                if (loadDataCallback != null) {
                    // isLoading is already false when this callback runs, so it may start another
                    // load.
                    loadDataCallback.onLoadFinish(false, 0, null);
                }
            }

            @Override
            public void onFinshRequestListObject(boolean isRequestSucess,
                                                 String messageCode, ArrayList<VegaObject> listObject, VegaJsonV1 vegaJson) {
                // A reply counts as a page only when it succeeded and holds at least one item.
                if (isRequestSucess && listObject != null && listObject.size() > 0) {
                    if (RecyleViewAdapterLoadMoreReBuildV1.this.listObject == null) {
                        RecyleViewAdapterLoadMoreReBuildV1.this.listObject = new ArrayList<VegaMediaObject>();
                    }

                    // A reply shorter than the limit is taken as the last page. Example: limit 20
                    // and 12 items turn canLoadMore false, so after the refresh the footer shows
                    // no-data only if the list is empty or IsNoData says so.
                    if (listObject.size() < numberItemLoadperpage) {
                        canLoadMore = false;
                    }

                    // At most maxItemLoadPerpage items of each reply are kept. The default of
                    // 100000000 keeps them all. While a filter is in force they join the full
                    // list, and the shown list is that list filtered again.
                    for (int i = 0, size = Math.min(listObject.size(), maxItemLoadPerpage); i < size; i++) {
                        (listObjectBeforFilter != null ? listObjectBeforFilter : RecyleViewAdapterLoadMoreReBuildV1.this.listObject).add((VegaMediaObject) listObject.get(i));
                    }
                    if (listObjectBeforFilter != null) {
                        // adapterFilter and filterKey were stored by filter, so the new page is
                        // filtered with the latest key.
                        RecyleViewAdapterLoadMoreReBuildV1.this.listObject = adapterFilter.filter(filterKey, listObjectBeforFilter);
                    }

                    notifyDataSetChanged();

                    if (loadDataCallback != null) {
                        loadDataCallback.onLoadFinish(true, listObject.size(), vegaJson);
                    }
                } else {

                    // A successful empty reply does not mark an error. The footer then shows no
                    // data if the list is empty; otherwise it goes away.
                    canLoadMore = false;
                    loadDataError = !isRequestSucess;
                    notifyDataSetChanged();
                    if (loadDataCallback != null) {
                        loadDataCallback.onLoadFinish(false, 0, vegaJson);
                    }
                }
                // Cleared only after onLoadFinish has run, so a loadMoreData call made from that
                // callback is dropped by the guard.
                isLoading = false;
            }
        };

        // The static base URL stays changed after this request, so it also applies to any request
        // that reads it later.
        if (baseUrl.isEmpty() == false) {
            //override base url again
            ApplicationBase.baseUrl = baseUrl;

        }
        // need ref to be able cancel it somemore
        NewApiBaseV1 request = new NewApiBaseV1(methodName, jsonConverter, ctx, addRequestTag);
        // A new request object is built for each page, with the adapter's method, converter and
        // tag callback.
        request.setRequestMethod(typeRequest);
        LinkedHashMap<String, String> para = getParamForRequest();

        // Offset and limit are written into the shared para map, replacing the previous page's
        // values.
        if (haveLimitOffset) {
            para.put(getOffsetName(), String.valueOf(getOffsetValue()));
            para.put(getLimitName(), String.valueOf(getLimitValue()));
        }
        request.paras = para;
        request.dataName = dataName;
        request.parser = parser;
        request.needCache = needCacheRequest;
        // The tag is stored before the request is sent, so reloadContent can cancel a pending
        // page.
        tagCurrentRequestLoadMore = request.getRequestTag();

        request.loadListObject(requestListener);

    }

    public String gettagCurrentRequestLoadMore() {
        // The tag is given only while a request is in flight. Otherwise the result is null.
        if (isLoading) {
            return tagCurrentRequestLoadMore;
        }
        return null;
    }

    protected LinkedHashMap<String, String> getParamForRequest() {
        // Creates and keeps an empty map when none was set, so later pages reuse it.
        if (para == null) {
            para = new LinkedHashMap<>();
        }
        return para;
    }

    protected int getOffsetValue() {
        if (getOffsetValue != null) {
            return getOffsetValue.getOffsetValue();
        } else {
            // By default the offset is the number of items already held, filtered out or not. For
            // example, 40 loaded items give offset=40 and limit=20.
            return (listObjectBeforFilter != null ? listObjectBeforFilter : listObject).size();
        }

    }

    protected int getLimitValue() {
        // Protected, like the parameter names below, so a subclass can change what is sent.
        return numberItemLoadperpage;
    }

    protected String getOffsetName() {
        return "offset";
    }

    protected String getLimitName() {
        return "limit";
    }

    public void setIemClickListener(OnItemClickListener onItemClickListener) {
        // Rows already bound keep their old listener until they are bound again.
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewLoadingHolder extends RecyclerView.ViewHolder {
        public View viewLoading;

        public ViewLoadingHolder(View itemView) {
            super(itemView);
            // The view with id view_loading. bind shows or hides it by showProgressIndicator.
            viewLoading = itemView.findViewById(R.id.view_loading);
            if (null != initLoadingLayoutListener) {
                initLoadingLayoutListener.initLayout(viewLoading);
            }

        }

    }

    public class ViewNoDatHolder extends RecyclerView.ViewHolder {
        public View viewNoData;

        public ViewNoDatHolder(View itemView) {
            super(itemView);
            // The view with id view_no_data. bind shows or hides it by showNoDataWarning.
            viewNoData = itemView.findViewById(R.id.view_no_data);
            if (null != initNoDataLayoutListener) {
                initNoDataLayoutListener.initLayout(viewNoData);
            }
        }

    }

    public class ViewLoadErrorHolder extends RecyclerView.ViewHolder {
        public View viewLoadError;

        public ViewLoadErrorHolder(View itemView) {
            super(itemView);
            // The view with id view_load_data_error. It receives the retry click and is shown or
            // hidden by showErrorWhenLoading.
            viewLoadError = itemView.findViewById(R.id.view_load_data_error);
            if (null != initLoadDataErrorLayoutListener) {
                initLoadDataErrorLayoutListener.initLayout(viewLoadError);
            }
        }

    }

    // receives the clicked view holder and its position
    public interface OnItemClickListener {

        void onClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    public void setIdLayoutLoadingIndicator(int idLayout, InitCustomLayout initLoadingLayoutListener) {
        // The id is read in onCreateViewHolder, so only loading rows created afterwards use it.
        // The same holds for the two setters below.
        this.idViewLoadingIndicator = idLayout;
        this.initLoadingLayoutListener = initLoadingLayoutListener;
    }

    public void setIdLayoutNoData(int idLayout, InitCustomLayout initNoDataLayoutListener) {
        this.idViewNoDataWarning = idLayout;
        this.initNoDataLayoutListener = initNoDataLayoutListener;
    }

    public void setLayoutLoadDataError(int idLayout, InitCustomLayout initLoadDataErrorLayoutListener) {
        this.idViewLoadDataError = idLayout;
        this.initLoadDataErrorLayoutListener = initLoadDataErrorLayoutListener;
    }

    public void setIsListVertical(boolean isListVertical) {
        // Read in onCreateViewHolder, so it affects only rows created afterwards.
        this.isListVertical = isListVertical;
    }

    public void reloadContent() {

        // Cancel the pending page, empty the list, clear an earlier load error and re-enable
        // paging. The full refresh binds the loading row again, and that starts loading from
        // offset 0.
        if (TextUtils.isEmpty(tagCurrentRequestLoadMore) == false) {
            RequestUtil.getInstant().cancelRequest(tagCurrentRequestLoadMore);
        }
        // The list is cleared in place, so a list passed to the constructor is emptied too while
        // it is still the one shown.
        if (getRealItemCount() > 0) {
            getListObject().clear();
        }
        if (listObjectBeforFilter != null) {
            // The snapshot is emptied but kept, so the filter stays in force for the reloaded
            // pages.
            listObjectBeforFilter.clear();
        }
        canLoadMore = true;
        loadDataError = false;
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Attach and detach are forwarded only to BaseViewHolder rows.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onDetachedFromWindown();
        }

    }

    public interface AdapterFilter {
        /**
         * Receives the key and the full snapshot, and returns the list to show.
         */
        ArrayList<VegaMediaObject> filter(String filterKey, ArrayList<VegaMediaObject> listOrgData);
    }

    public void filter(AdapterFilter proccessFilter, String filterKey) {
        if (listObject == null) {
            return;
        }
        // The snapshot is taken on the first filter call only. Every later call filters that
        // snapshot, not the previous result, so each key applies to the full data. Pages loaded
        // afterwards join the snapshot.
        if (listObjectBeforFilter == null) {
            listObjectBeforFilter = new ArrayList<>();
            listObjectBeforFilter.addAll(listObject);
        }
        // Filter and key are kept so each page loaded later is filtered the same way.
        this.adapterFilter = proccessFilter;
        this.filterKey = filterKey;
        // The shown list becomes whatever the filter returns, and the whole list is refreshed.
        listObject = proccessFilter.filter(filterKey, listObjectBeforFilter);
        notifyDataSetChanged();
    }

    public boolean isLoadingData() {
        return isLoading;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public boolean compare(RecyleViewAdapterLoadMoreReBuildV1 adapter) {
        // Two adapters match when the GET URL built from their method name and parameters is
        // equal. Since para also holds the last offset and limit written into it, adapters at
        // different pages can differ.
        if (VegaRequest.genGetUrl(methodName, para).equals(
                VegaRequest.genGetUrl(adapter.methodName, adapter.para))) {
            return true;
        }
        return false;
    }
}
