/*
 * Shows one KOL clip in a player with its details, its channel, a list of related clips and a
 * countdown that moves on to the next clip. initView sets up the description WebView, records the
 * size of the player container, mounts VideoPlayerFragment in root and calls loadVideoDetail. That
 * callback fills clipDetail and kolChannel, then requests related clips, fills the video and
 * channel views and fetches the next clip's title. The player reports state as KolEvent objects to
 * handleEvent, which toggles fullscreen using isFullScreen, playerWidth and playerHeight. Every
 * navigation case starts a new instance of this activity with another clip id and finishes the
 * current one.
 */
package vn.com.mimenix.cliptv.kol.kolplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.widget.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetClipDetail;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.customview.ProgressCircle;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.film.player.VideoPlayerFragment;
import vn.com.mimenix.cliptv.kol.tab.KolChannelActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;

public class KolPlayerActivity extends BaseActivity {
    /**
     * Clip id read from the "id" extra; it goes to the player inside a Card, drives the first
     * detail request and is returned by getId.
     */
    int id;
    KolObject kolChannel;
    Clip clipDetail;
    private VegaBindAdapter mAdapter;
    @BindView(R.id.rvKolVideo)
    RecyclerView rvKolVideo;
    @BindView(R.id.constraintMore)
    ConstraintLayout constraintMore;
    @BindView(R.id.swAutoPlay)
    SwitchCompat swAutoPlay;
    @BindView(R.id.tvCancel)
    VectorSupportTextView tvCancel;
    @BindView(R.id.ivAvatarKol)
    CircularImageView ivAvatarKol;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tvKolCount)
    VectorSupportTextView tvKolCount;

    @BindView(R.id.endVideo)
    ConstraintLayout endVideo;
    @BindView(R.id.tvKolChannelName)
    VectorSupportTextView tvKolChannelName;
    @BindView(R.id.tvNextChannel)
    VectorSupportTextView tvNextChannel;
    @BindView(R.id.tvKolRegister)
    VectorSupportTextView tvKolRegister;
    @BindView(R.id.tvVideoName)
    VectorSupportTextView tvVideoName;
    @BindView(R.id.tvKolVideoNext)
    VectorSupportTextView tvKolVideoNext;
    @BindView(R.id.tvVideoCount)
    VectorSupportTextView tvVideoCount;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.view_progress_bar)
    ProgressCircle progressBarView;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.progressbar_loading)
    ProgressBar progressbarLoading;
    @BindView(R.id.constraintListKol)
    ConstraintLayout constraintListKol;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Countdown step from 0 to 100, shown on progressBarView. It rises by one per 50 ms tick, so
     * the display reaches 100 on the tick at about 5000 ms, when the next clip opens. Only
     * tvCancel resets it to 0.
     */
    private int progress; //số count
    /**
     * Non-null only while a countdown runs; each path that ends the countdown cancels it and sets
     * it back to null.
     */
    Timer nextVideoTimer;
    /**
     * Sent as the "limit" parameter with offset 0, so the related list holds one page of at most
     * 24 clips.
     */
    private final int LIMIT = 24;

    @Override
    protected int getLayoutId() {
        // Tablets get their own layout. In fullscreen a tablet hides constraintListKol instead of
        // rotating the screen.
        return ClipApplication.getInstance().isTablet()? R.layout.activity_kol_player_tablet: R.layout.activity_kol_player;
    }

    /**
     * isFullScreen decides what back does. playerWidth and playerHeight hold root's measured size
     * and are restored on leaving fullscreen; they stay 0 until the posted measurement runs.
     */
    boolean isFullScreen = false;
    int playerWidth = 0;
    int playerHeight = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        VegaSharePreferenceUtils.setTheFirstTimeWatchLive(KolPlayerActivity.this, false);
        Bundle b = getIntent().getExtras();
        // getInt returns 0 when the extra is absent.
        id = b.getInt("id");
        // With a WebViewClient set, link navigation stays inside this WebView rather than being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.parseColor("#"+"282828"));
        // Posting to root delays the read until after layout, when getWidth and getHeight return
        // real sizes instead of 0.
        root.post(() -> {
            playerHeight = root.getHeight();
            playerWidth = root.getWidth();
        });
        // The spinner stays up until the player posts LOAD_DETAIL_VIDEO_KOL_SUCCESS.
        progressbarLoading.setVisibility(View.VISIBLE);
        // The player fragment gets a Card holding only this id and the CLIP type, plus the IS_KOL
        // flag. It goes into root through the three-argument showScreen, not into frameLayout.
        Card card = new Card();
        card.setId(id);
        Bundle bundleCard = new Bundle();
        card.setDataType(Type.CLIP);
        bundleCard.putSerializable("BUNDER_CARD", card);
        bundleCard.putBoolean(Const.IS_KOL, true);
        showScreen(new VideoPlayerFragment(), bundleCard, R.id.root);
        rvKolVideo.setScrollBarSize(0);
        rvKolVideo.setLayoutManager(new NpaGridLayoutManager(this, 1));
        // The switch starts from the stored preference and writes every change straight back to
        // it.
        swAutoPlay.setChecked(PreferenceUtil.getKolAutoPlay(KolPlayerActivity.this));
        swAutoPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceUtil.saveKolAutoPlay(KolPlayerActivity.this, isChecked);
        });
        loadVideoDetail(id);
        img_back.setOnClickListener(v -> {
            finish();
        });
        // Stops a running countdown, resets progress so a later countdown starts at 0, and hides
        // the end panel. It does nothing when no timer runs.
        tvCancel.setOnClickListener(v -> {
            if (nextVideoTimer != null) {
                nextVideoTimer.cancel();
                nextVideoTimer = null;
                progress = 0;
                endVideo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the clip by id. On success the rest of the screen is built from clipDetail; on error
     * only a toast is shown, and clipDetail stays null so the navigation events that need it do
     * nothing.
     */
    private void loadVideoDetail(int idVideo) {
        new ApiGetClipDetail(idVideo)
                .addCallBack(new FaRequest.RequestCallBack<VegaObject<Clip>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToastMessage(getString(R.string.api_error));
                    }

                    @Override
                    public void onFinish(VegaObject<Clip> result) {
                        if (result != null) {
                            clipDetail = result.getData();
                            if (clipDetail != null) {
                                // kolChannel must be set before updateUIChannel, which reads it.
                                // The related request uses clipDetail's own id.
                                kolChannel = clipDetail.getAdmin_cp();
                                loadDataMaybeEnjoy();
                                updateUIVideo();
                                updateUIChannel();
                                // A next_id of 0 is treated as "no next clip", so the end panel's
                                // next title and channel are not fetched.
                                if (clipDetail.getNext_id() != 0) {
                                    loadNextVideoDetail(clipDetail.getNext_id());
                                }
                            }
                        }
                    }
                })
                .container(KolPlayerActivity.this)
                .doRequest();
    }

    /**
     * Fills the channel header. It does nothing while kolChannel is null.
     */
    private void updateUIChannel() {
        if (kolChannel != null) {
            tvKolChannelName.setText(kolChannel.getName());
            // A hasSubscribe value of 1 picks the "registering" label; any other value picks
            // "register".
            tvKolRegister.setText(Commons.asHtml(getString(kolChannel.getHasSubscribe() == 1 ? R.string.kol_registering : R.string.kol_register).toUpperCase()));
            // Opens the package offer with the channel as JSON only for a channel that is not
            // subscribed. The value is read at click time, so it follows later changes to the same
            // object.
            tvKolRegister.setOnClickListener(v -> {
                // 1:đã đăng ký, 0:chưa đăng ký
                if(kolChannel.getHasSubscribe() != 1){
                    Intent intent = new Intent(v.getContext(), SuggestPackageNewActivity.class);
                    intent.putExtra(Const.IS_KOL, true);
                    intent.putExtra(Const.KOL_OBJECT, new Gson().toJson(kolChannel));
                    startActivity(intent);
                }
            });
            tvKolCount.setText(kolChannel.getSubscribeNumber());
            // A null thumb loads the bundled drawable. A thumb that fails to load falls back to
            // that same drawable as its error image.
            if (kolChannel.getThumb() != null) {
                Glide.with(ivAvatarKol.getContext())
                        .load(kolChannel.getThumb())
                        .apply(new RequestOptions()
                                .error(R.drawable.thumb_kol_channel)
                                .placeholder(R.drawable.thumb_kol_channel)
                        )
                        .into(ivAvatarKol);
            } else {
                Glide.with(ivAvatarKol.getContext())
                        .load(R.drawable.thumb_kol_channel)
                        .into(ivAvatarKol);
            }
            // The name, the subscriber count and the avatar all open KolChannelActivity, because
            // the other two forward to this listener with performClick.
            tvKolChannelName.setOnClickListener(v -> {
                Intent intent = new Intent(KolPlayerActivity.this, KolChannelActivity.class);
                intent.putExtra("KolObject", new Gson().toJson(kolChannel));
                startActivity(intent);
            });
            tvKolCount.setOnClickListener(v -> {
                tvKolChannelName.performClick();
            });
            ivAvatarKol.setOnClickListener(v -> {
                tvKolChannelName.performClick();
            });
        }
    }

    /**
     * Fills the title, the watch-count line and the collapsible HTML description for clipDetail.
     */
    private void updateUIVideo() {
        if (clipDetail != null) {
            tvVideoName.setText(clipDetail.getTitle());
            tvVideoCount.setText(clipDetail.getWatch_number() + " - " + clipDetail.getTime_diff());
            // The description is inserted as raw HTML inside a font tag and loaded with no base
            // URL.
            String body = "<font color=\"#BEBEBE\">" + clipDetail.getDescription() + "</font>";
            mWebView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
            // Each tap flips the description's visibility and swaps the arrow on tvVideoName, so
            // the arrow always matches the expanded state.
            constraintMore.setOnClickListener(v -> {
                if (mWebView.getVisibility() == View.GONE) {
                    mWebView.setVisibility(View.VISIBLE);
                    tvVideoName.drawableCompat(0, 0, R.drawable.ic_arrow_drop_up_gray_24dp, 0);
                } else {
                    mWebView.setVisibility(View.GONE);
                    tvVideoName.drawableCompat(0, 0, R.drawable.ic_arrow_drop_down_gray_24dp, 0);
                }
            });
        }

    }

    /**
     * Requests related clips for the current clip. Success with items fills the list; an error, a
     * null result or an empty result all fall through to an empty list.
     */
    private void loadDataMaybeEnjoy() {
        if (clipDetail != null) {
            Map<String, String> params = new HashMap<>();
            params.put("id", "" + clipDetail.getId());
            params.put("limit", String.valueOf(LIMIT));
            params.put("offset", "0");
            ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CLIP_RELATE_REQUEST)
                    .params(params)
                    .path("app/clip/may_be_enjoy")
                    .dataType(new TypeToken<VegaObject<List<Clip>>>() {
                    }.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject<List<Clip>>>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToastMessage(getString(R.string.api_error));
                            // Passing an empty list still clears the adapter and posts the event,
                            // so listeners learn that no related clips exist.
                            loadDataToview(new ArrayList());
                        }

                        @Override
                        public void onFinish(VegaObject<List<Clip>> result) {
                            if (result != null && result.getData() != null && result.getData().size() > 0) {
                                loadDataToview(result.getData());
                            } else {
                                loadDataToview(new ArrayList());
                            }
                        }
                    })
                    .container(KolPlayerActivity.this)
                    .doRequest();
        }
    }

    private List<Clip> clips = new ArrayList<>();

    /**
     * Rebuilds clips from the list and tags every item as KOL type before the adapter sees it. The
     * adapter is created once and cleared on later calls, then reattached. The same clips list is
     * posted on the EventBus.
     */
    private void loadDataToview(List<Clip> list) {
        clips.clear();
        for (Clip item : list) {
            item.setType(Clip.Type.KOL);
            clips.add(item);
        }
        if (mAdapter == null) {
            mAdapter = new VegaBindAdapter();
        } else {
            mAdapter.clear();
        }
        mAdapter.addAllDataObject((List) clips);
        rvKolVideo.setAdapter(mAdapter);
        EventBus.getDefault().post(new KolEvent(KolEvent.Type.LIST_VIDEO_MAYBE_ENJOY, clips));
    }

    /**
     * Fetches only the next clip's title and channel name for the end panel. Errors are printed
     * and the labels stay unchanged.
     */
    private void loadNextVideoDetail(int idVideo) {
        new ApiGetClipDetail(idVideo)
                .addCallBack(new FaRequest.RequestCallBack<VegaObject<Clip>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onFinish(VegaObject<Clip> result) {
                        if (result != null && result.getData() != null) {
                            tvKolVideoNext.setText(result.getData().getTitle());
                            tvNextChannel.setText(result.getData().getAdmin_cp_name());
                        }
                    }
                })
                .container(KolPlayerActivity.this)
                .doRequest();
    }

    /**
     * Every branch casts the event to KolEvent. An event of any other type throws at the first
     * cast, and the catch at the end swallows it, so such events get only super.handleEvent.
     */
    @Override
    public void handleEvent(final Object event) {
        super.handleEvent(event);
        try {

        // Entering fullscreen rotates a phone to sensor landscape or hides the tablet list. Then
        // the window goes fullscreen and root fills its parent.
        if (((KolEvent) event).getType() == KolEvent.Type.FULLSCREEN_BUTTON_CLICK) {
            if (!ClipApplication.getInstance().isTablet())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
                constraintListKol.setVisibility(View.GONE);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullScreen = true;
            root.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        } else if (((KolEvent) event).getType() == KolEvent.Type.FULLSCREEN_EXIT_BUTTON_CLICK) {
            if (!ClipApplication.getInstance().isTablet())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                constraintListKol.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullScreen = false;
            // Leaving fullscreen restores root to the size measured in initView.
            root.setLayoutParams(new ConstraintLayout.LayoutParams(playerWidth, playerHeight));
        } else if (((KolEvent) event).getType() == KolEvent.Type.VIDEO_COMPLETE_NO_FULLSCREEN) {
            //Hiện màn hình next video
            if (clipDetail != null) {
                // The end panel appears only when clipDetail loaded; otherwise it is hidden.
                endVideo.setVisibility(View.VISIBLE);
                nextVideoTimer = new Timer();
                progressBarView.setVisibility(View.VISIBLE);
                progressBarView.setMax(100);
                // Ticks start at once and repeat every 50 ms on the Timer's own thread. Each
                // tick's work is posted to the UI thread because views may only be changed there.
                nextVideoTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBarView.setAdProgress(progress);
                                if (progress != 100) {
                                    progress++;
                                } else if (nextVideoTimer != null) {
                                    nextVideoTimer.cancel();
                                    nextVideoTimer = null;
                                    Intent intent = new Intent(progressBarView.getContext(), KolPlayerActivity.class);
                                    intent.putExtra("id", clipDetail.getNext_id());
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                    }
                }, 0, 50);
                // Tapping the ring skips the rest of the countdown and opens the next clip
                // straight away.
                progressBarView.setOnClickListener(view -> {
                    nextVideoTimer.cancel();
                    nextVideoTimer = null;
                    Intent intent = new Intent(progressBarView.getContext(), KolPlayerActivity.class);
                    intent.putExtra("id", clipDetail.getNext_id());
                    startActivity(intent);
                    finish();
                });

            } else {
                endVideo.setVisibility(View.GONE);
            }
        } else if (((KolEvent) event).getType() == KolEvent.Type.CHANGE_KOL_VIDEO_CLICK) {
            // changeVideo drops fullscreen first. Then a new activity opens with the clip id
            // carried by the event, replacing this one.
            changeVideo();
            int idVideo = ((KolEvent) event).getId();
            Intent intent = new Intent(root.getContext(), KolPlayerActivity.class);
            intent.putExtra("id", idVideo);
            startActivity(intent);
            finish();
        } else if (((KolEvent) event).getType() == KolEvent.Type.NEXT_KOL_VIDEO_CLICK) {
            // Next and previous use next_id and prev_id from clipDetail. They are ignored until
            // the detail has loaded.
            if (clipDetail != null) {
                changeVideo();
                Intent intent = new Intent(progressBarView.getContext(), KolPlayerActivity.class);
                intent.putExtra("id", clipDetail.getNext_id());
                startActivity(intent);
                finish();
            }
        } else if (((KolEvent) event).getType() == KolEvent.Type.PREV_KOL_VIDEO_CLICK) {
            if (clipDetail != null) {
                changeVideo();
                Intent intent = new Intent(progressBarView.getContext(), KolPlayerActivity.class);
                intent.putExtra("id", clipDetail.getPrev_id());
                startActivity(intent);
                finish();
            }
        } else if (((KolEvent) event).getType() == KolEvent.Type.LOAD_DETAIL_VIDEO_KOL_SUCCESS) {
            // Once the player has loaded, this hides the spinner and tells the player to show its
            // next and previous controls.
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.SHOW_NEXT_PREV_KOL_VIDEO));
            progressbarLoading.setVisibility(View.GONE);
        } else if (((KolEvent) event).getType() == KolEvent.Type.ONBACKPRESS_FULLSCREEN) {
            // The player sends this when back is pressed in fullscreen; the activity-level
            // handling is in onBackPress.
            onBackPress();
        }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Leaves fullscreen the same way the exit branch does. It also posts two events so the player
     * drops its fullscreen state and hides its controls.
     */
    private void changeVideo() {
        if (!ClipApplication.getInstance().isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            constraintListKol.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isFullScreen = false;
        root.setLayoutParams(new ConstraintLayout.LayoutParams(playerWidth, playerHeight));
        EventBus.getDefault().post(new KolEvent(KolEvent.Type.FULLSCREEN_EXIT_BACK_CLICK));
        EventBus.getDefault().post(new KolEvent(KolEvent.Type.HIDE_CONTROL_NO_FULLSCREEN));
    }

    /**
     * In fullscreen, back only posts HIDE_ALL_FRAGMENT_PLAYER_FULLSCREEN and stays here. Otherwise
     * showScreen put the player on the back stack, so super alone would only pop it; finish closes
     * the activity as well.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.HIDE_ALL_FRAGMENT_PLAYER_FULLSCREEN));
        } else {
            super.onBackPressed();
            finish();
        }
        return;
    }

    /**
     * Called for ONBACKPRESS_FULLSCREEN. In fullscreen it performs the same reset and events as
     * changeVideo; otherwise it finishes the activity.
     */
    public void onBackPress() {
        if (isFullScreen) {
            if (!ClipApplication.getInstance().isTablet())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                constraintListKol.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullScreen = false;
            root.setLayoutParams(new ConstraintLayout.LayoutParams(playerWidth, playerHeight));
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.FULLSCREEN_EXIT_BACK_CLICK));
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.HIDE_CONTROL_NO_FULLSCREEN));
        } else {
            finish();
        }
    }

    public int getId() {
        return id;
    }

    /**
     * The two-argument form always targets frameLayout.
     */
    public void showScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, R.id.frameLayout);
    }

    @Override
    public void showScreen(Fragment fragment, Bundle bundle, int id) {
        fragment.setArguments(bundle);
        // Each fragment replaces what is in the container and goes on the back stack under its
        // class name. commitAllowingStateLoss lets this commit run after the state is saved
        // without throwing.
        getSupportFragmentManager().beginTransaction().replace(id, fragment).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Shows or hides frameLayout, the container used by the two-argument showScreen.
     */
    public void isShowFrameFilmSuggestContinue(boolean status) {
        if (status) frameLayout.setVisibility(View.VISIBLE);
        else frameLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending countdown from opening another activity after this one
        // is destroyed.
        if (nextVideoTimer != null) {
            nextVideoTimer.cancel();
            nextVideoTimer = null;
        }
    }
}
