/*
 * Paged RecyclerView adapter that shows the items of listObject and, after them, one extra status
 * row. That row is a loading row while more pages may exist, an error row after a failed request,
 * or a no-data row when nothing was loaded. Binding the loading row calls loadMoreData, which
 * sends offset and limit with the stored parameters through NewApiBase. Its listener appends the
 * page, updates canLoadMore and loadDataError and refreshes the whole list. getItemCount,
 * getItemViewType and getIndexOfItemLoadMore all read those same flags, so whether the status row
 * exists and which type it has change together. Subclasses supply the item layout, view holder and
 * binding, and loading starts only once setMethod has given a method name.
 */
package vn.com.mimenix.projectbase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ListObjectRequestListener;
import vn.com.mimenix.projectbase.network.api.NewApiBase;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

/**
 * Each content row is built from a base layout whose ViewStub is replaced by the subclass's item
 * layout, and the subclass's own holder is kept inside a ViewContentHolder.
 */
public abstract class RecyleViewAdapterLoadMore<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterConstant {

    protected ArrayList<T> listObject;
    /**
     * Starts true, so the first bind of an empty adapter shows the loading row and starts the
     * first request. It is cleared by a short page, an empty page and any failed request.
     */
    protected boolean canLoadMore = true;
    protected Context ctx;
    protected String methodName;
    protected LinkedHashMap<String, String> para;
    /**
     * Sent as the limit and also used to detect the last page: a page shorter than this ends
     * loading.
     */
    protected int numberItemLoadperpage = 20;
    /**
     * Set in onStartRequest and cleared when a request finishes, so a rebind of the loading row
     * during a request does not send a second one.
     */
    private boolean isLoading = false;
    /**
     * Passed to every request as its dataName.
     */
    protected String dataName = "data";
    /**
     * Item class handed to NewApiBase for each request; set through setClassType.
     */
    private Class<T> type;
    protected EndlessListViewAdapter.OnloadDataCallback loadDataCallback;

    private boolean isListVertical = false;

    private int marginLeftInPixel = 0;
    private int marginRightInPixel = 0;
    private int marginTopInPixel = 0;
    private int marginBottomInPixel = 0;

    private boolean isValidateAdapter = false;

    /**
     * Only hides the view inside the loading row; the row itself still takes a position and still
     * triggers loadMoreData when bound.
     */
    private boolean showProgressIndicator = true;

    /**
     * When false, a finished empty list gets no trailing row at all, because getItemCount leaves
     * it out.
     */
    private boolean showNoDataWarning = true;

    /**
     * When false, a failed load shows no error row; an empty list then falls back to the no-data
     * row if that warning is enabled.
     */
    private boolean showErrorWhenLoading = true;

    /**
     * Custom layout resource ids for the three status rows; a value of zero or below means the
     * default layout is inflated instead.
     */
    private int idViewNoDataWarning = -1;
    private int idViewLoadingIndicator = -1;
    private int idViewLoadDataError = -1;
    /**
     * Set by a failed request and cleared by tapping the error row; it only produces an error row
     * while showErrorWhenLoading is true.
     */
    private boolean loadDataError = false;
    private String noDataMessage;
    private String loadingMessage;
    private String loadDataErrorMessage;
    private InitCustomLayout initNoDataLayoutListener;
    private InitCustomLayout initLoadingLayoutListener;
    private InitCustomLayout initLoadDataErrorLayoutListener;

    protected DisplayImageOptions options;
    /**
     * View type keys. The three status types reuse string resource ids only as distinct int
     * values, and the content type is getTotalViewType() - 1.
     */
    private int ITEM_LOADING;
    private int ITEM_CONTENT;
    private int ITEM_NO_DATA;
    private int ITEM_LOAD_ERROR;
    private RecyleViewAdapterLoadMore.OnItemClickListener onItemClickListener;
    protected AddRequestTag addRequestTag;// dung de cancel request API khi cần.

    /**
     * hien thi bao dang loading_indicator progress dialog hoac 1 doi tuong
     * loading khi load data
     *
     * @param show
     * @return
     */
    public RecyleViewAdapterLoadMore<T> setShowProgressIndicator(boolean show) {
        this.showProgressIndicator = show;
        return this;
    }

