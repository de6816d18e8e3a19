/*
 * Feeds a ViewPager with home-screen banner pages that appear to loop: the page count is the slide
 * count times 1000, and each position maps back to a slide by modulo. instantiateItem inflates a
 * phone or tablet layout and always loads the thumbnail; on tablets it also fills the title,
 * description and logo views. It does this by re-parsing the slide item's schedule data through
 * Gson into the model that matches the item type. The view fields are shared by all pages: init
 * points them at the page being built, and the init* helpers write through them within that same
 * instantiateItem call. A click on a page records a tracking event and then opens a detail,
 * player, waiting, collection or list screen, chosen from the item type and action.
 */
package vn.com.mimenix.cliptv.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.collection.CollectionActivity;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.list.ListActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.ListObject;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.ScheduleData;
import vn.com.mimenix.cliptv.model.SlideShow;
import vn.com.mimenix.cliptv.model.StubObject;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

/**
 * Each position gets a newly inflated view that is never reused, and that view is also the key
 * returned to the ViewPager.
 */
public class SlideshowAdapter extends PagerAdapter {
    /**
     * The list is stored by reference and read on every call, so a change to it is seen by the
     * pager only after notifyDataSetChanged.
     */
    private List<SlideShow> listSlideShow;
    private static final String TAG = "SlideshowAdapter";
    /**
     * Used for inflating, image loading and startActivity. The intents built here carry no
     * FLAG_ACTIVITY_NEW_TASK, so the context is expected to be an Activity.
     */
    private Context context;

    //Mapping Title, Content, logo
    private TextView text_conten_slide;
    /**
     * These view fields point into whichever page init last ran on. The ViewPager builds pages
     * ahead of the visible one, so after construction they do not track the page on screen.
     */
    private ImageView ic_logo_slide;
    private TextView title_original_slide;
    private TextView title_detail_category_slide;
    private ImageView thumb;

    //Mapping Additional Field Payload Tablet
    private Program program;
    private Film film;
    private LinearLayout flexboxLayout;
    private TextView txtTypeFilm;
    private TextView txtPointTypeFilm;
    private TextView txtCategory;
    private TextView txtPointCategory;
    private VectorSupportTextView txtAverageVote;
    private TextView txtPointVote;
    private TextView txtDuration;
    private TextView txtAge;
    private TextView txtDetailAdult;

    //Check View Tablet Or Phone
    private boolean isTablet = false;

