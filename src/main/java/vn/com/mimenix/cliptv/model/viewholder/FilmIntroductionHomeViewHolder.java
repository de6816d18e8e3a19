/*
 * Shows one home-screen row that introduces a film: its title, cover, play and favorite buttons,
 * and an inline trailer that loops and can be muted. Construction starts a request for the trailer
 * stream. Binding fills the views and, once the row is attached and the stream has arrived,
 * playVideo builds a player configuration bundle and opens it. The bound holder and the playback
 * position are static, so every instance shares the holder bound most recently and the position
 * saved when a row detaches. Favorite clicks send an add or remove request and set the label from
 * the result.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.castlabs.android.SdkConsts;
import com.castlabs.android.drm.Drm;
import com.castlabs.android.drm.DrmConfiguration;
import com.castlabs.android.drm.DrmTodayConfiguration;
import com.castlabs.android.drm.DrmUtils;
import com.castlabs.android.player.AbrConfiguration;
import com.castlabs.android.player.AbstractPlayerListener;
import com.castlabs.android.player.BufferConfiguration;
import com.castlabs.android.player.LiveConfiguration;
import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.useinsider.insider.Insider;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiFavorite;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.SoundSubConFigObject;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;

public class FilmIntroductionHomeViewHolder extends VegaDataBinder<HomeRowObject> implements HomeActivity.HomeFragmentPauseCallback {
    private static final String TAG = "FilmIntroductionHomeVie";
    /**
     * Start position for the next open, shared by all instances. The detach listener stores the
     * controller's position here and Finished resets it to 0. For example, a value of 42000 saved
     * at detach is passed as INTENT_POSITION_TO_PLAY on the next open.
     */
    private static long timeline;
    /**
     * Static, so the most recently bound holder is used by every instance. open, pause,
     * onHomePause and the listener read it without a null check, so bindViewHolder must run
     * before any of them; the request callback skips the holder while it is null.
     */
    private static HomeFragmentViewHolder viewHolder;
    private Film film;
    private StreamingData stream;
    /**
     * Mute state of the speaker toggle. While it is true, Playing events do not overwrite volume,
     * so unmuting restores the level in use before muting.
     */
    private boolean isMuteClick = false;
    private float volume;
    public FilmIntroductionHomeViewHolder(HomeRowObject data) {
        super(data);
        Log.d(TAG, "FilmIntroductionHomeViewHolder: ");
        film = data.getFilm();
        // The request starts at construction, before any binding. stream stays null until onFinish
        // runs. onFinish stores it and starts playback if the bound row is already attached;
        // otherwise handleTrailerView or the Finished state later finds stream set.
        getStreamingData();
    }

    private void getStreamingData() {
        Log.d(TAG, "getStreamingData: ");

        // The trailer is requested as a clip through its trailer id, not the film id.
        HashMap<String, String> map = new HashMap<>();
        map.put("content_id", "" + film.getTrailer_id());
        map.put("content_type", Type.CLIP.toString());
        map.put("qnetSessionId", "");

        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_STREAMS_CHANNEL)
                .params(map)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart: ");
                    }

                    // A failed request leaves stream null, so no later attach or bind can start
                    // playback. Only the spinner is hidden, and only when a holder is bound.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "onError: ");
                        if (viewHolder != null) viewHolder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish(VegaObject object) {
                        Log.d(TAG, "onFinish: ");
                        // A null response is ignored and leaves the spinner as it is. A non-zero
                        // code only hides the spinner.
                        if (object != null) {
                            if (object.getCode() == 0) {
                                if (object.getData() != null) {
                                    // The untyped data is serialized back to JSON and parsed again
                                    // so that it becomes a typed StreamingData.
                                    String jsonData = new Gson().toJson(object.getData());
                                    if (jsonData != null && !jsonData.isEmpty()) {
                                        stream = new Gson().fromJson(jsonData, StreamingData.class);
                                    }
                                }

                                if (stream != null) {
                                    stream.getPopupCode();
                                    // Playback starts here only if a bound row is on screen and
                                    // the film has a trailer. This repeats the check in
                                    // handleTrailerView, which covers a response that arrives
                                    // before attach.
                                    if (viewHolder != null && viewHolder.itemView.isAttachedToWindow()
                                            && film.getHas_trailer() != 0 && film.getTrailer_id() != 0) {
                                        playVideo(stream);
                                    }
                                } else {
                                    object.getCode();
                                }

                            } else {
                                if (viewHolder != null) viewHolder.progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                })
                .container(this)
                .doRequest();
    }
    /**
     * Picks the protected or the clear stream URL, opens it at the shared timeline position, and
     * then attaches the state listener. Without a signed-in account nothing is opened and no
     * listener is added.
     */
    private void playVideo(StreamingData streamingData) {
        if (ClipApplication.account == null) return;
        // DRM is used only when both stream flags are 1 and the device supports Widevine or Oma.
        // For example, is_drm 1 with enable_drm 0 falls through to the clear getUrl path.
        if (streamingData.getIs_drm() == 1 && streamingData.getEnable_drm() == 1 && isDrmSupport()) {
            DrmTodayConfiguration.Builder builder;
            // Widevine is preferred, and Oma is used only when Widevine is unsupported.
            builder = new DrmTodayConfiguration.Builder(
                    "https://lic.drmtoday.com",
                    ClipApplication.account.getAccountId(),
                    "sessionId",
                    "MERCHANT_ID_PLACEHOLDER",
                    streamingData.getAssetId(),
                    DrmUtils.isDrmSupported(Drm.Widevine) ? Drm.Widevine : Drm.Oma);
            DrmTodayConfiguration drmTodayConfiguration = builder.get();
            Log.d(TAG, "playVideo: isDrm");
            open(streamingData.getUrl_drm(), timeline, soundContinueSetting(), true, drmTodayConfiguration);
        } else {
            Log.d(TAG, "playVideo: not Drm" + streamingData.getUrl());
            open(streamingData.getUrl(), timeline, soundContinueSetting(), true, null);
        }

        // Runs even when open returned early on an empty URL, so the listener is registered either
        // way.
        initPlayerListener();
    }
    private boolean isDrmSupport() {
        return DrmUtils.isDrmSupported(Drm.Widevine) || DrmUtils.isDrmSupported(Drm.Oma);
    }
    /**
     * Returns 0 when no sound config is stored or when it is SOUND_ORIGIN, and 1 for any other
     * config value.
     */
    private int soundContinueSetting() {
        if (MemoryShared.getDefault().getSoundSubConFigObject() != null && MemoryShared.getDefault().getSoundSubConFigObject().getSoundConfig() != null) {
            if (MemoryShared.getDefault().getSoundSubConFigObject().getSoundConfig() == SoundSubConFigObject.Type.SOUND_ORIGIN) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }
    /**
     * An empty or null URL leaves the current playback untouched. Otherwise the previous
     * controller session is released first, so the new stream replaces it instead of running
     * alongside it.
     */
    public void open(String url, long position, int soundContinue, boolean startPlaying, DrmConfiguration drmTodayConfiguration) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (viewHolder.playerView != null) {
            Log.d(TAG, "Replay");
            viewHolder.playerView.getPlayerController().release();
        }

        // Any exception from open is only logged, which leaves the released player idle with no
        // stream.
        try {
            Log.d(TAG, "open: " + position);
            viewHolder.playerView.getPlayerController().open(configCastlab(url, position, startPlaying, drmTodayConfiguration));
        } catch (Exception e) {
            Log.d(TAG, "open: Exception" + e);
        }
    }

    /**
     * Buffering shows the spinner, and Playing hides it and records the volume that unmuting
     * restores. Finished replays the same stream from its start, so the trailer loops.
     */
    private AbstractPlayerListener abstractPlayerListener = new AbstractPlayerListener() {
        @Override
        public void onStateChanged(PlayerController.State state) {
            super.onStateChanged(state);
            if (state == PlayerController.State.Buffering) {
                Log.d(TAG, "onStateChanged: " + "Buffering");
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            }
            if (state == PlayerController.State.Playing) {
                Log.d(TAG, "onStateChanged: " + "playing");
                viewHolder.progressBar.setVisibility(View.GONE);
                // Volume is captured only while not muted, so a Playing event after muting does
                // not replace the saved level with 0.
                if (viewHolder.playerView != null && !isMuteClick) {
                    volume = viewHolder.playerView.getPlayerController().getVolume();
                }
            }
            if (state == PlayerController.State.Pausing) {
                Log.d(TAG, "onStateChanged: " + "pausing");
            }
            if (state == PlayerController.State.Finished) {
                Log.d(TAG, "onStateChanged: " + "finished");
                // Resetting timeline first makes the replay start from the beginning and not from
                // a position saved at detach.
                if (stream != null) {
                    timeline = 0;
                    playVideo(stream);
                }
            }

        }
    };
    /**
     * Packs the playback settings into a Bundle that the controller's open reads. Live playback
     * aims for 15000 ms behind the live edge. ABR waits at least 5 s before raising quality and at
     * most 15 s before lowering it. Playback starts once 3 s are buffered. A null drmConfiguration
     * is stored as a null parcelable for clear streams.
     */
    private Bundle configCastlab(String url, long position, boolean startPlaying, DrmConfiguration drmConfiguration) {
        return new BundleBuilder()
                .put("INTENT_URL", url)
                .put("INTENT_LIVE_CONFIGURATION", new LiveConfiguration.Builder()
                        .liveEdgeLatencyMs(15000)
                        .get())
                .put("INTENT_ABR_CONFIGURATION", new AbrConfiguration.Builder()
                        .minDurationForQualityIncrease(5, TimeUnit.SECONDS)
                        .maxDurationForQualityDecrease(15, TimeUnit.SECONDS)
                        .get())
                .put("INTENT_VIDEO_SIZE_FILTER", SdkConsts.VIDEO_SIZE_FILTER_AUTO)
                .put("INTENT_HD_CONTENT_FILTER", 30)
                .put("INTENT_BUFFER_CONFIGURATION", new BufferConfiguration.Builder()
                        .minPlaybackStart(3, TimeUnit.SECONDS)
                        .get())
                .put("INTENT_DRM_CONFIGURATION", drmConfiguration)
                .put("INTENT_START_PLAYING", startPlaying)
                .put("INTENT_POSITION_TO_PLAY", position)
                .get();
    }
    /**
     * Fluent wrapper over one Bundle. Each put returns the same builder, and Java picks the
     * overload from the value's static type, so position is stored with putLong and the two
     * numeric settings with putInt. Putting a key again overwrites the earlier value.
     */
    static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        BundleBuilder put(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        BundleBuilder put(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        BundleBuilder put(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        BundleBuilder put(String key, Parcelable value) {
            bundle.putParcelable(key, value);
            return this;
        }

        BundleBuilder put(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        /**
         * Returns the builder's own Bundle, so any later put on the same builder changes what the
         * caller holds.
         */
        Bundle get() {
            return bundle;
        }
    }

    /**
     * Called by HomeActivity once this instance registers in bindViewHolder. true pauses, and
     * false resumes the existing controller without reopening the stream.
     */
    @Override
    public void onHomePause(boolean isPause) {
        if (isPause) {
            pause();
        } else {
            if (viewHolder.playerView != null) {
                Log.d(TAG, "play: ");
                viewHolder.playerView.getPlayerController().play();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.film_introduction_item_fragment_home;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        Log.d(TAG, "newHolder: ");
        return new HomeFragmentViewHolder(itemView);
    }

    /**
     * Makes this instance the shared holder and the activity's pause callback, then fills the row.
     * When film is null it returns before any text or listener is set, so a recycled view keeps
     * what an earlier binding left.
     */
    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        Log.d(TAG, "bindViewHolder: " + position);
        this.viewHolder = (HomeFragmentViewHolder) viewHolder;

        if (this.viewHolder.getContext() instanceof HomeActivity) {
            ((HomeActivity) this.viewHolder.getContext()).setHomeFragmentPauseCallback(this);
        }
        if (film == null) {
            return;
        }
        this.viewHolder.txtFilmName.setText(film.getTitle());
        // The cover is drawn as the player view's background, so it shows until video frames cover
        // it.
        if (film.getCover() != null && film.getCover().length() > 0) {
            Glide.with(this.viewHolder.getContext())
                    .asBitmap()
                    .load(film.getCover())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            FilmIntroductionHomeViewHolder.this.viewHolder.playerView.setBackground(new BitmapDrawable(FilmIntroductionHomeViewHolder.this.viewHolder.getContext().getResources(), resource));
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            FilmIntroductionHomeViewHolder.this.viewHolder.playerView.setBackground(placeholder);
                        }
                    });
        }


        // handle trailer view
        handleTrailerView();

        // Label and icon follow is_favorite, where 1 means liked. markLiked and markNotLiked set
        // the same pair later.
        if (film.is_favorite() == 1){
            this.viewHolder.tvFavorite.setText("Đã thích");
            this.viewHolder.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorited_film_introduce, 0, 0, 0);
        } else {
            this.viewHolder.tvFavorite.setText("Yêu thích");
            this.viewHolder.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_film_introduce, 0, 0, 0);
        }

        // Muting saves the current volume and sets it to 0. Unmuting sets the saved value back.
        this.viewHolder.imgSpeaker.setOnClickListener(v -> {
            // Unmuting restores the volume captured when muting or at the last unmuted Playing
            // state.
            isMuteClick = !isMuteClick;
            if (this.viewHolder.playerView != null) {
                if (isMuteClick) {
                    volume = this.viewHolder.playerView.getPlayerController().getVolume();
                    this.viewHolder.playerView.getPlayerController().setVolume(0f);
                }
                else this.viewHolder.playerView.getPlayerController().setVolume(volume);
            }

        });

        // Opens the full player for the film's default clip. The Card carries the film id, the
        // continue flag and the Film itself, and it is passed as a serializable extra under that
        // key.
        this.viewHolder.llPlay.setOnClickListener(view -> {
            if (film == null)return;
            Intent playerIntent = new Intent(this.viewHolder.itemView.getContext(), FilmPlayerActivity.class);
            Card card = new Card();
            card.setId(film.getDefault_clip_id());
            card.setIDFilm(film.getId());
            card.setContinue(true);
            card.setDataType(Type.FILM);
            card.setPayLoad(film);
            Bundle extras = new Bundle();
            extras.putSerializable("BUNDER_CARD", card);
            playerIntent.putExtras(extras);
            this.viewHolder.itemView.getContext().startActivity(playerIntent);
        });

        // true selects the "film" content type in onClickLikeFilm.
        this.viewHolder.llFavorite.setOnClickListener((v) -> {
            onClickLikeFilm(film,true);
        });
    }
    /**
     * Reports false when there is no player view or controller, instead of failing.
     */
    public boolean isPlaying() {
        if (viewHolder.playerView != null && viewHolder.playerView.getPlayerController() != null)
            return viewHolder.playerView.getPlayerController().isPlaying();
        else return false;
    }
    public void pause() {
        if (viewHolder.playerView != null && viewHolder.playerView.getPlayerController() != null) {
            Log.d(TAG, "pause: ");
            viewHolder.playerView.getPlayerController().pause();
        }
    }
    /**
     * Removing before adding keeps one registration even though playVideo runs again after each
     * Finished loop and on each rebind.
     */
    private void initPlayerListener() {
        Log.d(TAG, "initPlayerListener: ");
        viewHolder.playerView.getPlayerController().removePlayerListener(abstractPlayerListener);
        viewHolder.playerView.getPlayerController().addPlayerListener(abstractPlayerListener);
    }
    /**
     * Shows the player and speaker only when the film has both a trailer flag and a trailer id.
     * Playback starts now if the row is attached and the stream is ready, or else on the first
     * later attach.
     */
    private void handleTrailerView() {
        if (film.getHas_trailer() != 0 && film.getTrailer_id() != 0) {
            viewHolder.playerView.setVisibility(View.VISIBLE);
            viewHolder.imgSpeaker.setVisibility(View.VISIBLE);
            try {
                // When the row is attached but stream is still null, the request's onFinish starts
                // playback instead.
                if (viewHolder.itemView.isAttachedToWindow()) {
                    Log.d(TAG, "handleTrailerView: 1");
                    if (stream != null) {
                        playVideo(stream);
                    }
                } else {
                    // This listener runs once: it removes itself on the first attach, so it does
                    // not stack up when the same view is bound again.
                    viewHolder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            Log.d(TAG, "handleTrailerView: 2");
                            if (stream != null) {
                                playVideo(stream);
                            }
                            viewHolder.itemView.removeOnAttachStateChangeListener(this);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            //after the view removed from window.
                            Log.d(TAG, "handleTrailerView: 3");
                        }
                    });
                }

            } catch (Exception e) {
                Log.d(TAG, "handleTrailerView: " + e);
            }
        } else {
            // Without a trailer only the speaker is hidden; the player view's visibility is left
            // as it was.
            viewHolder.imgSpeaker.setVisibility(View.GONE);
        }
    }
    /**
     * Row views bound through the generated ViewBinding. It also reacts to its own attach and
     * detach: detaching pauses playback and saves the position, and the next attach asks the list
     * to reload the row.
     */
    public static class HomeFragmentViewHolder extends VegaViewHolder {
        /**
         * Set on detach, so the first attach after creation sends no reload and each attach after
         * a detach sends exactly one.
         */
        private boolean isReload = false;

        @BindView(R.id.trailer_player_view)
        public PlayerView playerView;
        @BindView(R.id.tvPlay)
        public TextView tvPlay;
        @BindView(R.id.tvFavorite)
        public TextView tvFavorite;
        @BindView(R.id.llPlay)
        public FrameLayout llPlay;
        @BindView(R.id.llFavorite)
        public FrameLayout llFavorite;
        @BindView(R.id.rl_container)
        public RelativeLayout rlContainer;
        @BindView(R.id.txt_film_name)
        public TextView txtFilmName;
        @BindView(R.id.img_speaker)
        public ImageView imgSpeaker;
        @BindView(R.id.progressbar_loading)
        public ProgressBar progressBar;

        public HomeFragmentViewHolder(View itemView) {
            super(itemView);
            // playerView is read right after super returns, so the views must already be bound by
            // then.
            playerView.setScalingMode(2);
            // On tablets the container height comes from SizeUtils instead of the layout.
            if (ClipApplication.getInstance().isTablet()) {
                this.rlContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.getInstance().getVideoIntroduceHeight()));
            }

            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The event goes through the outer static holder, while the payload is this
                    // holder's adapter position.
                    if (isReload) {
                        Log.d(TAG, "Attached: ");
                        viewHolder.sendEvent(new NotifyEvent(NotifyEvent.Type.RELOAD_LIST).payLoad(HomeFragmentViewHolder.this.getAdapterPosition()));
                    }
                    isReload = false;
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    //after the view removed from window.
                    Log.d(TAG, "Detached: ");
                    // Pausing before reading the position means the saved value matches where
                    // playback stopped. Any exception is printed and the detach still completes.
                    isReload = true;
                    try {
                        if (playerView != null) {
                            playerView.getPlayerController().pause();
                            if (playerView != null && playerView.getPlayerController() != null)
                                timeline = playerView.getPlayerController().getPosition();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
    /**
     * The action is chosen from the current flag: 1 sends "remove" and anything else sends "add".
     * The flag and label change only after a reply with code 0. An error or a non-zero code keeps
     * the flag and shows the label for it again.
     */
    private void onClickLikeFilm(Film film, boolean fromFilmIntro) {
        new ApiFavorite("" + film.getId(), fromFilmIntro ? "film" : "COURSE", film.is_favorite() == 1 ? "remove" : "add")
                .addCallBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request keeps the local flag and shows the label for it.
                        if (film.is_favorite() == 1) {
                            markLiked(film);
                        } else {
                            markNotLiked(film);
                        }
                    }
                    @Override
                    public void onFinish(VegaObject object) {
                        // For example, with is_favorite 0 an "add" succeeds, the custom attribute
                        // records the title, and markLiked sets the flag to 1.
                        if (object != null && object.getCode() == 0) {
                            if (film.is_favorite() != 1) {
                                Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_favorite_content_name", film.getTitle());
                            }
                            if (film.is_favorite() == 0) {
                                markLiked(film);
                            } else {
                                markNotLiked(film);
                            }
                        } else {
                            // An error code keeps the local flag and shows the label for it.
                            if (film.is_favorite() == 1) {
                                markLiked(film);
                            } else {
                                markNotLiked(film);
                            }
                        }
                    }

                })
                .container(this)
                .doRequest();
    }
    /**
     * Writes the flag onto the Film and updates the label on the shared holder, which after a
     * rebind may be a different row's view.
     */
    private void markLiked(Film film) {
        film.setIs_favorite(1);
        this.viewHolder.tvFavorite.setText("Đã thích");
        this.viewHolder.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorited_film_introduce, 0, 0, 0);
    }

    private void markNotLiked(Film film) {
        film.setIs_favorite(0);
        this.viewHolder.tvFavorite.setText("Yêu thích");
        this.viewHolder.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_film_introduce, 0, 0, 0);
    }
}
