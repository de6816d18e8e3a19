package vn.com.mimenix.cliptv.film.player;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import butterknife.BindView;
import com.branovex.android.player.PlayerView;
import com.branovex.android.views.PlayerViewProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.PakageUtil;
import com.vn.fa.base.util.StringUtil;
import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.PopupTrialAccountWatchingActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.api.LogBaseRequest;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.home.PopupErrorCode405Activity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.CheckRule;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.model.Parent;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.SubVod;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.utils.GaCommon;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.widget.vrlib.ui.Pano360ConfigBundle;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Plays a channel through a main PlayerView and a separate ad PlayerView. It fetches the stream
 * and posts player, history and KOL view-count logs.
 */
public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.player_viewAD)
    PlayerView playerViewAd;
    private Card card;
    private boolean isKol = false;
    private KolObject kolObject;
    private String qnetSessionId;
    private StreamingData stream;
    private SubVod subVod;
    private Clip channel;
    private VideoControllerView mediaController;
    private DataLog playerDataLog = new DataLog();
    private boolean isPostHistoryTrack;
    private Type typeGetStreaming;
    private long curentPos;
    private boolean is8K = false;
    private boolean isVR = false;

    private void getStreamingData(int channelId, Type typeGetStreaming) {
        Log.d("ExoPlayerFragment", "getStreamingData: type 2");

        // Kept in a field so later steps know which content type was requested.
        this.typeGetStreaming = typeGetStreaming;
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", channelId + "");
        params.put("content_type", typeGetStreaming + "");
        // String concatenation sends the literal "null" when no QNet session id is set.
        params.put("qnetSessionId", qnetSessionId + "");

        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_STREAMS_CHANNEL)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        // Analytics events are sent only while attached and with a channel, so
                        // labels never hold a null title.
                        if (getActivity() != null && channel != null) {
                            String label = channel.getTitle() + "-" + channel.getId();
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_BEFORE_API, label);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        String message = e != null ? e.getMessage() : getActivity().getResources().getString(R.string.api_error);
                        if (getActivity() != null && channel != null) {
                            String label = channel.getTitle() + "-" + channel.getId() + "-(-404)-" + message;
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_AFTER_API, label);
                        }
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                        if (vegaObject != null) {

                            if (getActivity() != null && channel != null) {
                                String label = channel.getTitle() + "-" + channel.getId() + "-" + vegaObject.getCode() + "-" + vegaObject.getMessage();
                                GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_AFTER_API, label);
                            }

                            // Code 0 is the only success; every other code goes to the error
                            // popup.
                            if (vegaObject.getCode() == 0) {// case 0: no error
                                String json = new Gson().toJson(vegaObject.getData());
                                stream = new Gson().fromJson(json, StreamingData.class);
                                subVod = stream.getSub_vod();
                                if (stream != null) {
                                    setAdult(stream.getAge() != null ? stream.getAge() : "", stream.getWarning_text() != null ? stream.getWarning_text() : "");

                                    // Any non-zero ads flag applies the same scaling mode to both
                                    // the content and ad views.
                                    if (stream.getAdsMember() != 0) {
                                        playerView.setScalingMode(2);
                                        playerViewAd.setScalingMode(2);
                                    }
                                    mediaController.getCastBtn().setOnClickListener(view -> {
                                        if (stream.getIs_drm() == 0) {
                                            showDialogCast();
                                        } else {
                                            showToastMessage("Bạn không thể thực hiện tính năng này vì lý do bản quyền.");
                                        }
                                    });
                                    // With an active cast session, a non-DRM stream is sent to the
                                    // remote player at the current position. Local playback is
                                    // paused and the activity is closed 1000 ms later. The delayed
                                    // task rechecks getActivity() because the fragment may be
                                    // detached by then.
                                    if (ClipApplication.mCastContext != null && ClipApplication.mCastContext.getSessionManager() != null
                                            && ClipApplication.mCastContext.getSessionManager().getCurrentCastSession() != null) {
                                        if (stream.getIs_drm() == 0) {
                                            loadRemoteMedia(getCurrentPosition(), true);
                                            pause();
                                            new Handler().postDelayed(() -> {
                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }
                                            }, 1000);
                                        } else {
                                            showToastMessage("Bạn không thể thực hiện tính năng này vì lý do bản quyền.");
                                        }
                                    }

                                    // Provider -1, provider 184, 8K and VR all enter this branch,
                                    // but only provider 184 or VR hands the URL to the 360 player
                                    // and closes the host activity. finish() does not return, so
                                    // the playback code below still runs for this response.
                                    if (channel != null && (channel.getProvider_id() == -1 || channel.getProvider_id() == 184 || is8K || isVR)) { //VR

                                        if (channel.getProvider_id() == 184 || isVR) {
                                            Pano360ConfigBundle.newInstance()
                                                    .setFilePath(stream.getUrl())
                                                    .setPlaneModeEnabled(false)
                                                    .setRemoveHotspot(true)
                                                    .startEmbeddedActivity(getActivity());

                                            getActivity().finish();
                                        }
                                    }

                                    // is_qnet 1 takes the QNet path; every other value uses
                                    // playVideo.
                                    if (stream.getIs_qnet() == 1) {
                                        playVideoQNet(stream);
                                    } else if (channel.getHis_duration() > 0) {
                                        playVideo(stream, "");
                                    } else {
                                        playVideo(stream, "");
                                    }
                                    mediaController.setSuggestPushLog(stream.getSuggest_push_log());
                                    loadThumb(stream);

                                    // A non-zero popup code opens the trial popup after playback
                                    // has started. Returning when detached skips nothing, as this
                                    // is the last step.
                                    if (stream.getPopupCode() != 0) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), PopupTrialAccountWatchingActivity.class);
                                        intent.putExtra(Const.POPUP_CONTENT_CONTENT, stream.getPopupContent());
                                        getActivity().startActivity(intent);
                                    }
                                }
                            } else {// case != 0: with error
                                // A rejected stream disables history posting for this screen.
                                isPostHistoryTrack = false;
                                boolean isShowMoreButton = false;
                                String txtButton = "";
                                String listPackage = "";
                                String modelJsonData;
                                // Parse failures are only logged, so the popup below still opens
                                // with default button values.
                                try {
                                    if (vegaObject.getData() != null) {
                                        modelJsonData = new Gson().toJson(vegaObject.getData());
                                        if (modelJsonData != null && !modelJsonData.isEmpty()) {
                                            stream = new Gson().fromJson(modelJsonData, StreamingData.class);
                                            if (stream != null) {
                                                if (stream.getAdsMember() != 0) {
                                                    playerView.setScalingMode(2);
                                                    playerViewAd.setScalingMode(2);
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    Log.e("ExceptionButtonError", e.toString());
                                }
                                // stream is a field. If this error response had no parsable data,
                                // it still holds whatever an earlier response left in it.
                                if (stream != null) {
                                    if (stream.getShowButton() == 1) {
                                        isShowMoreButton = true;
                                    }
                                    if (stream.getButton_name() != null && !stream.getButton_name().isEmpty()) {
                                        txtButton = stream.getButton_name();
                                    }
                                    listPackage = stream.getListPackageCanView();
                                } else {

                                    // Without stream data, the package list comes from a CheckRule
                                    // parse and the extra button is always shown.
                                    try {
                                        modelJsonData = new Gson().toJson(vegaObject.getData());
                                        CheckRule checkRule = new Gson().fromJson(modelJsonData, CheckRule.class);
                                        listPackage = checkRule.getListPackage();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    isShowMoreButton = true;
                                }

                                if (card != null) {
                                    InsiderLogEventUtils.logEventVideoRestriction(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
                                }

                                Intent intentError = new Intent(getActivity(), PopupErrorCode405Activity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("CODE_ERROR", vegaObject.getCode());
                                bundle.putString("MESSAGE_ERROR", vegaObject.getMessage());
                                bundle.putBoolean("SHOW_BUTTON", isShowMoreButton);
                                if (!txtButton.isEmpty()) {
                                    bundle.putString("MESSAGE_BUTTON", txtButton);
                                }
                                // KOL content carries the serialised KOL object instead of the
                                // package list. When isKol is set but kolObject is null, neither
                                // is added.
                                if (isKol) {
                                    if (kolObject != null) {
                                        bundle.putString(Const.KOL_OBJECT, new Gson().toJson(kolObject));
                                        bundle.putBoolean(Const.IS_KOL, true);
                                    }
                                } else {
                                    bundle.putString(Const.LIST_PACKAGE_CAN_VIEW, listPackage);
                                }
                                intentError.putExtras(bundle);
                                // The error popup opens only for a logged-in account.
                                if (ClipApplication.account != null) {
                                    startActivity(intentError);
                                }
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void buildPlayerLog() {
        // Without a channel nothing is filled, and playerTrack sends whatever the log already
        // holds.
        if (channel == null) {
            return;
        }
        // Fields are filled in order, so an exception stops at that field and leaves the earlier
        // ones set. For example, a non-numeric account id or a null card skips everything after
        // it.
        try {
            playerDataLog.v = PakageUtil.getVersionName(getActivity(), getActivity().getPackageName());
            playerDataLog.ctime = System.currentTimeMillis() / 1000;
            playerDataLog.uid = Integer.parseInt(ClipApplication.account.getAccountId());
            playerDataLog.vid = Integer.parseInt(ClipApplication.accountSDK.mAccountId);
            playerDataLog.pid = ClipApplication.account.getCurrentPackage().getId();
            playerDataLog.cid = channel.getId();
            // Defaults to the clip id and is replaced below by the first parent's id when a parent
            // list exists.
            playerDataLog.cpid = channel.getId();
            playerDataLog.sid = channel.getSeason_id();
            playerDataLog.ctype = card.getDataType().toString();
            playerDataLog.osv = Build.VERSION.RELEASE;
            playerDataLog.os = "ANDROID";
            playerDataLog.c = ClipApplication.getInstance().isTablet() ? "ANDROID_TABLET" : "ANDROID_PHONE";
            // Integer division truncates. A position of 90,500,000 is logged as 90.
            playerDataLog.pos = (long) (getCurrentPosition() / 1000000);
            playerDataLog.dti = channel.getDuration_second();
            playerDataLog.etime = ClipApplication.account.getExpired_timestamp();

            if (channel.getParent() != null && channel.getParent().size() > 0) {
                playerDataLog.cpid = ((Parent) channel.getParent().get(0)).getContent_parent_id();
            }
            // Separate try, so a device id failure still lets sr be filled.
            try {
                playerDataLog.did = Utils.getDeviceId(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            playerDataLog.sr = MemoryShared.getDefault().getSourceRec().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The order matters: fill the log, count it, serialise, clear, then post the encoded payload.
     */
    private void playerTrack() {
        buildPlayerLog();
        countLog(null);

        String json = new Gson().toJson(playerDataLog);
        String dataEncode = StringUtil.getBase64(json, Base64.NO_WRAP);
        // strip base64 padding
        while (dataEncode.endsWith("=")) {
            dataEncode = dataEncode.substring(0, dataEncode.length() - 1);
        }
        // The log is cleared as soon as it is serialised, so the next buildPlayerLog starts from
        // empty fields. It is cleared again only when the collector answers, not on error.
        playerDataLog = new DataLog();

        HashMap<String, String> params = new HashMap<>();
        params.put("data", dataEncode);

        new LogBaseRequest()
                .baseUrl("https://log-collector.example/")
                .path("clip_collect")
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                        playerDataLog = new DataLog();
                    }
                })
                .container(this)
                .doRequest();
    }

    private void historyTrack() {
        // Skipped once an error response has turned history posting off.
        if (!isPostHistoryTrack) {
            return;
        }
        // The position is saved before the channel check, so it is kept even when nothing is
        // posted.
        curentPos = getCurrentPosition();
        if (channel == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", channel.getId() + "");
        params.put("content_type", Type.CLIP.toString());
        // Sent in the same truncated units as the player log's position.
        params.put("duration", (int) (getCurrentPosition() / 1000000) + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HISTORY_STRACK_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        // A successful history post asks the home screen to reload.
                        sendEvent(new NotifyEvent(NotifyEvent.Type.REFRESH_HOME));
                    }
                })
                .container(this)
                .doRequest();
    }

    private void updateLastTrack(int duration) {
        // Durations under 60 are not posted. Above that, channel must already be set.
        if (duration < 60) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", channel.getId() + "");
        params.put("content_type", Type.CLIP.toString());
        params.put("duration", duration + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HISTORY_STRACK_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Only logged-in accounts post a view count. uniq is the account id, a "|" and the current
     * time, so each view is sent with its own key.
     */
    private void historyViewCountKol() {
        if (ClipApplication.account != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("content_id", channel.getId() + "");
            params.put("content_type", Type.CLIP.toString());
            // Parsed as a double and cast, so an id of "12345.0" becomes 12345 here. This differs
            // from the Integer.parseInt used in buildPlayerLog.
            params.put("uniq", (int) Double.parseDouble(ClipApplication.account.getAccountId()) + "|" + VegaUtil.getCurrentTime());
            ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HISTORY_VIEW_COUNT_KOL_REQUEST)
                    .params(params)
                    .type(RequestType.POST)
                    .dataType(new TypeToken<VegaObject>() {
                    }.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onFinish(VegaObject vegaObject) {
                        }
                    })
                    .container(this)
                    .doRequest();
        }
    }
}
