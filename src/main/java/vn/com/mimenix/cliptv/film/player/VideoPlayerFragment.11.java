package vn.com.mimenix.cliptv.film.player;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.branovex.android.player.models.VideoTrackQuality;
import com.branovex.android.views.PlayerViewProvider;
import com.google.android.gms.cast.framework.CastSession;
import com.vn.fa.base.util.NetworkUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.CountDownTimerPausable;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.ListAudioTrack;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.Sub;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.player.MiniPlayerWindow;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.ralrerio.sdk.MBF;
import vn.ralrerio.sdk.internal.Properties;

/**
 * Film player screen. Routes ClickEvents from the controller and overlay panels to playback,
 * tracking and navigation, and supplies the player view through PlayerViewProvider.
 */
public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    private static boolean isPlayStastTimeSuggest = false;
    private DataLog playerDataLog = new DataLog();
    private CastSession mCastSession;
    private StreamingData stream;
    private Card card;
    private Type typeGetStreaming;
    private boolean isKol;
    private VideoControllerView mediaController;
    private View rootControl;
    private Clip channel;
    private ListAudioTrack listAudioTrackQuality;
    @BindView(R.id.sound_sub_frame)
    View soundSubView;
    @BindView(R.id.report_frame)
    View reportView;
    @BindView(R.id.video_relate_tablet)
    View relateVideoTablet;
    @BindView(R.id.rlReplay)
    View rlReplay;
    private CountDownTimerPausable timeViewerCount;
    private String audioTrackPosition, subTrackPosition;
    private boolean isPlayCompleted;
    private boolean isPlayingMiniPlayer = true;
    private long curentPos;
    private Dialog mSpeedDialog;
    private TextView subtitleText;
    private Handler subtitleDisplayHandler = new Handler();
    private Sub currentSub;
    private long startPos;

    /**
     * Every branch is a separate if, so each matching block runs. PLAYER_ZOOM matches two blocks:
     * tracking runs first, then the mini-player switch. A non-ClickEvent argument throws
     * ClassCastException.
     */
    private void processClickEvent(Object object) {
        ClickEvent event = (ClickEvent) object;
        if (event.getType() == ClickEvent.Type.SOUND_SUB_CLOSE_BUTTON_CLICK) {
            // Positions are unboxed from Integer and kept as decimal strings; 2 becomes "2". A
            // null payload throws on unboxing.
            audioTrackPosition = "" + (int) ((int) event.getQualityObject());
            subTrackPosition = "" + (int) ((int) event.getPayLoad());
            soundSubView.setVisibility(View.GONE);
            play();
            fadeOut(soundSubView);
        }
        if (event.getType() == ClickEvent.Type.REPORT_CLOSE_BUTTON_CLICK) {
            reportView.setVisibility(View.GONE);
            play();
            fadeOut(reportView);
        }
        if (event.getType() == ClickEvent.Type.REPORT_BUTTON_CLICK) {
            pause();
            rootControl.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
            fadeIn(reportView);
            loadQuality();

        }
        if (event.getType() == ClickEvent.Type.QUALITY_SELECTED) {
            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Chon chat luong" + event.getPayLoad());
            VideoTrackQuality videoTrack = (VideoTrackQuality) event.getQualityObject();
            // A null quality object means the payload carries an Integer quality index instead.
            if (videoTrack != null) {
                changeQuality(videoTrack);
            } else
                changeQuality((Integer) event.getPayLoad());
            playerDataLog.event.user_change_profile++;
        }

        if (event.getType() == ClickEvent.Type.SOUND_SUB_CLICK) {
            pause();
            rootControl.setVisibility(View.GONE);
            soundSubView.setVisibility(View.VISIBLE);
            fadeIn(soundSubView);
            // Both positions exist only after the panel has been closed once. Until then, tracks
            // are loaded fresh.
            if (audioTrackPosition != null && subTrackPosition != null) {
                loadSoundAndSub(audioTrackPosition, subTrackPosition);
            } else {
                loadQuality();
                loadSound();
            }
        }

        if (event.getType() == ClickEvent.Type.SUB_SELECTED) {
            playerDataLog.event.change_caption++;

            // The payload is an index into channel.getSub(). An out-of-range value throws before
            // any tracking is sent.
            int selectedPosition = (int) event.getPayLoad();
            // Titles are compared case-insensitively with the localized subtitle names. Each match
            // sends its own event code, and anything else falls to the last code.
            if (channel.getSub().get(selectedPosition).getTitle().toLowerCase()
                    .equals(getString(R.string.sub_tieng_viet).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub",
                        48, channel.getSub().get(selectedPosition).getTitle());
            } else if (channel.getSub().get(selectedPosition).getTitle().toLowerCase()
                    .equals(getString(R.string.sub_tieng_anh).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub", 47,
                        channel.getSub().get(selectedPosition).getTitle());
            } else {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub", 46,
                        channel.getSub().get(selectedPosition).getTitle());
            }

            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Chon sub");
            changeSub((int) event.getPayLoad());

            // currentSub is reassigned by changeSub just above. The title "[off]" is saved with
            // flag "-1" and a fixed label; any other subtitle is saved with "0" and its own title.
            // The audio track id comes from the currently selected audio position.
            if (currentSub.getTitle().equals("[off]")) {
                saveApiSub(listAudioTrackQuality.getMediaTrackList().get(listAudioTrackQuality.getSelectedPosition()).getId(),
                        "" + listAudioTrackQuality.getSelectedPosition(), "Tắt phụ đề",
                        "-1");
            } else {
                saveApiSub(listAudioTrackQuality.getMediaTrackList().get(listAudioTrackQuality.getSelectedPosition()).getId(),
                        "" + listAudioTrackQuality.getSelectedPosition(), currentSub.getTitle(),
                        "0");
            }

        }

        // Mirrors SUB_SELECTED, but the subtitle is switched through offSub instead of changeSub.
        if (event.getType() == ClickEvent.Type.OFF_SUB_SELECTED) {
            playerDataLog.event.change_caption++;
            int selectedPosition = (int) event.getPayLoad();
            if (channel.getSub().get(selectedPosition).getTitle().toLowerCase()
                    .equals(getString(R.string.sub_tieng_viet).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub",
                        48, channel.getSub().get(selectedPosition).getTitle());
            } else if (channel.getSub().get(selectedPosition).getTitle().toLowerCase()
                    .equals(getString(R.string.sub_tieng_anh).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub", 47,
                        channel.getSub().get(selectedPosition).getTitle());
            } else {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub", 46,
                        channel.getSub().get(selectedPosition).getTitle());
            }

            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "OFF sub");
            offSub((int) event.getPayLoad());


            if (currentSub.getTitle().equals("[off]")) {
                saveApiSub(listAudioTrackQuality.getMediaTrackList().get(listAudioTrackQuality.getSelectedPosition()).getId(),
                        "" + listAudioTrackQuality.getSelectedPosition(), "Tắt phụ đề",
                        "-1");
            } else {
                saveApiSub(listAudioTrackQuality.getMediaTrackList().get(listAudioTrackQuality.getSelectedPosition()).getId(),
                        "" + listAudioTrackQuality.getSelectedPosition(), currentSub.getTitle(),
                        "0");
            }
        }

        if (event.getType() == ClickEvent.Type.SOUND_SELECTED) {
            int selectedPosition = (int) event.getPayLoad();
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Click chon sub", channel.getSub().get(selectedPosition).getTitle());

            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Chon am thanh");

            changeSound((int) event.getPayLoad());

        }
        if (event.getType() == ClickEvent.Type.SEASON_BUTTON_CLICK) {
            pause();
            ((FilmPlayerActivity)getActivity()).isShowFrameFilmSuggestContinue(false);

            relateVideoTablet.setVisibility(View.VISIBLE);
            fadeIn(relateVideoTablet);
            sendEvent(new NotifyEvent(NotifyEvent.Type.SELECTED_PROFILE, channel));
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn tập/list",
                    45, channel.getSeason_title() + " : " + channel.getTitle_display());
            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Chon tap lien quan");
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Click chon tap list", card.getId() + channel.getTitle());
        }

        if (event.getType() == ClickEvent.Type.SEASON_BUTTON_CLICK_SUGGEST_FILM) {
            pause();
            ((FilmPlayerActivity)getActivity()).isShowFrameFilmSuggestContinue(false);
            // Only the suggest-film path sets this static flag, so it is shared by every instance
            // of the fragment.
            isPlayStastTimeSuggest = true;
            relateVideoTablet.setVisibility(View.VISIBLE);
            fadeIn(relateVideoTablet);
            sendEvent(new NotifyEvent(NotifyEvent.Type.SELECTED_PROFILE, channel));
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn tập/list",
                    45, channel.getSeason_title() + " : " + channel.getTitle_display());
        }

        if (event.getType() == ClickEvent.Type.RELATE_CLOSE_CLICK) {
            play();
            relateVideoTablet.setVisibility(View.GONE);
            fadeOut(relateVideoTablet);
            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Relate close click");
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Tat chon tap list", card.getId() + channel.getTitle());
        }

        if (event.getType() == ClickEvent.Type.PROGRAM_CLIP_IN_SEASON_CLICK) {
            Program profile = (Program) event.getPayLoad();
            // The channel is only reloaded for a different program, or when nothing is loaded yet.
            // Picking the current program again still sends the tracking call below.
            if (profile != null && (channel == null || channel.getId() != (profile.getId()))) {
                card.setContinue(true);
                if (profile.getSuggest() != null) {
                    // Scales the history value by 1,000,000 to get the start position. For
                    // example, a history of 90 becomes 90,000,000.
                    startPos = profile.getSuggest().getHisDuration() * 1000_000L;
                } else {
                    startPos = 1;
                }
                // The old position is cleared so it is not carried into the newly loaded program.
                curentPos = 0;
                loadChannel(profile.getId());
            }
            if (profile != null) {
                TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Relate selected " + profile.getTitle());
            }
        }

        if (event.getType() == ClickEvent.Type.BACK_CLICK_PLAYER) {
            // The Kol back path needs both the flag and the host type. A host of any other type
            // ignores the click.
            if (isKol && getActivity() instanceof KolPlayerActivity) {
                ((KolPlayerActivity) getActivity()).onBackPress();
            } else if (getActivity() instanceof FilmPlayerActivity) {
                ((FilmPlayerActivity) getActivity()).onBackPressed();
            }
        }

        if (event.getType() == ClickEvent.Type.SHARE_CLICK) {
            if (channel != null) {
                Utils.convertAndShareLink(getActivity(), channel.getShare());
            }
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chia sẻ",
                    44, "");
            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Share click");

        }
        if (event.getType() == ClickEvent.Type.CAST_CLICK) {
            // Casting starts from the local position and only when a session is connected.
            if (mCastSession != null && mCastSession.isConnected()) {
                loadRemoteMedia(getCurrentPosition(), true);
            }
        }

        if (event.getType() == ClickEvent.Type.PLAYER_ZOOM) {
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Thu gon Player", card.getId() + channel.getTitle());
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click  thu gọn player",
                    44, "");
        }
        // The bundle is filled before finish() because the mini window takes over playback from
        // this screen. Without overlay permission, a permission request event is sent instead.
        if (event.getType() == ClickEvent.Type.PLAYER_ZOOM) {
            if (isSystemAlertPermissionGranted(getActivity())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Const.URL, stream);
                bundle.putSerializable("BUNDER_CARD", card);
                bundle.putLong(Const.POSITION, getCurrentPosition());
                bundle.putSerializable(Const.TYPE_PLAY_PLAYER, typeGetStreaming);
                bundle.putBoolean(Const.IS_PLAYING, isPlayingMiniPlayer);
                getActivity().finish();
                MiniPlayerWindow.show(ClipApplication.getInstance(), 0, bundle);
            } else {
                sendEvent(new ClickEvent(ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK));
            }
        }
        // This is the same hand-off after permission is granted, but IS_PLAYING is not put into
        // the bundle.
        if (event.getType() == ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK_OK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(Const.URL, stream);
            bundle.putSerializable("BUNDER_CARD", card);
            bundle.putSerializable(Const.TYPE_PLAY_PLAYER, typeGetStreaming);
            bundle.putLong(Const.POSITION, getCurrentPosition());
            getActivity().finish();
            MiniPlayerWindow.show(ClipApplication.getInstance(), 0, bundle);
        }

        if (event.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
            // The event can arrive after the fragment is detached, so a null activity ends the
            // handling here.
            if (getActivity() == null) return;
            if (NetworkUtil.isConnected(getActivity())) {
                removeErrorNetwork();
                loadData();
            }
        }
        if (event.getType() == ClickEvent.Type.REPLAY_CLICK) {
            rlReplay.setVisibility(View.GONE);
            seekTo(0);
        }
        if (event.getType() == ClickEvent.Type.PLAY_BUTTON_CLICK) {
            // This local card shadows the field and is read from the intent extras.
            Card card = (Card) getActivity().getIntent().getExtras().getSerializable("BUNDER_CARD");
            Properties properties = new Properties();
            if (card != null && card.getDataType() == Type.FILM) {
                Film film = (Film) card.getPayLoad();
                if (film != null) {
                    Log.d("ExoPlayerFragment", "processClickEvent: MBF tracking film");
                    if (film.is_series() == 1) {
                        properties.put(Const.CATEGORY, Const.SERIES_FILM);
                    } else {
                        properties.put(Const.CATEGORY, Const.SINGLE_FILM);
                    }
                    // The first category is used as the genre, so an empty category list throws
                    // here.
                    properties.put(Const.GENRE, film.getCategory().get(0).getTitle());
                    properties.put(Const.VIDEO_AGE_LIMIT, film.getAdult());
                }
            }
            if (card != null && card.getDataType() == Type.CLIP) {
                Log.d("ExoPlayerFragment", "onStart: MBF tracking clip");
                properties.put(Const.CATEGORY, Const.CLIP);
                properties.put(Const.GENRE, "");
                properties.put(Const.VIDEO_AGE_LIMIT, "");
            }
            if (card != null && card.getDataType() == Type.SHOW) {
                Log.d("ExoPlayerFragment", "onStart: MBF tracking show");
                Program program = (Program) card.getPayLoad();
                properties.put(Const.CATEGORY, Const.SHOW);
                properties.put(Const.GENRE, "");
                properties.put(Const.VIDEO_AGE_LIMIT, program.getAge());
            }
            // The payload is the new playing state: true means playback is resuming.
            boolean isPlaying = (boolean) event.getPayLoad();
            // After playback completes, pressing play restarts from the beginning and clears the
            // flag.
            if (isPlayCompleted) {
                seekTo(0);
                isPlayCompleted = false;
            }
            if (isPlaying) {
                playerDataLog.event.play++;
                if (timeViewerCount != null)
                    timeViewerCount.start();
                MBF.Companion.track(getContext(), Const.VIDEO_PAUSE, properties, null);
            } else {
                playerDataLog.event.pause++;
                // Pausing an already paused timer is skipped.
                if (timeViewerCount != null && !timeViewerCount.isPaused()) {
                    timeViewerCount.pause();
                }
                MBF.Companion.track(getContext(), Const.VIDEO_COUNTINUE, properties, null);
            }
        }

        if (event.getType() == ClickEvent.Type.CLICK_SPEED) {
            // Trailers never open the speed dialog. The dialog must already be built by
            // initSpeedDialog, or show() is called on null.
            if (!card.isTrailer())
                mSpeedDialog.show();
        }

    }

    /**
     * Builds the speed dialog. Tablets get a bottom sheet with a seek bar plus radio buttons;
     * phones get a full-screen layout. Both layouts must contain btn_close and rbn_group_speed.
     */
    private void initSpeedDialog() {
        mSpeedDialog = new Dialog(getContext());
        if (ClipApplication.getInstance().isTablet()) {
            mSpeedDialog.setContentView(R.layout.speed_popup_tablet);
            mSpeedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mSpeedDialog.getWindow().setGravity(Gravity.BOTTOM);
            mSpeedDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    (SizeUtils.getInstance().getHeight()/10*2));

            SeekBar seekBar = mSpeedDialog.findViewById(R.id.speed_seekbar);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 0–19 maps to 0.5x, 20–40 to 0.75x, 41–60 to 1x, 61–80 to 1.25x and
                    // 81–100 to 1.75x. Values above 100 leave the speed unchanged.
                    if (progress < 20) {
                        setSpeed(0.5f);
                    } else if (progress <= 40) {
                        setSpeed(0.75f);
                    } else if (progress <= 60) {
                        setSpeed(1f);
                    } else if (progress <= 80) {
                        setSpeed(1.25f);
                    } else if (progress <= 100) {
                        setSpeed(1.75f);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        } else {
            mSpeedDialog.setContentView(R.layout.speed_popup);
            mSpeedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mSpeedDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        mSpeedDialog.setCancelable(true);
        mSpeedDialog.setCanceledOnTouchOutside(true);

        ImageView btnClose = mSpeedDialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> {
            mSpeedDialog.dismiss();
        });

        RadioGroup rbSpeedGroup = mSpeedDialog.findViewById(R.id.rbn_group_speed);
        rbSpeedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbn_speed_05x:
                    setSpeed(0.5f);
                    break;

                case R.id.rbn_speed_075x:
                    setSpeed(0.75f);
                    break;

                case R.id.rbn_speed_125x:
                    setSpeed(1.25f);
                    break;

                case R.id.rbn_speed_175x:
                    setSpeed(1.75f);
                    break;

                case R.id.rbn_speed_1x:
                    setSpeed(1f);
                    break;
            }
            // The dialog closes on any checked change, including ids not listed above.
            mSpeedDialog.dismiss();
        });
    }

    private boolean canHideControl() {
        // True only while the controls are visible and focus sits on the play/pause button.
        return rootControl.getVisibility() == View.VISIBLE && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getId() == mediaController.getPausePlayButton().getId();
    }

    /**
     * Turns subtitles off: clears the shown text, cancels pending subtitle callbacks so no queued
     * cue reappears, marks only the given position as default, then saves that entry.
     */
    private void offSub(int position) {
        subtitleText.setText("");
        // Either reference may be null, so removeCallbacks is only called when both exist.
        if (subtitleDisplayHandler != null && subtitleProcessesor != null) {
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        }
        for (int i = 0; i < channel.getSub().size(); i++) {
            if (i == position) channel.getSub().get(i).setIs_default(1);
            else channel.getSub().get(i).setIs_default(0);
        }
        currentSub = channel.getSub().get(position);
        saveSubToDb(channel.getSub().get(position));

    }
}
