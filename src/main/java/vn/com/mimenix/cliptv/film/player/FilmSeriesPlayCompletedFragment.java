/*
 * Shows an end-of-episode popup that counts down and then plays the next episode of a series.
 * initView reads the finished Clip and the film id from the host activity's intent and requests
 * the next clip's details to fill the thumbnail and titles. onResume posts percentRunnable on the
 * shared handler and onPause removes it, so the countdown runs only while the fragment is visible.
 * The countdown reaching zero or a thumbnail tap calls playVideo, which opens FilmPlayerActivity
 * and finishes the host; the close button finishes it without playing.
 */
package vn.com.mimenix.cliptv.film.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetClipDetail;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.circleprogress.DonutProgress;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class FilmSeriesPlayCompletedFragment extends BaseFragment {

    @BindView(R.id.thumb)
    ImageView thumb;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.time)
    TextView txtTime;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;

    @BindView(R.id.txt_title_season)
    TextView txt_title_season;

    @BindView(R.id.btn_close)
    Button btn_close;

    /**
     * The clip that just finished, read from the extras under "BUNDER_CARD"; its next_id feeds
     * both the detail request and the Card given to the player, and playVideo does nothing while
     * it is null.
     */
    private Clip clip;

    /**
     * Film id as text from the extras; playVideo parses it with Integer.parseInt, so it must hold
     * a decimal number, e.g. "7" gives IDFilm 7.
     */
    private String idFilm = "0";

    private int id;

    private int pStatus = 0;

    private int secondsLeft = 5;

    /**
     * Carries every countdown tick, so removing percentRunnable from it is how playClick and
     * onPause stop the countdown.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_film_series_play_completed;
    }

    @OnClick(R.id.thumb)
    public void playClick() {
        // Drop the pending tick first, otherwise the countdown could still reach zero and call
        // playVideo a second time.
        handler.removeCallbacks(percentRunnable);
        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Click play ", 57, "");
        pStatus = 15;
        playVideo();
    }

    @OnClick(R.id.btn_close)
    public void close() {
        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Click close popup", 58, "");
        // Finishing the host pauses this fragment, and onPause removes the pending tick, so no
        // playback follows.
        getActivity().finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getActivity().getIntent() != null) {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                clip = (Clip) extras.getSerializable("BUNDER_CARD");
                idFilm = extras.getString(Const.BUNDLE_ID_FILM_OF_SEASON);

                if (clip != null) {
                    loadChannel(clip.getNext_id());
                    id = clip.getId();
                }

            }
        }

    }

    // Counts down once per second, then plays the next episode automatically
    private Runnable percentRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick delivered after the fragment left its activity would otherwise touch views
            // and getActivity() that are gone.
            if (!isAdded()) return;

            // Starting from secondsLeft = 5 and pStatus = 0, the first tick runs at once from onResume and
            // shows "4s". The ticks at 1 s to 4 s show "3s" to "0s" while the donut reaches 5. The
            // tick at 5 s plays the next episode.
            if (secondsLeft > 0) {
                pStatus++;
                secondsLeft--;

                donutProgress.setProgress(pStatus);
                tv_time.setText(secondsLeft + "s");

                handler.postDelayed(this, 1000);
            } else {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Wait play", 56, "");
                secondsLeft = 0;
                // Also clears any other queued copy, e.g. one posted by onResume, so playVideo is
                // reached once.
                handler.removeCallbacks(this);
                playVideo();
            }
        }
    };


    /**
     * Builds a Card whose id is clip.getNext_id(), IDFilm is idFilm parsed, continue flag set,
     * type CLIP and the finished clip as payload; e.g. next_id 42 and idFilm "7" give card id 42
     * and IDFilm 7. The host is finished right after starting the player so back navigation skips
     * this popup.
     */
    private void playVideo() {
        if (clip == null) return;
        Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
        Card card = new Card();
        card.setIDFilm(Integer.parseInt(idFilm));
        card.setId(clip.getNext_id());
        card.setContinue(true);
        card.setDataType(Type.CLIP);
        card.setPayLoad(clip);

        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDER_CARD", card);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
        TrackingUtil.getInstant(getActivity()).sendEvent("Gợi ý xem tiếp VOD", "Click play ", clip.getTitle());

    }

    @Override
    public void onPause() {
        super.onPause();
        // secondsLeft and pStatus keep their values while paused, so resuming continues the countdown
        // rather than restarting it.
        handler.removeCallbacks(percentRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If secondsLeft already reached 0, this first run plays the next episode immediately.
        handler.post(percentRunnable);
    }


    /**
     * Fetches details for the given clip id asynchronously; only a non-null response with non-null
     * data reaches loadDataToView, and errors are just printed, leaving layout defaults while the
     * countdown continues.
     */
    private void loadChannel(int id) {
        ApiGetClipDetail api = new ApiGetClipDetail(id);
        api.addCallBack(new FaRequest.RequestCallBack<VegaObject<Clip>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<Clip> clipVegaObject) {
                if (clipVegaObject != null) {
                    Clip clip = clipVegaObject.getData();
                    if (clip != null) {
                        loadDataToView(clip);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        }).container(this).doRequest();
    }

    /**
     * Picks the title layout from ClipApplication.sizeSeasonFilm: above 1, the season title goes
     * in its own view and txtTitle gets title_display, or title when that is empty; otherwise both
     * are joined in txtTitle with top padding and the season view hidden, e.g. "Episode 3" and
     * "Season 1" give "Episode 3: Season 1".
     */
    private void loadDataToView(Clip clip) {
        if (clip == null) return;

        // A null or empty URL skips the load and leaves the layout's image in place.
        if (clip.getSmall_thumb_url() != null && clip.getSmall_thumb_url().length() > 0) {
            Glide.with(getActivity()).load(clip.getSmall_thumb_url()).into(thumb);
        }
        if (ClipApplication.sizeSeasonFilm > 1) {
            if (clip.getSeason_title() != null) {
                txt_title_season.setVisibility(View.VISIBLE);
                txt_title_season.setText(clip.getSeason_title());
            }
            if (!clip.getTitle_display().isEmpty()) {
                String title = clip.getTitle_display();
                txtTitle.setText(title);
            } else {
                txtTitle.setText(clip.getTitle());
            }

        } else {
            if (!clip.getTitle_display().isEmpty()) {
                int padding = (int) getResources().getDimension(R.dimen.margin_normal);
                txtTitle.setPadding(0, padding, 0, 0);
                String title = clip.getTitle_display() + ": " + clip.getSeason_title();
                txtTitle.setText(title);
                txt_title_season.setVisibility(View.GONE);
            } else txtTitle.setText(clip.getTitle());

        }

    }


}
