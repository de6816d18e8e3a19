package vn.com.mimenix.cliptv.film.player;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.branovex.android.drm.Drm;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmTodayConfiguration;
import com.branovex.android.drm.DrmUtils;
import com.branovex.android.player.PlayerView;
import com.branovex.android.views.PlayerViewProvider;
import com.google.gson.Gson;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.local.VodSettingModel;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.Parent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.SoundSubConFigObject;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.Sub;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.show.ClipMayBeYouLikeFragment;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.show.ShowMayBeYouLikeActivity;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.ralrerio.sdk.MBF;
import vn.ralrerio.sdk.internal.Properties;

public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    @BindView(R.id.player_view)
    PlayerView playerView;
    private VideoControllerView mediaController;
    private Clip channel;
    private Card card;
    private TextView nameText;
    private Sub currentSub;
    private static boolean autoPlay = false;
    private Handler trackHandler = new Handler();
    private long currentPos = 0;
    private Handler requestNumberDeviceHandler = new Handler();
    private View rootControl;
    @BindView(R.id.player_viewAD)
    PlayerView playerViewAd;
    private boolean isKol;
    private boolean sentEvent = false;
    private boolean isKolFullScreen;
    private List<Clip> listKolMaybeEnjoy;

    /**
     * Runs when playback reaches the end and picks the next screen from the card type. Each branch
     * that starts another activity finishes this one and returns, so the VIDEO_END tracking at the
     * bottom runs only when no branch navigated away. If the card is null, nothing is tracked at
     * all.
     */
    private void processPlayCompleted() {
        Log.d("ExoPlayerFragment", "processPlayCompleted: ");

        if (card == null)
            return;

        if (card.getDataType() == Type.FILM) {
            Film film = (Film) card.getPayLoad();
            if (film != null) {
                if (film.is_series() != 1) {
                    Intent intent = new Intent(getActivity(), FilmSinglePlayCompletedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt(Const.FILM_ID, film.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                } else {
                    // A series episode with a following episode (next_id not 0) goes to the
                    // series-completed screen. The last one (next_id 0) falls back to the
                    // single-film screen, using the film id.
                    if (channel != null && channel.getNext_id() != 0) {
                        Intent intent = new Intent(getActivity(), FilmSeriesPlayCompletedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", channel);
                        bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, "" + card.getIDFilm());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        if (channel != null) {
                            // Saves the full duration as the last track position before finishing,
                            // so this episode is stored as played to the end.
                            updateLastTrack(channel.getDuration());
                        }
                        getActivity().finish();
                        return;
                    } else if (channel != null && channel.getNext_id() == 0) {
                        Intent intent = new Intent(getActivity(), FilmSinglePlayCompletedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt(Const.FILM_ID, film.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                        return;
                    }
                }
            }
        }
        if (card.getDataType() == Type.SHOW) {
            Program program = (Program) card.getPayLoad();
            //Handle for self-play completed in episode
            if (channel != null && channel.getNext_id() != 0) {
                Intent intent = new Intent(getActivity(), FilmSeriesPlayCompletedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", channel);
                bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, "" + card.getIDFilm());
                intent.putExtras(bundle);
                startActivity(intent);
                if (channel != null) {
                    updateLastTrack(channel.getDuration());
                }
                getActivity().finish();
                return;
            } else if (channel != null && channel.getNext_id() == 0) {
                Intent intent = new Intent(getActivity(), ShowMayBeYouLikeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(Const.FILM_ID, program.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().finish();
                return;
            }
        }

        if (card.getDataType() == Type.CLIP) {
            // Only clips whose first parent has a season id above 0 are routed by their parent.
            // Other clips, and clips with no parent list, fall through to the clip handling below.
            if (channel.getParent() != null && channel.getParent().size() > 0 && channel.getParent().get(0).getSeason_id() > 0) {

                if (channel.getParent().get(0).getContent_parent_type() == Type.FILM) {
                    try {
                        Parent parent = channel.getParent().get(0);
                        // A parent flag of 0 means a single film, and the screen is keyed by the
                        // parent's content id rather than the clip's own id.
                        if (parent.getContent_parent_is_series() == 0) {
                            Intent intent = new Intent(getActivity(), FilmSinglePlayCompletedActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt(Const.FILM_ID, parent.getContent_parent_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            getActivity().finish();
                            return;
                        } else {
                            if (channel != null && channel.getNext_id() != 0) {
                                Intent intent = new Intent(getActivity(), FilmSeriesPlayCompletedActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BUNDER_CARD", channel);
                                bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, "" + card.getIDFilm());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                updateLastTrack(channel.getDuration());
                                getActivity().finish();
                                return;
                            } else if (channel != null && channel.getNext_id() == 0) {
                                Intent intent = new Intent(getActivity(), FilmSinglePlayCompletedActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt(Const.FILM_ID, parent.getContent_parent_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                getActivity().finish();
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                } else if (channel.getParent().get(0).getContent_parent_type() == Type.SHOW) {
                    if (channel != null && channel.getNext_id() != 0) {
                        Intent intent = new Intent(getActivity(), FilmSeriesPlayCompletedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", channel);
                        bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, "" + card.getIDFilm());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        if (channel != null) {
                            updateLastTrack(channel.getDuration());
                        }
                        getActivity().finish();
                        return;
                    } else if (channel != null && channel.getNext_id() == 0) {
                        Parent parent = channel.getParent().get(0);
                        Intent intent = new Intent(getActivity(), ShowMayBeYouLikeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt(Const.FILM_ID, parent.getContent_parent_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                        return;
                    }
                }
            }
        }


        // This check runs again after the parent-based routing, so it only handles clips that
        // block did not send elsewhere.
        if (card.getDataType() == Type.CLIP) {
            Clip clip = (Clip) card.getPayLoad();
            if (isKol) {
                // For KOL clips the play/pause button is hidden. The replay button appears only in
                // full screen.
                mediaController.getPausePlayButton().setVisibility(View.GONE);
                if (isKolFullScreen) {
                    mediaController.getReplyButton().setVisibility(View.VISIBLE);
                }
                // With KOL autoplay turned off, playback stops here with the replay state shown,
                // and no end event is tracked.
                if (!PreferenceUtil.getKolAutoPlay(playerView.getContext())) {
                    return;
                }
                // Outside full screen, the list owner is told through EventBus instead of opening
                // suggestions, and the control overlay is hidden if shown.
                if (!isKolFullScreen) {
                    EventBus.getDefault().post(new KolEvent(KolEvent.Type.VIDEO_COMPLETE_NO_FULLSCREEN));
                    if (rootControl.getVisibility() == View.VISIBLE) {
                        rootControl.setVisibility(View.GONE);
                    }
                    return;
                }
                // Suggestions open only when the list is non-empty. The list travels as a Gson
                // JSON string because the bundle holds it as a plain string.
                if (listKolMaybeEnjoy.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Const.FILM_ID, channel.getId());
                    bundle.putBoolean(Const.IS_KOL, isKol);
                    Gson gson = new Gson();
                    String json = gson.toJson(listKolMaybeEnjoy);
                    bundle.putString("BUNDLE_CLIP", json);
                    ((KolPlayerActivity) getActivity()).showScreen(new ClipMayBeYouLikeFragment(), bundle);
                }
            } else if (clip.getIs_trailer() == 0) {
                if (getActivity() == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt(Const.FILM_ID, channel.getId());
                bundle.putBoolean(Const.IS_NEWS, channel.isNews());

                ((FilmPlayerActivity) getActivity()).showScreen(new ClipMayBeYouLikeFragment(), bundle);
                mediaController.getPausePlayButton().setVisibility(View.GONE);
                mediaController.getReplyButton().setVisibility(View.VISIBLE);
            } else {
                // A trailer inside a detail screen restarts from 0. Elsewhere it loads the item
                // named by its next_id.
                if (getActivity() instanceof FilmDetailActivity || getActivity() instanceof ShowDetailActivity) {
                    seekTo(0);
                } else {
                    loadFilmDetail1(clip.getNext_id());
                }
            }
        }

        // This reads the card from the hosting activity's intent extras and hides the field of the
        // same name, so tracking uses the card the activity was started with.
        Card card = (Card) getActivity().getIntent().getExtras().getSerializable("BUNDER_CARD");

        Properties properties = new Properties();
        if (card != null && card.getDataType() == Type.FILM) {
            Film film = (Film) card.getPayLoad();
            if (film != null) {
                Log.d("ExoPlayerFragment", "processPlayCompleted: MBF tracking_film_not_null");
                if (film.is_series() == 1) {
                    properties.put(Const.CATEGORY, Const.SERIES_FILM);
                } else {
                    properties.put(Const.CATEGORY, Const.SINGLE_FILM);
                }
                // The genre is the title of the film's first category. Clips and shows send an
                // empty genre.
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

        MBF.Companion.track(getContext(), Const.VIDEO_END, properties, null);
    }


    /**
     * Continues straight to the next episode for film series and shows. In every other case it
     * saves the full duration and finishes the activity.
     */
    private void playCompleted() {
        if (card == null)
            return;
        if (card.getDataType() == Type.FILM) {
            Film film = (Film) card.getPayLoad();
            if (film.is_series() == 1) {
                if (channel != null && channel.getNext_id() != 0) {
                    // Cleared so the next loaded episode can send its own event.
                    sentEvent = false;
                    loadChannel(channel.getNext_id());
                    return;
                }
            }
        }

        if (card.getDataType() == Type.SHOW) {
            Program program = (Program) card.getPayLoad();
            if (channel != null && channel.getNext_id() != 0) {
                sentEvent = false;
                loadChannel(channel.getNext_id());
                return;
            }
        }


        if (channel != null) {
            updateLastTrack(channel.getDuration());
        }
        getActivity().finish();
    }

    /**
     * Builds the title shown above the player. A single film with title "A" and original "B" shows
     * "A - B", and shows only "A" when both are equal. A series episode shows "<season title>:
     * <episode title>", or "<film title>: <episode title>" when the season title is empty.
     */
    private void loadViewData() {
        if (card == null) return;
        if (card.getDataType() == Type.FILM) {
            Film film = (Film) card.getPayLoad();
            if (film.is_series() == 0) {
                if (film.getTitle() != null && film.getTitle_original() != null) {
                    String nameDisplay = film.getTitle() + " - " + film.getTitle_original();
                    nameText.setText(nameDisplay);
                    if (film.getTitle().equals(film.getTitle_original())) {
                        nameText.setText(film.getTitle());
                    }
                }
            } else {
                String title = channel.getSeason_title();
                String nameDisplay;
                if (title != null && title.length() > 0) {
                    // The episode title is title_display when it is non-empty, otherwise title.
                    nameDisplay = title + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
                } else {
                    nameDisplay = film.getTitle() + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
                }
                nameText.setText(nameDisplay);
            }
        }

        // Shows and clips get a title only when the season title is non-null. With a season id of
        // 0, just the episode title is shown.
        if ((card.getDataType() == Type.SHOW || card.getDataType() == Type.CLIP) && channel.getSeason_title() != null) {
            String title = channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle();
            String nameDisplay = title;
            if (channel.getSeason_id() > 0) {
                nameDisplay = channel.getSeason_title() + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
            }

            String subNameDisplay = channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle();
            String ts = subNameDisplay.trim();

            // When the season title equals the trimmed episode title, ignoring case, only the
            // season title is shown, which avoids a result like "Intro: intro".
            if (channel.getSeason_title().toLowerCase().equals(ts.toLowerCase())) {
                nameText.setText(channel.getSeason_title());
            } else {
                nameText.setText(nameDisplay);
            }

            if (card.getDataType() == Type.CLIP) {
                // Clips whose parent is a film override the title above, using the same
                // single/series rules as films but with the parent's titles.
                if (channel.getParent() != null && channel.getParent().size() > 0 && channel.getParent().get(0).getSeason_id() > 0 && channel.getParent().get(0).getContent_parent_type() == Type.FILM) {
                    try {
                        Parent parent = channel.getParent().get(0);
                        if (parent.getContent_parent_is_series() == 0) {
                            if (parent.getContent_parent_title() != null && parent.getContent_parent_title_original() != null) {
                                String nameDisplay1 = parent.getContent_parent_title() + " - " + parent.getContent_parent_title_original();
                                nameText.setText(nameDisplay1);
                                if (parent.getContent_parent_title().equals(parent.getContent_parent_title_original())) {
                                    nameText.setText(parent.getContent_parent_title());
                                }
                            }
                        } else {
                            String title1 = channel.getSeason_title();
                            String nameDisplay1;
                            if (title1 != null && title1.length() > 0) {
                                nameDisplay1 = title1 + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
                            } else {
                                nameDisplay1 = parent.getContent_parent_title() + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
                            }
                            nameText.setText(nameDisplay1);
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        }

        try {
            if (card != null) {
                // Stores the title actually shown on the card before logging the start event, so
                // both carry the same name.
                card.setVideoNameDisplay(nameText.getText().toString());
                InsiderLogEventUtils.logEventVideoStart(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Subtitles are offered only when the channel has at least one. An "off" entry is appended to
     * the channel's own list, so it is always the last choice.
     */
    private void loadSub() {
        if (channel != null && channel.getSub() != null && channel.getSub().size() > 0) {
            Sub offSub = new Sub();
            offSub.setShort_title("SUB_OFF");
            offSub.setTitle(getString(R.string.off));
            channel.getSub().add(offSub);

            // Choosing the default here depends on the list being non-empty, which the size check
            // above and the added entry ensure.
            currentSub = getDefaultSub(channel.getSub());

            sendEvent(new ClickEvent(ClickEvent.Type.SHOW_LAYOUT_SUB_SIZE));

            downloadSub();
        }
    }

    private void downloadSub() {
        if (currentSub != null && currentSub.getUrl() != null && currentSub.getUrl().length() > 0) {
            SubtitleProcessingTask subtitleProcessingTask = new SubtitleProcessingTask();
            subtitleProcessingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Picks the subtitle to start with. The first choice is a short title matching the saved
     * stream setting; the lowercased title is compared to the stored value as is, and the last
     * match wins. The second choice is the first entry flagged default, and the last resort is the
     * first entry. On return, only the chosen entry carries is_default 1.
     */
    private Sub getDefaultSub(List<Sub> mData) {

        Sub curSub = null;
        VodSettingModel vodSettingModel = getCurrentSetting();

        if (vodSettingModel != null && vodSettingModel.getSubStream() != null) {
            for (Sub sub : mData) {
                if (sub.getShort_title() != null && sub.getShort_title().toLowerCase().equals(vodSettingModel.getSubStream())) {
                    curSub = sub;
                }
            }
        }
        for (Sub sub : mData) {
            if (sub.getIs_default() == 1) {
                if (curSub == null) {
                    curSub = sub;
                }
                // Clears every default flag so the chosen entry is the only one left flagged.
                sub.setIs_default(0);
            }
        }

        if (curSub != null) {
            curSub.setIs_default(1);
            return curSub;
        } else {
            return mData.get(0);
        }
    }

    /**
     * Opens a new stream on the main player. The old controller is released before opening. A
     * negative audioIndex uses the overload that takes no audio index. An empty or null path skips
     * opening but still calls play on the existing controller.
     */
    public void open(String path, long seekMs, int audioIndex, boolean autoPlay, DrmConfiguration drm, String playerType) {

        if (path != null && !path.isEmpty()) {
            if (playerView.getPlayerController() != null) {
                playerView.getPlayerController().release();
            }
            try {

                if (audioIndex >= 0) {
                    playerView.getPlayerController().open(configCastlab(path, playerType, seekMs, autoPlay, drm, audioIndex));
                } else {
                    playerView.getPlayerController().open(configCastlab(path, playerType, seekMs, autoPlay, drm));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!isPlaying()) {
            // For news and KOL content that is not playing, a tap on the play/pause button is
            // simulated instead of calling play only.
            if (channel != null && (channel.isNews() || isKol)) {
                mediaController.getPausePlayButton().performClick();
            }
        }

        playerView.getPlayerController().play();
        // The static flag is shared by every instance of this fragment.
        VideoPlayerFragment.autoPlay = true;
    }

    /**
     * Returns 0 for original sound and 1 for any other sound config. The saved per-position
     * setting applies when no config is held in memory.
     */
    private int soundContinueSetting(){
        if (MemoryShared.getDefault().getSoundSubConFigObject() != null && MemoryShared.getDefault().getSoundSubConFigObject().getSoundConfig() != null ) {

            if (MemoryShared.getDefault().getSoundSubConFigObject().getSoundConfig() == SoundSubConFigObject.Type.SOUND_ORIGIN) {
                return 0;
            } else  {
                return 1;
            }
        } else {
            return loadSavedSoundSettingByPos();
        }
    }
    private void playVideoAdPos(StreamingData streamingData, String playerType) {
        // Pending callbacks are removed before posting, so at most one of each is queued. Tracking
        // runs after 60 s, the device-count request after 180 s, and the device is reported once
        // right away.
        trackHandler.removeCallbacks(trackRunnable);
        requestNumberDeviceHandler.removeCallbacks(requestNumberDevicePlaying);
        trackHandler.postDelayed(trackRunnable, 60000L);
        requestNumberDeviceHandler.postDelayed(requestNumberDevicePlaying, 180000L);
        sendDevicePlayingToServer();



        // DRM is used only when the stream is marked DRM, DRM is enabled for it, and the device
        // supports it. Widevine is preferred, with OMA as the fallback.
        if (streamingData.getIs_drm() == 1 && streamingData.getEnable_drm() == 1 && isDrmSupport()) {
            DrmTodayConfiguration.Builder builder;

            builder = new DrmTodayConfiguration.Builder(
                    "https://lic.drmtoday.com",
                    ClipApplication.account.getAccountId(),
                    "sessionId",
                    "YOUR_MERCHANT_ID",
                    streamingData.getAssetId(),
                    DrmUtils.isDrmSupported(Drm.Widevine) ? Drm.Widevine : Drm.Oma);

            DrmTodayConfiguration drmConfig = builder.get();
            // The stream resumes at currentPos.
            openAd(streamingData.getUrl_drm(), playerType, currentPos, soundContinueSetting(), drmConfig);
        } else {
            openAd(streamingData.getUrl(), playerType, currentPos, soundContinueSetting(), null);
        }

    }

    /**
     * The main player is paused, not released, so its position is kept while this player runs. Any
     * earlier controller on this player is released, and autoplay is always on here.
     */
    public void openAd(String path, String playerType, long seekMs, int audioIndex, DrmConfiguration drm) {

        if (path != null && !path.isEmpty()) {
            if (playerView.getPlayerController() != null) {
                playerView.getPlayerController().pause();
            }
            if (playerViewAd.getPlayerController() != null) {
                playerViewAd.getPlayerController().release();
            }
            try {
                disableController();
                if (audioIndex >= 0) {
                    playerViewAd.getPlayerController().open(configCastlab(path, playerType, seekMs, true, drm, audioIndex));
                } else {
                    playerViewAd.getPlayerController().open(configCastlab(path, playerType, seekMs, true, drm));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        playerViewAd.getPlayerController().play();
        VideoPlayerFragment.autoPlay = true;
    }

}
