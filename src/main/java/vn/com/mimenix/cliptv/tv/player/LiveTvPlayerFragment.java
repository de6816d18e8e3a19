package vn.com.mimenix.cliptv.tv.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.castlabs.android.SdkConsts;
import com.castlabs.android.drm.Drm;
import com.castlabs.android.drm.DrmConfiguration;
import com.castlabs.android.drm.DrmTodayConfiguration;
import com.castlabs.android.drm.DrmUtils;
import com.castlabs.android.player.AbrConfiguration;
import com.castlabs.android.player.BufferConfiguration;
import com.castlabs.android.player.LiveConfiguration;
import com.castlabs.android.player.PlayerView;
import com.castlabs.android.player.models.VideoTrackQuality;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.CheckRule;
import vn.com.mimenix.cliptv.model.DateProgramData;
import vn.com.mimenix.cliptv.model.DateSchedule;
import vn.com.mimenix.cliptv.model.ErrorModel;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.ListVideoTrackQuality;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.QualityObject;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.player.MiniPlayerWindow;
import vn.com.mimenix.cliptv.tv.ChannelProgramFragment;
import vn.com.mimenix.cliptv.tv.ListChannelFragment;
import vn.com.mimenix.cliptv.tv.WatchChannelAgainProgramFragment;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

/**
 * Plays a live channel, or a recorded programme of one, through the player SDK. The card comes
 * under "BUNDER_CARD" in the arguments (channel home) or in the host activity's intent
 * (LiveTvPlayerActivity). The stream is asked for with GET_STREAMS_CHANNEL and opened on the
 * player view; the channel list, the programme guide (loaded by the day chosen) and the
 * watch-again list open beside the player, and a refused stream goes to the host as an error
 * event. Hosted with IS_KOL (the Channels tab's small player), the controller shows its full-screen
 * strip in place of those buttons, and the full-screen button opens LiveTvPlayerActivity.
 */
public class LiveTvPlayerFragment extends BaseFragment {
    /** Set when the app went to background while playing; reset by the host activity. */
    public static boolean isComFromBackground = false;
    /** The position (microseconds) to resume at when the player comes back. */
    public static long lastPos = 0;

    View qualityView;
    View reportView;
    View fullScreenMask;
    View relateVideoTablet;
    View relateVideoTabletRoot;
    View channelProgram;
    View relativeChannel;
    FrameLayout frameChannel;
    View watchChannelAgainProgram;
    View bottomMask;
    PlayerView playerView;
    View linear_logo;
    View rlReplay;
    View noSignal;
    Button btnRetry;
    View Finger_Printing;
    TextView tvFingerPrinting_1, tvFingerPrinting_2, tvFingerPrinting_3, tvFingerPrinting_4;
    TextView tvFingerPrinting_5, tvFingerPrinting_6, tvFingerPrinting_7, tvFingerPrinting_8;
    View viewBgTutorial;
    FrameLayout img_license;
    TextView txtNumberSupport;
    TextView txtLicence;
    TextView tvSkipAds;