    /**
     * A null list gives a count of 0. An empty list also gives 0, because 0 * 1000 is 0, so
     * getSlideAt's modulo by zero is never reached through the pager.
     */
    public SlideshowAdapter(Context context, List<SlideShow> listSlideShow) {
        this.context = context;
        this.listSlideShow = listSlideShow;
        if (listSlideShow != null && !listSlideShow.isEmpty()) {
            Log.d(TAG, "SlideshowAdapter: " + new Gson().toJson(listSlideShow.get(0)));
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // position runs up to size * 1000, so it is folded back onto a real slide before use.
        final SlideShow mSlideShow = getSlideAt(position);
        // getLayoutResource also sets isTablet, so it must run before init and before the
        // thumbnail branch below, both of which read that flag.
        View view = LayoutInflater.from(context).inflate(getLayoutResource(), container, false);
        // The listener captures this page's own slide, so later pages rebinding the shared fields
        // do not change what this page opens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem(mSlideShow);
            }
        });
        // Only tablet pages bind titles and descriptions; phone pages show just the thumbnail.
        // This repeats the check getLayoutResource made, so isTablet is already true on this path.
        if (ClipApplication.getInstance().isTablet()){
            init(view);
            // Film, course and show slides use the richer detail binding. Every other type falls
            // to the else branch below.
            if (mSlideShow.getItem().getType() == Type.FILM || mSlideShow.getItem().getType() == Type.SHOW || mSlideShow.getItem().getType() == Type.COURSE) {
                if (mSlideShow.getItem().getType() == Type.FILM || mSlideShow.getItem().getType() == Type.COURSE) {
                    // Full info is bound only when schedule data exists. Otherwise the slide's own
                    // title, if non-empty, is the only text shown.
                    if (mSlideShow.getItem().getScheduleData() != null) {
                        Log.d(TAG, "initFilmInfo");
                        initFilmInfo(mSlideShow);
                    } else if (mSlideShow.getTitle() != null && mSlideShow.getTitle().length() > 0) {
                        title_original_slide.setText(mSlideShow.getTitle());
                    }
                } else {
                    // Only SHOW reaches here, and its schedule data is read as a Program.
                    if (mSlideShow.getItem().getScheduleData() != null) {
                        Log.d(TAG, "initShowInfo");
                        initShowInfo(mSlideShow);
                    } else if (mSlideShow.getTitle() != null && mSlideShow.getTitle().length() > 0) {
                        title_original_slide.setText(mSlideShow.getTitle());
                    }
                }
            } else {
                if (mSlideShow.getItem().getType() == Type.CLIP) {

                    if (mSlideShow.getItem().getScheduleData() != null) {
                        Log.i(TAG, "initClipInfo");
                        initClipInfo(mSlideShow);
                    } else if (mSlideShow.getTitle() != null && mSlideShow.getTitle().length() > 0) {
                        title_original_slide.setText(mSlideShow.getTitle());
                    }
                }else if (mSlideShow.getItem().getType() == Type.LIVE_CHANNEL) {
                    // Unlike the other types, a live channel without schedule data gets no
                    // fallback title.
                    if (mSlideShow.getItem().getScheduleData() != null) {
                        Log.d(TAG, "initChannel");
                        initChannel(mSlideShow);
                    }
                } else if (mSlideShow.getItem().getType() == Type.LIST) {
                    // LIST and COLLECTION share initList, both reading the schedule data as a
                    // ListObject.
                    if (mSlideShow.getItem().getScheduleData() != null) {
                        Log.d(TAG, "initList");
                        initList(mSlideShow);
                    } else if (mSlideShow.getTitle() != null && mSlideShow.getTitle().length() > 0) {
                        title_original_slide.setText(mSlideShow.getTitle());
                    }
                } else if (mSlideShow.getItem().getType() == Type.COLLECTION) {
                    if (mSlideShow.getItem().getScheduleData() != null) {
                        Log.d(TAG, "initList");
                        initList(mSlideShow);
                    } else if (mSlideShow.getTitle() != null && mSlideShow.getTitle().length() > 0) {
                        title_original_slide.setText(mSlideShow.getTitle());
                    }
                }else {
                    // Any remaining type, for example a scheduled live programme, is read as
                    // ScheduleData.
                    if (mSlideShow.getItem().getScheduleData() != null) {
                        Log.d(TAG, "initProgram");
                        initProgram(mSlideShow);
                    } else if (!TextUtils.isEmpty(mSlideShow.getTitle()) && mSlideShow.getTitle().length() > 0) {
                        title_detail_category_slide.setVisibility(View.VISIBLE);
                        title_original_slide.setText(mSlideShow.getTitle());
                    }
                }

                // This runs after every branch of this else, so for these types the category line
                // ends up hidden, including after the VISIBLE set in the fallback above.
                title_detail_category_slide.setVisibility(View.GONE);
            }
        }

        // The thumb field is overwritten for each page, like the other view fields.
        thumb =  view.findViewById(R.id.iv_thumbnai);

        // Tablets load the iPad-sized image and phones the regular one. An empty or null URL skips
        // loading and leaves whatever the layout shows by default.
        if (isTablet) {
            if (mSlideShow.getThumb_ipad() != null && mSlideShow.getThumb_ipad().length() > 0) {
                Glide.with(context).load(mSlideShow.getThumb_ipad()).into(thumb);
            }
        } else {
            if (mSlideShow.getThumb() != null && mSlideShow.getThumb().length() > 0) {
                Glide.with(context).load(mSlideShow.getThumb()).into(thumb);
            }
        }


        // PagerAdapter requires the page to be attached to the container before instantiateItem
        // returns its key.
        container.addView(view);
        return view;
    }

    /**
     * getScheduleData is serialized back to JSON and parsed as the requested class. This lets one
     * generic payload be read as whichever model the item type calls for; fields missing from the
     * JSON are not set by the parse.
     */
    private Film convertJsonToOFilm(SlideShow slideShow){
        String sctoFilm = new Gson().toJson(slideShow.getItem().getScheduleData());
        return new Gson().fromJson(sctoFilm,Film.class);
    }
    /**
     * Same JSON round trip as above, reading the payload as a Program.
     */
    private Program convertJsonToProgram(SlideShow slideShow){
        String sctoProgram = new Gson().toJson(slideShow.getItem().getScheduleData());
        return new Gson().fromJson(sctoProgram,Program.class);
    }

    /**
     * Must run after getLayoutResource on the same view, since it reads isTablet. The tablet-only
     * fields are looked up only when that flag is set, and stay pointing at an earlier page
     * otherwise.
     */
    private void init(View view){
        title_original_slide =  view.findViewById(R.id.title_original_slide);
        title_detail_category_slide =  view.findViewById(R.id.title_detail_category_slide);
        text_conten_slide =  view.findViewById(R.id.text_conten_slide);
        ic_logo_slide =  view.findViewById(R.id.ic_logo_slide);

        if (isTablet){
            flexboxLayout = view.findViewById(R.id.ll_contai);
            txtTypeFilm = view.findViewById(R.id.tv_type_film);
            txtPointTypeFilm = view.findViewById(R.id.tv_point_type_film);
            txtCategory = view.findViewById(R.id.tv_category);
            txtPointCategory = view.findViewById(R.id.tv_point_category);
            txtAverageVote = view.findViewById(R.id.tvAverageVote);
            txtPointVote = view.findViewById(R.id.tv_point_vote);
            txtDuration = view.findViewById(R.id.tv_duration);
            txtAge = view.findViewById(R.id.tv_age);
            txtDetailAdult = view.findViewById(R.id.tv_detail_adult);
        }
    }

    /**
     * Nothing is bound when the parsed film has a null or empty title; the page then keeps the
     * layout's default text.
     */
    private void initFilmInfo(SlideShow slideShow){
        Log.d(TAG, "initFilmInfo: ");
        String scFilmToJson = new Gson().toJson(slideShow.getItem().getScheduleData());
        Film scCreateFormJson = new Gson().fromJson(scFilmToJson, Film.class);

        if(scCreateFormJson.getTitle() != null && !scCreateFormJson.getTitle().isEmpty()){

            Log.d(TAG, "initFilmInfo: " + scCreateFormJson.getTitle());
            if(isTablet){
                // Only the first category is shown, read as a StubObject. With no categories, both
                // the label and its separator dot are hidden.
                if(scCreateFormJson.getCategory() != null && scCreateFormJson.getCategory().size() > 0) {
                    txtCategory.setVisibility(View.VISIBLE);
                    txtPointCategory.setVisibility(View.VISIBLE);
                    txtCategory.setText(((StubObject) scCreateFormJson.getCategory().get(0)).getTitle());
                }else {
                    txtCategory.setVisibility(View.GONE);
                    txtPointCategory.setVisibility(View.GONE);
                }

                // The cast applies before the division, and integer division truncates. For
                // example, averageRate 7.8 becomes 7, and 7 / 2 gives "3", halving the rating
                // scale.
                txtAverageVote.setText(""+(int) scCreateFormJson.getAverageRate()/2);
                // The vote is shown only when at least one rating exists; otherwise both the vote
                // and its separator dot are hidden.
                if (scCreateFormJson.getTotalRate() > 0){
                    txtAverageVote.setVisibility(View.VISIBLE);
                    txtAverageVote.setText(""+(int) scCreateFormJson.getAverageRate()/2);
                }else {
                    txtAverageVote.setVisibility(View.GONE);
                    txtPointVote.setVisibility(View.GONE);
                }

                txtDuration.setText(scCreateFormJson.getDuration());

                // Any nonzero is_series picks the series label, and 0 picks the single-film label.
                if (scCreateFormJson.is_series() != 0){
                    txtTypeFilm.setText("Phim bộ");
                }else {
                    txtTypeFilm.setText("Phim lẻ");
                }

                // The age badge and the warning text below are each shown only when their string
                // is non-empty.
                if (!scCreateFormJson.getAdult().isEmpty()){
                    txtAge.setText(scCreateFormJson.getAdult());
                    txtAge.setVisibility(View.VISIBLE);
                }else {
                    txtAge.setVisibility(View.GONE);
                }

                if (!scCreateFormJson.getWarningText().isEmpty()){
                    txtDetailAdult.setText(scCreateFormJson.getWarningText());
                    txtDetailAdult.setVisibility(View.VISIBLE);
                }else {
                    txtDetailAdult.setVisibility(View.GONE);
                }
            }
            // The brief is set as the Spanned from Html.fromHtml, so its HTML styling is kept.
            if(scCreateFormJson.getBrief() != null && scCreateFormJson.getBrief().length() > 0){
                text_conten_slide.setText(Html.fromHtml(scCreateFormJson.getBrief()));
            }

            // Without a logo, the text titles carry the name. When title and original title match,
            // only one line is shown; otherwise the original title goes in the main line and the
            // title in the secondary line.
            if(scCreateFormJson.getLogo().isEmpty() || scCreateFormJson.getLogo().equals("")){
                ic_logo_slide.setVisibility(View.GONE);
                if (scCreateFormJson.getTitle().equals(scCreateFormJson.getTitle_original())) {
                    title_original_slide.setText(scCreateFormJson.getTitle_original());
                    title_detail_category_slide.setVisibility(View.GONE);
                }else{
                    title_detail_category_slide.setVisibility(View.VISIBLE);
                    title_original_slide.setText(scCreateFormJson.getTitle_original());
                    title_detail_category_slide.setText(scCreateFormJson.getTitle());
                }
            }else{
                //set logo
                ic_logo_slide.setVisibility(View.VISIBLE);
                // With a logo, the image takes the place of the original-title line and the title
                // moves to the secondary line.
                title_original_slide.setVisibility(View.GONE);
                title_detail_category_slide.setText(scCreateFormJson.getTitle());
                if(scCreateFormJson.getLogo() != null && scCreateFormJson.getLogo().length() > 0){
                    // Tagging the request with the adapter's context groups it with other loads
                    // under that tag for Picasso's pause and cancel calls.
                    Picasso.with(ic_logo_slide.getContext()).load(scCreateFormJson.getLogo()).tag(context).into(ic_logo_slide);
                }
            }
        }
    }
    /**
     * A show always shows its title in the secondary line. The original-title line is shown only
     * when it differs from the title.
     */
    private void initShowInfo(SlideShow slideShow){
        String scprogramToJson = new Gson().toJson(slideShow.getItem().getScheduleData());
        Program scCreateFormJson = new Gson().fromJson(scprogramToJson, Program.class);

        if(scCreateFormJson.getDescription() != null && scCreateFormJson.getDescription().length() >0){
            text_conten_slide.setText(Html.fromHtml(scCreateFormJson.getDescription()));
        }

        // For example, title "A" with original "B" shows both lines, while "A" and "A" hides the
        // original line.
        if(scCreateFormJson.getTitle().equals(scCreateFormJson.getTitle_original())){
            title_detail_category_slide.setText(scCreateFormJson.getTitle());
            title_original_slide.setVisibility(View.GONE);
        }else{
            //show title
            title_original_slide.setVisibility(View.VISIBLE);
            title_detail_category_slide.setText(scCreateFormJson.getTitle());
            title_original_slide.setText(scCreateFormJson.getTitle_original());
        }
    }

    /**
     * The displayed heading is the slide's own title; the schedule title is only logged.
     */
    private void initProgram(SlideShow slideShow){
        String scScheduleToJson = new Gson().toJson(slideShow.getItem().getScheduleData());
        ScheduleData scCreateFormJson = new Gson().fromJson(scScheduleToJson, ScheduleData.class);
        title_original_slide.setVisibility(View.VISIBLE);
        text_conten_slide.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(slideShow.getTitle()) && slideShow.getTitle().length() > 0) {
            Log.e("Tile1",scCreateFormJson.getTitle() + "");
            title_original_slide.setText(slideShow.getTitle());
        }

        if (!TextUtils.isEmpty(scCreateFormJson.getDescription()) &&
            scCreateFormJson.getDescription().length() > 0) {
            // String.valueOf turns the Spanned into plain text, so HTML tags are stripped and
            // styling such as bold or links is dropped. This differs from initFilmInfo, which
            // keeps the spans.
            text_conten_slide.setText(String.valueOf(Html.fromHtml(scCreateFormJson.getDescription())));
        }
    }

    /**
     * Used for both LIST and COLLECTION slides. The heading comes from the slide and the
     * description from the parsed ListObject.
     */
    private void initList(SlideShow slideShow){
        String scListToJson = new Gson().toJson(slideShow.getItem().getScheduleData());
        ListObject scCreateFormJson = new Gson().fromJson(scListToJson, ListObject.class);
        title_original_slide.setVisibility(View.VISIBLE);
        text_conten_slide.setVisibility(View.VISIBLE);
        if(slideShow.getTitle() != null && slideShow.getTitle().length() > 0){
            title_original_slide.setText(slideShow.getTitle());
        }
        if(scCreateFormJson.getDescription() != null && scCreateFormJson.getDescription().length() > 0){
        text_conten_slide.setText(String.valueOf(Html.fromHtml(scCreateFormJson.getDescription())));
        }
    }

    /**
     * The channel description is set only together with a non-empty slide title; without one, both
     * lines stay at the layout's defaults.
     */
    private void initChannel(SlideShow slideShow){
        String scChannelToJson = new Gson().toJson(slideShow.getItem().getScheduleData());
        Channel scCreateFormJson = new Gson().fromJson(scChannelToJson, Channel.class);
        title_original_slide.setVisibility(View.VISIBLE);
        text_conten_slide.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(slideShow.getTitle()) && slideShow.getTitle().length() > 0) {
            title_original_slide.setText(slideShow.getTitle());
            text_conten_slide.setText(String.valueOf(Html.fromHtml(scCreateFormJson.getDescription())));
        }
    }

    /**
     * Same pattern as initProgram, parsing the payload as a Clip: the slide title becomes the
     * heading and the clip description becomes plain text.
     */
    private void initClipInfo(SlideShow slideShow){
        String scClipToJson = new Gson().toJson(slideShow.getItem().getScheduleData());
        Clip scCreateFormJson = new Gson().fromJson(scClipToJson, Clip.class);
        title_original_slide.setVisibility(View.VISIBLE);
        text_conten_slide.setVisibility(View.VISIBLE);
        if (slideShow.getTitle() != null && slideShow.getTitle().length() > 0) {
            Log.e("Tile1",scCreateFormJson.getTitle() + "");
            title_original_slide.setText(slideShow.getTitle());
        }

        if(scCreateFormJson.getDescription() != null && scCreateFormJson.getDescription().length() > 0){
            text_conten_slide.setText(String.valueOf(Html.fromHtml(scCreateFormJson.getDescription())));
        }
    }

    /**
     * Besides choosing the layout, this sets isTablet, which init, initFilmInfo and the thumbnail
     * choice read afterwards.
     */
    private int getLayoutResource() {
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.cnew_home_slide_tablet;
        } else  {
            isTablet = false;
            return R.layout.cnew_home_slide;
        }
    }

    /**
     * Dispatches on the item type. Types not matched below are still tracked but open nothing.
     */
    private void onClickItem(SlideShow slideShow) {

        // An item id of 0 returns before tracking, so such banners send no events and open
        // nothing.
        if (slideShow.getItem().getId() == 0) {
            return;
        }

        // The label is id and slide title joined by a dash; for example, id 42 titled "News" sends
        // "42-News".
        TrackingUtil.getInstant(context).sendHomeClick("banner", "" + slideShow.getItem().getId() + "-" + slideShow.getTitle());
        FirebaseAnalyticsLogEvent.getInstant(context).sendHomeEvent("Click banner", 2, "");


        // A scheduled programme opens playback when the recording check passes, and the live
        // player or waiting screen otherwise.
        if (slideShow.getItem().getType() == Type.LIVE_CHANNEL_SCHEDULE) {
            String scScheduleToJson = new Gson().toJson(slideShow.getItem().getScheduleData());
            // Gson turns a null payload into the JSON text "null", which parses back to null. The
            // null check below therefore guards both the original and the parsed value.
            ScheduleData scschedule = new Gson().fromJson(scScheduleToJson, ScheduleData.class);
            if (slideShow.getItem().getScheduleData() != null) {
                TvProgram program = new TvProgram();
                // When isRecorded accepts the end time, the card keeps the item id and the
                // LIVE_CHANNEL_SCHEDULE type, and FilmPlayerActivity receives it with the
                // programme times.
                if (DateTimeUtil.isRecorded(scschedule.getEnd_time())) {
                    Card card = new Card();
                    card.setId(slideShow.getItem().getId());
                    card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                    program.setTitle(scschedule.getTitle());
                    program.setLive_channel_id(scschedule.getLive_channel_id());
                    program.setStart_timestamp(scschedule.getStart_time());
                    program.setEnd_timestamp(scschedule.getEnd_time());
                    card.setPayLoad(program);
                    Bundle param = new Bundle();
                    param.putSerializable("BUNDER_CARD", card);
                    Intent intent = new Intent(context, FilmPlayerActivity.class);
                    intent.putExtras(param);
                    context.startActivity(intent);
                } else {
                    // Otherwise the card is keyed by the live channel id and typed LIVE_CHANNEL,
                    // so the live player opens the channel rather than the schedule item.
                    program.setEnd_timestamp(scschedule.getEnd_time());
                    program.setStart_timestamp(scschedule.getStart_time());
                    program.setLive_channel_id(scschedule.getLive_channel_id());
                    program.setLive_channel_name(scschedule.getChannel_name());
                    program.setTitle(scschedule.getTitle());
                    Card card = new Card();
                    card.setId(program.getLive_channel_id());
                    card.setDataType(Type.LIVE_CHANNEL);
                    card.setPayLoad(program);
                    // When isInNext holds for these times, the waiting screen opens instead of the
                    // player.
                    if (DateTimeUtil.isInNext(program.getStart_timestamp(), program.getEnd_timestamp(), program.getSystem_time())) {
                        Bundle param = new Bundle();
                        // PROGRAM_END tells the waiting screen which of its two states to show,
                        // based on DateTimeUtil.isInEnd for the same times.
                        if (DateTimeUtil.isInEnd(program.getStart_timestamp(), program.getEnd_timestamp(), program.getSystem_time())) {
                            param.putBoolean("PROGRAM_END", true);
                        } else {
                            param.putBoolean("PROGRAM_END", false);
                        }
                        // The card travels as a Serializable under "BUNDER_CARD"; keep that key
                        // identical wherever it is read.
                        param.putSerializable("BUNDER_CARD", card);
                        Intent intent = new Intent(context, WaitingTvProgramAlertActivity.class);
                        intent.putExtras(param);
                        context.startActivity(intent);
                    } else {
                        Bundle param = new Bundle();
                        param.putSerializable("BUNDER_CARD", card);
                        Intent intent = new Intent(context, LiveTvPlayerActivity.class);
                        intent.putExtras(param);
                        context.startActivity(intent);
                    }

                }
            }
        } else if (slideShow.getItem().getType() == Type.SHOW) {
            Log.d(TAG, "onClickItem: Type show");
            // Action 0 opens the detail screen with only the id. Any other action goes straight to
            // the player with a card that has no payload.
            if (slideShow.getItem().getAction() == 0) {
                Intent intent = new Intent(context, ShowDetailActivity.class);
                intent.putExtra("id category detail", slideShow.getItem().getId());
                context.startActivity(intent);
            } else {
                Card mCard = new Card();
                mCard.setId(slideShow.getItem().getId());
                mCard.setDataType(slideShow.getItem().getType());
                mCard.setPayLoad(null);
                Intent intent  = new Intent(context, FilmPlayerActivity.class);
                Bundle param = new Bundle();
                param.putSerializable("BUNDER_CARD", mCard);
                intent.putExtras(param);
                context.startActivity(intent);
            }
        } else if (slideShow.getItem().getType() == Type.FILM || slideShow.getItem().getType() == Type.COURSE) {
            if (slideShow.getItem().getAction() == 0) {
                Intent intent = new Intent(context, FilmDetailActivity.class);
                intent.putExtra("id category detail", slideShow.getItem().getId());
                context.startActivity(intent);
            } else {
                Card mCard = new Card();
                mCard.setId(slideShow.getItem().getId());
                mCard.setDataType(slideShow.getItem().getType());
                mCard.setPayLoad(null);
                // Film and course playback cards set continue to true, which SHOW cards leave at
                // the Card default.
                mCard.setContinue(true);
                Intent intent  = new Intent(context, FilmPlayerActivity.class);
                Bundle param = new Bundle();
                param.putSerializable("BUNDER_CARD", mCard);
                intent.putExtras(param);
                context.startActivity(intent);
            }
        }else if(slideShow.getItem().getType() == Type.CLIP){
            // Clips always go to the player, carrying the slide item itself as payload and
            // continue set to false.
            Card mCard = new Card();
            mCard.setId(slideShow.getItem().getId());
            mCard.setDataType(slideShow.getItem().getType());
            mCard.setPayLoad(slideShow.getItem());
            mCard.setContinue(false);
            Intent intent  = new Intent(context, FilmPlayerActivity.class);
            Bundle param = new Bundle();
            param.putSerializable("BUNDER_CARD", mCard);
            intent.putExtras(param);
            context.startActivity(intent);
        }
        else if(slideShow.getItem().getType() == Type.LIVE_CHANNEL){
            // Live channels pass the whole item as payload, with no schedule handling.
            Card mCard = new Card();
            mCard.setId(slideShow.getItem().getId());
            mCard.setDataType(slideShow.getItem().getType());
            mCard.setPayLoad(slideShow.getItem());
            Intent intent  = new Intent(context, LiveTvPlayerActivity.class);
            Bundle param = new Bundle();
            param.putSerializable("BUNDER_CARD", mCard);
            intent.putExtras(param);
            context.startActivity(intent);
        } else if (slideShow.getItem().getType() == Type.COLLECTION){
            // Collection id and title go in a nested Bundle, stored as a single extra under
            // BUNDLE_COLLECTION_DATA.
            Bundle param = new Bundle();
            param.putInt(Const.BUNDLE_COLLECTION_ID, slideShow.getItem().getId());
            param.putString(Const.BUNDLE_MENU_HOME_TITLE, slideShow.getTitle());
            Intent intent = new Intent(context, CollectionActivity.class);
            intent.putExtra(Const.BUNDLE_COLLECTION_DATA, param);
            context.startActivity(intent);
        }else if (slideShow.getItem().getType() == Type.LIST){
            // Lists pass only the id, nested the same way under BUNDLE_LIST_SUB_COLLECTION.
            Bundle param = new Bundle();
            param.putInt(Const.TYPE_LIST_ID, slideShow.getItem().getId());
            Intent intent = new Intent(context, ListActivity.class);
            intent.putExtra(Const.BUNDLE_LIST_SUB_COLLECTION, param);
            context.startActivity(intent);
        }
    }

    /**
     * Same JSON round trip as convertJsonToProgram, returning the Program typed as Object.
     */
    private Object ParserJson(SlideShow slideShow) {
        String scProgramToJson = new Gson().toJson(slideShow.getItem().getScheduleData());
        return new Gson().fromJson(scProgramToJson, Program.class);
    }


    /**
     * Folds a looping position onto the real list; for example, with 5 slides, position 2507 gives
     * 2507 % 5 = 2.
     */
    public SlideShow getSlideAt(int position) {
        position = position % listSlideShow.size();
        return listSlideShow.get(position);
    }

    @Override
    public int getCount() {
        // The factor of 1000 gives the pager room to swipe in one direction for a long time while
        // the slides repeat.
        return listSlideShow != null ? listSlideShow.size() * 1000 : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of both slide layouts to be a RelativeLayout; any other root
        // type would throw here.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Returns the number of distinct slides, unlike getCount, which is inflated for looping.
     */
    public int getRealCount() {
        return listSlideShow.size();
    }
}
