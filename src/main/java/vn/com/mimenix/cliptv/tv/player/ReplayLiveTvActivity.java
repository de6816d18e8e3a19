/*
 * Shows a 15-second countdown card for a TV program and then opens LiveTvPlayerActivity. initView
 * reads the TvProgram passed under the "BUNDER_CARD" extra and fetches fuller program data: by
 * next_id when it is positive, by live channel id otherwise. The result lands in scheduleData,
 * which loadDataToView renders and playVideo later reads. When the countdown finishes it calls
 * playVideo, and so does a tap on the progress ring or the play button; a tap on the root view
 * closes the screen instead. The timer is cancelled on pause and stop and started again on resume.
 */
package vn.com.mimenix.cliptv.tv.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetTvProgramDetail;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.customview.CircularSeekbar;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;

public class ReplayLiveTvActivity extends FaActivity {

    private static final String TAG = "ReplayLiveTvActivity";

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_date_time)
    TextView txt_date_time;
    @BindView(R.id.progess)
    CircularSeekbar donutProgress;
    @BindView(R.id.btn_play)
    FrameLayout btnPlay;
    @BindView(R.id.rootView)
    FrameLayout rootView;
    @BindView(R.id.thumb)
    ImageView thumb;

    /**
     * Program passed in by the caller; only its next_id and live channel id are read here.
     */
    private TvProgram tvProgram;
    /**
     * Program returned by either request; it stays null until one succeeds, and until then
     * playVideo returns without doing anything.
     */
    private TvProgram scheduleData;

    private String weekDay = null;
    private int pStatus = 0;
    private int ten = 5;
    private CountDownTimer mTimer;
    private boolean isPauseTimer = false;
    private Handler handler = new Handler();
    /**
     * Copied from the passed program; a positive value picks the program-detail request here and
     * the next-program branch in playVideo.
     */
    private int nextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API level O leaves the orientation unspecified; every other version forces
        // landscape.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without extras no request is made, so scheduleData stays null and every play attempt
        // returns early.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tvProgram = (TvProgram) bundle.getSerializable("BUNDER_CARD");
                nextId = tvProgram.getNext_id();
                if (nextId > 0) {
                    loadChannel(nextId);
                } else {
                    loadProgramDetail(tvProgram.getLive_channel_id());
                }
            }
        }
        donutProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsLogEvent.getInstant(ReplayLiveTvActivity.this).sendSussgestLiveAgainProgramvent("Click play ", 54, "");
                pStatus = 5;
                playVideo();
            }
        });
        donutProgress.setIsTouchEnabled(false);
        rootView.setOnClickListener(mOnCloseListener);
        // Runs 15001 ms with 1 ms ticks; onTick maps the remaining time onto a 0 to 1500 progress
        // scale, so the ring fills over about 15 seconds before onFinish starts playback.
        mTimer = new CountDownTimer(15001, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 10;
                // Only ticks that land on an exact multiple of 10 ms update the ring, one progress
                // unit per 10 ms; for example 7500 ms left gives sec 750 and progress (750 - 1500)
                // * -1 = 750, half full, while 15000 ms left gives 0.
                if (millisUntilFinished % 10 == 0) {
                    long result = (sec - 1500) * -1;
                    int w = (int) result;
                    donutProgress.setProgress(w);
                }
            }

            @Override
            public void onFinish() {
                FirebaseAnalyticsLogEvent.getInstant(ReplayLiveTvActivity.this).sendSussgestLiveAgainProgramvent("Wait play", 53, "");
                playVideo();
            }
        };
        mTimer.start();
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calls the timer's finish handler directly, so the "Wait play" event and
                // playVideo run at once.
                mTimer.onFinish();
            }
        });

    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
    }

    /**
     * Fetches one program by id on the next_id path and renders it when the response carries data;
     * errors are only logged, leaving scheduleData unchanged.
     */
    private void loadChannel(int id) {
        new ApiGetTvProgramDetail(id).dataType(new TypeToken<VegaObject<TvProgram>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<TvProgram>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                Log.e("123123123", t.toString());
            }

            @Override
            public void onFinish(VegaObject<TvProgram> response) {
                if (response != null) {
                    scheduleData = response.getData();
                    if (scheduleData != null) {
                        loadDataToView(scheduleData);
                    }
                }
            }
        }).container(ReplayLiveTvActivity.this).doRequest();
    }

    /**
     * Requests schedule detail for one live channel, sending its id as the live_channel_ids string
     * parameter, and renders the returned program.
     */
    private void loadProgramDetail(int mChannelId) {
        Map<String, String> params = new HashMap<>();
        params.put("live_channel_ids", mChannelId + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LIVE_CHANNEL_SCHEDULE_DETAIL1).
                params(params).dataType(new TypeToken<VegaObject<TvProgram>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<TvProgram>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onFinish(VegaObject<TvProgram> response) {
                // The loading indicator is hidden on every finished response, even one without
                // data.
                hideLoading();
                if (response != null && response.getData() != null) {
                    scheduleData = response.getData();
                    loadDataToView(scheduleData);
                }
            }
        }).container(ReplayLiveTvActivity.this).doRequest();
    }

    /**
     * Fills the thumbnail, title and the channel/time/date line from the given program; the image
     * loads only when a thumb URL is present and falls back to the default drawable on a load
     * error.
     */
    private void loadDataToView(TvProgram data) {
        if (!TextUtils.isEmpty(data.getThumb()))
            Picasso.with(this).load(data.getThumb()).tag(this).error(R.drawable.ic_thumb_default).into(thumb);
        if (!TextUtils.isEmpty(data.getTitle())) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(data.getTitle());
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        // Any exception while building the time or date text is caught and printed, leaving the
        // line as it was.
        try {
            String formatTime = date();
            String day = formatDate(data.getDay());

            // Set only when a channel name exists; the text reads as name + " - " + " HH:mm
            // weekday" + " (dd/MM/yyyy)", so a doubled space follows the dash.
            if (!TextUtils.isEmpty(data.getLive_channel_name()))
                txt_date_time.setText(data.getLive_channel_name() + " - " + formatTime + " (" + day + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds " HH:mm weekday" from scheduleData's start timestamp in the device's default time
     * zone; it reads the field, not a parameter, so it must run only after a response has been
     * stored.
     */
    private String date() {


        Date date = new Date(scheduleData.getStart_timestamp() * 1000L); // *1000 is to convert seconds to milliseconds
        Calendar startcal = Calendar.getInstance();
        startcal.setTime(date);


        int dayOfWeek = startcal.get(Calendar.DAY_OF_WEEK);
        // HOUR_OF_DAY is the 24-hour field (0-23), so 14:30 shows as "14:30".
        int hour = startcal.get(Calendar.HOUR_OF_DAY);
        int minute = startcal.get(Calendar.MINUTE);
        int second = startcal.get(Calendar.SECOND);
        // Pads the hour and minute to two digits, so 9 and 5 become "09:05".
        String timeFormated = String.format("%02d:%02d", hour, minute);
        // DAY_OF_WEEK is always one of the seven constants, so exactly one branch sets weekDay to
        // its localized string resource.
        if (Calendar.MONDAY == dayOfWeek) {
            weekDay = getString(R.string.Monday);
        } else if (Calendar.TUESDAY == dayOfWeek) {
            weekDay = getString(R.string.Tuesday);
        } else if (Calendar.WEDNESDAY == dayOfWeek) {
            weekDay = getString(R.string.Wednesday);
        } else if (Calendar.THURSDAY == dayOfWeek) {
            weekDay = getString(R.string.Thursday);
        } else if (Calendar.FRIDAY == dayOfWeek) {
            weekDay = getString(R.string.Friday);
        } else if (Calendar.SATURDAY == dayOfWeek) {
            weekDay = getString(R.string.Saturday);
        } else if (Calendar.SUNDAY == dayOfWeek) {
            weekDay = getString(R.string.Sunday);
        }
        return " " + timeFormated + " " + weekDay.toString();
    }

    /**
     * Converts a yyyy-MM-dd string into dd/MM/yyyy; a string that does not parse has its error
     * printed and yields an empty string.
     */
    private String formatDate(String date) throws ParseException {

        SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        try {
            dt = inputformat.parse(date);
            return outputformat.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens LiveTvPlayerActivity with a Card under "BUNDER_CARD" that carries scheduleData as its
     * payload, then finishes this screen.
     */
    private void playVideo() {
        if (scheduleData == null) {
            return;
        }
        Card card = new Card();
        // With a next_id, a program still airing (DateTimeUtil.isPlaying on its start and end
        // timestamps) plays as its live channel; otherwise the program itself plays as a schedule
        // item with continue set.
        if (nextId > 0) {
            Intent intent = new Intent(ReplayLiveTvActivity.this, LiveTvPlayerActivity.class);

            if (DateTimeUtil.isPlaying(scheduleData.getStart_timestamp(), scheduleData.getEnd_timestamp())) {
                card.setId(scheduleData.getLive_channel_id());
                card.setDataType(Type.LIVE_CHANNEL);
            } else {
                card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                card.setId(nextId);
                card.setContinue(true);
            }
            card.setPayLoad(scheduleData);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDER_CARD", card);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(ReplayLiveTvActivity.this, LiveTvPlayerActivity.class);
            card.setId(scheduleData.getLive_channel_id());
            card.setDataType(Type.LIVE_CHANNEL);
            card.setPayLoad(scheduleData);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDER_CARD", card);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        // finish() only requests teardown and returns, so this tracking call still runs.
        TrackingUtil.getInstant(this).sendEvent("Xem tiep LiveTV", "Click play ", card.getTitle());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        if (mTimer != null) {
            mTimer.cancel();
        }

    }

    @Override
    protected void onPause() {
        // Tells onResume that the countdown was interrupted.
        isPauseTimer = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // CountDownTimer.start() begins the full 15001 ms again, so coming back to this screen
        // restarts the countdown instead of resuming it.
        if (isPauseTimer) {
            if (mTimer != null) {
                mTimer.start();
                isPauseTimer = false;
            }
        }
        Utils.setFocusPlayer(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clip_player_next;
    }

    /**
     * A tap on the background cancels the countdown so onFinish cannot launch playback, logs the
     * close and finishes the activity.
     */
    private View.OnClickListener mOnCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            FirebaseAnalyticsLogEvent.getInstant(ReplayLiveTvActivity.this).sendSussgestLiveAgainProgramvent("Click close popup", 55, "");
            finish();
        }
    };
}