    private VideoControllerView mediaController;
    private Card card;
    private StreamingData stream;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_tv_player;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mediaController = new VideoControllerView(getActivity());
        mediaController.setAnchorView((ViewGroup) root);
        mediaController.bindDrmPlayer(playerView);
        btnRetry.setOnClickListener(v -> {
            noSignal.setVisibility(View.GONE);
            loadChannel(card);
        });
        Bundle bundle = getArguments() != null ? getArguments()
                : (getActivity() != null ? getActivity().getIntent().getExtras() : null);
        if (bundle != null && bundle.getSerializable("BUNDER_CARD") instanceof Card) {
            lastPos = bundle.getLong(Const.POSITION, lastPos);
            // The Channels tab's small player (IS_KOL): the full-screen strip in place of the right menu.
            mediaController.isKOL = bundle.getBoolean(Const.IS_KOL, false);
            loadChannel((Card) bundle.getSerializable("BUNDER_CARD"));
        }
    }

    /** The live channel of the card: the channel itself, or the one a programme is on. */
    private int getChannelId(Card card) {
        if (card.getPayLoad() instanceof TvProgram) {
            return ((TvProgram) card.getPayLoad()).getLive_channel_id();
        }
        return card.getId();
    }

    /**
     * Asks for the stream of the card: a live channel by its id, a recorded programme
     * (LIVE_CHANNEL_SCHEDULE) by the programme's id. Code 0 plays the stream; any other code shows
     * the no-signal view with its retry button.
     */
    private void loadChannel(Card card) {
        if (card == null) return;
        this.card = card;
        if (mediaController.getName() != null) {
            mediaController.getName().setText(card.getPayLoad() instanceof Channel
                    ? ((Channel) card.getPayLoad()).getTitle()
                    : card.getPayLoad() instanceof TvProgram ? ((TvProgram) card.getPayLoad()).getTitle() : "");
        }
        if (card.getPayLoad() instanceof Channel) {
            sendEvent(new ClickEvent(ClickEvent.Type.CHANNEL_TITLE_SELECTED, card.getPayLoad()));
        }
        Type type = card.getDataType() == Type.LIVE_CHANNEL_SCHEDULE ? Type.LIVE_CHANNEL_SCHEDULE : Type.LIVE_CHANNEL;
        mediaController.upDateForRecordedProgram(type == Type.LIVE_CHANNEL_SCHEDULE);
        sendEvent(new NotifyEvent(NotifyEvent.Type.LOAD_DATE_LIST, getChannelId(card)));
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", "" + card.getId());
        params.put("content_type", type.toString());
        showLoading();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_STREAMS_CHANNEL)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        noSignal.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        hideLoading();
                        if (data == null || data.getCode() != 0 || data.getData() == null) {
                            noSignal.setVisibility(View.VISIBLE);
                            if (data != null && data.getMessage() != null) showToastMessage(data.getMessage());
                            if (data != null) postError(data);
                            return;
                        }
                        stream = new Gson().fromJson(new Gson().toJson(data.getData()), StreamingData.class);
                        noSignal.setVisibility(View.GONE);
                        playStream(stream, lastPos);
                        lastPos = 0;
                    }
                }).container(this).doRequest();
    }

    /**
     * Hands a refused stream to the channel home as ERROR_<code> (110, 401, 405, 406, 407, 409,
     * 411...), which shows the server's message with a button to the matching screen. Codes
     * without an event only leave the no-signal view.
     */
    private void postError(VegaObject data) {
        NotifyEvent.Type type;
        try {
            type = NotifyEvent.Type.valueOf("ERROR_" + data.getCode());
        } catch (IllegalArgumentException e) {
            return;
        }
        ErrorModel error = new ErrorModel();
        error.setContent(data.getMessage() == null ? "" : data.getMessage());
        error.setButtonTitle(getString(android.R.string.ok));
        try {
            CheckRule rule = new Gson().fromJson(new Gson().toJson(data.getData()), CheckRule.class);
            if (rule != null && rule.getButtonName() != null) error.setButtonTitle(rule.getButtonName());
            if (rule != null && rule.getListPackage() != null) error.setListPackageCanView(rule.getListPackage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendEvent(new NotifyEvent(type, error));
    }

    /**
     * DRM is used only when the stream is marked DRM, DRM is enabled for it and the device
     * supports it, as in the film player.
     */
    private void playStream(StreamingData stream, long positionUs) {
        DrmConfiguration drm = null;
        String url = stream.getUrl();
        if (stream.getIs_drm() == 1 && stream.getEnable_drm() == 1 && ClipApplication.account != null
                && (DrmUtils.isDrmSupported(Drm.Widevine) || DrmUtils.isDrmSupported(Drm.Oma))) {
            drm = new DrmTodayConfiguration.Builder("https://lic.drmtoday.com",
                    ClipApplication.account.getAccountId(), "sessionId", "YOUR_MERCHANT_ID",
                    stream.getAssetId(), DrmUtils.isDrmSupported(Drm.Widevine) ? Drm.Widevine : Drm.Oma).get();
            url = stream.getUrl_drm();
        }
        if (url == null || url.isEmpty()) return;
        playerView.getPlayerController().release();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_URL", url);
        bundle.putParcelable("INTENT_LIVE_CONFIGURATION", new LiveConfiguration.Builder().liveEdgeLatencyMs(15000).get());
        bundle.putParcelable("INTENT_ABR_CONFIGURATION", new AbrConfiguration.Builder().minDurationForQualityIncrease(5, TimeUnit.SECONDS).maxDurationForQualityDecrease(15, TimeUnit.SECONDS).get());
        bundle.putInt("INTENT_VIDEO_SIZE_FILTER", SdkConsts.VIDEO_SIZE_FILTER_AUTO);
        bundle.putInt("INTENT_HD_CONTENT_FILTER", 30);
        bundle.putParcelable("INTENT_BUFFER_CONFIGURATION", new BufferConfiguration.Builder().minPlaybackStart(3, TimeUnit.SECONDS).get());
        bundle.putParcelable("INTENT_DRM_CONFIGURATION", drm);
        bundle.putBoolean("INTENT_START_PLAYING", true);
        bundle.putLong("INTENT_POSITION_TO_PLAY", positionUs);
        playerView.getPlayerController().open(bundle);
    }

    /** Called by the channel home when it comes back: the paused stream plays on. */
    public void playWhenBackScreen() {
        if (playerView != null && playerView.getPlayerController() != null && VideoControllerView.isPlayLiveChanel) {
            playerView.getPlayerController().play();
        }
    }

    /**
     * Shows a panel beside the player with a new fragment in it, then asks its lists for the days
     * of the channel playing here: the fragment is added at once, so that its lists are there to
     * hear it.
     */
    private void showPanel(View panel, androidx.fragment.app.Fragment fragment) {
        if (!(panel instanceof ViewGroup)) return;
        if (panel.getVisibility() != View.VISIBLE) {
            getChildFragmentManager().beginTransaction().replace(panel.getId(), fragment).commitNowAllowingStateLoss();
            panel.setVisibility(View.VISIBLE);
        }
        ClipApplication.isReportOrListChannelFragmentVisibility = true;
        sendEvent(new NotifyEvent(NotifyEvent.Type.LOAD_DATE_LIST, card == null ? -1 : getChannelId(card)));
    }

    /** Plays a programme chosen in the guide or the watch-again list: live while it is on, else its recording. */
    private void playProgram(TvProgram program) {
        Card programCard = new Card();
        programCard.setPayLoad(program);
        if (DateTimeUtil.isPlaying(program.getStart_timestamp(), program.getEnd_timestamp())) {
            programCard.setId(program.getLive_channel_id());
            programCard.setDataType(Type.LIVE_CHANNEL);
        } else {
            programCard.setId(program.getId());
            programCard.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
        }
        lastPos = 0;
        loadChannel(programCard);
    }

    private void hidePanels() {
        qualityView.setVisibility(View.GONE);
        reportView.setVisibility(View.GONE);
        channelProgram.setVisibility(View.GONE);
        watchChannelAgainProgram.setVisibility(View.GONE);
        relativeChannel.setVisibility(View.GONE);
        ClipApplication.isReportOrListChannelFragmentVisibility = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null && playerView.getPlayerController() != null) {
            lastPos = playerView.getPlayerController().getPosition();
            isComFromBackground = playerView.getPlayerController().isPlaying();
            playerView.getPlayerController().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isComFromBackground) {
            isComFromBackground = false;
            playWhenBackScreen();
        }
    }

    @Override
    public void onDestroy() {
        if (playerView != null) playerView.getLifecycleDelegate().releasePlayer(false);
        ClipApplication.isReportOrListChannelFragmentVisibility = false;
        super.onDestroy();
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof NotifyEvent) {
            if (((NotifyEvent) event).getType() == NotifyEvent.Type.REPORT_AND_LIST_CHANNEL_VISIBILITY) {
                hidePanels();
            }
            return;
        }
        if (event instanceof KolEvent) {
            // The small player's full-screen button opens the full-screen live player on its card.
            // It listens while stopped, so only the player on screen answers.
            if (((KolEvent) event).getType() == KolEvent.Type.FULLSCREEN_BUTTON_CLICK && mediaController.isKOL && isResumed()) {
                Intent intent = new Intent(getActivity(), LiveTvPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            return;
        }
        if (!(event instanceof ClickEvent)) return;
        ClickEvent clickEvent = (ClickEvent) event;
        if (clickEvent.getType() == ClickEvent.Type.TV_PROGRAM_CLICK && clickEvent.getPayLoad() instanceof Card) {
            // Another channel or programme chosen in a list beside the player plays here.
            hidePanels();
            lastPos = 0;
            loadChannel((Card) clickEvent.getPayLoad());
        } else if (clickEvent.getType() == ClickEvent.Type.TV_CHANNEL_CLICK && clickEvent.getPayLoad() instanceof Channel) {
            Channel channel = (Channel) clickEvent.getPayLoad();
            Card channelCard = new Card();
            channelCard.setId(channel.getId());
            channelCard.setDataType(Type.LIVE_CHANNEL);
            channelCard.setPayLoad(channel);
            hidePanels();
            lastPos = 0;
            loadChannel(channelCard);
        } else if ((clickEvent.getType() == ClickEvent.Type.DATE_SELECTED
                || clickEvent.getType() == ClickEvent.Type.WATCH_AGAIN_DATE_SELECTED)
                && clickEvent.getPayLoad() instanceof DateSchedule && card != null) {
            // The programme lists load the chosen day of the channel playing here.
            JsonObject day = new JsonObject();
            day.addProperty("channelId", getChannelId(card));
            day.addProperty("timeStamp", ((DateSchedule) clickEvent.getPayLoad()).getTimeStamp());
            sendEvent(new NotifyEvent(NotifyEvent.Type.LOAD_PROGRAM_SCHEDULE_BY_DATE,
                    new Gson().fromJson(day, DateProgramData.class)));
        } else if ((clickEvent.getType() == ClickEvent.Type.TVPROGRAM_SELECTED
                || clickEvent.getType() == ClickEvent.Type.TVPROGRAM_WATCH_CHANNEL_AGAIN_SELECTED)
                && clickEvent.getPayLoad() instanceof TvProgram) {
            playProgram((TvProgram) clickEvent.getPayLoad());
        } else if (clickEvent.getType() == ClickEvent.Type.QUALITY_BUTTON_CLICK && playerView.getPlayerController() != null
                && getActivity() instanceof LiveTvPlayerActivity) {
            // The quality panel (quality_frame) lists the stream's qualities, the one playing
            // marked. Only in the full-screen player: the list's close pops the host's back stack,
            // which on the home screen would leave the Channels tab.
            hidePanels();
            qualityView.setVisibility(View.VISIBLE);
            ClipApplication.isReportOrListChannelFragmentVisibility = true;
            VideoTrackQuality quality = playerView.getPlayerController().getVideoQuality();
            List<VideoTrackQuality> qualities = playerView.getPlayerController().getVideoQualities();
            sendEvent(new ClickEvent(ClickEvent.Type.QUALITY_SELECTED_DATA_TRANFER, quality,
                    new ListVideoTrackQuality(qualities, qualities.indexOf(quality))));
        } else if (clickEvent.getType() == ClickEvent.Type.QUALITY_SELECTED && playerView.getPlayerController() != null) {
            QualityObject chosen = (QualityObject) clickEvent.getQualityObject();
            playerView.getPlayerController().setVideoQuality(chosen == null ? null : chosen.getVideoTrackQuality());
        } else if (clickEvent.getType() == ClickEvent.Type.REPORT_BUTTON_LIVE_CLICK) {
            // The report panel (report_frame) sends the chosen trouble with what plays here.
            hidePanels();
            reportView.setVisibility(View.VISIBLE);
            ClipApplication.isReportOrListChannelFragmentVisibility = true;
        } else if (clickEvent.getType() == ClickEvent.Type.QUALITY_CLOSE_CLICK
                || clickEvent.getType() == ClickEvent.Type.REPORT_CLOSE_BUTTON_CLICK) {
            hidePanels();
        } else if (clickEvent.getType() == ClickEvent.Type.CALENDAR_CLICK && isResumed()) {
            showPanel(channelProgram, new ChannelProgramFragment());
        } else if (clickEvent.getType() == ClickEvent.Type.WATCH_AGAIN_CHANNEL_PROGRAM_CLICK) {
            showPanel(watchChannelAgainProgram, new WatchChannelAgainProgramFragment());
        } else if (clickEvent.getType() == ClickEvent.Type.PLAYER_LIST_CHANNEL) {
            if (relativeChannel.getVisibility() == View.VISIBLE) {
                hidePanels();
            } else {
                // The channel list gets the live TV menu, as the home screen's Channels tab does.
                Menu menuChannel = new Menu();
                menuChannel.setId(175);
                menuChannel.setTitle("Truyền hình");
                menuChannel.setType(Type.LIVE_CHANNEL);
                Bundle channels = new Bundle();
                channels.putSerializable("id category", menuChannel);
                ListChannelFragment list = new ListChannelFragment();
                list.setArguments(channels);
                getChildFragmentManager().beginTransaction().replace(R.id.frame_channel, list).commitAllowingStateLoss();
                relativeChannel.setVisibility(View.VISIBLE);
                ClipApplication.isReportOrListChannelFragmentVisibility = true;
            }
        } else if (clickEvent.getType() == ClickEvent.Type.RELATE_CLOSE_CLICK
                || clickEvent.getType() == ClickEvent.Type.WATCH_AGAIN_CLOSE_CLICK
                || clickEvent.getType() == ClickEvent.Type.CHANNEL_CLOSE_CLICK) {
            hidePanels();
        } else if (clickEvent.getType() == ClickEvent.Type.BACK_CLICK) {
            if (getActivity() instanceof LiveTvPlayerActivity) getActivity().finish();
        } else if ((clickEvent.getType() == ClickEvent.Type.PLAYER_ZOOM
                || clickEvent.getType() == ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK_OK)
                && getActivity() instanceof LiveTvPlayerActivity) {
            // In the full-screen player the mini player takes over the stream; without overlay
            // permission the host asks for it first.
            if (stream == null || card == null) return;
            if (clickEvent.getType() == ClickEvent.Type.PLAYER_ZOOM
                    && !LiveTvPlayerActivity.isSystemAlertPermissionGranted(getActivity())) {
                sendEvent(new ClickEvent(ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable(Const.URL, stream);
            bundle.putSerializable("BUNDER_CARD", card);
            bundle.putLong(Const.POSITION, playerView.getPlayerController().getPosition());
            bundle.putSerializable(Const.TYPE_PLAY_PLAYER, card.getDataType() == Type.LIVE_CHANNEL_SCHEDULE ? Type.LIVE_CHANNEL_SCHEDULE : Type.LIVE_CHANNEL);
            bundle.putBoolean(Const.IS_PLAYING, playerView.getPlayerController().isPlaying());
            getActivity().finish();
            MiniPlayerWindow.show(ClipApplication.getInstance(), 0, bundle);
        }
    }
}
