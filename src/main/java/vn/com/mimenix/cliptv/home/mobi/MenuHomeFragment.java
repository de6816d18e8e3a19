/*
 * Shows one home menu page as a vertical list of rows passed in through arguments, rendered by a
 * VegaBindAdapter. A scroll listener tells HomeActivity whether to show its top film bar and
 * starts or stops the slide row at position 0 depending on whether it is in view. Item clicks
 * arrive as HomeEvents in handleEvent, which sends tracking and then opens the activity that
 * matches the item's type: a player, a detail screen, a collection or a waiting alert. onResume
 * and onPause restart and stop the slide so it does not run while the page is hidden.
 */
package vn.com.mimenix.cliptv.home.mobi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.collection.CollectionActivity;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.model.viewholder.SlideHomeViewHolder;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class MenuHomeFragment extends BaseFragment {

  private final static String TAG = "MenuHomeFragment";
  /**
   * Shared by the scroll callbacks, which ask it for the first visible row position.
   */
  private LinearLayoutManager llm;
  private RecyclerViewWrapper mListItems;
  private VegaBindAdapter adapter;
  /**
   * Menu page title from the arguments, used for click tracking and as the category and
   * subcategory names passed to the opened screens.
   */
  private String mHomeTitle;

  public MenuHomeFragment() {
  }

  @Override
  protected void initView(Bundle bundle) {
    super.initView(bundle);
    // The cast fails when the host is not a HomeActivity. The exception is caught and printed so
    // the list still gets built.
    try{
      ( (HomeActivity) getActivity()).setVisivilityFilterButton(false);
    }
    catch (Exception e){
      e.printStackTrace();
    }
    init();
  }

  private void init(){
    mListItems = root.findViewById(R.id.listhome);
    mListItems.setScrollBarSize(0);
    mListItems.addItemDecoration(new ItemPaddingDecoration());
    llm = new LinearLayoutManager(getActivity());
    mListItems.setLayoutManager(llm);
    // Scrolling drives two things: the slide row's auto-scroll on each state change and the
    // HomeActivity top film bar on each scroll step.
    mListItems.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        startSlideScroll();
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItem = llm.findFirstVisibleItemPosition();

        try{
          if (firstVisibleItem == 0){
            // Measures the second row, position 1, while the first row is visible.
            // findViewByPosition returns null when that row is not laid out, so getTop then throws
            // and the catch below takes over.
            View firstChild = recyclerView.getLayoutManager().findViewByPosition(1);
            int top = firstChild.getTop();
            // show the top film bar while the second row is still near the top of the list
            if(firstChild.getHeight() - recyclerView.getHeight() + top > -550) {
              Log.d(TAG, "showLinearTopFilm: 6");
              ((HomeActivity) getActivity()).showLinearTopFilm(true, false);
            }else {
              ((HomeActivity) getActivity()).showLinearTopFilm(false, false);
            }
          }else {
            ((HomeActivity) getActivity()).showLinearTopFilm(false, false);
          }
        }catch (Exception e){
          // Falls back to a simpler rule: show the bar only while row 0 is the first visible row,
          // and only when the host really is a HomeActivity.
          Log.d(TAG, "onScrolled Exception: "+e);
          if (getActivity() instanceof HomeActivity) {
            if (firstVisibleItem == 0) {
              ((HomeActivity) getActivity()).showLinearTopFilm(true, false);
            } else {
              ((HomeActivity) getActivity()).showLinearTopFilm(false, false);
            }
          }
        }
      }
    });

    // Rows arrive serialized in the arguments, so the fragment needs arguments. With no data list
    // the list stays empty and no adapter is set.
    List<HomeRowObject> dataSource = (List<HomeRowObject>) getArguments().getSerializable(Const.BUNDLE_MENU_HOME_DATA);
    mHomeTitle = getArguments().getString(Const.BUNDLE_MENU_HOME_TITLE);
    if (dataSource != null) {
      for (HomeRowObject homeRowObject : dataSource) {
        // Marks every row to create its own adapter before the rows are handed to the list
        // adapter.
        homeRowObject.setCreatAdapter(true);
      }
      showView(dataSource);
    }
  }

  private void showView(List<HomeRowObject> dataSource) {
    // Reuses any existing adapter after clearing it, so a second call replaces the rows instead of
    // adding to them.
    if (adapter == null)
      adapter = new VegaBindAdapter();
    else
      adapter.clear();
    adapter.addAllDataObject(dataSource);
    mListItems.getRecyclerView().setScrollBarSize(0);
    mListItems.setAdapter(adapter);
  }

  @Override
  public void handleEvent(Object event) {
    super.handleEvent(event);
    if (event instanceof HomeEvent) {
      HomeEvent homeEvent = (HomeEvent) event;
      // The payload is cast to HomeObject before the type check, so every HomeEvent must carry
      // one.
      HomeObject homeItem = (HomeObject) homeEvent.getHome();
      if (homeEvent.getType() == HomeEvent.Type.CLICK_ITEM_HOME_PAGE) {

        // Tracking is sent before the switch, so every click of this type is recorded, including
        // item types the switch does not handle.
        TrackingUtil.getInstant(getActivity()).sendMenuHomeClick(mHomeTitle, homeItem.getParentTitle(), homeItem.getId() + "-" + homeItem.getTitle());
        Card card;
        Bundle bundle;
        Intent intent;
        TvProgram tvProgram;
        switch (homeItem.getType()) {
          case CLIP:
            // A positive admin_cp_id sends the clip to the KOL player with only its id, after the
            // shared static list of earlier KOL videos is cleared. Other clips go to the film
            // player as a Card.
            if (homeItem.getAdmin_cp_id() > 0) {
              ClipApplication.listKolVideoPrev.clear();
              Intent intentKol = new Intent(getContext(), KolPlayerActivity.class);
              intentKol.putExtra("id", homeItem.getId());
              startActivity(intentKol);
            } else {
              card = new Card();
              card.setId(homeItem.getId());
              card.setDataType(homeItem.getType());
              card.setPayLoad(homeItem);
              card.setCategoryName(mHomeTitle);
              card.setSubCategoryName(mHomeTitle);
              // The continue flag is true only when the item carries a suggestion, and it is
              // passed inside the Card.
              if (homeItem.getSuggest() != null) {
                card.setContinue(true);
              } else {
                card.setContinue(false);
              }
              card.setCategoryName(mHomeTitle);
              card.setSubCategoryName(mHomeTitle);
              intent = new Intent(getActivity(), FilmPlayerActivity.class);
              bundle = new Bundle();
              bundle.putSerializable("BUNDER_CARD", card);
              intent.putExtras(bundle);
              startActivity(intent);
            }
            break;
          case LIVE_CHANNEL:
            card = new Card();
            card.setId(homeItem.getId());
            card.setDataType(homeItem.getType());
            card.setPayLoad(homeItem);
            intent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
            bundle = new Bundle();
            bundle.putSerializable("BUNDER_CARD", card);
            intent.putExtras(bundle);
            startActivity(intent);
            break;
          case FILM:
          // Films and courses share the same detail screen and extras.
          case COURSE:
            intent = new Intent(getActivity(), FilmDetailActivity.class);
            intent.putExtra("id category detail", homeItem.getId());
            intent.putExtra("category_name", mHomeTitle);
            intent.putExtra("subcategory_name", mHomeTitle);
            getActivity().startActivity(intent);
            break;
          case COLLECTION:
            if (homeItem == null) return;
            bundle = new Bundle();
            bundle.putInt(Const.BUNDLE_COLLECTION_ID, homeItem.getId());
            bundle.putString(Const.BUNDLE_MENU_HOME_TITLE, homeItem.getTitle());
            bundle.putString("category_name", mHomeTitle);
            bundle.putString("subcategory_name", mHomeTitle);
            intent = new Intent(getActivity(), CollectionActivity.class);
            // The collection extras travel as a nested Bundle under one key rather than as
            // separate intent extras.
            intent.putExtra(Const.BUNDLE_COLLECTION_DATA, bundle);
            getActivity().startActivity(intent);
            break;
          case SHOW:
            intent = new Intent(getActivity(), ShowDetailActivity.class);
            intent.putExtra("id category detail", homeItem.getId());
            intent.putExtra("category_name", mHomeTitle);
            intent.putExtra("subcategory_name", mHomeTitle);
            getActivity().startActivity(intent);
            break;
          case LIVE_CHANNEL_SCHEDULE:
            if (homeItem != null) {
              tvProgram = new TvProgram();
              // A program whose end time counts as recorded plays in the film player as a
              // LIVE_CHANNEL_SCHEDULE card. Its TvProgram payload carries only the title.
              if(DateTimeUtil.isRecorded(homeItem.getEnd_timestamp())) {
                card = new Card();
                card.setId(homeItem.getId());
                card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                tvProgram.setTitle(homeItem.getTitle());
                card.setPayLoad(tvProgram);
                bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);

                intent = new Intent(getActivity(), FilmPlayerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
              } else {
                // A program not yet recorded is copied field by field into a TvProgram and wrapped
                // in a LIVE_CHANNEL card keyed by the channel id rather than the item id.
                tvProgram.setDay(homeItem.getDay());
                tvProgram.setEnd_timestamp(homeItem.getEnd_timestamp());
                tvProgram.setStart_time(homeItem.getEnd_time());
                tvProgram.setStart_time(homeItem.getStart_time());
                tvProgram.setStart_timestamp(homeItem.getStart_timestamp());
                tvProgram.setLive_channel_id(homeItem.getLive_channel_id());
                tvProgram.setLive_channel_name(homeItem.getLive_channel_name());
                tvProgram.setTitle(homeItem.getTitle());
                card = new Card();
                card.setId(tvProgram.getLive_channel_id());
                card.setDataType(Type.LIVE_CHANNEL);
                card.setPayLoad(tvProgram);
                // Times that isInNext accepts open the waiting alert, with PROGRAM_END set from
                // isInEnd. Any other time opens the live player on the channel.
                if (DateTimeUtil.isInNext(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time())) {
                  bundle = new Bundle();
                  if (DateTimeUtil.isInEnd(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time()))
                    bundle.putBoolean("PROGRAM_END", true);
                  else
                    bundle.putBoolean("PROGRAM_END", false);
                  bundle.putSerializable("BUNDER_CARD", card);
                  intent = new Intent(getActivity(), WaitingTvProgramAlertActivity.class);
                  intent.putExtras(bundle);
                  startActivity(intent);
                } else {
                  bundle = new Bundle();
                  bundle.putSerializable("BUNDER_CARD", card);
                  intent = new Intent(getActivity(), LiveTvPlayerActivity.class);
                  intent.putExtras(bundle);
                  startActivity(intent);
                }
              }
            }
            break;

        }

      }
    }
  }

  /**
   * Starts the slide when row 0 is the first visible row and stops it otherwise. The cast throws
   * when item 0 is not a SlideHomeViewHolder or the adapter is still null, and the exception is
   * caught and printed.
   */
  private void startSlideScroll(){
    try {
      if (isSlideShow())
        ((SlideHomeViewHolder) adapter.getItemView(0)).startScroll();
      else
        ((SlideHomeViewHolder) adapter.getItemView(0)).stopScroll();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  private boolean isSlideShow(){
    // A value of 0 or below counts as showing the slide, and this includes -1, which the layout
    // manager returns when no row is visible.
    if(((LinearLayoutManager) mListItems.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition() <= 0)
      return true;
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    startSlideScroll();
  }

  @Override
  public void onPause() {
    // Stops the slide before the pause finishes, so it does not keep scrolling while the page is
    // hidden. As in startSlideScroll, any failure of the cast or lookup is caught and printed.
    try {
      ((SlideHomeViewHolder) adapter.getItemView(0)).stopScroll();
    }catch (Exception e){
      e.printStackTrace();
    }
    super.onPause();
  }

  @Override
  public void onDestroy() {
    Log.d(TAG, "onDestroy: ");
    super.onDestroy();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.menu_home_fragment;
  }
}
