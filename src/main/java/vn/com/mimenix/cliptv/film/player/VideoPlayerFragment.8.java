package vn.com.mimenix.cliptv.film.player;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;

import butterknife.BindView;
import com.branovex.android.SdkConsts;
import com.branovex.android.drm.Drm;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmTodayConfiguration;
import com.branovex.android.drm.DrmUtils;
import com.branovex.android.player.AbrConfiguration;
import com.branovex.android.player.BufferConfiguration;
import com.branovex.android.player.LiveConfiguration;
import com.branovex.android.player.PlayerView;
import com.branovex.android.player.models.AudioTrack;
import com.branovex.android.views.PlayerViewProvider;
import com.branovex.sdk.ima.ImaAdRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.retrofitqnet.ApiQnetService;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.CountDownTimerPausable;
import vn.com.mimenix.cliptv.home.QnetErrorActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.QnetInfo;
import vn.com.mimenix.cliptv.model.QnetPing;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.Type;

public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    @BindView(R.id.player_view)
    PlayerView playerView;
    private Handler qnetPingHandler;
    private Runnable qnetPingRunnable;
    private Clip channel;  // Channel phát nếu có
    private String qnetSessionId;
    /**
     * Counts failed QNet pings; the third failure closes the player.
     */
    private int timeOutTurn;
    /**
     * Read in player position units. It is not cleared after use, so it applies on every open
     * until it is changed.
     */
    private long startPos;  // use to seek video
    /**
     * A resume position that the next open uses once and then clears.
     */
    private long curentPos;
    /**
     * 0 disables ads for every open.
     */
    private  int ads_member=  0 ;
    private  VideoControllerView mediaController ;
    private Card card;
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    private static boolean autoPlay;
    private static boolean isPlayStastTimeSuggest;
    /**
     * The ad tag stays empty unless a channel is set, it is not a trailer, and ads_member is
     * non-zero. Live playback aims 15 s behind the live edge. Quality goes up only after 5 s and
     * down within 15 s. Playback starts once 3 s is buffered.
     */
    private Bundle configCastlab(String url, String adsUrl, long positionToPlay, boolean startPlaying, DrmConfiguration drmConfig) {

        String adsTag = "";
        if (this.channel != null && this.channel.getIs_trailer() != 1 && ads_member !=0) {
            adsTag = adsUrl;
        }
        return new BundleBuilder()
                .put("INTENT_URL", url)
                .put("INTENT_ADVERTS_DATA", new ImaAdRequest(adsTag).toAdRequest())
                .put("INTENT_LIVE_CONFIGURATION", new LiveConfiguration.Builder().liveEdgeLatencyMs(15000).get())
                .put("INTENT_ABR_CONFIGURATION", new AbrConfiguration.Builder().minDurationForQualityIncrease(5, TimeUnit.SECONDS).maxDurationForQualityDecrease(15, TimeUnit.SECONDS).get())
                .put("INTENT_VIDEO_SIZE_FILTER", SdkConsts.VIDEO_SIZE_FILTER_AUTO)
                .put("INTENT_HD_CONTENT_FILTER", 30)
                .put("INTENT_BUFFER_CONFIGURATION", new BufferConfiguration.Builder().minPlaybackStart(3, TimeUnit.SECONDS).get())
                .put("INTENT_DRM_CONFIGURATION", drmConfig)
                .put("INTENT_START_PLAYING", startPlaying)
                .put("INTENT_POSITION_TO_PLAY", positionToPlay)
                .get();
    }
    /**
     * Builds the same bundle as the overload above; the extra int argument is not read.
     */
    private Bundle configCastlab(String url, String adsUrl, long positionToPlay, boolean startPlaying, DrmConfiguration drmConfig,int abc) {
        String adsTag = "";
        if (this.channel != null && this.channel.getIs_trailer() != 1 && ads_member !=0) {
            adsTag = adsUrl;
        }
        return new BundleBuilder()
                .put("INTENT_URL", url)
                .put("INTENT_ADVERTS_DATA", new ImaAdRequest(adsTag).toAdRequest())
                .put("INTENT_LIVE_CONFIGURATION", new LiveConfiguration.Builder().liveEdgeLatencyMs(15000).get())
                .put("INTENT_ABR_CONFIGURATION", new AbrConfiguration.Builder().minDurationForQualityIncrease(5, TimeUnit.SECONDS).maxDurationForQualityDecrease(15, TimeUnit.SECONDS).get())
                .put("INTENT_VIDEO_SIZE_FILTER", SdkConsts.VIDEO_SIZE_FILTER_AUTO)
                .put("INTENT_HD_CONTENT_FILTER", 30)
                .put("INTENT_BUFFER_CONFIGURATION", new BufferConfiguration.Builder().minPlaybackStart(3, TimeUnit.SECONDS).get())
                .put("INTENT_DRM_CONFIGURATION", drmConfig)
                .put("INTENT_START_PLAYING", startPlaying)
                .put("INTENT_POSITION_TO_PLAY", positionToPlay)
                .get();
    }
    /**
     * Picks the start position in a fixed priority: a pending resume position (used once), then
     * startPos, then the card's watch history, else 0. Stored values are scaled by 1,000,000, so a
     * suggest start time of 90 becomes 90,000,000.
     */
    private long processContinue() {
        // When the suggest flag is set, this overwrites startPos on every call, so a suggested
        // start time beats any seek set earlier.
        if ( isPlayStastTimeSuggest && channel.getSuggest_start_time() > 0) {
            startPos = channel.getSuggest_start_time() * 1000000L;
        }

        if (curentPos > 0) {
            long position = curentPos;
            // Cleared so the saved position is used by only one open; the next call falls through
            // to startPos or history.
            curentPos = 0;
            return position;
        }

        if (startPos > 0) {
            return startPos;
        }

        if ( card != null ) {
            if (card.isContinue()) {
                int hisDuration = 0 ;
                if (card.getDataType() == Type.FILM) {
                    Film item = (Film) card.getPayLoad();
                    if (item != null && item.getSuggest() != null) {
                        Suggest suggest = item.getSuggest();
                        if (suggest != null && suggest.getHisDuration() > 0) {
                            hisDuration = suggest.getHisDuration();
                        }
                    }
                } else if (card.getDataType() == Type.SHOW) {
                    Program item = (Program) card.getPayLoad();
                    if (item != null && item.getSuggest() != null) {
                        Suggest suggest = item.getSuggest();
                        if (suggest != null && suggest.getHisDuration() > 0) {
                            hisDuration = suggest.getHisDuration();
                        }
                    }
                } else if (card.getDataType() == Type.CLIP) {
                    if ((channel != null) && (channel.getHis_duration() > 0)) {
                        hisDuration = channel.getHis_duration();
                    }
                }
                // Reached only for continue cards. A card type other than FILM, SHOW or CLIP, or
                // history of 0 or less, gives 0, which means start from the beginning.
                return hisDuration * 1000000L;
            }
        }

        return 0;
    }
    private ApiQnetService mServices ;
    private QnetPing qnetPing ;


    /**
     * Each put overload stores a value with a typed Bundle setter chosen by the argument's static
     * type. An int literal such as 30 is stored as an int and positionToPlay as a long, so readers
     * must use the matching getter.
     */
    static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        BundleBuilder put(String key, String str) {
            bundle.putString(key, str);
            return this;
        }

        BundleBuilder put(String key, int val) {
            bundle.putInt(key, val);
            return this;
        }

        BundleBuilder put(String key, boolean val) {
            bundle.putBoolean(key, val);
            return this;
        }

        BundleBuilder put(String key, Parcelable str) {
            bundle.putParcelable(key, str);
            return this;
        }

        BundleBuilder put(String key, long val) {
            bundle.putLong(key, val);
            return this;
        }

        Bundle get() {
            return bundle;
        }

    }

    /**
     * True if either Widevine or OMA is available.
     */
    private boolean isDrmSupport() {
        return DrmUtils.isDrmSupported(Drm.Widevine) || DrmUtils.isDrmSupported(Drm.Oma);
    }

    /**
     * Shows the sound and subtitle control by default. It is hidden only when the stream has
     * exactly one audio track and the channel has no subtitles.
     */
    private void processSoundSubNull() {
        if (mediaController == null) {
            return;
        }

        mediaController.showSoundSub(true);
        if (playerView != null && channel != null && playerView.getPlayerController() != null) {
            List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();
            if (audioTracks != null && audioTracks.size() != 0) {
                if (channel.getSub() == null || channel.getSub().size() == 0) {
                    // Ẩn sound nếu chỉ có 1 Sound và Sub no
                    if (audioTracks.size() == 1) {
                        mediaController.showSoundSub(false);
                    }
                }
            }
        }
    }

    private Handler trackHandler = new Handler();

    private Handler requestNumberDeviceHandler = new Handler();

    private CountDownTimerPausable timeViewerCount;
    private void playVideo(final StreamingData streamingData, final String adstag) {
        // Pending callbacks are removed before posting again so that repeated plays do not stack
        // duplicate timers.
        trackHandler.removeCallbacks(trackRunnable);
        requestNumberDeviceHandler.removeCallbacks(requestNumberDevicePlaying);

        trackHandler.postDelayed(trackRunnable, 60 * 1000);
        requestNumberDeviceHandler.postDelayed(requestNumberDevicePlaying, 3 * 60 * 1000);

        sendDevicePlayingToServer();

        if (timeViewerCount != null) {
            timeViewerCount.cancel();
        }

        // Counts 60 s in 1 s ticks and logs the success event only if the countdown runs to the
        // end. Any earlier timer is cancelled above, so each play starts a fresh count.
        timeViewerCount = new CountDownTimerPausable(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (card != null) {
                    InsiderLogEventUtils.logEventVideoSuccess(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
                }
            }
        }.start();

        // DRM is used only when the stream is flagged as DRM, DRM is enabled for it, and the
        // device supports Widevine or OMA. Widevine is preferred when both are supported.
        if (streamingData.getIs_drm() == 1 && streamingData.getEnable_drm() == 1 && isDrmSupport()) {
            final String requestAccessUrl = "https://lic.drmtoday.com";
            final String userId = ClipApplication.account.getAccountId();
            final String sessionId = "sessionId";
            final String merchant = "MERCHANT_ID";
            final String assetId = streamingData.getAssetId();
            final Drm type;
            if (DrmUtils.isDrmSupported(Drm.Widevine)) {
                type = Drm.Widevine;
            } else {
                type = Drm.Oma;
            }

            DrmTodayConfiguration configuration = new DrmTodayConfiguration.Builder(requestAccessUrl, userId, sessionId, merchant, assetId, type).get();

            open(streamingData.getUrl_drm(), processContinue(), soundContinueSetting(), autoPlay, configuration, adstag);
        } else {
            // The position is taken before the URL is checked, so a pending resume position is
            // used up even when the URL is empty.
            long position = processContinue();
            if (streamingData.getUrl() != null && !streamingData.getUrl().isEmpty()) {
                try {
                    open(streamingData.getUrl(), position, soundContinueSetting(), autoPlay, null, adstag);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            } else {
                showToastMessage(getString(R.string.url_streaming_empty));
            }
        }
    }

    private void playVideoQNet(StreamingData streamingData) {
      try {
          if (streamingData.getIs_drm() == 1 && isDrmSupport()) {
              if (streamingData.getQnet_info() != null){
                  // In this path the player is not opened here; it opens only when a ping returns
                  // 202, which also supplies the DRM session details.
                  qnetPingHandler.postDelayed(qnetPingRunnable,0);
              }else {
                  // Without QNet info, the DRM URL is opened with no DRM configuration, the same
                  // as the non-DRM branch.
                  open(streamingData.getUrl_drm(), processContinue(), soundContinueSetting(), autoPlay, null, "");
              }
          }else {
              open(streamingData.getUrl_drm(), processContinue(), soundContinueSetting(), autoPlay, null, "");
          }
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    private void pingQnet(StreamingData streamingData) {
        QnetInfo qnetInfo = streamingData.getQnet_info();
        Map map = new HashMap();
        if (qnetInfo != null) {

            qnetSessionId = qnetInfo.getSessionId();
            map.put("operatorId",qnetInfo.getOperatorId()+"");
            // Once a ping has returned a token, later pings send the token instead of the session
            // id.
            if (qnetPing != null && qnetPing.getToken() != null) {
                map.put("token", qnetPing.getToken());
            } else {
                map.put("session", qnetInfo.getSessionId() != null ? qnetInfo.getSessionId() : "");
            }
        }

        // Response codes drive the QNet session: 200 pings again in 60 s, 202 opens the player and
        // pings again in 10 s, 426 refreshes the token, and 401 or 405 close the player. Any other
        // code schedules nothing, so pinging stops.
        mServices.getPingQnet(map).enqueue(new Callback<QnetPing>() {
            @Override
            public void onResponse(Call<QnetPing> call, Response<QnetPing> response) {
                switch (response.code()) {
                    case 200: {
                        Log.e("pingQnet", "Code: " + response.code() + " Ping th\u00e0nh c\u00f4ng");
                        qnetPingHandler.postDelayed(qnetPingRunnable,60000);

                    }
                    break;

                    case 401: {
                        Log.e("pingQnet", "Error code: " + response.code() + " chu\u031ba qua bu\u031b\u01a1\u0301c xa\u0301c th\u01b0\u0323c, client \u0111o\u0301ng player");
                        Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("CODE_ERROR", response.code());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;

                    case 405: {
                        Log.e("pingQnet", "Error code: " + response.code() + " Max CCU v\u01a1\u0301i userId na\u0300y, client th\u01b0\u0323c hi\u1eb9\u0302n \u0111o\u0301ng player");
                        try {
                            Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("CODE_ERROR", response.code());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            getActivity().finish();
                        }catch (Exception e) {
                            Log.e("pingQnet", e.getMessage());
                        }
                    }
                    break;

                    case 426: {
                        refreshTokenQnet(streamingData);
                    }
                    break;

                    case 202: {
                        // Open the player with the DRMtoday configuration, then keep pinging for the token
                        QnetInfo qnetInfo = streamingData.getQnet_info();
                        String requestAccessUrl = "https://lic.drmtoday.com";
                        String userId = qnetInfo.getUserId();
                        String sessionId = qnetInfo.getSessionId();
                        String merchant = qnetInfo.getMerchant();
                        String assetId = streamingData.getAssetId();
                        Drm type;
                        if (DrmUtils.isDrmSupported(Drm.Widevine)) {
                            type = Drm.Widevine;
                        } else {
                            type = Drm.Oma;
                        }

                        DrmTodayConfiguration configuration = new DrmTodayConfiguration.Builder(requestAccessUrl, userId, sessionId, merchant, assetId, type).variantId("vod").get();
                        open(streamingData.getUrl_drm(), processContinue(), soundContinueSetting(), autoPlay, configuration, "");
                        Log.e("pingQnet", "Code: " + response.code() + " Ping l\u1ea5y token th\u00e0nh c\u00f4ng");

                        qnetPing = response.body();
                        // The token stored above is what the next ping sends in place of the
                        // session id.
                        new Handler().postDelayed(() -> pingQnet(streamingData),10000);
                    }
                    break;
                }
            }

            @Override
            public void onFailure(Call<QnetPing> call, Throwable t) {
                Log.d("pingQnet", t.toString());
                // After 3 failed pings the player is closed
                timeOutTurn++;
                if (timeOutTurn == 3) {
                    Log.e("pingQnet", "Timeout 3 l\u1ea7n, \u0111\u00f3ng player");
                    Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("CODE_ERROR", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    private void refreshTokenQnet(StreamingData streamingData) {
        QnetInfo qnetInfo = streamingData.getQnet_info();
        Map map = new HashMap();
        if (qnetInfo != null) {
            map.put("operatorId", qnetInfo.getOperatorId()+"");
            map.put("session", qnetInfo.getSessionId() != null ? qnetInfo.getSessionId() : "");
        }
        // A refresh always sends the session id, never the token. Only a 200 resumes pinging. A
        // failure is only logged, so after a failed refresh no ping is scheduled from here.
        mServices.getRefreshTokenQnet(map).enqueue(new Callback<QnetPing>() {
            @Override
            public void onResponse(Call<QnetPing> call, Response<QnetPing> response) {
                switch (response.code()) {
                    case 200: {
                        qnetPing = response.body();
                        Log.e("refreshTokenQnet", "Code: " + response.code() + " Refresh th\u00e0nh c\u00f4ng");
                        pingQnet(streamingData);
                    }
                    break;

                    case 401: {
                        // Đóng player
                        Log.e("refreshTokenQnet", "Error code: " + response.code() + " chu\u031ba qua bu\u031b\u01a1\u0301c xa\u0301c th\u01b0\u0323c, client \u0111o\u0301ng player");
                        Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("CODE_ERROR", response.code());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;

                    case 405: {
                        // Đóng player
                        Log.e("refreshTokenQnet", "Error code: " + response.code() + " Max CCU v\u01a1\u0301i userId na\u0300y, client th\u01b0\u0323c hi\u1eb9\u0302n \u0111o\u0301ng player");
                        Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("CODE_ERROR", response.code());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();

                    }
                    break;

                    case 426: {
                        Log.e("refreshTokenQnet", "Error code: " + response.code() + " Refresh token");

                        // Retries at once, with no delay and no limit, for as long as the server
                        // keeps answering 426.
                        refreshTokenQnet(streamingData);
                    }
                    break;
                }
            }

            @Override
            public void onFailure(Call<QnetPing> call, Throwable t) {
                Log.d("refreshTokenQnet", t.toString());
            }
        });
    }

    /**
     * Ends the QNet stream on the server and stops the local ping loop.
     */
    private void endStreamQnet() {
        // Does nothing until a ping or refresh has stored a response. If no token is present, an
        // empty string is sent.
        if (qnetPing != null) {
            if (qnetPingHandler != null && qnetPingRunnable != null) {
                // Pending pings are removed before the end call so no ping runs after the stream
                // has ended.
                qnetPingHandler.removeCallbacks(qnetPingRunnable);
            }
            String token = "";
            if (qnetPing.getToken() != null && !qnetPing.getToken().isEmpty()) {
                token = qnetPing.getToken();
            }
            mServices.getEndStreamQnet(token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        Log.e("endStreamQnet", "Code: " + response.code() + " End th\u00e0nh c\u00f4ng");
                    } else {
                        Log.e("endStreamQnet", "Error code: " + response.code());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("endStreamQnet", t.toString());
                }
            });
        }
    }
}
