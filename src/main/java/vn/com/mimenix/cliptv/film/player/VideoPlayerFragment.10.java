package vn.com.mimenix.cliptv.film.player;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.branovex.android.player.PlayerView;
import com.branovex.android.views.PlayerViewProvider;
import com.vn.fa.base.util.SharedPrefsUtils;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.event.ChangeVipPackageEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.CloseTutorialEvent;
import vn.com.mimenix.cliptv.event.FinishTutorialEvent;
import vn.com.mimenix.cliptv.event.KeyEvent;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

/**
 * Player screen fragment that turns bus events into playback, ad, overlay and navigation actions,
 * and provides the player view.
 */
public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {
    /**
     * Static, so the value outlives this fragment and is shared with any new instance.
     */
    private static boolean autoPlay;

    private boolean isKolFullScreen;
    public static boolean isComFromBackground;
    private List<Clip> listKolMaybeEnjoy;
    private DataLog playerDataLog = new DataLog();

    /**
     * A value of 0 stops mid-roll and end-roll ads from loading.
     */
    private int ads_member = 0;
    private Card card;
    private Clip channel;

    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.report_frame)
    View reportView;
    @BindView(R.id.video_relate_tablet)
    View relateVideoTablet;

    @BindView(R.id.play_completed)
    View playCompletedView;
    @BindView(R.id.screen_full)
    View fullScreenMask;
    @BindView(R.id.sound_sub_frame)
    View soundSubView;
    @BindView(R.id.bg_tutorial)
    View viewBgTutorial;
    private TextView subtitleText;

    /**
     * Base subtitle size in pixels; the size preference adds or subtracts 9 from it.
     */
    private int textSizeSub;

    private VideoControllerView mediaController;
    private View rootControl;


    /**
     * Each check below is a separate if, not else-if, so one event is tested against every branch
     * and only its own type acts.
     */
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof KeyEvent) {
            processKeyEvent(event);
        }

        if (event instanceof ClickEvent) {
            processClickEvent(event);
        }

        if (event instanceof NotifyEvent) {
            if (((NotifyEvent) event).getType().equals(NotifyEvent.Type.EVENT_TRAILER)) {
                Log.d("ExoPlayerFragment", "handleEvent: trailer");

            }
            processNotifyEvent(event);
        }
        if (event instanceof KolEvent) {
            processKollEvent(event);
        }


        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;
            if (paymentEvent.getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
                // Restarting the activity with its own intent, then finishing this one, reloads
                // the player for the same content after the purchase.
                startActivity(getActivity().getIntent());
                getActivity().finish();
            } else if (paymentEvent.getType() == PaymentEvent.Type.CANCEL_PAYMENT) {
                // Cancelling payment closes the player unless the activity is already finishing.
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        }

        if (event instanceof CloseTutorialEvent) {
            if (((CloseTutorialEvent) event).getType() == CloseTutorialEvent.Type.CLOSE) {
                play();
            }
        }


        if (event instanceof ChangeVipPackageEvent) {
            ChangeVipPackageEvent changeVipPackageEvent = (ChangeVipPackageEvent) event;
            if (changeVipPackageEvent.getType() == ChangeVipPackageEvent.Type.CHANGE_VIP_PACKAGE_SUCCESS) {
                startActivity(getActivity().getIntent());
                getActivity().finish();
            } else if (changeVipPackageEvent.getType() == ChangeVipPackageEvent.Type.CANCEL_UPGRADE_PACKAGE_FROM_PLAYER) {
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        }

        if (event instanceof FinishTutorialEvent) {
            if (((FinishTutorialEvent) event).getType() == FinishTutorialEvent.Type.END_TUTORIAL_VOD) {
                viewBgTutorial.setVisibility(View.GONE);
                // This touch handler is installed only once the VOD tutorial ends. It returns
                // false, so the touch is not consumed and still reaches other handlers.
                fullScreenMask.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(relateVideoTablet.getVisibility() == View.VISIBLE) {
                            sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                            play();
                        }
                        if(soundSubView.getVisibility() == View.VISIBLE) {
                            sendEvent(new ClickEvent(ClickEvent.Type.SOUND_SUB_CLOSE_BUTTON_CLICK));
                            play();
                        }
                        if(rootControl.getVisibility() == View.GONE && playCompletedView.getVisibility() == View.GONE) {
                            rootControl.setVisibility(View.VISIBLE);
                            // The larger bottom padding lifts subtitles above the control bar
                            // while it is shown; 5 px is used when the bar is hidden.
                            subtitleText.setPadding(0, 0, 0, 60);
                            hideMediaControl();
                        } else {
                            subtitleText.setPadding(0, 0, 0, 5);
                            rootControl.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
                hideMediaControl();
            }
        }
    }

    /**
     * Maps each notify type to a player action; more than one branch may run if their types
     * overlap.
     */
    private void processNotifyEvent(Object event) {
        NotifyEvent notifyEvent = (NotifyEvent) event;
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.INCOMING_CALL_RECEIVED) {
            //tự tắt nhạc khi có cuộc gọi đến
            Log.d("ExoPlayerFragment", "processNotifyEvent: INCOMING_CALL_RECEIVED");
            pause();
        }

        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.VIEW_COUNT) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: VIEW_COUNT");
            historyViewCountKol();
        }


        if (notifyEvent.getType() == NotifyEvent.Type.ACTION_SCREEN_OFF) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: ACTION_SCREEN_OFF");
            pause();
            // Screen-off and going to the background both pause and clear autoPlay; both flags are
            // static, so every instance of this fragment sees them.
            autoPlay = false;
            isComFromBackground = true;
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.GO_BACKGROUND) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: GO_BACKGROUND");
            pause();
            autoPlay = false;
            isComFromBackground = true;

        }
        // Screen-on does not resume playback; it only sets the same flags as going to the
        // background.
        if (notifyEvent.getType() == NotifyEvent.Type.ACTION_SCREEN_ON) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: ACTION_SCREEN_ON");
            autoPlay = false;
            isComFromBackground = true;
        }

        // Tự động phát bộ phim tiếp theo
        if (notifyEvent.getType() == NotifyEvent.Type.AUTO_PLAY_NEXT_START) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: AUTO_PLAY_NEXT_START");
            playCompletedView.setVisibility(View.GONE);
            playCompleted();
        }

        // Tự động dừng phim
        if (notifyEvent.getType() == NotifyEvent.Type.CANCEL_AUTO_PLAY) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: CANCEL_AUTO_PLAY");
            playCompletedView.setVisibility(View.GONE);
            getActivity().finish();
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.RELOAD_VIDEO) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: RELOAD_VIDEO");
            loadData();
        }

        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.PLAYER_FILM_SINGLE_MAYBE_YOULIKE_CLOSE) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: PLAYER_FILM_SINGLE_MAYBE_YOULIKE_CLOSE");
            getActivity().finish();
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.CHANGE_ICON_TO_ZOOM_IN) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: CHANGE_ICON_TO_ZOOM_IN");
            mediaController.changeZoomIcon(R.drawable.ic_zoom_in);
            mediaController.topBarShowHide(false);
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click  thu gọn player", 44, "");
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.CHANGE_ICON_TO_ZOOM_OUT) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: CHANGE_ICON_TO_ZOOM_OUT");
            mediaController.changeZoomIcon(R.drawable.ic_zoom_out);
            mediaController.topBarShowHide(true);
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click  thu gọn player", 44, "");
            // Both card and channel are dereferenced here, so both must already be set when the
            // icon changes to zoom out.
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Thu gon Player",
                    card.getId() + channel.getTitle());
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.HIDE_PLAYER_CONTROL_BAR) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: HIDE_PLAYER_CONTROL_BAR");
            hideMediaControl();
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.PLAYER_PROGRESSBAR_SEEK) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: PLAYER_PROGRESSBAR_SEEK");
            // A seek counts toward the player log, clears the current subtitle line, and resumes
            // playback if it was paused.
            playerDataLog.event.seek++;
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Tua nội dung", 52, "");
            subtitleText.setText("");
            if (!playerView.getPlayerController().isPlaying()) play();
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.EVENT_PLAY_VIDEO) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: EVENT_PLAY_VIDEO");
            play();
        }

        // The type is tested first, so card is read only for this event; mid-roll ads are skipped
        // for trailers and when ads_member is 0.
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.LOAD_MID_ROLL_AD && !card.isTrailer()) {
            Log.d("ExoPlayerFragment", "LOAD_MID_ROLL_AD: ");
            if (ads_member != 0) loadVastAdTypeMid();
        }

        // As with mid-roll, end-roll ads load only for non-trailers and a non-zero ads_member.
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.LOAD_END_ROLL_AD && !card.isTrailer()) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: LOAD_END_ROLL_AD");
            if (ads_member != 0) loadVastAdTypePost();
        }


        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.SHOW_SUGGEST_FILM_CONTINUE) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: SHOW_SUGGEST_FILM_CONTINUE");
            // The continue-watching screen opens only when the clip has a positive next id; the
            // two bundle keys must match the ones the suggestion screen reads.
            if (channel != null && channel.getNext_id() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_CLIP", channel);
                bundle.putSerializable("BUNDER_CARD", card);
                SuggestFilmContinueFragment suggestFilmContinueFragment = new SuggestFilmContinueFragment();
                ((FilmPlayerActivity) getActivity()).showScreen(suggestFilmContinueFragment, bundle);
            }
        }

        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.CHANGE_TEXT_SIZE_SUB) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: CHANGE_TEXT_SIZE_SUB");
            // A missing preference reads as 0, the smallest size. With a base of 36 px, 0 gives 27
            // px, 2 gives 45 px, and any other value keeps 36 px.
            int sizeSub = SharedPrefsUtils.getIntegerPreference(getContext(), "TEXT_SIZE_SUB", 0);
            if (sizeSub == 0) {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSub - 9);
            } else if (sizeSub == 2) {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSub + 9);
            } else {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSub);
            }
        }

    }

    /**
     * Handles the events of the other player mode: its fullscreen state, its back handling, its
     * suggested-list payload and its next/previous buttons.
     */
    private void processKollEvent(Object event) {
        KolEvent kollEvent = (KolEvent) event;
        if (kollEvent != null) {
            switch (kollEvent.getType()) {
                case HIDE_CONTROL_NO_FULLSCREEN: {
                    Log.d("ExoPlayerFragment", "processKollEvent: ");
                    isKolFullScreen = false;
                    mediaController.hideKolVideoNoFullScreen();
                    break;
                }
                // Back in fullscreen closes one overlay per press, in the order sound/subtitle,
                // report, related; only when none is open is the fullscreen back event posted.
                case HIDE_ALL_FRAGMENT_PLAYER_FULLSCREEN:
                    if (soundSubView.getVisibility() == View.VISIBLE) {
                        soundSubView.setVisibility(View.GONE);
                        fadeOut(soundSubView);
                    } else if (reportView.getVisibility() == View.VISIBLE) {
                        reportView.setVisibility(View.GONE);
                        fadeOut(reportView);
                    } else if (relateVideoTablet.getVisibility() == View.VISIBLE) {
                        relateVideoTablet.setVisibility(View.GONE);
                        fadeOut(relateVideoTablet);
                    } else {
                        // Posted straight to the default bus so the activity can handle back once
                        // no overlay is left to close.
                        EventBus.getDefault().post(new KolEvent(KolEvent.Type.ONBACKPRESS_FULLSCREEN));
                    }
                    break;
                case HIDE_CONTROL_FULLSCREEN:
                    isKolFullScreen = true;
                    mediaController.hideKolVideoFullScreen();
                    break;
                case FULLSCREEN_EXIT_BACK_CLICK:
                    mediaController.setFullScreen(false);
                    break;
                case LIST_VIDEO_MAYBE_ENJOY:
                    try {
                        // Generics are erased, so this cast only checks that the payload is a
                        // List; a wrong element type surfaces later, where a Clip is read, not
                        // here.
                        listKolMaybeEnjoy = (List<Clip>) kollEvent.getPayLoad();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Next and previous are enabled for any non-zero id, and their click listeners are
                // set again on every such event, replacing the earlier ones.
                case SHOW_NEXT_PREV_KOL_VIDEO:
                    try {
                        if (channel != null && channel.getNext_id() != 0) {
                            mediaController.getNextButton().setEnabled(true);
                        } else {
                            mediaController.getNextButton().setEnabled(false);
                        }
                        mediaController.getNextButton().setOnClickListener(view -> {
                            EventBus.getDefault().post(new KolEvent(KolEvent.Type.NEXT_KOL_VIDEO_CLICK));
                        });
                        if (channel != null && channel.getPrev_id() != 0) {
                            mediaController.getPrViewButton().setEnabled(true);
                        } else {
                            mediaController.getPrViewButton().setEnabled(false);
                        }
                        mediaController.getPrViewButton().setOnClickListener(view -> {
                            EventBus.getDefault().post(new KolEvent(KolEvent.Type.PREV_KOL_VIDEO_CLICK));
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                default:
                    break;
            }
        }

    }

}
