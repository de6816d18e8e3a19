/*
 * Shows a "watch next" screen after a clip finishes. initView reads the finished Clip and the film
 * id from the host activity's intent, then fetches the details of the next clip with
 * ApiGetClipDetail to fill the thumbnails and titles. percentRunnable counts down 15 seconds in
 * 100 ms ticks, moving the donut and picker forward and updating the seconds label. When the count
 * reaches zero, or the watch button is tapped, playVideo opens FilmPlayerActivity on the next clip
 * and finishes the host. onPause stops the ticks and onResume restarts them.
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

import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;
import com.squareup.picasso.Picasso;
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

public class ReplayVideoFragment extends BaseFragment {
    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;
    @BindView(R.id.iv_thumbnai)
    ImageView iv_thumbnai;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.btn_close)
    Button btn_close;
    @BindView(R.id.time)
    TextView txtTime;
    @BindView(R.id.picker)
    HoloCircleSeekBar picker;
    @BindView(R.id.thumb)
    ImageView thumb;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_title_season)
    TextView txt_title_season;
    private int id;
    private Clip clip;
    /**
     * Starts as "0" and is replaced by the bundle's film id. playVideo parses it as a decimal
     * integer.
     */
    private String idFilm = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_film_trailer_play_completed;
    }

    private int pStatus = 0;
    /**
     * Remaining countdown in ms. Each 100 ms tick moves 100 from remainingMs to pStatus, so 150 ticks
     * bring remainingMs to 0 and pStatus to 15000, the picker's max.
     */
    private int remainingMs = 15000;
    /**
     * Created with no arguments, so it posts to the looper of the thread that builds the fragment,
     * and ticks run there with view access.
     */
    private Handler handler = new Handler();
    private Runnable percentRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the fragment is detached the chain stops: nothing is reposted and no views are
            // touched.
            if (!isAdded()) return;
            if (remainingMs > 0) {
                pStatus = pStatus + 100;
                remainingMs = remainingMs - 100;
                donutProgress.setProgress(pStatus);
                // The label changes only on whole seconds. For example, after 10 ticks remainingMs
                // is 14000 and the label shows "14s", while at 14900 it keeps the old text.
                if (remainingMs % 1000 == 0) {
                    tv_time.setText(remainingMs / 1000 + "s");
                }
                picker.setValue(pStatus);
                // Each tick reposts itself. onPause removing the callback is what freezes the
                // chain, and onResume starts it again.
                handler.postDelayed(percentRunnable, 100);
            } else {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Wait play", 56, "");
                remainingMs = 0;
                // Drops any still-queued copy of this runnable, so that playVideo is reached once.
                handler.removeCallbacks(this);
                playVideo();
            }
        }
    };

    private void playVideo() {
        // With no clip from the intent the countdown ends without opening anything.
        if (clip == null) return;

        Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
        Card card = new Card();
        card.setIDFilm(Integer.parseInt(idFilm));
        // Uses the finished clip's next_id, so the player opens the following clip. The finished
        // clip itself travels as the payload.
        card.setId(clip.getNext_id());
        card.setContinue(true);
        card.setDataType(Type.CLIP);
        card.setPayLoad(clip);
        Bundle bundle = new Bundle();
        // The Card goes under the same "BUNDER_CARD" key that initView reads the finished Clip
        // from.
        bundle.putSerializable("BUNDER_CARD", card);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing the host after starting the player means Back does not return to this
        // countdown screen.
        getActivity().finish();
        TrackingUtil.getInstant(getActivity()).sendEvent("Gợi ý xem tiếp VOD", "Click play ", clip.getTitle());
    }

    @OnClick(R.id.txt_watch)
    public void playClick() {
        // Cancels the pending tick first so the countdown cannot call playVideo a second time.
        handler.removeCallbacks(percentRunnable);
        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Click play ", 57, "");
        pStatus = 15;
        playVideo();
    }

    @OnClick(R.id.btn_close)
    public void close() {
        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Click close popup", 58, "");
        getActivity().finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getActivity().getIntent() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                // The incoming extra under "BUNDER_CARD" is read as a Clip, the clip that just
                // finished.
                clip = (Clip) bundle.getSerializable("BUNDER_CARD");
                idFilm = bundle.getString(Const.BUNDLE_ID_FILM_OF_SEASON);
                if (clip != null) {
                    // The request fetches the next clip's details, not the finished clip's,
                    // because the screen previews what plays next.
                    loadChannel(clip.getNext_id());
                    id = clip.getId();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing freezes the countdown. remainingMs and pStatus keep their values, so onResume continues
        // from where it stopped.
        handler.removeCallbacks(percentRunnable);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The max matches pStatus's final value of 15000, so the picker is full exactly when the
        // countdown ends. It is set before the first tick is posted.
        picker.setMax(15000);
        // post rather than postDelayed, so the first tick runs at once and a resumed countdown
        // continues right away.
        handler.post(percentRunnable);
    }


    private void loadChannel(int id) {
        new ApiGetClipDetail(id).addCallBack(new FaRequest.RequestCallBack<VegaObject<Clip>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<Clip> object) {
                // A null response or null data leaves the views as inflated. onError only prints
                // the stack trace, with the same effect.
                if (object != null) {
                    Clip item = object.getData();
                    if (item != null) {
                        loadDataToView(item);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        }).container(this).doRequest();
    }

    private void loadDataToView(Clip item) {
        if (item == null) return;
        // Prefers the full thumbnail and falls back to the small one. If both are empty, neither
        // image is loaded. The same image goes into both the background and the small thumbnail.
        if (item.getThumb() != null && item.getThumb().length() > 0) {
            Picasso.with(getActivity()).load(item.getThumb()).tag(this).into(thumb);
            Picasso.with(getActivity()).load(item.getThumb()).tag(this).into(iv_thumbnai);
        } else if (item.getSmall_thumb_url() != null && item.getSmall_thumb_url().length() > 0) {
            Picasso.with(getActivity()).load(item.getSmall_thumb_url()).tag(this).into(thumb);
            Picasso.with(getActivity()).load(item.getSmall_thumb_url()).tag(this).into(iv_thumbnai);
        }
        // The season line is hidden by default and shown only for films with more than one season
        // whose clip has a season title.
        txt_title_season.setVisibility(View.GONE);
        if (ClipApplication.sizeSeasonFilm > 1) {
            if (item.getSeason_title() != null) {
                txtTitle.setVisibility(View.VISIBLE);
                txt_title_season.setVisibility(View.VISIBLE);
                txt_title_season.setText(item.getSeason_title());
            }
            // getTitle_display must not be null here. An empty display title falls back to the
            // plain title.
            if (!item.getTitle_display().isEmpty()) {
                String season = item.getTitle_display();
                txtTitle.setText(season);
            } else {
                txtTitle.setText(item.getTitle());
            }
        } else {
            if (!item.getTitle_display().isEmpty()) {
                // For single-season films the title gets a top padding of margin_normal, since no
                // season line is shown above it.
                int margin = (int) getResources().getDimension(R.dimen.margin_normal);
                txtTitle.setPadding(0, margin, 0, 0);
                String season = item.getTitle_display();
                txtTitle.setText(season);
                txt_title_season.setVisibility(View.GONE);
            } else {
                txtTitle.setText(item.getTitle());
            }
        }
    }
}
