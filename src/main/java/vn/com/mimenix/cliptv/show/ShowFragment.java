/*
 * Shows a paged grid of channels for one menu, which can be headed by a full-width slide show.
 * initView reads the menu from the arguments. Either loadSlide runs first and always hands off to
 * requestDataById, or requestDataById runs directly. The first page sets up the grid, attaches the
 * shared adapter and sets offset, and each load-more request appends the next page at that offset.
 * isNeedSlide records whether adapter position 0 holds the slide, and both the offset math and the
 * span lookup depend on it. Click events for this menu's channels are tracked or open a collection
 * screen.
 */
package vn.com.mimenix.cliptv.show;

import android.content.Intent;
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
import vn.com.mimenix.cliptv.collection.CollectionActivity;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.SlideShow;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.viewholder.SlideShowViewHolder;

public class ShowFragment extends BaseFragment implements OnMoreListener {
  /**
   * Page size sent as limit. A load-more page shorter than this ends paging.
   */
  private static final int LIMIT = 24;
  /**
   * Number of content items loaded so far, sent as the next request's offset. It leaves out the
   * slide item when one is present.
   */
  private int offset = 0;
  @BindView(R.id.list_category) RecyclerViewWrapper recyclerView;
  /**
   * Menu id read from the argument menu. It is used in the request paths, in the slide request and
   * to match click events.
   */
  private int id;
  private Menu menu = null;
  private String mMenuTitle;

  private VegaBindAdapter adapter;
  /**
   * init sets this to THUMB_PORTRAIT for portrait menus, and it is then stamped onto each loaded
   * channel. Otherwise it stays null and channels keep their own display type.
   */
  private Channel.DisplayType mType;
  /**
   * Ensures the grid is swapped for a LinearLayoutManager only once, on the first COLLECTION item
   * in any page.
   */
  private boolean isSetLayoutManager = false;
  /**
   * True while adapter position 0 holds the slide channel. loadSlide resets it from the slide
   * response before the first content request.
   */
  private boolean isNeedSlide = false;

  @Override protected int getLayoutId() {
    return R.layout.fragment_category_item;
  }

  @Override protected void initView(Bundle extra) {
    super.initView(extra);
    // Arguments are expected here: the content callbacks read menu.getTitle(), so menu must be
    // set.
    if (getArguments() != null) {
      menu = (Menu) getArguments().getSerializable("BUNDER_CARD");
      id = menu.getId();
      mMenuTitle = getArguments().getString(Const.BUNDLE_MENU_HOME_TITLE);
      isNeedSlide = getArguments().getBoolean(Const.BUNDLE_LIST_DATA_WITH_SHOW, false);
    }
    recyclerView.getRecyclerView().setScrollBarSize(0);
    recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
    int paddingItem = getContext().getResources()
        .getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
    int paddingBetween = getContext().getResources()
        .getDimensionPixelOffset(R.dimen.margin_between_recyclerviews);
    ItemPaddingDecoration decoration =
        new ItemPaddingDecoration(paddingItem, paddingItem, paddingBetween, paddingItem);
    // The base-class flag stops a repeated initView from adding a second decoration, which would
    // double the spacing.
    if (!isAddPaddingForRecyclerView()) {
      setAddPaddingForRecyclerViewState(true);
      recyclerView.addItemDecoration(decoration);
    }
    // Enabling load-more with this fragment as the listener routes end-of-list requests to
    // onMoreAsked.
    recyclerView.supportLoadMore(true);
    recyclerView.setupMoreListener(this);
    // One adapter serves the slide, the first page and later pages. It must exist before
    // loadSlide's callback inserts into it.
    adapter = new VegaBindAdapter();
    // The slide is requested first so its binder sits at index 0 before content is added. It must
    // also settle isNeedSlide before init builds the span lookup.
    if (isNeedSlide) {
      loadSlide();
    } else {
      requestDataById();
    }
  }

  /**
   * On success, inserts a slide channel at binder index 0. On error or empty data, it clears
   * isNeedSlide so the grid has no full-width first row. Either way it continues with
   * requestDataById.
   */
  private void loadSlide() {
    ApiGetSlide slide = new ApiGetSlide(id + "");
    slide.addCallBack(
        new FaRequest.RequestCallBack<VegaObject<List<SlideShow>>>() {
          @Override public void onStart() {
          }

          @Override public void onError(Throwable throwable) {
            throwable.printStackTrace();
            hideLoading();
            isNeedSlide = false;
            requestDataById();
          }

          @Override public void onFinish(VegaObject<List<SlideShow>> object) {
            hideLoading();
            if (object != null
                && object.getData() != null
                && object.getData().size() > 0) {
              isNeedSlide = true;
              Channel channel = new Channel();
              channel.setHomeSlide(object.getData());
              channel.setDisPlayType(Channel.DisplayType.IMAGE_WITH_SLIDE);
              // The adapter is not yet attached at this point, so the slide shows once
              // requestDataById calls setAdapter.
              adapter.getBinderList().add(0, channel.getViewBinder());
            } else {
              isNeedSlide = false;
            }

            requestDataById();
          }
        }).container(this).doRequest();
  }

