/*
 * Shows a "continue watching" screen with the current clip and the next episode, and after a short
 * countdown replays the next episode automatically. initView reads the clip and card from the
 * arguments, draws the current clip at once and asks the server for the clip at the clip's next
 * id, which is drawn into the second set of views when it arrives. onResume starts the
 * once-a-second tick and onPause stops it. Expiry or a tap on the next thumbnail relaunches the
 * host activity on the next episode, and a tap on the top layout relaunches it on the original
 * card. The static flag isPlayStastTimeSuggest is shared by all instances and goes into each
 * relaunch as "PLAY_CONTINUDE".
 */
package vn.com.mimenix.cliptv.film.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetClipDetail;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class SuggestFilmContinueFragment extends BaseFragment {
    @BindView(R.id.thumb)
    ImageView thumb;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_title_season)
    TextView txt_title_season;
    @BindView(R.id.txt_title_current)
    TextView txtTitleCurrent;
    @BindView(R.id.txt_title_season_current)
    TextView titleSeasonCurrent;
    @BindView(R.id.thumb_current_film)
    ImageView thumb_current_film;
    @BindView(R.id.choose_episodes)
    Button btnChooseEpisodes;
    @BindView(R.id.ll_top)
    LinearLayout layoutTop;
    private int id;
    /**
     * Static, so its value is shared by every instance. playClick sets it true, while countdown
     * expiry and playCurrentFilmClick set it false just before relaunching.
     */
    private static boolean isPlayStastTimeSuggest = false;
    private Clip clip;
    private Card card;
    /**
     * Null until loadChannel's callback returns data; used only to fill the next-episode views.
     */
    private Clip clipNextEpisode;
    private int pStatus = 0;
    /**
     * Starts at 5. The first tick runs at once on resume and shows 4s, then 3s, 2s, 1s and 0s at
     * one-second steps; the sixth run, about five seconds in, plays the next episode. It is not
     * reset on resume, so a pause keeps the remaining count.
     */
    private int secondsLeft = 5;
    /**
     * A no-argument Handler runs its posts on the looper of the thread that builds the fragment,
     * where the tick also updates txtTime.
     */
    private Handler handler = new Handler();
    // Counts down once per second, then plays the next episode automatically
    private Runnable percentRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the fragment is detached the tick neither updates views nor re-posts itself,
            // which ends the loop.
            if (isAdded()) {
                if (secondsLeft > 0) {
                    pStatus++;
                    secondsLeft--;
                    // Shows the "next" string in white followed by the remaining seconds in
                    // orange.
                    txtTime.setText(Html.fromHtml("<font color='#ffffff'>" + getString(R.string.next) + "</font>" + "<font color='#f7941e'> " + secondsLeft + "s" + "</font>"));
                    handler.postDelayed(percentRunnable, 1000);
                } else {
                    FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Wait play", 56, "");
                    secondsLeft = 0;
                    // Clears any queued tick so nothing else runs after the relaunch below.
                    handler.removeCallbacks(this);
                    isPlayStastTimeSuggest = false;
                    playVideo();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_suggest_film_continue;
    }

    /**
     * Does nothing when no clip came in the arguments. Otherwise it finishes the host activity and
     * starts it again with its own intent, now carrying a Card for the clip's next id, marked as
     * continue and typed CLIP.
     */
    private void playVideo() {
        if (clip == null) return;
        // The intent is read before finish so the relaunch keeps the same target and existing
        // extras, with the two keys below overwritten.
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        Card card = new Card();
        card.setId(clip.getNext_id());
        card.setContinue(true);
        card.setDataType(Type.CLIP);
        // The payload is the current clip, not the fetched next episode.
        card.setPayLoad(clip);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDER_CARD", card);
        bundle.putBoolean("PLAY_CONTINUDE", isPlayStastTimeSuggest);
        intent.putExtras(bundle);
        startActivity(intent);
        TrackingUtil.getInstant(getActivity()).sendEvent("Gợi ý xem tiếp VOD", "Click play ", clip.getTitle());
    }

    @OnClick(R.id.ll_top)
    public void playCurrentFilmClick() {
        // Stopping the tick first keeps expiry from also calling playVideo after this relaunch.
        handler.removeCallbacks(percentRunnable);
        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Click play ", 57, "");
        pStatus = 15;
        isPlayStastTimeSuggest = false;
        playAgainVideo();
    }

    /**
     * Same relaunch as playVideo, but it reuses the card from the arguments unchanged. It does
     * nothing if that card is missing.
     */
    private void playAgainVideo() {
        if (card == null) return;
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDER_CARD", card);
        bundle.putBoolean("PLAY_CONTINUDE", isPlayStastTimeSuggest);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.thumb)
    public void playClick() {
        handler.removeCallbacks(percentRunnable);
        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Click play ", 57, "");
        pStatus = 15;
        isPlayStastTimeSuggest = true;
        playVideo();
    }

    @OnClick(R.id.choose_episodes)
    public void onClickChooseEpisodes() {
        // Only stops the countdown; what happens next depends on the receiver of the click event.
        // The tick restarts only if the fragment resumes again.
        handler.removeCallbacks(percentRunnable);
        sendEvent(new ClickEvent(ClickEvent.Type.SEASON_BUTTON_CLICK_SUGGEST_FILM));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The current-film thumbnail takes the landscape item width and the no-line item height
        // from SizeUtils.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (SizeUtils.getInstance().widthItemLanscape()),
                (int) SizeUtils.getInstance().heightItemLanscapeNoLine(getContext())
        );
        RelativeLayout.LayoutParams layoutParamItem = new RelativeLayout.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(),
                (int) SizeUtils.getInstance().heightItemLanscapeNoLineHaveMarginBottom(getContext())
        );
        thumb_current_film.setLayoutParams(layoutParams);
        Bundle data = getArguments();
        if (data != null) {
            clip = (Clip) data.getSerializable("BUNDLE_CLIP");
            card = (Card) data.getSerializable("BUNDER_CARD");
            if (clip != null) {
                // Fires the next-episode request before drawing the current clip; its result is
                // drawn later from the callback.
                loadChannel(clip.getNext_id());
                id = clip.getId();
                loadDataToViewCurrentFilm(clip);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticking stops while paused; onResume restarts it from the current value of secondsLeft.
        handler.removeCallbacks(percentRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // post rather than postDelayed, so the first tick and its label appear right away.
        handler.post(percentRunnable);
    }

    /**
     * Fetches clip detail for the given id. A null result or null data leaves the next-episode
     * views as laid out, and an error is only printed, while the countdown keeps running either
     * way.
     */
    private void loadChannel(int next_id) {
        ApiGetClipDetail apiGetClipDetail = new ApiGetClipDetail(next_id);
        apiGetClipDetail.addCallBack(new FaRequest.RequestCallBack<VegaObject<Clip>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<Clip> result) {
                if (result != null) {
                    clipNextEpisode = result.getData();
                    if (clipNextEpisode != null) {
                        loadDataToView(clipNextEpisode);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        }).container(this).doRequest();
    }

    /**
     * Loads the thumbnail only for a non-empty URL. Season title and display title are each shown,
     * or their view hidden when empty; both must be non-null.
     */
    private void loadDataToView(Clip clipNextEpisode) {
        if (clipNextEpisode.getSmall_thumb_url() != null && clipNextEpisode.getSmall_thumb_url().length() > 0) {
            Glide.with(getActivity())
                    .load(clipNextEpisode.getSmall_thumb_url())
                    .into(thumb);
        }
        if (!clipNextEpisode.getSeason_title().isEmpty()) {
            txtTitle.setText(clipNextEpisode.getSeason_title());
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        if (!clipNextEpisode.getTitle_display().isEmpty()) {
            txt_title_season.setText(clipNextEpisode.getTitle_display());
        } else {
            txt_title_season.setVisibility(View.GONE);
        }

    }

    /**
     * Called with the current clip from the arguments. It fills the top views with the same rules
     * as loadDataToView.
     */
    private void loadDataToViewCurrentFilm(Clip clipNextEpisode) {
        if (clipNextEpisode.getSmall_thumb_url() != null && clipNextEpisode.getSmall_thumb_url().length() > 0) {
            Glide.with(getActivity())
                    .load(clipNextEpisode.getSmall_thumb_url())
                    .into(thumb_current_film);
        }
        if (!clipNextEpisode.getSeason_title().isEmpty()) {
            txtTitleCurrent.setText(clipNextEpisode.getSeason_title());
        } else {
            txtTitleCurrent.setVisibility(View.GONE);
        }
        if (!clipNextEpisode.getTitle_display().isEmpty()) {
            titleSeasonCurrent.setText(clipNextEpisode.getTitle_display());
        } else {
            titleSeasonCurrent.setVisibility(View.GONE);
        }
    }
}