    /**
     * khi ko load dc data thi se show man hinh nay
     *
     * @param show
     * @return
     */
    public RecyleViewAdapterLoadMore<T> setShowWarningNodata(boolean show) {
        this.showNoDataWarning = show;
        return this;
    }

    /**
     * khi load data bị lỗi hay lỗi ntn đó
     *
     * @param show
     * @return
     */
    public RecyleViewAdapterLoadMore<T> setShowErrorWhenloadingFail(boolean show) {
        this.showErrorWhenLoading = show;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setLoadDataErrorMessage(String loadDataErrorMessage) {
        this.loadDataErrorMessage = loadDataErrorMessage;
        return this;
    }

    /**
     * set khoang cach giua cac item, mặc định là có khoảng cách
     */
    private void initItemMargin() {
        // All four sides start from the same dimension resource. The setters below override them,
        // but only holders created afterwards are affected, since margins are applied in
        // onCreateViewHolder.
        this.marginLeftInPixel = this.ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        this.marginRightInPixel =  this.ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        this.marginTopInPixel =  this.ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        this.marginBottomInPixel =  this.ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
    }

    public void setMarginItemLeft(int marginLeftInPixel) {
        this.marginLeftInPixel = marginLeftInPixel;
    }

    public void setMarginItemRight(int marginRightInPixel) {
        this.marginRightInPixel = marginRightInPixel;
    }

    public void setMarginItemTop(int marginTopInPixel) {
        this.marginTopInPixel = marginTopInPixel;
    }

    public void setMarginItemBottom(int marginBottomInPixel) {
        this.marginBottomInPixel = marginBottomInPixel;
    }

    public void setMarginItemAll(int marginAllInPixel) {
        this.marginLeftInPixel = marginAllInPixel;
        this.marginRightInPixel = marginAllInPixel;
        this.marginTopInPixel = marginAllInPixel;
        this.marginBottomInPixel = marginAllInPixel;
    }

    // --------------------------------------------------------------------------------
    // initialize the adapter
    // --------------------------------------------------------------------------------
    protected RecyleViewAdapterLoadMore(Context ctx) {
        init(ctx, null);
    }

    /**
     * Both constructors go through init; a list given here becomes the adapter's own list.
     */
    protected RecyleViewAdapterLoadMore(Context ctx,
                                        ArrayList<T> listObjectSet) {

        init(ctx, listObjectSet);
    }

    // --------------------------------------------------------------------------------
    // init data
    // --------------------------------------------------------------------------------
    private void init(Context ctx, ArrayList<T> listObjectSet) {


        // save listobject pointer
        if (listObjectSet == null) {
            // A null list is replaced by an empty one so getItemCount and getOffsetValue can read
            // its size. A list passed in is kept as the same object, so appended pages also appear
            // in the caller's list.
            listObjectSet = new ArrayList<T>();
        }

        listObject = listObjectSet;

        // -- save context
        this.ctx = ctx;
        // ---initialize image options -----
        this.options = ImageLoaderUtil.genDisplayImageOptions(R.drawable.drawable_plate_holder, ctx);

        // init item margin:
        initItemMargin();

        ITEM_LOADING = R.string.type_loading;
        ITEM_NO_DATA = R.string.type_no_data;
        ITEM_LOAD_ERROR = R.string.type_error_when_loading;
        // getTotalViewType is called from this superclass constructor, so a subclass
        // implementation runs before the subclass's own field initializers and must not depend on
        // them.
        ITEM_CONTENT = getTotalViewType() - 1;
        // -----------------------------------------------------------
    }

    private void validateAdapter() {
        // check is empty method string
        if (TextUtils.isEmpty(this.methodName)) {
            throw new RuntimeException("You need set method name");
        }

    }

    /**
     * Returns null instead of throwing for an index outside the list, such as the status row
     * position, which equals listObject.size().
     */
    public  T getObject(int index) {
        try {
            return listObject.get(index);
        }catch (Exception e){
            return null;
        }
    }

    public ArrayList<T> getListObject() {
        return listObject;
    }

    @Override
    public int getItemCount() {

        // The status row is left out only when no more pages will load, no error row is to be
        // shown, and either the list has items or the no-data warning is off. Example: 25 items
        // with the last page reached and no error gives 25; the same list with canLoadMore true
        // gives 26, the 26th being the loading row.
        if (this.canLoadMore == false && (!this.showErrorWhenLoading || !this.loadDataError) && (this.listObject.size() != 0 || !showNoDataWarning)) {
            return this.listObject.size();
        } else {
            return listObject.size() + 1;
        }
    }

    /**
     * @return so luong item thuc tu, dat biet la neu item cuoi cung la item
     * load more thi so luong *listObject.size() + 1;
     */
    public int getRealItemCount() {
        // Counts data items only, never the status row.
        return listObject.size();
    }

    /**
     * Layout resource inflated into the content ViewStub for the given view type.
     */
    public abstract int getLayoutItemId(int type);

    /**
     * can swithc bettwen loading, no data, etc ...
     *
     * @return
     */
    public abstract int getTotalViewType();

    /**
     * @param parent add 1 truong ID la R.id.view_content khi khai bao view
     * @return
     */
    public abstract RecyclerView.ViewHolder iniItemViewHolder(ViewGroup parent, int viewType);

    /**
     * @param viewHolder holde ban dau la tra ve o initview holder
     */
    public abstract void onBindView(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public int getItemViewType(int position) {

        // Only the last position can be a status row, and the checks run in priority order:
        // loading, then error, then no data. When none applies, the last position is an ordinary
        // item, which matches getItemCount having left the status row out.
        if (position == getIndexOfItemLoadMore()) {
            if (canLoadMore) {
                return ITEM_LOADING;
            } else if (loadDataError && showErrorWhenLoading) {
                return ITEM_LOAD_ERROR;
            } else if (listObject.size() == 0) {
                return ITEM_NO_DATA;
            }
        }
        return ITEM_CONTENT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // xử lý riêng cho ViewHolder có chứa 1 item loading
        if (getItemViewType(position) == ITEM_LOADING) {
            // nếu show nó lên thì hiển thị kta bao dang loading_indicator ben trong holder
            ViewLoadingHolder viewLoadingHolder = (ViewLoadingHolder) holder;
            if (this.showProgressIndicator) {

                viewLoadingHolder.viewLoading.setVisibility(View.VISIBLE);
            } else {
                viewLoadingHolder.viewLoading.setVisibility(View.GONE);
            }
            // Binding the loading row is what requests the next page; loadMoreData ignores the
            // call while a request is running or when no method name is set.
            loadMoreData();

        } else if (getItemViewType(position) == ITEM_NO_DATA) {
            // nếu show nó lên thì hiển thị kta bao dang loading_indicator ben trong holder
            ViewNoDatHolder viewNoDatHolder = (ViewNoDatHolder) holder;
            if (this.showNoDataWarning) {
                viewNoDatHolder.viewNoData.setVisibility(View.VISIBLE);
            } else {
                viewNoDatHolder.viewNoData.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == ITEM_LOAD_ERROR) {
            // nếu show nó lên thì hiển thị kta bao dang loading_indicator ben trong holder
            final ViewLoadErrorHolder viewloadDataError = (ViewLoadErrorHolder) holder;
            viewloadDataError.viewLoadError.setClickable(true);
            // Tapping the error row turns it back into a loading row: with canLoadMore true,
            // getItemViewType gives the loading type for that position, so the rebind calls
            // loadMoreData. The listener is set again on each bind, replacing the previous one.
            viewloadDataError.viewLoadError.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //Trường hợp load lỗi thì user có thể load lại bằng cách click vào delegate này
                    canLoadMore = true;
                    loadDataError = false;
                    notifyItemChanged(viewloadDataError.getAdapterPosition());
                }
            });
            if (this.showErrorWhenLoading) {
                viewloadDataError.viewLoadError.setVisibility(View.VISIBLE);
            } else {
                viewloadDataError.viewLoadError.setVisibility(View.GONE);
            }

        } else {

            // Height is reset to wrap content because onCreateViewHolder gives content rows the
            // parent's full height when they are created while the list is empty, and a recycled
            // holder may still carry that height.
            ViewContentHolder viewContentHolder = (ViewContentHolder) holder;
            ((RecyclerView.LayoutParams) viewContentHolder.itemView.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewContentHolder.viewContent.setClickable(true);
            if (this.onItemClickListener != null) {
                // Set on each bind so the listener receives the bound position, replacing the
                // listener attached when the holder was created.
                viewContentHolder.viewContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RecyleViewAdapterLoadMore.this.onItemClickListener.onClick(holder, position);
                    }
                });
            }
            // The subclass binds into its own holder, built by iniItemViewHolder and kept in
            // itemHolder.
            onBindView(((ViewContentHolder) holder).itemHolder, position);
        }
    }

    /**
     * tra ve vi tri cuoi cung cua list , cung la vi trị load more
     *
     * @return
     */
    protected int getIndexOfItemLoadMore() {
        // Last adapter position, or -1 when getItemCount is 0. It is a status row only when
        // getItemCount included one.
        return getItemCount() - 1;
    }

    /**
     * can override lai phuong thuc nay de co the cho update dc lieu
     *
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_LOADING) {
            final View itemView = LayoutInflater.from(this.ctx).inflate(R.layout.base_recycleview_item_loading, parent, false);
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.view_stub_loading);
            // The ViewStub takes the custom layout when one was set with a positive id, otherwise
            // the default. The message is applied only if the inflated row has a TextView under
            // the expected id; the same pattern is used for the other two status rows.
            viewStub.setLayoutResource(this.idViewLoadingIndicator > 0 ? this.idViewLoadingIndicator : R.layout.view_loading_indicator_item);
            viewStub.inflate();
            if (!TextUtils.isEmpty(loadingMessage) && itemView.findViewById(R.id.tv_text_des) != null && itemView.findViewById(R.id.tv_text_des) instanceof TextView) {
                ((TextView) itemView.findViewById(R.id.tv_text_des)).setText(loadingMessage);
            }
            return new ViewLoadingHolder(itemView);

        } else if (viewType == ITEM_NO_DATA) {
            final View itemView = LayoutInflater.from(this.ctx).inflate(R.layout.base_recycleview_item_nodata, parent, false);
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.view_stub_no_data);
            viewStub.setLayoutResource(this.idViewNoDataWarning > 0 ? this.idViewNoDataWarning : R.layout.view_no_data_warning);
            viewStub.inflate();
            if (!TextUtils.isEmpty(noDataMessage) && itemView.findViewById(R.id.tv_no_data) != null && itemView.findViewById(R.id.tv_no_data) instanceof TextView) {
                ((TextView) itemView.findViewById(R.id.tv_no_data)).setText(noDataMessage);
            }
            return new ViewNoDatHolder(itemView);
        } else if (viewType == ITEM_LOAD_ERROR) {
            final View itemView = LayoutInflater.from(this.ctx).inflate(R.layout.base_recycleview_item_load_error, parent, false);
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.view_stub_load_data_error);
            viewStub.setLayoutResource(this.idViewLoadDataError > 0 ? this.idViewLoadDataError : R.layout.view_load_data_error);
            viewStub.inflate();
            // The error row looks up its message view under tv_no_data, the same id the no-data
            // row uses.
            if (!TextUtils.isEmpty(loadDataErrorMessage) && itemView.findViewById(R.id.tv_no_data) != null && itemView.findViewById(R.id.tv_no_data) instanceof TextView) {
                ((TextView) itemView.findViewById(R.id.tv_no_data)).setText(loadDataErrorMessage);
            }
            return new ViewLoadErrorHolder(itemView);
        } else {

            View itemView = LayoutInflater.from(this.ctx).inflate(R.layout.base_recycle_item_content, parent, false);
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.view_stub);
            // Every view type other than the three status types lands in this branch, and the
            // subclass chooses the item layout for it.
            viewStub.setLayoutResource(getLayoutItemId(viewType));
            viewStub.inflate();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // A row created while the list has no items takes the parent's measured height;
            // onBindViewHolder later resets it to wrap content.
            if (this.getRealItemCount() == 0) {
                // in case empty listobject , we need to set item height:
                layoutParams.height = parent.getMeasuredHeight();
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            if (isListVertical) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Margins and width are fixed here at creation time, so later calls to the margin
            // setters or setIsListVertical do not change existing holders.
            layoutParams.setMargins(marginLeftInPixel,
                    marginTopInPixel,
                    marginRightInPixel,
                    marginBottomInPixel);
            itemView.setLayoutParams(layoutParams);
            final ViewContentHolder holder = new ViewContentHolder(itemView);
            View viewContent = itemView.findViewById(R.id.view_content);
            viewContent.setClickable(true);
            if (this.onItemClickListener != null) {
                viewContent.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       RecyleViewAdapterLoadMore.this.onItemClickListener.onClick(holder, viewType);
                                                   }
                                               }
                );
            }
            // The cast requires the view with id view_content to be a ViewGroup; the subclass
            // builds its own holder inside it.
            holder.itemHolder = iniItemViewHolder((ViewGroup) viewContent, viewType);

            return holder;

        }

    }


    // --------------------------------------------------------------------------------
    // controll loading data
    // --------------------------------------------------------------------------------
    public synchronized void loadMoreData() {
        // Returns without sending a request while one is running or when setMethod has not given a
        // method name.
        if (this.isLoading || TextUtils.isEmpty(this.methodName)) {
            return;
        }

        // Receives the outcome of a single page request and updates canLoadMore, loadDataError,
        // isLoading and the list before notifying the whole adapter.
        ListObjectRequestListener requestListener = new ListObjectRequestListener<T>() {

            @Override
            public void onStartRequest() {
                RecyleViewAdapterLoadMore.this.isLoading = true;

                if (RecyleViewAdapterLoadMore.this.loadDataCallback != null) {
                    RecyleViewAdapterLoadMore.this.loadDataCallback.onStartLoad();
                }
            }

            @Override
            public void onRequestError(String error) {
                // The loading row becomes the error row, or goes when the error row is not shown,
                // so the whole list is refreshed.
                RecyleViewAdapterLoadMore.this.isLoading = false;
                RecyleViewAdapterLoadMore.this.canLoadMore = false;
                RecyleViewAdapterLoadMore.this.loadDataError = true;
                notifyDataSetChanged();

                // return callback
                if (RecyleViewAdapterLoadMore.this.loadDataCallback != null) {
                    // The caller's callback sees a failure with zero items and no JSON.
                    RecyleViewAdapterLoadMore.this.loadDataCallback.onLoadFinish(false, 0, null);
                }
            }

            @Override
            public void onFinshRequestListObject(boolean isSuccess, String message,
                                                 ArrayList<T> pageItems, VegaJson json) {
                // we need get old "load more" item index before notify data
                // change.

                if (isSuccess && pageItems != null && pageItems.size() > 0) {
                    if (listObject == null)
                        listObject = new ArrayList<T>();

                    // -- gan thêm listObject mới vào listObject hiện tại
                    int oldItemLoadMoreIndex = getIndexOfItemLoadMore();

                    // Example with a page size of 20: a page of 7 items clears canLoadMore, so
                    // after the refresh getItemCount equals the list size and the loading row is
                    // gone. A full page of 20 keeps the loading row, and its next bind requests
                    // the following page.
                    if (pageItems.size() < RecyleViewAdapterLoadMore.this.numberItemLoadperpage) {
                        // if number of loaded item is less than the page size this means
                        // there is no more item
                        // set can loadmore flag = false
                        RecyleViewAdapterLoadMore.this.canLoadMore = false;
                    }
                    listObject.addAll(pageItems);

                    // --- bao adapter rang da load xong
                    notifyDataSetChanged();

                    // return callback
                    if (RecyleViewAdapterLoadMore.this.loadDataCallback != null) {

                        // Reports success with the number of items in this page, not the total
                        // held.
                        loadDataCallback.onLoadFinish(true, pageItems.size(), json);
                    }
                } else {
                    // khong co data available
                    // ẩn loading_indicator đi =>
                    int oldItemLoadMoreIndex = getIndexOfItemLoadMore();
                    // An empty or null page also ends loading. loadDataError is set only when the
                    // request reported failure, so an empty successful page shows the no-data row
                    // when the list is empty and no status row otherwise.
                    RecyleViewAdapterLoadMore.this.canLoadMore = false;
                    RecyleViewAdapterLoadMore.this.loadDataError = !isSuccess;
                    // --- bao adapter rang da load xong
                    notifyDataSetChanged();

                    // return callback
                    if (RecyleViewAdapterLoadMore.this.loadDataCallback != null) {
                        RecyleViewAdapterLoadMore.this.loadDataCallback.onLoadFinish(false, 0, null);
                    }

                }

                // Cleared on both finish paths, which lets a later bind of the loading row send
                // the next request.
                RecyleViewAdapterLoadMore.this.isLoading = false;


            }

        };

        // A new NewApiBase is built for each page request, carrying the method name, item class,
        // context and request tag.
        NewApiBase<T> apiBase = new NewApiBase<T>(methodName, type,ctx, addRequestTag);

        // getParamForRequest returns the stored map itself, so offset and limit are written into
        // it and overwritten by each later request, and a map given to setPara gains these keys.
        // Example: with 40 items held and a page size of 20, the request sends offset=40 and
        // limit=20.
        LinkedHashMap<String, String> newestPara = getParamForRequest();
        newestPara.put(getOffsetName(), String.valueOf(getOffsetValue()));
        newestPara.put(getLimitName(), String.valueOf(getLimitValue()));
        // ---them tham so vao
        apiBase.paras = newestPara;

        // ---add listener
        apiBase.listObjectRequestListener = requestListener;
        apiBase.dataName = this.dataName;

        apiBase.loadListObject();

    }

    /**
     * service co mac dinh ca 2 tham so <b>offset</b> va <b>limit</b> can truyen
     * khong thi override
     *
     * @return list parameter đi kèm với request để lấy ds
     */
    protected LinkedHashMap<String, String> getParamForRequest() {
        // Created on first use so a request can be sent even when setPara was never called.
        if (this.para == null) {
            this.para = new LinkedHashMap<String, String>();
        }
        return this.para;
    }

    protected int getOffsetValue() {
        // The offset is the number of items already held, so after reloadContent clears the list
        // the next request starts again from 0.
        return this.listObject.size();
    }

    protected int getLimitValue() {
        return this.numberItemLoadperpage;
    }

    /**
     * Parameter names for paging; override both when the service expects other names.
     */
    protected String getLimitName() {
        return "limit";
    }

    protected String getOffsetName() {
        return "offset";
    }

    // --------------------------------------------------------------------------------
    // controll variable
    // --------------------------------------------------------------------------------

    /**
     * @param listener đc dùng để dùng phương thức load data
     */
    public void setLoadDataListener(EndlessListViewAdapter.OnloadDataCallback listener) {
        // The callback hears the start of each request and its result, including failures.
        this.loadDataCallback = listener;
    }

    public RecyleViewAdapterLoadMore<T> setCanLoadMore(boolean canLoadMore) {
        // Changes the flag without refreshing the list; the status row follows on the next notify.
        this.canLoadMore = canLoadMore;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setItemLoadPerPage(int numberItemLoadperpage) {
        // Also changes the short-page threshold that ends loading.
        this.numberItemLoadperpage = numberItemLoadperpage;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setMethod(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setDataFieldName(String dataFieldname) {
        this.dataName = dataFieldname;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setPara(LinkedHashMap<String, String> para) {
        // The map is stored as given and is written to by each request.
        this.para = para;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setClassType(Class<T> classType) {
        this.type = classType;
        return this;
    }

    // --------------------------------------------------------------------------------
    // handle click on item
    // --------------------------------------------------------------------------------
    public void setIemClickListener(final RecyleViewAdapterLoadMore.OnItemClickListener onItemClickListener) {
        // Only affects holders bound or created after this call.
        this.onItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        public void onClick(RecyclerView.ViewHolder holder, int pos);
    }

    /**
     * @param idViewId     set view custom khi load
     * @param initListener
     */
    public void setIdLayoutLoadingIndicator(int idViewId, InitCustomLayout initListener) {
        // The init listener runs once per loading holder created, with the view found under
        // view_loading, not on each bind.
        this.idViewLoadingIndicator = idViewId;
        this.initLoadingLayoutListener = initListener;

    }

    /**
     * @param idViewId     set view custom khi khong co data de set qua
     * @param initListener
     */
    public void setIdLayoutNoData(int idViewId, InitCustomLayout initListener) {
        // Same contract as the loading layout: a positive id replaces the default no-data layout,
        // and the listener runs once per created holder.
        this.idViewNoDataWarning = idViewId;
        this.initNoDataLayoutListener = initListener;

    }

    public void setLayoutLoadDataError(int idViewLoadDataError, InitCustomLayout initLoadDataErrorLayoutListener) {
        // A positive id replaces the default error layout; the listener runs once per created
        // error holder.
        this.idViewLoadDataError = idViewLoadDataError;
        this.initLoadDataErrorLayoutListener = initLoadDataErrorLayoutListener;

    }

    /**
     * @param vertical=true
     *            neu ma dung recycler view la vertical_item
     */
    public void setIsListVertical(boolean vertical) {
        // Read when content holders are created: when true, those rows get the parent's full
        // width.
        this.isListVertical = vertical;

    }
    /**
     * can goi lai ham nay khi can
     */
    public void reloadContent() {
        // Leaves one row, the loading row, whose bind calls loadMoreData with offset 0.
        // loadDataError is not cleared here, but the loading type takes priority over it while
        // canLoadMore is true.
        this.listObject.clear();
        this.canLoadMore = true;
        notifyDataSetChanged();
    }

    public interface InitCustomLayout {
        public void initLayout(View layoutView);
    }

    /**
     * Holder for the no-data row; its init listener is called from the constructor, once per
     * created holder.
     */
    public class ViewNoDatHolder extends RecyclerView.ViewHolder {

        public View viewNoData;

        public ViewNoDatHolder(View itemView) {
            super(itemView);
            this.viewNoData = itemView.findViewById(R.id.view_no_data);
            if (RecyleViewAdapterLoadMore.this.initNoDataLayoutListener != null) {
                RecyleViewAdapterLoadMore.this.initNoDataLayoutListener.initLayout(viewNoData);
            }
        }
    }

    public class ViewLoadingHolder extends RecyclerView.ViewHolder {

        public View viewLoading;

        public ViewLoadingHolder(View itemView) {
            super(itemView);
            this.viewLoading = itemView.findViewById(R.id.view_loading);
            if (RecyleViewAdapterLoadMore.this.initLoadingLayoutListener != null) {
                RecyleViewAdapterLoadMore.this.initLoadingLayoutListener.initLayout(viewLoading);
            }
        }
    }

    public class ViewLoadErrorHolder extends RecyclerView.ViewHolder {

        public View viewLoadError;

        public ViewLoadErrorHolder(View itemView) {
            super(itemView);
            this.viewLoadError = itemView.findViewById(R.id.view_load_data_error);
            if (RecyleViewAdapterLoadMore.this.initLoadDataErrorLayoutListener != null) {
                RecyleViewAdapterLoadMore.this.initLoadDataErrorLayoutListener.initLayout(viewLoadError);
            }
        }
    }

    /**
     * Wraps a content row: viewContent is the container passed to iniItemViewHolder, and
     * itemHolder is the subclass's holder built inside it.
     */
    public class ViewContentHolder extends RecyclerView.ViewHolder {

        public View viewContent;
        public Object object;
        public RecyclerView.ViewHolder itemHolder;

        public ViewContentHolder(final View itemView) {
            super(itemView);
            this.viewContent = itemView.findViewById(R.id.view_content);
        }
    }


}
