package vn.com.mimenix.cliptv.film.player;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import com.branovex.android.player.PlayerView;
import com.branovex.android.views.PlayerViewProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.PopupErrorAPIStreamsActivity;
import vn.com.mimenix.cliptv.activities.PopupErrorCode411UpgradePackageActivity;
import vn.com.mimenix.cliptv.activities.PopupTrialAccountWatchingActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.home.DeviceNotAllowedWarningActivity;
import vn.com.mimenix.cliptv.home.PopupErrorCode405Activity;
import vn.com.mimenix.cliptv.home.PopupErrorCode406Activity;
import vn.com.mimenix.cliptv.home.PopupErrorCourseActivity;
import vn.com.mimenix.cliptv.home.PopupErrorKPlusActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.CheckRule;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.StubObject;
import vn.com.mimenix.cliptv.model.SubVod;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.player.OtherIpActivity;
import vn.com.mimenix.cliptv.utils.GaCommon;
import vn.com.mimenix.cliptv.widget.vrlib.ui.Pano360ConfigBundle;
import vn.ralrerio.sdk.MBF;
import vn.ralrerio.sdk.internal.Properties;

/**
 * Player fragment that requests the stream for a clip and either plays it, hands it to cast or the
 * 360 player, or opens the popup matching the server's error code.
 */