  /**
   * Loads the first page: init rebuilds the layout manager, then the menu contents are fetched at
   * the current offset.
   */
  private void requestDataById() {
    // init must run after isNeedSlide is settled, because the full-row span lookup is installed
    // only when it is true.
    init();
    Map<String, String> paras = new HashMap<>();
    paras.put("limit", LIMIT + "");
    paras.put("offset", offset + "");
    ClipRequestFactory.getInstance()
        .getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
        .params(paras)
        .path("app/menu/" + id + "/contents")
        .dataType(new TypeToken<VegaObject<List<Channel>>>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
          @Override public void onStart() {
          }

          @Override public void onError(Throwable throwable) {
            throwable.printStackTrace();
            hideLoading();
          }

          @Override public void onFinish(VegaObject<List<Channel>> object) {
            hideLoading();
            // An empty or null list ends paging at once.
            if (object.getData() != null && object.getData().size() != 0) {
              // mType was set by init just before this request, so only portrait menus override
              // each channel's display type.
              if (mType == Channel.DisplayType.THUMB_PORTRAIT) {
                for (Channel itemPractices : object.getData()) {
                  itemPractices.setDisPlayType(mType);
                }
              }

              for (Channel itemPractices : object.getData()) {
                itemPractices.setMenuId(id);
                itemPractices.setCategoryName(mMenuTitle);
                itemPractices.setSubCategoryName(menu.getTitle());
                // A COLLECTION item switches the whole list to a single-column linear layout,
                // replacing the grid and its slide span lookup.
                if (itemPractices.getType() == Type.COLLECTION) {
                  if (!isSetLayoutManager) {
                    isSetLayoutManager = true;
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                  }
                }
              }
              // Example: with a slide and 24 channels the adapter holds 25 items, so offset
              // becomes 24.
              List<Channel> channels = object.getData();
              adapter.addAllDataObject(channels);
              // The adapter is attached only after the first page arrives, so the slide and
              // content appear together.
              recyclerView.setAdapter(adapter);
              // the slide item at position 0 is not part of the paged content
              offset = isNeedSlide ? adapter.getItemCount() - 1 : adapter.getItemCount();
            } else {
              recyclerView.endData();
            }
          }
        }).container(this).doRequest();
  }

  /**
   * Appends the next page at the current offset without calling init or setAdapter.
   */
  private void loadMoreDataById() {
    Map<String, String> paras = new HashMap<>();
    paras.put("limit", LIMIT + "");
    paras.put("offset", offset + "");
    ClipRequestFactory.getInstance()
        .getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
        .params(paras)
        .path("app/menu/" + id + "/contents")
        .dataType(new TypeToken<VegaObject<List<Channel>>>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
          @Override public void onStart() {
          }

          @Override public void onError(Throwable throwable) {
            throwable.printStackTrace();
            hideLoading();
          }

          @Override public void onFinish(VegaObject<List<Channel>> object) {
            // An empty or null page ends paging.
            if (object.getData() != null && object.getData().size() != 0) {
              recyclerView.getRecyclerView().setScrollBarSize(0);
              if (mType == Channel.DisplayType.THUMB_PORTRAIT) {
                for (Channel itemPractices : object.getData()) {
                  itemPractices.setDisPlayType(mType);
                }
              }

              for (Channel itemPractices : object.getData()) {
                itemPractices.setMenuId(id);
                itemPractices.setCategoryName(mMenuTitle);
                itemPractices.setSubCategoryName(menu.getTitle());
                if (itemPractices.getType() == Type.COLLECTION) {
                  if (!isSetLayoutManager) {
                    isSetLayoutManager = true;
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                  }
                }
              }
              List<Channel> channels = object.getData();
              adapter.addAllDataObject(channels);
              // Example: with a slide, two full pages give 49 items and offset 48.
              offset = isNeedSlide ? adapter.getItemCount() - 1 : adapter.getItemCount();
              // A short page means the server has nothing more, so paging stops without another
              // request. For example, 10 items against a limit of 24 ends paging.
              if (object.getData().size() < LIMIT) {
                recyclerView.endData();
              }
            } else {
              recyclerView.endData();
            }
          }
        }).container(this).doRequest();
  }

  /**
   * Chooses the column count from the menu's image type and the device class. Portrait images use
   * 5 columns on tablets and 3 on phones; other types use 4 and 2.
   */
  private void init() {
    int span = 2;
    if (menu != null && menu.getImage_display_type() == ImageDisplayType.IMAGE_PORTRAIT) {
      mType = Channel.DisplayType.THUMB_PORTRAIT;
      if (ClipApplication.getInstance().isTablet()) {
        span = 5;
      } else {
        span = 3;
      }
    } else {
      if (ClipApplication.getInstance().isTablet()) {
        span = 4;
      } else {
        span = 2;
      }
    }
    NpaGridLayoutManager npaGridLayoutManager = new NpaGridLayoutManager(getActivity(), span);
    if (isNeedSlide) {
      // Copied into a local because the anonymous lookup can only capture an effectively final
      // variable, and span is reassigned above.
      int fullRowSpan = span;
      // the slide takes the whole first row
      npaGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override public int getSpanSize(int position) {
          // Example: with span 3, position 0 takes all 3 columns and each content item takes 1.
          if (position == 0) {
            return fullRowSpan;
          }
          return 1;
        }
      });
      // Each scroll-state change checks again whether the slide is on screen, and starts or stops
      // its auto-scroll.
      recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          startSlideScroll();
        }
      });
    }
    recyclerView.setLayoutManager(npaGridLayoutManager);
  }

  /**
   * The counts passed in are ignored; offset alone decides the next page.
   */
  @Override public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
    loadMoreDataById();
  }

  /**
   * Acts only on channels whose menu id equals this fragment's id, as stamped during loading, so
   * channels from other menus are ignored.
   */
  @Override public void handleEvent(Object object) {
    super.handleEvent(object);
    if (object instanceof NotifyEvent) {
      NotifyEvent notifyEvent = (NotifyEvent) object;
      if (notifyEvent != null) {
        if (notifyEvent.getType() == NotifyEvent.Type.SHOW_DETAIL
            || notifyEvent.getType() == NotifyEvent.Type.CLIP_DETAIL) {
          // Detail events only send tracking, labelled with the channel id and title joined by a
          // dash; for example, id 12 and title News give 12-News.
          Channel home = (Channel) notifyEvent.getNotifyObject();
          if (home.getMenuId() == id) {
            TrackingUtil.getInstant(getActivity())
                .sendMenuHomeClick(mMenuTitle, menu.getTitle(),
                    String.valueOf(home.getId()) + "-" + home.getTitle());
          }
        }
      }
    } else if (object instanceof HomeEvent) {
      HomeEvent homeEvent = (HomeEvent) object;
      if (homeEvent != null) {
        if (homeEvent.getType() == HomeEvent.Type.CLICK_ITEM_HOME_PAGE) {
          Channel home = (Channel) homeEvent.getHome();
          if (home == null) {
            return;
          }
          if (home.getMenuId() == id) {
            // The fragment's own arguments bundle is modified and passed on. The collection title
            // overwrites BUNDLE_MENU_HOME_TITLE in it.
            Bundle bundle = getArguments();
            bundle.putInt(Const.BUNDLE_COLLECTION_ID, home.getId());
            bundle.putString(Const.BUNDLE_MENU_HOME_TITLE, home.getTitle());
            Intent intent = new Intent(getActivity(), CollectionActivity.class);
            intent.putExtra(Const.BUNDLE_COLLECTION_DATA, bundle);
            getActivity().startActivity(intent);
          }
        }
      }
    }
  }

  /**
   * Starts the slide's auto-scroll when the first visible position is 0 or less, and stops it
   * otherwise.
   */
  private void startSlideScroll() {
    // The cast fails when position 0 is not a SlideShowViewHolder, for example when there is no
    // slide. The catch turns that into a logged no-op.
    try {
      if (adapter != null && adapter.getItemView(0) != null) {
        if (isSlideShow()) {
          ((SlideShowViewHolder) adapter.getItemView(0)).startScroll();
        } else {
          ((SlideShowViewHolder) adapter.getItemView(0)).stopScroll();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private boolean isSlideShow() {
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
    // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is laid out, and that
    // also counts as showing the slide.
    return linearLayoutManager.findFirstVisibleItemPosition() <= 0;
  }

  /**
   * Restarts auto-scroll when the screen returns. Without a slide, the failure is caught inside
   * startSlideScroll.
   */
  @Override public void onResume() {
    super.onResume();
    startSlideScroll();
  }

  @Override public void onPause() {
    // Checks the holder type first, so pausing without a slide does nothing. The slide is stopped
    // before super.onPause so it does not keep scrolling while hidden.
    if (adapter != null
        && adapter.getItemCount() > 0
        && (adapter.getItemView(0) instanceof SlideShowViewHolder)) {
      ((SlideShowViewHolder) adapter.getItemView(0)).stopScroll();
    }

    super.onPause();
  }
}
