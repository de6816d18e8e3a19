/*
 * Shows one favourite category as a paged grid: initView reads the FavoriteObject argument, sets
 * the host title, configures the grid and asks for the first page. loadData sends type, limit and
 * offset, and its callback either appends a page and moves mOffset to the adapter's item count or,
 * on an empty page, clears hasMore and ends the list. onMoreAsked fetches the next page while
 * hasMore holds. handleEvent resets mOffset to zero and reloads on an UPDATE event, and opens a
 * detail or live player screen on a show-detail click. onDestroy restores the host's title and
 * menu icon.
 */
package vn.com.mimenix.cliptv.favorite;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.FavoriteEvent;
import vn.com.mimenix.cliptv.event.UpdateFavouriteEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.FavoriteObject;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class FavoriteDetailFragment extends BaseFragment implements OnMoreListener {

  /**
   * Offset sent with the next request; after each non-empty page it becomes the adapter's item
   * count, and a reset to zero makes the callback clear the adapter.
   */
  private int mOffset = 0;
  private VegaBindAdapter adapter;
  private List<HomeObject> arrhome;
  @BindView(R.id.lisfavoritedetail)
  RecyclerViewWrapper mListFavoriteDetail;
  private Bundle saveState;
  private FavoriteObject favoObj;
  /**
   * Set false by an empty page and true by any non-empty one; onMoreAsked reads it before
   * requesting.
   */
  private boolean hasMore = true;
  /**
   * Page size: if the first two pages each return 9 items, mOffset goes 0, 9, then 18.
   */
  private int LIMIT = 9;

  @Override
  public void onDestroy() {
    // Undoes the title from initView only when a non-empty title was set there; the icon depends
    // on whether ClipApplication.numberNotify is positive.
    if (getActivity() != null && getActivity() instanceof HomeActivity) {
      if (favoObj != null && favoObj.getTitle() != null
          && favoObj.getTitle().length() > 0) {
        ((HomeActivity) getActivity()).setTitleOnBackPage();
        if (ClipApplication.numberNotify > 0) {
          ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_24dp);
        } else {
          ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_no_notify_24dp);
        }
      }
    }
    super.onDestroy();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    saveState = savedInstanceState;
    // favoObj must be non-null, because the loadData call at the end of this method dereferences
    // it.
    favoObj = (FavoriteObject) getArguments().getSerializable(Const.BUNDLE_FAVORITE);
    if (getActivity() != null && getActivity() instanceof HomeActivity) {
      if (favoObj != null && favoObj.getTitle() != null
          && favoObj.getTitle().length() > 0) {
        ((HomeActivity) getActivity()).setHomeTitle(favoObj.getTitle());
      }
    }
    int padding = getContext().getResources()
        .getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
    ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(padding, padding,
        padding, padding);
    // The base-class flag keeps the decoration from being added on every initView, which would
    // stack the padding.
    if (!isAddPaddingForRecyclerView()) {
      setAddPaddingForRecyclerViewState(true);
      mListFavoriteDetail.addItemDecoration(itemPaddingDecoration);
    }
    // Two columns on phones, four on tablets.
    int span = 2;
    if (ClipApplication.getInstance().isTablet()) {
      span = 4;
    }
    mListFavoriteDetail.setLayoutManager(new NpaGridLayoutManager(getActivity(), span));
    mListFavoriteDetail.getRecyclerView().setVerticalScrollBarEnabled(false);
    mListFavoriteDetail.supportLoadMore(true);
    mListFavoriteDetail.setOnMoreListener(this);
    loadData(favoObj.getType() + "");
  }

  private void loadData(String type) {
    Map<String, String> mParams = new HashMap<>();
    mParams.put("type", type);
    mParams.put("limit", LIMIT + "");
    mParams.put("offset", mOffset + "");
    ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.FAVORITE_REQUEST)
        .params(mParams)
        .dataType(new TypeToken<VegaObject<List<HomeObject>>>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<HomeObject>>>() {
          @Override
          public void onStart() {
            NetworkUtil.isConnected(getActivity());
            showLoading();
          }

          @Override
          public void onError(Throwable e) {
            // Only hides the spinner; mOffset and hasMore keep their values, so the next
            // onMoreAsked retries the same offset.
            e.printStackTrace();
            hideLoading();
          }

          @Override
          public void onFinish(VegaObject<List<HomeObject>> data) {
            hideLoading();
            // A null response, a null list and an empty list all count as the end of data.
            if (data == null || data.getData() == null || data.getData().size() == 0) {
              // Attaches an adapter even when the first response is empty, so the list always has
              // one.
              if (mListFavoriteDetail.getAdapter() == null) {
                adapter = new VegaBindAdapter();
                mListFavoriteDetail.setAdapter(adapter);
              }
              // An empty result for offset zero also removes items left from an earlier load.
              if (mOffset == 0 && adapter != null) {
                adapter.clear();
              }
              hasMore = false;
              mListFavoriteDetail.endData();
            } else {
              // Marks each item as a favourite-list item in landscape display before it is bound.
              for (int i = 0; i < data.getData().size(); i++) {
                data.getData().get(i).setIsListFavoriteItem(true);
                data.getData().get(i).setTypeScreen(ImageDisplayType.IMAGE_LANDSCAPE);
              }
              if (adapter == null) {
                adapter = new VegaBindAdapter();
                mListFavoriteDetail.setAdapter(adapter);
              }
              // Offset zero means a first load or a reload from handleEvent, so old items are
              // dropped and load-more, possibly ended by an earlier empty page, is turned back on.
              if (mOffset == 0) {
                adapter.clear();
                mListFavoriteDetail.supportLoadMore(true);
              }
              List objects = data.getData();
              hasMore = true;
              adapter.addAllDataObject(objects, true);
              // The next offset is the total now shown, for example 9 after one full page and 18
              // after two.
              mOffset = adapter.getItemCount();
            }
          }
        }).container(this).doRequest();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_list_favorite_detail;
  }

  @Override
  protected boolean isListenOnSleep() {
    return true;
  }

  @Override
  public void handleEvent(Object o) {
    super.handleEvent(o);
    if (o instanceof UpdateFavouriteEvent) {
      UpdateFavouriteEvent event = ((UpdateFavouriteEvent) o);
      if (event.getType() == UpdateFavouriteEvent.Type.UPDATE) {
        // Flags the host to reload favourites, then fetches from offset zero; the callback clears
        // the adapter before adding the fresh first page.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
          ((HomeActivity) getActivity()).setReloadFavourite(true);
          mOffset = 0;
          loadData(favoObj.getType() + "");
        }
      }
    }
    if (o instanceof FavoriteEvent) {
      FavoriteEvent event = (FavoriteEvent) o;
      if (event == null) {
        return;
      }
      // The cast assumes the payload is a HomeObject; any other type throws ClassCastException.
      HomeObject object = (HomeObject) event.getFavorite();
      if (object == null) {
        return;
      }
      // Tracking runs before the event type is checked, so it fires for every favourite event that
      // carries an object.
      TrackingUtil.getInstant(getActivity())
          .sendFavoriteClick(getString(R.string.favorite), favoObj.getTitle(),
              object.getId() + "-" + object.getTitle());
      if (event.getType() == FavoriteEvent.Type.FAVORITE_CLICK_SHOW_DETAIL) {
        // FILM and COURSE both open FilmDetailActivity; types other than these four open nothing.
        if (object.getType() == Type.FILM || object.getType() == Type.COURSE) {
          Intent i = new Intent(getActivity(), FilmDetailActivity.class);
          i.putExtra("id category detail", object.getId());
          getActivity().startActivity(i);
        } else if (object.getType() == Type.SHOW) {
          Intent i = new Intent(getActivity(), ShowDetailActivity.class);
          i.putExtra("id category detail", object.getId());
          getActivity().startActivity(i);
        } else if (object.getType() == Type.LIVE_CHANNEL) {
          // A live channel goes through a Card that wraps the item as its payload and is passed as
          // a Serializable under "BUNDER_CARD".
          Card mMainCard = new Card();
          mMainCard.setId(object.getId());
          mMainCard.setDataType(object.getType());
          mMainCard.setPayLoad(object);
          Intent intent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
          Bundle mBundle = new Bundle();
          mBundle.putSerializable("BUNDER_CARD", mMainCard);
          intent.putExtras(mBundle);
          startActivity(intent);
        }
      }
    }
  }

  @Override
  public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    // hasMore is false only after an empty page, so end the list instead of requesting again.
    if (hasMore) {
      loadData(favoObj.getType() + "");
    } else {
      mListFavoriteDetail.endData();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