public class VideoPlayerFragment extends BaseFragment implements
        PlayerViewProvider {

    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.linear_logo)
    View linear_logo;

    @BindView(R.id.player_viewAD)
    PlayerView playerViewAd;

    private VideoControllerView mediaController;

    private Card card;
    private boolean isKol;
    private KolObject kolObject;

    private boolean haveThumb = true;
    private boolean is8K = false;
    private boolean isVR = false;
    private int ads_member = 0;

    private StreamingData stream;
    private SubVod subVod;

    private Clip channel;
    private Type typeGetStreaming;
    private boolean isPostHistoryTrack;
    private String qnetSessionId;

    // Requests the clip's stream, then starts playback or shows the popup matching the error code.
    private void getStreamingData() {
        Log.d("ExoPlayerFragment", "getStreamingData: ");
        // Records that the last stream request was for a clip.
        typeGetStreaming = Type.CLIP;
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", "" + channel.getId());
        params.put("content_type", Type.CLIP.toString());
        // String concatenation sends the text "null" when no session id is set.
        params.put("qnetSessionId", "" + qnetSessionId);

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_STREAMS_CHANNEL)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        // The request callback may run after the fragment is detached, so tracking
                        // is skipped without an activity or channel.
                        if (getActivity() != null && channel != null) {
                            String title = channel.getTitle() + "-" + channel.getId();
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_BEFORE_API, title);

                            // Tracking properties depend on the card passed to the hosting
                            // activity. At most one type branch matches, and for any other type an
                            // empty property set is still tracked.
                            Card cardBundle = (Card) getActivity().getIntent().getExtras().getSerializable("BUNDER_CARD");
                            Properties properties = new Properties();

                            if (cardBundle != null && cardBundle.getDataType() == Type.FILM) {
                                Film film = (Film) cardBundle.getPayLoad();

                                if (film != null) {
                                    Log.d("ExoPlayerFragment", "onStart: MBF tracking film");
                                    if (film.is_series() == 1) {
                                        properties.put(Const.CATEGORY, Const.SERIES_FILM);
                                    } else {
                                        properties.put(Const.CATEGORY, Const.SINGLE_FILM);
                                    }

                                    // Genre is taken from the first category, so a film card needs
                                    // at least one category.
                                    properties.put(Const.GENRE, ((StubObject) film.getCategory().get(0)).getTitle());
                                    properties.put(Const.VIDEO_AGE_LIMIT, film.getAdult());
                                }

                            }

                            if (cardBundle != null && cardBundle.getDataType() == Type.CLIP) {
                                Log.d("ExoPlayerFragment", "onStart: MBF tracking clip");
                                properties.put(Const.CATEGORY, Const.CLIP);
                                properties.put(Const.GENRE, "");
                                properties.put(Const.VIDEO_AGE_LIMIT, "");
                            }

                            if (cardBundle != null && cardBundle.getDataType() == Type.SHOW) {
                                Log.d("ExoPlayerFragment", "onStart: MBF tracking show");
                                Program program = (Program) cardBundle.getPayLoad();

                                properties.put(Const.CATEGORY, Const.SHOW);
                                properties.put(Const.GENRE, "");
                                properties.put(Const.VIDEO_AGE_LIMIT, program.getAge());
                            }

                            MBF.Companion.track(getContext(), Const.VIDEO_LOAD, properties, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();

                        // Falls back to the generic API error text only when no throwable is
                        // given.
                        String error = e != null ? e.getMessage()
                                : getActivity().getResources().getString(R.string.api_error);
                        String title = "";

                        if (getActivity() != null && channel != null) {
                            // "-404" stands in for a server code so failure titles keep the same
                            // shape as the onFinish title, e.g. "News-12-(-404)-timeout".
                            title = channel.getTitle() + "-" + channel.getId() + "-(-404)-" + error;
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_AFTER_API, title);
                        }

                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        // Loading is hidden before the null check so the spinner clears even on an
                        // empty response.
                        hideLoading();
                        if (data == null) {
                            return;
                        }
                        String title = "";
                        if (getActivity() != null && channel != null) {
                            // Example title: "News-12-0-OK" for a successful response to clip 12.
                            title = channel.getTitle() + "-" + channel.getId() + "-" + data.getCode() + "-" + data.getMessage();
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_AFTER_API, title);
                        }

                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                // getData() is an untyped object, so it is written back to JSON
                                // and parsed again to map it onto StreamingData. If code is 0 but
                                // data is null, stream keeps the value from a previous response.
                                String object = new Gson().toJson(data.getData());
                                if (object != null && !object.isEmpty()) {
                                    stream = new Gson().fromJson(object, StreamingData.class);
                                    subVod = stream.getSub_vod();

                                    // Any non-zero ads membership switches both the content and
                                    // the ad view to scaling mode 2.
                                    if (stream != null && stream.getAdsMember() != 0) {
                                        playerView.setScalingMode(2);
                                        playerViewAd.setScalingMode(2);
                                    }
                                }
                            }

                            if (stream != null) {
                                setAdult(stream.getAge() != null ? stream.getAge() : "",
                                        stream.getWarning_text() != null ? stream.getWarning_text() : "");
                                // Kept for the pre-roll decision below.
                                ads_member = stream.getAdsMember();

                                // Rebound on every successful response so the click checks the DRM
                                // flag of the latest stream.
                                mediaController.getCastBtn().setOnClickListener(v -> {
                                    if (stream.getIs_drm() == 0) {
                                        showDialogCast();
                                    } else {
                                        showToastMessage("Bạn không thể thực hiện tính năng này vì lý do bản quyền.");
                                    }
                                });

                                // An active cast session takes over a non-DRM stream at the
                                // current local position, and local playback is paused. DRM
                                // streams only get the toast.
                                if (ClipApplication.mCastContext != null
                                        && ClipApplication.mCastContext.getSessionManager() != null
                                        && ClipApplication.mCastContext.getSessionManager().getCurrentCastSession() != null) {
                                    if (stream.getIs_drm() == 0) {
                                        loadRemoteMedia(getCurrentPosition(), true);
                                        pause();
                                    } else {
                                        showToastMessage("Bạn không thể thực hiện tính năng này vì lý do bản quyền.");
                                    }
                                }

                                // Only provider id 184 or VR acts here: the stream URL goes to the
                                // embedded 360 player and this activity finishes. Provider id -1
                                // or 8K alone does nothing here. finish() does not return, so the
                                // playback steps below still run for this response.
                                if ((channel != null && channel.getProvider_id() == -1) || channel.getProvider_id() == 184 || is8K || isVR) {
                                    if (channel.getProvider_id() == 184 || isVR) {
                                        Pano360ConfigBundle
                                                .newInstance()
                                                .setFilePath(stream.getUrl())
                                                .setPlaneModeEnabled(false)
                                                .setRemoveHotspot(true)
                                                .startEmbeddedActivity(getActivity());
                                        getActivity().finish();
                                    }
                                }

                                // QNet streams show the logo and go through their own player path,
                                // never the pre-roll ad check.
                                if (stream.getIs_qnet() == 1) {
                                    linear_logo.setVisibility(View.VISIBLE);
                                    playVideoQNet(stream);
                                } else {
                                    linear_logo.setVisibility(View.GONE);
                                    // A pre-roll VAST ad plays only when all three hold: no resume
                                    // position, not a trailer, and ads_member non-zero. Otherwise
                                    // playback starts directly with an empty second argument.
                                    if ((channel != null && channel.getHis_duration() > 0) || channel.getIs_trailer() == 1 || ads_member == 0) {
                                        playVideo(stream, "");
                                    } else {
                                        loadVastAdTypePre(stream);
                                    }
                                }

                                mediaController.setSuggestPushLog(stream.getSuggest_push_log());

                                // The popup opens on top of playback that has already started. If
                                // the activity is gone, the return also skips the thumbnail and
                                // subtitle steps.
                                if (stream.getPopupCode() != 0) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), PopupTrialAccountWatchingActivity.class);
                                    intent.putExtra(Const.POPUP_CONTENT_CONTENT, stream.getPopupContent());
                                    getActivity().startActivity(intent);
                                }

                                // A sprite URL enables seek thumbnails. Without one the controller
                                // is told to hide them.
                                if (stream.getUrl_sprite() != null && stream.getUrl_sprite().length() > 0) {
                                    haveThumb = true;
                                    loadThumb(stream);
                                } else {
                                    haveThumb = false;

                                    mediaController.setHaveThumb(false);
                                }

                                if (subVod != null) {
                                    changeSub(subVod.getContentSub());
                                }
                            }

                        } else if (407 == data.getCode()) {
                            // Code 407 opens the other-IP screen and closes the player.
                            Intent intent = new Intent(getActivity(), OtherIpActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("CODE_ERROR", data.getCode());
                            mBundle.putString("MESSAGE_ERROR", data.getMessage());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            boolean showbutton = false;
                            String buttonName = "";
                            String packageCanView = "";
                            // Any error response clears the history-tracking flag.
                            isPostHistoryTrack = false;
                            // stream is only assigned on a code-0 response, so here it holds data
                            // from an earlier successful call of this fragment. Without it, the
                            // package list and button name are read from this error's own payload,
                            // and the button is always shown.
                            if (stream != null) {
                                if(stream.getShowButton() == 1){
                                    showbutton = true;
                                }
                                if(stream.getButton_name() != null && !stream.getButton_name().isEmpty()){
                                    buttonName = stream.getButton_name();
                                }
                                packageCanView = stream.getListPackageCanView();
                            } else {
                                // CheckRule is parsed twice from the same JSON. Any parse failure
                                // is swallowed and leaves the empty defaults.
                                try {
                                    String object = new Gson().toJson(data.getData());
                                    packageCanView = new Gson().fromJson(object, CheckRule.class).getListPackage();
                                    buttonName = new Gson().fromJson(object, CheckRule.class).getButtonName();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                showbutton = true;
                            }
                            // KOL content gets its own restriction popup
                            if (isKol) {

                                //push log to insider
                                if (card != null) {
                                    InsiderLogEventUtils.logEventVideoRestriction(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
                                }

                                Intent intent = new Intent(getActivity(), PopupErrorCode405Activity.class);
                                Bundle bundle = new Bundle();

                                bundle.putInt("CODE_ERROR", data.getCode());
                                bundle.putString("MESSAGE_ERROR", data.getMessage());
                                bundle.putBoolean("SHOW_BUTTON", showbutton);
                                if(!buttonName.isEmpty()){
                                    bundle.putString("MESSAGE_BUTTON", buttonName);
                                }
                                // With a KOL object, the popup gets it as JSON plus the KOL flag
                                // instead of the package list.
                                if (kolObject != null) {
                                    bundle.putString(Const.KOL_OBJECT, new Gson().toJson(kolObject));
                                    bundle.putBoolean(Const.IS_KOL, true);
                                } else {
                                    bundle.putString(Const.LIST_PACKAGE_CAN_VIEW, packageCanView);
                                }

                                intent.putExtras(bundle);
                                // Restriction popups open only for a logged-in account. Without
                                // one, nothing is shown and the player stays open.
                                if (ClipApplication.account != null) {
                                    startActivity(intent);
                                }
                                // Ends handling, so KOL content never reaches the code-specific
                                // popups below, whatever the code.
                                return;
                            }
                            else {
                                if (data.getCode() == 405
                                        || data.getCode() == 409) {
                                    // Only a package list of exactly "114" opens the course popup.
                                    // Any other value, including a list with more entries, gets
                                    // the generic 405 popup.
                                    if (packageCanView.equals("114")) {

                                        Intent intent = new Intent(getActivity(), PopupErrorCourseActivity.class);
                                        Bundle bundle = new Bundle();
                                        try {
                                            if (stream != null) {
                                                bundle.putString("MESSAGE_BUTTON", stream.getButton_name());
                                            } else {
                                                if(!buttonName.isEmpty()){
                                                    bundle.putString("MESSAGE_BUTTON", buttonName);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e("ExceptionButtonError", e.toString());
                                        }

                                        bundle.putInt("CODE_ERROR", data.getCode());
                                        bundle.putString("MESSAGE_ERROR", data.getMessage());
                                        intent.putExtras(bundle);
                                        if (ClipApplication.account != null) {
                                            startActivity(intent);
                                        }
                                    } else {
                                        //push log to insider
                                        if (card != null) {
                                            InsiderLogEventUtils.logEventVideoRestriction(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
                                        }

                                        Intent intent = new Intent(getActivity(), PopupErrorCode405Activity.class);
                                        Bundle bundle = new Bundle();

                                        bundle.putInt("CODE_ERROR", data.getCode());
                                        bundle.putString("MESSAGE_ERROR", data.getMessage());
                                        bundle.putString(Const.LIST_PACKAGE_CAN_VIEW, packageCanView);
                                        intent.putExtras(bundle);
                                        if (ClipApplication.account != null) {
                                            startActivity(intent);
                                        }
                                    }
                                } else if (data.getCode() == 406) {
                                    // Only a package list of exactly "107" opens this popup. The
                                    // button text comes from the earlier stream when one exists.
                                    if (packageCanView.equals("107")) {
                                        Intent intent = new Intent(getActivity(), PopupErrorKPlusActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("MESSAGE_BUTTON", stream != null ? stream.getButton_name() : buttonName);
                                        bundle.putString("MESSAGE_ERROR", data.getMessage());
                                        intent.putExtras(bundle);

                                        if (ClipApplication.account != null) {
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(getActivity(), PopupErrorCode406Activity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("CODE_ERROR", data.getCode());
                                        bundle.putString("MESSAGE_ERROR", data.getMessage());
                                        intent.putExtras(bundle);
                                        // Unlike the other restriction popups, this one opens
                                        // without checking for a logged-in account.
                                        getActivity().startActivity(intent);
                                    }
                                } else if (110 == data.getCode()) {

                                    // For code 110, the raw data payload is passed on as JSON with
                                    // the card, and the player closes.
                                    String deviceGroup = new Gson().toJson(data.getData());
                                    Intent intent = new Intent(getActivity(), DeviceNotAllowedWarningActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("CODE_ERROR", data.getCode());
                                    mBundle.putString("MESSAGE_ERROR", data.getMessage());
                                    mBundle.putSerializable("CARD_OBJECT", card);
                                    mBundle.putString(Const.DATA, deviceGroup);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else if (407 == data.getCode()) {
                                    Intent intent = new Intent(getActivity(), OtherIpActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("CODE_ERROR", data.getCode());
                                    mBundle.putString("MESSAGE_ERROR", data.getMessage());
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else if (411 == data.getCode()) {
                                    Intent intent = new Intent(getActivity(), PopupErrorCode411UpgradePackageActivity.class);
                                    intent.putExtra(Const.MESSAGE_ERROR_API_STREAMS,data.getMessage());
                                    try {
                                        // The package list is attached only when an earlier stream
                                        // exists.
                                        if (stream != null){
                                            intent.putExtra(Const.DATA_ERROR_API_STREAMS, stream.getListPackageCanView());
                                        }
                                    } catch (Exception e) {
                                        Log.e("ExceptionButtonError", e.toString());
                                    }
                                    startActivity(intent);
                                } else {

                                    // Every unhandled code shows the generic stream error and
                                    // closes the player.
                                    Intent intent = new Intent(getActivity(), PopupErrorAPIStreamsActivity.class);
                                    intent.putExtra(Const.MESSAGE_ERROR_API_STREAMS,data.getMessage());
                                    getActivity().startActivity(intent);
                                    getActivity().finish();
                                }
                            }

                        }
                    }
                }).container(this).doRequest();
    }

}
