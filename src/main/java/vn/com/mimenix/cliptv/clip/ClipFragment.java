/*
 * Shows one menu's contents as a paged grid, optionally headed by a slide show. initView reads the
 * menu and the slide flag from the arguments, builds the grid, and then loads either the slides or
 * the first page directly. The slide request always chains into the content request, so a slide
 * binder is inserted at position 0 before any content arrives. Further pages come from the
 * load-more listener, 24 items per request, with the next offset derived from the adapter's item
 * count. Slide auto-scrolling is started or stopped on scroll-state changes, on resume and on
 * pause, depending on whether position 0 is on screen.
 */
package vn.com.mimenix.cliptv.clip;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetSlide;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.SlideShow;
import vn.com.mimenix.cliptv.viewholder.SlideShowViewHolder;

public class ClipFragment extends BaseFragment implements OnMoreListener {

    /**
     * Page size sent as the limit parameter; a page shorter than 24 also ends loading.
     */
    private static final int LIMIT = 24;
    @BindView(R.id.list_clip)
    RecyclerViewWrapper recyclerView;

    private VegaBindAdapter adapter;

    /**
     * Offset of the next page among the content items, not counting the slide row.
     */
    private int offset = 0;
    private boolean isSetLayoutManager = false;
    /**
     * Menu ID used in the slide request and in the contents path; it stays 0 without arguments.
     */
    private int id;
    private String mMenuTitle;
    private Menu menu;
    /**
     * True while a slide row occupies adapter position 0; it decides the grid span for that row
     * and the offset correction.
     */
    private boolean isNeedSlide = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without arguments the menu ID stays 0 and no slide is requested.
        if (getArguments() != null) {
            menu = (Menu) getArguments().getSerializable("BUNDER_CARD");
            id = menu.getId();
            mMenuTitle = getArguments().getString(Const.BUNDLE_MENU_HOME_TITLE);
            isNeedSlide = getArguments().getBoolean(Const.BUNDLE_LIST_DATA_WITH_SHOW, false);
        }
        // init must run after the arguments are read, because it installs the full-width span and
        // the scroll listener only when the slide flag is already set.
        init();
        recyclerView.getRecyclerView().setScrollBarSize(0);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        int spacing_item = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        int marginBetween = getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);

        ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(spacing_item, spacing_item, marginBetween, spacing_item);
        // The decoration is added only while the base-class flag is unset, and setting the flag
        // keeps a repeated initView from stacking padding.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.supportLoadMore(true);
        recyclerView.setupMoreListener(this);
        adapter = new VegaBindAdapter();
        recyclerView.setAdapter(adapter);
        if (isNeedSlide) {
            loadSlide();
        } else {
            requestDataById();
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        requestDataById();
    }

    private void loadSlide() {
        new ApiGetSlide(id + "").addCallBack(new FaRequest.RequestCallBack<VegaObject<List<SlideShow>>>() {
            @Override
            public void onStart() {


            }

            @Override
            public void onFinish(VegaObject<List<SlideShow>> object) {
                hideLoading();
                // A non-empty slide list becomes one channel binder inserted at position 0; an
                // empty list or an error clears the flag, so position 0 is then treated as a
                // normal item.
                if (object != null && object.getData() != null && object.getData().size() > 0) {
                    isNeedSlide = true;
                    Channel channel = new Channel();
                    channel.setHomeSlide(object.getData());
                    channel.setDisPlayType(Channel.DisplayType.IMAGE_WITH_SLIDE);
                    adapter.getBinderList().add(0, channel.getViewBinder());
                } else {
                    isNeedSlide = false;
                }
                // Contents load after the slide answer in every outcome, so slides stay ahead of
                // the first page.
                requestDataById();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideLoading();
                isNeedSlide = false;
                requestDataById();
            }

        }).container(this).doRequest();
    }


    private void requestDataById() {
        Map<String, String> options = new HashMap<>();
        options.put("limit", LIMIT + "");
        options.put("offset", offset + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
                .params(options)
                .path("app/menu/" + id + "/contents")
                .dataType(new TypeToken<VegaObject<List<Channel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> object) {
                        hideLoading();
                        if (object != null && object.getData() != null) {
                            // An empty page returns without touching the offset or ending the
                            // data.
                            if (object.getData().size() == 0) {
                                return;
                            }
                            List<Channel> data = object.getData();
                            adapter.addAllDataObject(data);
                            // The item count includes the slide binder, so one is subtracted: one
                            // slide plus 24 channels gives 25 items and offset 24.
                            if (isNeedSlide) {
                                offset = adapter.getItemCount() - 1;
                            } else {
                                offset = adapter.getItemCount();
                            }
                            if (object.getData().size() < 24) {
                                recyclerView.endData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                })
                .container(this)
                .doRequest();
    }

    private void init() {
        // Two columns on phones and four on tablets.
        int numColums = 2;
        if (ClipApplication.getInstance().isTablet()) {
            numColums = 4;
        }
        NpaGridLayoutManager npaLayoutManager = new NpaGridLayoutManager(getActivity(), numColums);
        if (isNeedSlide) {
            final int finalNumColums = numColums;
            npaLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only the first position spans the full row while a slide is shown; every
                    // other item takes one column.
                    if (isNeedSlide && position == 0) {
                        return finalNumColums;
                    }
                    return 1;
                }
            });
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Every scroll-state change re-checks whether the slide row is visible.
                    startSlideScroll();
                }
            });
        }

        recyclerView.setLayoutManager(npaLayoutManager);
    }

    private void startSlideScroll() {
        // Any exception, such as position 0 not holding a slide view holder, is only logged.
        try {
            if (isSlideShow()) {
                ((SlideShowViewHolder) adapter.getItemView(0)).startScroll();
            } else {
                ((SlideShowViewHolder) adapter.getItemView(0)).stopScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isSlideShow() {
        // The cast assumes the grid manager is a LinearLayoutManager subclass; 0 means the slide
        // row is the first visible item and -1 means nothing is visible, and both count as showing
        // the slide.
        if (((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        startSlideScroll();
        // Rebinds all rows after returning to the screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // Slide scrolling stops before the base pause runs; failures are only logged, as in
        // startSlideScroll.
        try {
            ((SlideShowViewHolder) adapter.getItemView(0)).stopScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_clip_fragment;
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof ClickEvent) {
            // A TV program click rebinds every row.
            if (((ClickEvent) event).getType() == ClickEvent.Type.TV_PROGRAM_CLICK) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
