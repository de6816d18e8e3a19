package vn.com.mimenix.cliptv.film.player;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import com.branovex.android.views.PlayerViewProvider;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.LogUtil;
import com.vn.fa.base.util.NetworkUtil;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.model.Parent;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;

public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {
    private View mLoading;
    private Card card;
    private Clip channel;
    private VideoControllerView mediaController;
    @BindView(R.id.img_no_signal)
    View noSignal;
    private long currentPos = 0;
    private long startPos;
    private long curentPos;
    private String thumb;
    private KolObject kolObject;
    private boolean isKol;
    private boolean isSendEventUpdateFoucsSeason = false;
    private boolean sentEvent = false;

    // Tokens are never sent to analytics in clear text; only whether one is present.
    private static String maskToken(String token) {
        return token != null && !token.isEmpty() ? "***" : String.valueOf(token);
    }

    /**
     * Requests clip details by id and, on success, rebuilds the player controls for that clip.
     * Prev/next taps call this again with the neighbour's id.
     */
    private void loadChannel(int id) {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CLIP_DETAIL_REQUEST)
                .params(new HashMap<>())
                .addSubPath(id + "")
                .dataType(new TypeToken<VegaObject<Clip>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Clip>>() {
                    @Override
                    public void onStart() {
                        String accessToken = PreferenceUtil.getAccessToken(ClipApplication.getInstance());
                        String refreshToken = PreferenceUtil.getRefreshToken(ClipApplication.getInstance());
                        SDKAccountObject accountInformation = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                        String phoneNumber = "";
                        String accountId = "";
                        if (accountInformation != null) {
                            // When the phone is null or empty, the account name is sent in its
                            // place. Without account information, both fields stay empty strings.
                            phoneNumber = accountInformation.phone != null && !accountInformation.phone.isEmpty() ? accountInformation.phone : accountInformation.mName;
                            accountId = accountInformation.mAccountId;
                        }
                        // Fields are joined with "-" in a fixed order: build number, phone,
                        // account id, network class, masked tokens and a fixed path suffix.
                        String paramAfter = NativeVegaID.getInstance().build_number + "-" + phoneNumber + "-" + accountId + "-" + NetworkUtil.getNetworkClass(ClipApplication.getInstance()) + "-" + maskToken(accessToken) + "-" + maskToken(refreshToken) + "-app/clip";
                        GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "PARAM BEFORE", paramAfter);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        // On failure the loading views are hidden and the no-signal image is shown
                        // in place of the player.
                        hideLoading();
                        mLoading.setVisibility(View.GONE);
                        noSignal.setVisibility(View.VISIBLE);

                        String accessToken = PreferenceUtil.getAccessToken(ClipApplication.getInstance());
                        String refreshToken = PreferenceUtil.getRefreshToken(ClipApplication.getInstance());
                        SDKAccountObject accountInformation = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                        String phoneNumber = "";
                        String accountId = "";
                        if (accountInformation != null) {
                            phoneNumber = accountInformation.phone != null && !accountInformation.phone.isEmpty() ? accountInformation.phone : accountInformation.mName;
                            accountId = accountInformation.mAccountId;
                        }
                        String paramAfter = NativeVegaID.getInstance().build_number + "-" + phoneNumber + "-" + accountId + "-" + NetworkUtil.getNetworkClass(ClipApplication.getInstance()) + "-" + maskToken(accessToken) + "-" + maskToken(refreshToken) + "-app/clip : 404 -" + LogUtil.getExceptionStackTrace(ex);
                        GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "PARAM AFTER", paramAfter);
                    }

                    @Override
                    public void onFinish(VegaObject<Clip> clipObject) {
                        hideLoading();
                        // A null response only hides the loading indicator. The clip, the
                        // controller and the card are left as they were.
                        if (clipObject != null) {
                            String accessToken = PreferenceUtil.getAccessToken(ClipApplication.getInstance());
                            String refreshToken = PreferenceUtil.getRefreshToken(ClipApplication.getInstance());
                            SDKAccountObject accountInformation = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                            String phoneNumber = "";
                            String accountId = "";
                            if (accountInformation != null) {
                                phoneNumber = accountInformation.phone != null && !accountInformation.phone.isEmpty() ? accountInformation.phone : accountInformation.mName;
                                accountId = accountInformation.mAccountId;
                            }
                            String paramAfter = NativeVegaID.getInstance().build_number + "-" + phoneNumber + "-" + accountId + "-" + NetworkUtil.getNetworkClass(ClipApplication.getInstance()) + "-" + maskToken(accessToken) + "-" + maskToken(refreshToken) + "-app/clip : " + clipObject.getCode() + "-" + clipObject.getMessage();
                            GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "PARAM AFTER", paramAfter);
                            // The loaded clip replaces the field before the controller is updated,
                            // so every listener below reads this clip.
                            channel = clipObject.getData();
                            int type = getType();
                            if (mediaController != null) {
                                // This block runs only when a controller exists. The rule type
                                // comes from getType(), and the watched share comes from the clip
                                // just loaded.
                                mediaController.setTypeRuleAD(type);
                                // The stored watch position is turned into a share of the clip and
                                // scaled to per-mille. For example, 300 of 1200 gives 0.25, which
                                // becomes 250. A zero duration yields Infinity or NaN under float
                                // division.
                                float percent_duration = ((float) channel.getHis_duration() / channel.getDuration());
                                float percent_duration_end = percent_duration * 1000;
                                mediaController.setPercentDuration(percent_duration_end);
                            }
                            // The small thumbnail is preferred, then the large one. An empty
                            // string is used when neither is set.
                            if (channel.getSmall_thumb_url() != null && !channel.getSmall_thumb_url().isEmpty()) {
                                thumb = channel.getSmall_thumb_url();
                            } else if (channel.getLarge_thumb_url() != null && !channel.getLarge_thumb_url().isEmpty()) {
                                thumb = channel.getLarge_thumb_url();
                            } else {
                                thumb = "";
                            }
                            // The Facebook and Firebase view events are sent once while the flag
                            // is set. Only the previous-button path clears it again.
                            if (!sentEvent) {
                                sentEvent = true;
                                Bundle params = new Bundle();
                                params.putString("fb_content_type", "product");
                                params.putInt("fb_content_id", channel.getId());
                                params.putString("content_name", channel.getTitle());
                                Utils.trackEvent(FacebookSdk.getApplicationContext(), "fb_mobile_content_view", params);
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(FacebookSdk.getApplicationContext());
                                Bundle analyticParams = new Bundle();
                                analyticParams.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(channel.getId()));
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, analyticParams);
                            }
                            if (channel != null) {
                                if (isKol) {
                                    kolObject = channel.getAdmin_cp();
                                }
                                // A flag set by a prev/next tap makes this load call
                                // processRelateVideo before the buttons are rewired, and it is
                                // cleared so later loads do not repeat it.
                                if (isSendEventUpdateFoucsSeason) {
                                    isSendEventUpdateFoucsSeason = false;
                                    processRelateVideo(channel);
                                }
                                if (channel.getParent() != null) {
                                    // Only the first parent is consulted, so a non-null parent
                                    // list must hold at least one element. Prev/next stay visible
                                    // unless that parent is not a series and the clip either has
                                    // no neighbours or is a trailer.
                                    if (((Parent) channel.getParent().get(0)).getContent_parent_is_series() == 0) {
                                        if (channel.getNext_id() != 0 || channel.getPrev_id() != 0) {
                                            if (channel.getIs_trailer() == 0) {
                                                mediaController.showButtonPrevious(true);
                                                mediaController.showButtonNext(true);
                                            } else {
                                                mediaController.showButtonPrevious(false);
                                                mediaController.showButtonNext(false);
                                            }
                                        } else {
                                            mediaController.showButtonPrevious(false);
                                            mediaController.showButtonNext(false);
                                        }
                                    } else {
                                        mediaController.showButtonPrevious(true);
                                        mediaController.showButtonNext(true);
                                    }
                                } else {
                                    mediaController.showButtonPrevious(true);
                                    mediaController.showButtonNext(true);
                                }
                                // Next/prev wiring and the rewind buttons are configured only for
                                // non-KOL playback. In KOL mode the clip's admin_cp becomes
                                // kolObject instead.
                                if (!isKol) {
                                    if (channel.getNext_id() != 0) {
                                        mediaController.getNextButton().setEnabled(true);
                                        // The old listener is cleared and the new one is attached
                                        // 500 ms later. During that window the button is enabled
                                        // but a tap does nothing, so a tap carried over from the
                                        // previous clip cannot start a load.
                                        mediaController.getNextButton().setOnClickListener(null);
                                        new Handler().postDelayed(() -> mediaController.getNextButton().setOnClickListener(v -> {
                                            // Both neighbour buttons are disabled until the next
                                            // load's success callback enables them again from the
                                            // new clip's ids. This keeps a second tap from
                                            // starting a parallel load.
                                            mediaController.getNextButton().setEnabled(false);
                                            mediaController.getPrViewButton().setEnabled(false);
                                            mediaController.showButtonNext(true);
                                            isSendEventUpdateFoucsSeason = true;
                                            seekTo(0);
                                            curentPos = 0;
                                            currentPos = 0;
                                            startPos = 0;
                                            // The field is read when the button is tapped, not
                                            // when the listener is attached, so the id always
                                            // comes from the clip loaded most recently.
                                            loadChannel(channel.getNext_id());
                                        }), 500);
                                    } else {
                                        mediaController.getNextButton().setEnabled(false);
                                    }

                                    if (channel.getPrev_id() != 0) {
                                        mediaController.getPrViewButton().setEnabled(true);
                                        mediaController.getPrViewButton().setOnClickListener(null);
                                        new Handler().postDelayed(() -> mediaController.getPrViewButton().setOnClickListener(v -> {
                                            mediaController.getNextButton().setEnabled(false);
                                            mediaController.getPrViewButton().setEnabled(false);
                                            seekTo(0);
                                            curentPos = 0;
                                            currentPos = 0;
                                            startPos = 0;
                                            mediaController.showButtonPrevious(true);
                                            isSendEventUpdateFoucsSeason = true;
                                            // Clearing the flag lets the content-view analytics
                                            // fire again for the clip that is about to load.
                                            sentEvent = false;
                                            loadChannel(channel.getPrev_id());
                                            // Next is enabled again after 500 ms whatever the
                                            // request outcome. A later success callback then
                                            // enables or disables it from the new clip's next id.
                                            new Handler().postDelayed(() -> mediaController.getNextButton().setEnabled(true), 500);
                                        }), 500);
                                    } else {
                                        mediaController.getPrViewButton().setEnabled(false);
                                    }

                                    mediaController.getPreviousRewind().setImageDrawable(getResources().getDrawable(
                                            R.drawable.ic_tua_xuong));
                                    mediaController.getNextRewind().setImageDrawable(getResources().getDrawable(
                                            R.drawable.ic_tua_len
                                    ));

                                    mediaController.getPreviousRewind().setOnClickListener(v -> {
                                        clickPrevRewind++;
                                        mediaController.getTvTuaLen().setText("+10");
                                        mediaController.getTvTuaLen().setVisibility(View.INVISIBLE);
                                        mediaController.getNextRewind().setImageDrawable(getResources().getDrawable(
                                                R.drawable.ic_tua_len
                                        ));

                                        mediaController.getTvTuaXuong().setText("-" + clickPrevRewind * 10);
                                        mediaController.getTvTuaXuong().setVisibility(View.VISIBLE);
                                        mediaController.getPreviousRewind().setImageDrawable(getResources().getDrawable(
                                                R.drawable.ic_pre_rewind
                                        ));
                                        // Each of the first three taps seeks at once by the
                                        // running count times ten seconds: 10, then 20, then 30 s,
                                        // or 60 s in total. Tapping this way also resets the
                                        // forward count. From the fourth tap on, the seek is
                                        // handed to the prev countdown timer, which is restarted
                                        // on every tap.
                                        if (clickPrevRewind <= 3) {
                                            clickNextRewind = 0;
                                            mResetCounntDown.start();
                                            prevRewind();
                                        } else {
                                            mediaController.showProcess(true);
                                            mResetCounntDown.cancel();
                                            mCountDownTimerPrev.cancel();
                                            mCountDownTimerPrev.start();

                                        }
                                        // The opposite direction's timer is cancelled so that only
                                        // the direction tapped last can act when a timer finishes.
                                        mCountDownTimerNext.cancel();
                                        mediaController.timeCount = 0;

                                    });

                                    mediaController.getNextRewind().setOnClickListener(v -> {
                                        clickNextRewind++;
                                        mediaController.getTvTuaXuong().setText("-10");
                                        mediaController.getTvTuaXuong().setVisibility(View.INVISIBLE);
                                        mediaController.getPreviousRewind().setImageDrawable(getResources().getDrawable(
                                                R.drawable.ic_tua_xuong
                                        ));

                                        mediaController.getTvTuaLen().setText("+" + clickNextRewind * 10);
                                        mediaController.getTvTuaLen().setVisibility(View.VISIBLE);
                                        mediaController.getNextRewind().setImageDrawable(getResources().getDrawable(
                                                R.drawable.ic_next_rewind
                                        ));
                                        // This mirrors the backward logic: the first three taps
                                        // seek forward by count times ten seconds, and later taps
                                        // restart the next countdown timer.
                                        if (clickNextRewind <= 3) {
                                            clickPrevRewind = 0;
                                            mResetCounntDown.start();
                                            nextRewind();
                                        } else {
                                            mediaController.showProcess(true);
                                            mResetCounntDown.cancel();
                                            mCountDownTimerNext.cancel();
                                            mCountDownTimerNext.start();
                                        }
                                        mCountDownTimerPrev.cancel();
                                        mediaController.timeCount = 0;

                                    });
                                }

                                // The card is pointed at the loaded clip, with its id, type and
                                // payload, before the view, stream, subtitle and related-video
                                // loaders are called.
                                mediaController.getClip(channel);
                                card.setId(channel.getId());
                                card.setDataType(Type.CLIP);
                                card.setPayLoad(channel);

                                loadViewData();
                                getStreamingData();
                                loadSub();
                                processRelateVideo(channel);
                                // KOL listeners are notified only after all the loaders have been
                                // started.
                                if (isKol) {
                                    EventBus.getDefault().post(new KolEvent(KolEvent.Type.LOAD_DETAIL_VIDEO_KOL_SUCCESS));
                                }
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Consecutive taps in each rewind direction are counted. The seek amount and the switch to the
     * countdown timers both come from these counts.
     */
    private int clickNextRewind = 0;
    private int clickPrevRewind = 0;
    private CountDownTimer mCountDownTimerNext;
    private CountDownTimer mCountDownTimerPrev;

    private void nextRewind() {
        // The offset is passed in microseconds. For example, a count of 3 is 30 s, or 30,000,000.
        ffWd(TimeUnit.SECONDS.toMicros(clickNextRewind * 10));
    }

    private void prevRewind() {
        rew(TimeUnit.SECONDS.toMicros(clickPrevRewind * 10));
    }

}
