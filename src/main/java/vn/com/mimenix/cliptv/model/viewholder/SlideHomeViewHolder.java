/*
 * Shows a home-screen row of slides in an auto-scrolling, cycling pager with a page indicator, and
 * reacts to whichever slide is on screen. getLayoutResource picks the phone or tablet layout and
 * records that choice in isTablet, which bindViewHolder and the favorite updates read later, so it
 * must run before binding. bindViewHolder builds a fresh adapter from the row's slides and
 * installs a page listener. That listener tracks the visible slide in currentSlideShow and
 * refreshes its title, category tag and favorite state. The favorite button sends an add or remove
 * request and stores the new flag back in the slide. The play and info buttons route by item type
 * to a player, detail, live, collection or list screen, with a warning for T18 content.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.useinsider.insider.Insider;
import com.viewpagerindicator.CirclePageIndicator;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.SlideshowAdapter;
import vn.com.mimenix.cliptv.api.ApiFavorite;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.collection.CollectionActivity;
import vn.com.mimenix.cliptv.customview.AutoScrollViewPager;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.list.ListActivity;
import vn.com.mimenix.cliptv.model.AgeObject;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ScheduleData;
import vn.com.mimenix.cliptv.model.SlideShow;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

/**
 * Binder for one home row. The last bound holder and the selected slide are fields shared by the
 * page listener, the click handlers, the scroll controls and the favorite callbacks.
 */
public class SlideHomeViewHolder extends VegaDataBinder<HomeRowObject> {
    private static final String TAG = "SlideHomeViewHolder";
    /**
     * Passed to the pager's setInterval on every bind.
     */
    private int BANNER_INTERVAL_TIME = 4000;
    /**
     * Holder from the most recent bindViewHolder call. startScroll, stopScroll and the mark
     * methods act only on this holder, not on any earlier one.
     */
    public SlideHomeViewHolder.SlideHomeFragmentViewHolder viewHolder;
    /**
     * The slide that the favorite, play and info buttons act on. It is set for position 0 at bind
     * time and afterwards by onPageSelected. While it is null, those buttons do nothing.
     */
    private SlideShow currentSlideShow;
    /**
     * Written only by getLayoutResource and defaults to false, so the tablet branches below depend
     * on the layout having been requested first.
     */
    boolean isTablet = false;
    public SlideHomeViewHolder(HomeRowObject data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // The same application flag both selects the layout and sets isTablet, so the field always
        // matches the inflated layout.
        if(ClipApplication.getInstance().isTablet()){
            isTablet = true;
            return R.layout.slide_item_fragment_home_tablet;
        }else{
            isTablet = false;
            return R.layout.slide_item_fragment_home;
        }

    }

