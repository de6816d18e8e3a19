/*
 * Shows suggested programs for the film whose id comes from the hosting activity's intent, in a
 * list sized to one landscape item's height. initView sets up the list and starts one request.
 * loadDataToview tags each program with the may-be-you-like show type and replaces whatever the
 * adapter held. A matching click event opens that program's detail screen, finishes the current
 * activity and sends a tracking event.
 */
package vn.com.mimenix.cliptv.show;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetProgramSuggest;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class ShowMayBeYouLikeFragment extends BaseFragment implements OnMoreListener {

  private boolean isEnd = false;
  private boolean isLoading = false;
  @BindView(R.id.list) RecyclerViewWrapper mRecycler;
  private int filmId;
  private VegaBindAdapter mAdapter;
  /**
   * Number of suggestions requested. No later page is fetched, since onMoreAsked does nothing.
   */
  private static final int LIMIT = 6;

  @Override protected int getLayoutId() {
    return R.layout.fragment_film_single_maybe_youlike;
  }

  @Override protected void initView(Bundle extra) {
    super.initView(extra);
    ItemPaddingDecoration decoration = new ItemPaddingDecoration(10, 10, 10, 10);
    // The base-class flag stops a repeated initView from adding a second decoration.
    if (!isAddPaddingForRecyclerView()) {
      setAddPaddingForRecyclerViewState(true);
      mRecycler.addItemDecoration(decoration);
    }
    mRecycler.getRecyclerView().setScrollBarSize(0);
    // Replaces the list's layout params with LinearLayout ones whose height is one landscape item
    // from SizeUtils, so the parent is expected to be a LinearLayout.
    mRecycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        (int) SizeUtils.getInstance().heightItemLanscape(getContext())));
    if (getActivity().getIntent() != null) {
      Bundle bundle = getActivity().getIntent().getExtras();
      if (bundle != null) {
        filmId = bundle.getInt(Const.FILM_ID, 0);
        // A missing or zero id (the getInt default is 0) skips the request and leaves the list
        // empty.
        if (filmId > 0) {
          loadData(filmId);
        }
      }
    }
  }

  /**
   * Paging is unused: the single request fetches offset 0 only.
   */
  @Override public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
  }

  /**
   * The first call creates and attaches the adapter. Later calls clear it, so each result replaces
   * the previous one instead of appending, and an empty list empties the adapter.
   */
  private void loadDataToview(List<Program> mData) {
    for (Program program : mData) {
      program.setShowType(Program.ShowType.MAY_BE_YOU_LIKE_WATCH_COMPLETE_SHOW);
    }
    if (mAdapter == null) {
      mAdapter = new VegaBindAdapter();
      mRecycler.setAdapter(mAdapter);
    } else {
      mAdapter.clear();
    }
    mAdapter.addAllDataObject(mData);
  }

  private void loadData(int filmID) {
    if (mAdapter != null) {
      mAdapter.getItemCount();
    }
    ApiGetProgramSuggest apiGetProgramSuggest = new ApiGetProgramSuggest(filmID, LIMIT, 0);
    apiGetProgramSuggest.addCallBack(new FaRequest.RequestCallBack<VegaObject<List<Program>>>() {

          @Override public void onStart() {
          }

          // On failure a toast is shown and an empty list is still bound, so the list shows empty
          // rather than an older result.
          @Override public void onError(Throwable throwable) {
            showToastMessage(getString(R.string.api_error));
            List<Program> dataError = new ArrayList<>();
            loadDataToview(dataError);
            isEnd = true;
            isLoading = false;
            mRecycler.endData();
          }

          @Override public void onFinish(VegaObject<List<Program>> response) {
            isLoading = false;
            // A null response, null data and an empty list are all handled like the error path,
            // without the toast.
            if (response != null && response.getData() != null && response.getData().size() > 0) {
              List<Program> mData = response.getData();
              loadDataToview(mData);
            } else {
              List<Program> dataError = new ArrayList<>();
              loadDataToview(dataError);
              isEnd = true;
              mRecycler.endData();
            }
          }
        }).container(this).doRequest();
  }

  /**
   * Only the play-completed suggestion click is handled, and a null payload is ignored.
   */
  @Override public void handleEvent(Object object) {
    super.handleEvent(object);
    if (object instanceof ClickEvent) {
      ClickEvent clickEvent = (ClickEvent) object;
      if (clickEvent.getType() == ClickEvent.Type.FILM_SINGLE_MAYBE_YOULIKE_PLAY_COMPLETED_CLICK) {
        Program item = (Program) clickEvent.getPayLoad();
        if (item == null) {
          return;
        }
        Intent intent = new Intent(getActivity(), ShowDetailActivity.class);
        // The id goes under the literal key "id category detail", which ShowDetailActivity must
        // read with the same key.
        intent.putExtra("id category detail", item.getId());
        getActivity().startActivity(intent);
        // Finishing makes the chosen program's detail replace this screen instead of stacking on
        // top of it.
        getActivity().finish();

        // This runs after finish(), which only schedules the close, so getActivity() is still
        // usable here.
        TrackingUtil.getInstant(getActivity())
            .sendEvent("Gợi ý xem tiếp VOD", "Click có thể bạn thích", item.getTitle());
      }
    }
  }
}