    @Override
    public BinderViewHolder newHolder(View v) {
        // The holder forces its own item size in its constructor.
        return new SlideHomeFragmentViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vHolder, int position) {
        // The whole binding runs in one try block. Any exception is logged, and the remaining
        // steps are skipped, which leaves the holder only partly set up.
        try {
            viewHolder = (SlideHomeFragmentViewHolder) vHolder;
            // Title visibility reads the application flag directly rather than isTablet.
            if(ClipApplication.getInstance().isTablet()){
                viewHolder.mTitle.setVisibility(View.GONE);
            }else{
                viewHolder.mTitle.setVisibility(View.VISIBLE);
            }

            // A new adapter is built on every bind. The page listener created below captures this
            // instance, not the pager's later adapter.
            final SlideshowAdapter slideAdapter = new SlideshowAdapter(
                    viewHolder.itemView.getContext(), data.getHomeSlide());
            viewHolder.videoSlide.setAdapter(slideAdapter);
            viewHolder.videoSlide.setInterval(BANNER_INTERVAL_TIME);
            viewHolder.videoSlide.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
            viewHolder.videoSlide.setStopScrollWhenTouch(true);

            if(isTablet){
                // Size the indicator from the page count derived from the adapter count
                int pageCount = slideAdapter.getCount() / 1000;
                // Traced example: if getCount() returns 3000, pageCount is 3 and the width is
                // 3×8dp + 2×12dp + 19dp = 67dp, converted to pixels. A count below 1000 gives
                // pageCount 0, so the width becomes −12dp + 16dp = 4dp.
                int widthIndicator = pageCount * Utils.dpToPx(viewHolder.getContext(), 8) + (pageCount-1) * Utils.dpToPx(viewHolder.getContext(), 12) + Utils.dpToPx(viewHolder.getContext(), (pageCount+16));
                ViewGroup.LayoutParams layoutParams = viewHolder.mIndicator.getLayoutParams();
                layoutParams.width = widthIndicator;
                viewHolder.mIndicator.setLayoutParams(layoutParams);
            }
            // The indicator is told the real slide count separately from the pager, whose adapter
            // count differs from it.
            viewHolder.mIndicator.isTablet(isTablet);
            viewHolder.mIndicator.setViewPager(viewHolder.videoSlide);
            viewHolder.mIndicator.setRealPages(data.getHomeSlide().size());
            // This line only ever makes the indicator visible. With one slide or none, it keeps
            // whatever visibility the layout or an earlier bind gave it.
            if (data.getHomeSlide().size() > 1) {
                viewHolder.mIndicator.setVisibility(View.VISIBLE);
            }
            // Shows the first slide's title before any page change. An empty list or a missing or
            // empty title clears the text.
            if (data != null && data.getHomeSlide() != null && data.getHomeSlide().size() > 0
                    && data.getHomeSlide().get(0) != null
                    && data.getHomeSlide().get(0).getTitle() != null
                    && data.getHomeSlide().get(0).getTitle().length() > 0) {
                viewHolder.mTitle.setText(String.valueOf(data.getHomeSlide().get(0).getTitle()));
            } else {

                viewHolder.mTitle.setText("");
            }

            // Default favorite label and icon. onPageSelected and the mark methods replace them
            // once a film or course slide is known.
            viewHolder.tvFavorite.setText("Yêu thích");
            if(isTablet){
                viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_slide_plus));
            }else{
                viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_plus));
            }

            // isFilm is always true here, so the request type is always "film". The Film is
            // rebuilt from the current slide's schedule data on each click.
            viewHolder.llFavorite.setOnClickListener(v-> {
                if(currentSlideShow != null){
                    onClickLikeFilm(currentSlideShow, v, convertJsonToOFilm(currentSlideShow), true);
                }

            });

            // The play button passes isPlayButton=true. The info button below passes false and is
            // wired only on phones.
            viewHolder.tvPlay.setOnClickListener(v-> {
                if(currentSlideShow != null){
                    onClickItem(currentSlideShow, v.getContext(), true);
                }

            });

            if(!isTablet){
                viewHolder.tvInfor.setOnClickListener(v-> {
                    if(currentSlideShow != null){
                        onClickItem(currentSlideShow, v.getContext(), false);
                    }

                });
            }

            if(isTablet) {
                // Prev and next move the pager by one item with animation. ViewPager clamps the
                // index to the adapter's range.
                viewHolder.imgSlidePrev.setOnClickListener(v -> {
                int pre = viewHolder.videoSlide.getCurrentItem() - 1;
                viewHolder.videoSlide.setCurrentItem(pre, true);
            });

                viewHolder.imgSlideNext.setOnClickListener(v -> {
                int next = viewHolder.videoSlide.getCurrentItem() + 1;
                viewHolder.videoSlide.setCurrentItem(next, true);

            });
            }

            // Removing the earlier listener keeps exactly one listener per holder when a recycled
            // holder is bound again. Otherwise a stale listener, tied to the old adapter, would
            // keep rewriting the shared views.
            if (viewHolder.pageChangeListener != null) {
                viewHolder.videoSlide.removeOnPageChangeListener(viewHolder.pageChangeListener);
            }
            viewHolder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try{
                        // A slide with a missing or empty title only clears the text.
                        // currentSlideShow then still points at the previous slide, so the buttons
                        // act on that slide.
                        if (slideAdapter != null && slideAdapter.getSlideAt(position) != null
                                && slideAdapter.getSlideAt(position).getTitle() != null
                                && slideAdapter.getSlideAt(position).getTitle().length() > 0) {
                            currentSlideShow = slideAdapter.getSlideAt(position);
                            viewHolder.mTitle.setText(String.valueOf(currentSlideShow.getTitle()));
                            // Only films and courses show the tag and the favorite button. Every
                            // other type hides the favorite button, and on phones also the tag.
                            if (currentSlideShow.getItem().getType() == Type.FILM || currentSlideShow.getItem().getType() == Type.COURSE) {

                               // f is null when the schedule data is null, because Gson serializes
                               // it to "null" and parses that back to null.
                               Film f = convertJsonToOFilm(currentSlideShow);
                                if(f != null){
                                    if(!isTablet){
                                        viewHolder.tvTag.setVisibility(View.VISIBLE);

                                        // One category shows its title. Two or more show the first
                                        // two, joined by a dot. None hides the tag. For example,
                                        // categories ["A","B","C"] display as "A ● B".
                                        if (f.getCategory() != null && f.getCategory().size() == 1) {

                                            viewHolder.tvTag.setText(Html.fromHtml("<font color=\"#CC000000\">" + f.getCategory().get(0).getTitle() + "</font>"));
                                        } else if (f.getCategory() != null && f.getCategory().size() >= 2) {

                                            viewHolder.tvTag.setText(Html.fromHtml("<font color=\"#CC000000\">" + f.getCategory().get(0).getTitle() + "</font>" +
                                                    "<font color=\"#262626\"><small> ● </small></font> <font color=\"#CC000000\">" +
                                                    f.getCategory().get(1).getTitle() + "</font>"));
                                        } else {

                                            viewHolder.tvTag.setVisibility(View.INVISIBLE);
                                        }
                                    }

                                    viewHolder.llFavorite.setVisibility(View.VISIBLE);
                                    // A value of 1 means liked. Any other value is treated as not
                                    // liked.
                                    if(f.is_favorite() == 1) {
                                        viewHolder.tvFavorite.setText("Đã thích");
                                        if(isTablet){
                                            viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_slide_liked));
                                        }else{
                                            viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_icon_uncheck));
                                        }
                                    }else{
                                        viewHolder.tvFavorite.setText("Yêu thích");
                                        if(isTablet){
                                            viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_slide_plus));
                                        }else{
                                            viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_plus));
                                        }

                                    }
                                }else{
                                    viewHolder.llFavorite.setVisibility(View.INVISIBLE);
                                    if(!isTablet) {
                                        viewHolder.tvTag.setVisibility(View.INVISIBLE);
                                    }
                                }

                            } else {
                                viewHolder.llFavorite.setVisibility(View.INVISIBLE);
                                if(!isTablet) {
                                    viewHolder.tvTag.setVisibility(View.INVISIBLE);
                                }
                            }

                        } else {

                            viewHolder.mTitle.setText("");
                        }
                    }catch (NullPointerException e){
                        // A null in the slide's item or data stops this page's UI update midway.
                        // The pager itself keeps working.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            };
            viewHolder.videoSlide.addOnPageChangeListener(viewHolder.pageChangeListener);



            // The listener reacts only to page changes, so for position 0 the first slide is taken
            // directly. For other positions, currentSlideShow keeps its earlier value.
            if (position == 0) {
                currentSlideShow = slideAdapter.getSlideAt(position);
            }

            // Auto-scroll restarts on every bind.
            startScroll();
        } catch (Exception e) {
            Log.d(TAG, "Exception: "+e);
            }
    }

    /**
     * Acts only on the last bound holder. Before any bind it does nothing, and an exception is
     * printed rather than thrown.
     */
    public void startScroll() {
        try {
            if (viewHolder != null && viewHolder.videoSlide != null) {
                viewHolder.videoSlide.startAutoScroll();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of startScroll for stopping the auto-scroll.
     */
    public void stopScroll() {
        try {
            if (viewHolder != null && viewHolder.videoSlide != null) {
                viewHolder.videoSlide.stopAutoScroll();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Round-trips the item's schedule data through Gson JSON to read it as a Film. Each call
     * returns a new object, so a change made to it reaches the slide only when markLiked or
     * markNotLiked store it back.
     */
    private Film convertJsonToOFilm(SlideShow slideItem) {
        String jsonReversElement = (new Gson()).toJson(slideItem.getItem().getScheduleData());
        return (new Gson()).fromJson(jsonReversElement, Film.class);
    }

    /**
     * The action follows the flag at click time: 1 sends "remove" and anything else sends "add".
     * The request is tied to this binder through container.
     */
    private void onClickLikeFilm(SlideShow slideShow, View mImgLike, Film f, boolean isFilm) {
        String type = isFilm ? "film" : "COURSE";
        new ApiFavorite(f.getId() + "", type,
                (f.is_favorite() == 1 ? "remove" : "add"))
                .addCallBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stored state is kept as it was before the request.
                        if (f.is_favorite() == 1) {
                            markLiked(slideShow, f);
                        } else {
                            markNotLiked(slideShow, f);

                        }
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        // Success means a non-null response with code 0.
                        if (vegaObject != null && vegaObject.getCode() == 0) {
                            // Records the title as the last favorite only when the request was an
                            // add.
                            if (f.is_favorite() != 1) {
                                Insider.Instance.getCurrentUser()
                                        .setCustomAttributeWithString("last_favorite_content_name",
                                                f.getTitle());
                            }
                            // Only success flips the state; a non-zero code or an error keeps it.
                            if (f.is_favorite() == 0) {
                                markLiked(slideShow, f);
                            } else {

                                markNotLiked(slideShow, f);
                            }
                        } else {
                            // A non-zero code re-applies the unchanged flag, refreshing the icon
                            // to match it.
                            if (f.is_favorite() == 1) {
                                markLiked(slideShow, f);
                            } else {
                                markNotLiked(slideShow, f);
                            }
                        }

                    }
                }).container(SlideHomeViewHolder.this).doRequest();
    }

    /**
     * Stores the Film back as the slide's schedule data so later conversions see the new flag. The
     * views change only if this slide, compared by reference, is still current. A response that
     * arrives after paging away therefore updates only the data.
     */
    private void markLiked(SlideShow slideShow, Film f) {
        f.setIs_favorite(1);

        slideShow.getItem().setScheduleData(f);
        if(slideShow == currentSlideShow) {
            viewHolder.tvFavorite.setText("Đã thích");

            if(isTablet){
                viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_slide_liked));
            }else{
                viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_icon_uncheck));
            }
        }
    }

    /**
     * Mirror of markLiked with flag 0 and the "add" label and icon.
     */
    private void markNotLiked(SlideShow slideShow, Film f) {
        f.setIs_favorite(0);

        slideShow.getItem().setScheduleData(f);
        if(slideShow == currentSlideShow) {
            viewHolder.tvFavorite.setText("Yêu thích");
            if(isTablet){
                viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_slide_plus));
            }else{
                viewHolder.ivFavorite.setImageDrawable(viewHolder.getContext().getResources().getDrawable(R.drawable.ic_plus));
            }
        }

    }

    /**
     * isPlayButton is true for the play button and false for the info button. Slides whose item id is 0
     * open nothing.
     */
    private void onClickItem(SlideShow slideShow, Context context, Boolean isPlayButton) {

        // A null item also returns early, before any tracking event is sent.
        if (slideShow.getItem() == null || slideShow.getItem().getId() == 0) {
            return;
        }

        // The label joins id and title with a dash. For example, id 12 and title "News" give
        // "12-News".
        TrackingUtil.getInstant(context).sendHomeClick("banner",String.valueOf(slideShow.getItem().getId())+"-"+slideShow.getTitle());
        FirebaseAnalyticsLogEvent.getInstant(context).sendHomeEvent("Click banner", 2,"");
        Card card;
        // A schedule item opens nothing when its schedule data is null. The parsed ScheduleData is
        // used only after that check.
        if (slideShow.getItem().getType() == Type.LIVE_CHANNEL_SCHEDULE) {

            String jsonScheduleElement = (new Gson()).toJson(slideShow.getItem().getScheduleData());
            ScheduleData scheduleData = (new Gson()).fromJson(jsonScheduleElement, ScheduleData.class);
            if (slideShow.getItem().getScheduleData() != null) {
                TvProgram tv = new TvProgram();

                // A recorded program opens the film player, keyed by the item id as a schedule.
                // Otherwise the card is keyed by the channel id as a live channel.
                if (DateTimeUtil.isRecorded(scheduleData.getEnd_time())) {
                    card = new Card();
                    card.setId(slideShow.getItem().getId());
                    card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);

                    tv.setTitle(scheduleData.getTitle());
                    tv.setLive_channel_id(scheduleData.getLive_channel_id());
                    tv.setStart_timestamp(scheduleData.getStart_time());
                    tv.setEnd_timestamp(scheduleData.getEnd_time());

                    card.setPayLoad(tv);
                    Bundle bundleCard = new Bundle();
                    bundleCard.putSerializable("BUNDER_CARD", card);
                    Intent playerIntent = new Intent(context, FilmPlayerActivity.class);
                    playerIntent.putExtras(bundleCard);
                    context.startActivity(playerIntent);

                } else {

                    tv.setEnd_timestamp(scheduleData.getEnd_time());
                    tv.setStart_timestamp(scheduleData.getStart_time());
                    tv.setLive_channel_id(scheduleData.getLive_channel_id());
                    tv.setLive_channel_name(scheduleData.getChannel_name());
                    tv.setTitle(scheduleData.getTitle());

                    card = new Card();
                    card.setId(tv.getLive_channel_id());
                    card.setDataType(Type.LIVE_CHANNEL);
                    card.setPayLoad(tv);


                    // When isInNext holds, a waiting screen opens, with PROGRAM_END taken from
                    // isInEnd. Otherwise the live player opens directly.
                    if (DateTimeUtil.isInNext(tv.getStart_timestamp(), tv.getEnd_timestamp(), tv.getSystem_time())) {
                        Bundle bundleCard = new Bundle();

                        if (DateTimeUtil.isInEnd(tv.getStart_timestamp(), tv.getEnd_timestamp(), tv.getSystem_time())) {
                            bundleCard.putBoolean("PROGRAM_END", true);
                        } else {
                            bundleCard.putBoolean("PROGRAM_END", false);
                        }

                        bundleCard.putSerializable("BUNDER_CARD", card);
                        Intent playerIntent = new Intent(context, WaitingTvProgramAlertActivity.class);
                        playerIntent.putExtras(bundleCard);
                        context.startActivity(playerIntent);

                    } else {

                        Bundle bundleCard = new Bundle();
                        bundleCard.putSerializable("BUNDER_CARD", card);
                        Intent playerIntent = new Intent(context, LiveTvPlayerActivity.class);
                        playerIntent.putExtras(bundleCard);
                        context.startActivity(playerIntent);
                    }
                }
            }

        } else if (slideShow.getItem().getType() == Type.SHOW || slideShow.getItem().getType() == Type.FILM
                || slideShow.getItem().getType() == Type.COURSE
                || slideShow.getItem().getType() == Type.CLIP) {
            // These four types pass through the age check before play decides the screen.
            checkAdult(slideShow,context,isPlayButton);
        } else if (slideShow.getItem().getType() == Type.LIVE_CHANNEL) {
            // The live channel card carries the slide's item itself as its payload.
            card = new Card();
            card.setId(slideShow.getItem().getId());
            card.setDataType(slideShow.getItem().getType());
            card.setPayLoad(slideShow.getItem());

            Intent playerIntent = new Intent(context, LiveTvPlayerActivity.class);
            Bundle bundleCard = new Bundle();
            bundleCard.putSerializable("BUNDER_CARD", card);
            playerIntent.putExtras(bundleCard);
            context.startActivity(playerIntent);
        } else if (slideShow.getItem().getType() == Type.COLLECTION) {
            // The collection screen receives the id and the slide title, nested in a bundle under
            // BUNDLE_COLLECTION_DATA.
            Bundle args = new Bundle();
            args.putInt(Const.BUNDLE_COLLECTION_ID, slideShow.getItem().getId());
            args.putString(Const.BUNDLE_MENU_HOME_TITLE, slideShow.getTitle());
            Intent intent = new Intent(context, CollectionActivity.class);
            intent.putExtra(Const.BUNDLE_COLLECTION_DATA, args);
            context.startActivity(intent);
        }else if (slideShow.getItem().getType() == Type.LIST) {
            // The list screen receives only the id. Any other item type sends the tracking events
            // above but opens nothing.
            Bundle args = new Bundle();
            args.putInt(Const.TYPE_LIST_ID, slideShow.getItem().getId());
            Intent intent = new Intent(context, ListActivity.class);
            intent.putExtra(Const.BUNDLE_LIST_SUB_COLLECTION, args);
            context.startActivity(intent);
        }


    }

    /**
     * Reads the schedule data as an AgeObject. If parsing fails or yields null, play runs directly
     * without a warning.
     */
    private void checkAdult(SlideShow slideShow, Context context, Boolean isPlayButton) {

        AgeObject age = null;
        try {
            Gson g = new Gson();
            age = g.fromJson(g.toJson(slideShow.getItem().getScheduleData()), AgeObject.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(age != null){
            // T18 content needs a confirmation before playing
            if (age.getAdult().trim().contains("T18")) {
               // play is deferred to the dialog callback, so it runs only through
               // handleWarningDialog.
               ClipApplication.handleWarningDialog(context,dialogInterface -> {
                    play(slideShow,context,isPlayButton);
                });

            } else {
                play(slideShow,context,isPlayButton);
            }
        }else{
            play(slideShow,context,isPlayButton);
        }
    }

    /**
     * For shows, films and courses, isPlayButton=true opens the player and isPlayButton=false opens the detail
     * screen. Clips always open the player.
     */
    private void play(SlideShow slideShow, Context context, Boolean isPlayButton) {
        // The show and film players get a null payload. Film and course cards also set continue to
        // true, while show cards leave it unset.
        if (slideShow.getItem().getType() == Type.SHOW) {
            if(!isPlayButton) {
                Intent intent = new Intent(context, ShowDetailActivity.class);
                intent.putExtra("id category detail", slideShow.getItem().getId());
                context.startActivity(intent);
            }else{
                Card card = new Card();
                card.setId(slideShow.getItem().getId());
                card.setDataType(slideShow.getItem().getType());
                card.setPayLoad(null);

                Intent intent = new Intent(context, FilmPlayerActivity.class);
                Bundle bundleCard = new Bundle();
                bundleCard.putSerializable("BUNDER_CARD", card);
                intent.putExtras(bundleCard);
                context.startActivity(intent);
            }

        } else if (slideShow.getItem().getType() == Type.FILM || slideShow.getItem().getType() == Type.COURSE) {
          if(!isPlayButton) {
                // The detail screens for shows and for films or courses both read the id under the
                // extra "id category detail".
                Intent intent = new Intent(context, FilmDetailActivity.class);
                intent.putExtra("id category detail", slideShow.getItem().getId());
                context.startActivity(intent);
            }else{
                Card card = new Card();
                card.setId(slideShow.getItem().getId());
                card.setDataType(slideShow.getItem().getType());
                card.setPayLoad(null);
                card.setContinue(true);

                Intent intent = new Intent(context, FilmPlayerActivity.class);
                Bundle bundleCard = new Bundle();
                bundleCard.putSerializable("BUNDER_CARD", card);
                intent.putExtras(bundleCard);
                context.startActivity(intent);
            }
        } else if (slideShow.getItem().getType() == Type.CLIP) {
            // A clip card carries the item as its payload and sets continue to false. Item types
            // other than the four handled here do nothing.
            Card card = new Card();
            card.setId(slideShow.getItem().getId());
            card.setDataType(slideShow.getItem().getType());
            card.setPayLoad(slideShow.getItem());
            card.setContinue(false);
            Intent intent = new Intent(context, FilmPlayerActivity.class);
            Bundle bundleCard = new Bundle();
            bundleCard.putSerializable("BUNDER_CARD", card);
            intent.putExtras(bundleCard);
            context.startActivity(intent);
        }
    }

    public class SlideHomeFragmentViewHolder extends VegaViewHolder {
        @BindView(R.id.home_feature_layout)
        AutoScrollViewPager videoSlide;
        @BindView(R.id.home_indicator)
        CirclePageIndicator mIndicator;
        @BindView(R.id.tv_title_thumb)
        TextView mTitle;

        @Nullable
        @BindView(R.id.tvFavorite)
        VectorSupportTextView tvFavorite;

        @Nullable
        @BindView(R.id.ivFavorite)
        ImageView ivFavorite;

        /**
         * The binding class fills this field with a plain findViewById, not a required lookup.
         */
        @BindView(R.id.llFavorite)
        View llFavorite;

        @Nullable
        @BindView(R.id.tvPlay)
        VectorSupportTextView tvPlay;

        @Nullable
        @BindView(R.id.tvInfor)
        VectorSupportTextView tvInfor;

        @Nullable
        @BindView(R.id.tvTag)
        TextView tvTag;

        @Nullable
        @BindView(R.id.img_slide_prev)
        ImageView imgSlidePrev;

        @Nullable
        @BindView(R.id.img_slide_next)
        ImageView imgSlideNext;

        /**
         * The listener that bindViewHolder installed, kept so a later bind on this holder can
         * remove it first.
         */
        ViewPager.OnPageChangeListener pageChangeListener;
        public SlideHomeFragmentViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.getInstance().getSlideShowWidth(), SizeUtils.getInstance().getSlideShowHeight()));

        }
    }
}
