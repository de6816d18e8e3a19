package vn.com.mimenix.cliptv.film.player;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.branovex.android.PlayerSDK;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerView;
import com.branovex.android.player.models.AudioTrack;
import com.branovex.android.player.models.VideoTrackQuality;
import com.branovex.android.views.PlayerViewProvider;
import com.branovex.sdk.ima.ImaPlugin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vega.webvttparser.SpriteSheetManager;
import com.vega.webvttparser.SubVtt;
import com.vega.webvttparser.WebVttParser;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.FaLog;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.local.DbHelper;
import vn.com.mimenix.cliptv.local.VodSettingModel;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Detail;
import vn.com.mimenix.cliptv.model.ListItemDetail;
import vn.com.mimenix.cliptv.model.Parent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.Sub;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.sub.FormatSRT;
import vn.com.mimenix.cliptv.sub.TimedTextObject;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.ralrerio.sdk.adnetwork.ads.AdRequest;
import vn.ralrerio.sdk.adnetwork.ads.AdSize;
import vn.ralrerio.sdk.adnetwork.ads.VideoAdListener;
import vn.ralrerio.sdk.adnetwork.ads.VideoAdLoader;

/**
 * Player screen for a clip or film. It uses a branoVex PlayerView for content and a second one for
 * video ads, and manages subtitles, sprite-sheet thumbnails and per-film sound and subtitle
 * settings.
 */
public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    @BindView(R.id.player_view)
    PlayerView playerView;

    @BindView(R.id.screen_full)
    View fullScreenMask;

    @BindView(R.id.player_viewAD)
    PlayerView playerViewAd;
    private View rootControl;
    private VideoControllerView mediaController;
    private Card card;
    private StreamingData stream;
    private Clip channel;
    int checkSeason;

    private List<SubVtt> subVttList;

    private TextView subtitleText;
    private Sub currentSub;
    public TimedTextObject srt;

    private Handler subtitleDisplayHandler = new Handler();
    private Handler profileCountHandler = new Handler();

    private void subContinueSetting() {
    }

    public class SubtitleProcessingTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String sourceUrl = currentSub.getUrl();
                // The cache file name is the Base64 of the source URL, so each subtitle URL is
                // downloaded at most once and later plays read it straight from disk.
                String name = StringUtil.getBase64(sourceUrl);
                if (!checkFileExist(name)) {
                    URL sourceURL = new URL(sourceUrl);
                    InputStream inputSrc = null;
                    inputSrc = sourceURL.openStream();
                    File outPutFile = getExternalFile(name);
                    FileOutputStream outPut = new FileOutputStream(outPutFile);
                    byte[] buff = new byte[1024];
                    int len = -1;
                    // Only len bytes are written per pass because the last read is usually shorter
                    // than the 1024-byte buffer.
                    while ((len = inputSrc.read(buff)) != -1) {
                        outPut.write(buff, 0, len);
                    }
                    inputSrc.close();
                    outPut.close();
                }
                // Reads back by the same Base64 name from the activity cache directory, so this
                // path has to match where getExternalFile stored the download, or parsing fails
                // and the user sees the error toast.
                File file = new File(getActivity().getCacheDir(), name);
                FileInputStream inputStream = new FileInputStream(file);
                FormatSRT formatSRT = new FormatSRT();
                srt = formatSRT.parseFile(name, inputStream);
            } catch (Exception e) {
                e.printStackTrace();
                srt = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both branches check isAdded, so a task finishing after the fragment is detached
            // neither touches views nor shows a toast.
            if (isAdded() && srt != null) {
                // Clears any text left from an earlier track before the display runnable starts
                // reading the new srt.
                subtitleText.setText("");
                subtitleDisplayHandler.post(subtitleProcessesor);
            } else if (isAdded() && srt == null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.error_cannot_download_sub), Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }
    }

    public class DownloadWebVttFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                String sourceUrl = params[0];
                if (!checkFileExist(StringUtil.getBase64(sourceUrl))) {
                    URL sourceURL = new URL(sourceUrl);
                    InputStream inputSrc = null;
                    inputSrc = sourceURL.openStream();
                    File outPutFile = getExternalFile(StringUtil.getBase64(sourceUrl));
                    FileOutputStream outPut = new FileOutputStream(outPutFile);
                    byte[] buff = new byte[1024];
                    int len = -1;
                    while ((len = inputSrc.read(buff)) != -1) {
                        outPut.write(buff, 0, len);
                    }
                    inputSrc.close();
                    outPut.close();
                }

                File readFile = new File(getActivity().getCacheDir(), StringUtil.getBase64(sourceUrl));
                subVttList = WebVttParser.parse(getActivity(), readFile.getAbsolutePath());
                // The parsed cue list is also published through MemoryShared so other screens can
                // reuse it without parsing again.
                MemoryShared.getDefault().setSubVttList(subVttList);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null list, which follows any download or parse failure, turns thumbnails off. An
            // empty list does neither, so nothing is fetched and the thumb flag is left as it was.
            if (isAdded() && subVttList != null) {
                if (subVttList.size() > 0) {
                    // Many cues point into the same sprite sheet, so URLs are deduplicated first.
                    // For example, 100 cues spread over 4 sheets start only 4 downloads.
                    List<String> urlx = new ArrayList<>();
                    for (SubVtt subx : subVttList) {
                        if (!urlx.contains(subx.getSpriteSheetUrl())) {
                            urlx.add(subx.getSpriteSheetUrl());
                        }
                    }

                    new DownloadSpriteSheet(urlx).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                mediaController.setHaveThumb(false);
            }
        }
    }

    /**
     * Downloads each distinct sprite sheet once, then registers the files that exist with
     * SpriteSheetManager. The URLs come from the constructor, and the execute params are ignored.
     */
    public class DownloadSpriteSheet extends AsyncTask<String, Void, Void> {

        private List<String> urlx;

        public DownloadSpriteSheet(List<String> urlx) {
            this.urlx = urlx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            InputStream inputSrc = null;
            for (String url : urlx) {
                if (url != null) {
                    if (!checkFileExist(StringUtil.getBase64(url))) {
                        // The try sits inside the loop so one failed sheet does not stop the rest
                        // from downloading.
                        try {
                            URL sourceURL = new URL(url);
                            inputSrc = sourceURL.openStream();
                            File outPutFile = getExternalFile(StringUtil.getBase64(url));
                            FileOutputStream outPut = new FileOutputStream(outPutFile);
                            byte buff[] = new byte[1024];

                            int len = -1;
                            while ((len = inputSrc.read(buff)) != -1) {
                                outPut.write(buff, 0, len);
                            }
                            inputSrc.close();
                            outPut.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            for (String url : urlx) {
                // Registers only sheets that reached the disk, including ones cached by an earlier
                // run. A sheet whose download failed is simply left out.
                if (checkFileExist(StringUtil.getBase64(url))) {
                    File readFile = getExternalFile(StringUtil.getBase64(url));
                    SpriteSheetManager.getDefault(getActivity()).put(readFile.getAbsolutePath());
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 0 turns off mid-roll and post-roll ads.
     */
    private int ads_member = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clip_player_drm;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }

    private void loadFilmInSeason(int clip_id) {
        HashMap<String, String> param = new HashMap<>();
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.CONTEN_SEASON_FILM_REQUEST)
                .params(param)
                .path("app/lists/" + clip_id + "/clips")
                .dataType(new TypeToken<VegaObject<Detail<List<ListItemDetail>>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Detail<List<ListItemDetail>>>>() {
                    @Override
                    public void onStart() {
                        // The spinner is shown only when online. onError and onFinish both hide it
                        // either way.
                        if (NetworkUtil.isConnected(getActivity())) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Detail<List<ListItemDetail>>> result) {
                        hideLoading();
                        if (result != null) {
                            // An empty season list does nothing, and the player stays open.
                            if (result != null && result.getData() != null && result.getData().getList().size() != 0) {
                                List<ListItemDetail> list = result.getData().getList();
                                Intent intent = new Intent(getActivity(), FilmTrailerSeriesPlayCompletedActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("LIST", new Gson().toJson(list));
                                // Only the part before the first ":" is passed as the title. For
                                // example, "Show: Season 2" becomes "Show".
                                String[] title = Utils.stringSplit(result.getData().getTitle(), ":");

                                bundle.putString("TITLE", title[0]);
                                bundle.putInt("check", checkSeason);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                updateLastTrack(channel.getDuration());
                                // The player activity is finished once the season screen starts,
                                // so back does not return to this clip.
                                getActivity().finish();
                            }
                        }
                    }
                })
                .container(VideoPlayerFragment.this)
                .doRequest();
    }

    private PlayerController.State getCurrentState() {
        return playerView.getPlayerController().getPlayerState();
    }


    private void loadShowDetail(int show_id) {
        HashMap<String, String> param = new HashMap<>();
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_SHOW_DETAIL_REQUEST)
                .params(param).addSubPath("" + show_id)
                .dataType(new TypeToken<VegaObject<Program>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Program>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Program> result) {
                        hideLoading();
                        if (result == null)
                            return;

                        // Only code 0 is treated as success. Any other code leaves the loading
                        // state hidden and loads nothing.
                        if (result.getCode() == 0) {
                            Program program = result.getData();
                            if (program != null) {
                                // The card payload is set before processViewControl so the
                                // controls are built from the freshly loaded program.
                                card.setPayLoad(program);
                                processViewControl();

                                // The server's suggested clip, when present, overrides the
                                // program's default clip id.
                                int suggestedID = program.getDefault_clip_id();
                                if (program.getSuggest() != null) {
                                    suggestedID = program.getSuggest().getClipId();
                                }

                                loadChannel(suggestedID);
                            }
                        }
                    }
                })
                .container(VideoPlayerFragment.this)
                .doRequest();
    }

    private void loadThumb(StreamingData stream) {
        if (stream != null) {
            new DownloadWebVttFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stream.getUrl_sprite());
        }
    }

    // current video quality of the player
    private VideoTrackQuality getCurrentQuality() {
        return playerView.getPlayerController().getVideoQuality();
    }

    /**
     * Debounce: each call cancels the pending run and schedules a new one, so a burst of calls
     * runs profileCountRunnable once, 1000 ms after the last call.
     */
    private void profileCountLog() {
        profileCountHandler.removeCallbacks(profileCountRunnable);
        profileCountHandler.postDelayed(profileCountRunnable, 1000);
    }

    private void saveSubToDb(Sub subItem) {
        if (subItem != null && subItem.getShort_title() != null) {
            // Settings are stored only when the first parent is a film (by content_parent_type or
            // type), has a positive id, and a user is logged in. Otherwise the choice is dropped
            // silently.
            if (channel != null && channel.getParent() != null && channel.getParent().size() > 0 && (((Parent) channel.getParent().get(0)).getContent_parent_type() == Type.FILM || ((Parent) channel.getParent().get(0)).getType() == Type.FILM)) {
                Parent parent = (Parent) channel.getParent().get(0);
                if (parent != null && parent.getId() > 0) {
                    if (ClipApplication.account != null) {
                        VodSettingModel currentSetting = new VodSettingModel();
                        // Rows are keyed by converted user id plus film id. The first match is
                        // reused, and a new row is created only when none exists.
                        List<VodSettingModel> vodx = DbHelper.findVodByUserAndId(DbHelper.convertUserID(ClipApplication.account.getAccountId()), parent.getId());
                        if (vodx != null && vodx.size() != 0) {
                            for (VodSettingModel vx : vodx) {
                                currentSetting = vx;
                                break;
                            }
                        } else {
                            currentSetting.setFilmId(parent.getId());
                            currentSetting.setUserId(DbHelper.convertUserID(ClipApplication.account.getAccountId()));
                        }
                        // Stored lower-cased so later comparisons against track titles do not
                        // depend on case.
                        currentSetting.setSubStream(subItem.getShort_title().toLowerCase());
                        currentSetting.save();
                    }
                }
            }
        }

    }

    /**
     * Returns the saved audio track position for the current film, or 0 when there is no film
     * parent, no account, no row, or a negative stored position.
     */
    private int loadSavedSoundSettingByPos() {
        if (channel != null && channel.getParent() != null && channel.getParent().size() > 0 && (((Parent) channel.getParent().get(0)).getContent_parent_type() == Type.FILM || ((Parent) channel.getParent().get(0)).getType() == Type.FILM)) {
            Parent parent = (Parent) channel.getParent().get(0);
            if (parent != null && parent.getId() > 0) {
                if (ClipApplication.account != null) {
                    List<VodSettingModel> vodx = DbHelper.findVodByUserAndId(DbHelper.convertUserID(ClipApplication.account.getAccountId()), parent.getId());
                    if (vodx != null && vodx.size() != 0) {
                        VodSettingModel vx = vodx.get(0);
                        if (vx != null && vx.getCurentSoundPos() > -1) {
                            return vx.getCurentSoundPos();
                        }
                    }
                }
            }
        }
        return 0;
    }

    private void saveSoundToDb(AudioTrack at, int currentIndex) {
        // Falls back to the label when the track has no name. If both are null nothing is saved.
        String selectSound = at.getName();
        if (selectSound == null) {
            selectSound = at.getLabel();
        }
        if (selectSound != null) {
            if (channel != null && channel.getParent() != null && channel.getParent().size() > 0 && (((Parent) channel.getParent().get(0)).getContent_parent_type() == Type.FILM || ((Parent) channel.getParent().get(0)).getType() == Type.FILM)) {
                Parent parent = (Parent) channel.getParent().get(0);
                if (parent != null && parent.getId() > 0) {
                    if (ClipApplication.account != null) {
                        VodSettingModel currentSetting = new VodSettingModel();
                        List<VodSettingModel> vodx = DbHelper.findVodByUserAndId(DbHelper.convertUserID(ClipApplication.account.getAccountId()), parent.getId());
                        if (vodx != null && vodx.size() != 0) {
                            for (VodSettingModel vx : vodx) {
                                currentSetting = vx;
                                break;
                            }
                        } else {
                            currentSetting.setFilmId(parent.getId());
                            currentSetting.setUserId(DbHelper.convertUserID(ClipApplication.account.getAccountId()));
                        }
                        currentSetting.setSoundStream(selectSound.toLowerCase());
                        // The index is saved next to the name so a later play can restore the
                        // track by position.
                        currentSetting.setCurentSoundPos(currentIndex);

                        currentSetting.save();
                    }
                }
            }
        }
    }

    /**
     * Returns the first stored setting row for this user and film, or null under any of the same
     * conditions that stop saving.
     */
    private VodSettingModel getCurrentSetting() {
        if (channel != null && channel.getParent() != null && channel.getParent().size() > 0 && (((Parent) channel.getParent().get(0)).getContent_parent_type() == Type.FILM || ((Parent) channel.getParent().get(0)).getType() == Type.FILM)) {
            Parent parent = (Parent) channel.getParent().get(0);
            if (parent != null && parent.getId() > 0) {
                if (ClipApplication.account != null) {
                    List<VodSettingModel> vodx = DbHelper.findVodByUserAndId(DbHelper.convertUserID(ClipApplication.account.getAccountId()), parent.getId());
                    if (vodx != null && vodx.size() > 0) {
                        return vodx.get(0);
                    }
                }
            }
        }
        return null;
    }


    /**
     * Reports the playing clip with a POST. This is a no-op when no clip is loaded yet.
     */
    private void sendDevicePlayingToServer() {
        if (channel == null) {
            return;
        }
        HashMap<String, String> parames = new HashMap<>();
        parames.put("content_id", channel.getId() + "");
        parames.put("content_type", Type.CLIP.toString());
        parames.put("content_title", channel.getTitle());

        new ClipRequestFactory();
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.EXTEND_STREAMS)
                .params(parames)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        FaLog.d("extends streams", "result : " + (error == null ? "fail" : error.getMessage()));
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        FaLog.d("extends streams", "result : " + result.getCode());
                    }
                })
                .container(getActivity())
                .doRequest();
    }

    /**
     * Registers an IMA ad plugin with the player SDK so that players created afterwards can play
     * ads.
     */
    public void runAds (){
        ImaPlugin adPlugin = new ImaPlugin();
        // Enable ad playback
        adPlugin.setEnabled(true);

        // Register ad plugin
        PlayerSDK.register(adPlugin);
    }

    /**
     * Pre-roll: playback always starts through playVideo, with the VAST tag on success or an empty
     * tag on failure, so a missing ad never blocks the content.
     */
    private void loadVastAdTypePre(StreamingData stream) {
        VideoAdLoader videoAdLoader = new VideoAdLoader
                .Builder(getContext(), stream.getAdsCode(), AdSize.Companion.getVIDEO())
                .build();
        videoAdLoader.setListener(new VideoAdListener() {
            @Override
            public void onVideoAdLoaded(int i, String vastTag) {
                Log.d("ExoPlayerFragment", "onVideoAdLoaded: " + vastTag);
                playVideo(stream, vastTag);
            }

            @Override
            public void onVideoAdFailedToLoad(int i, String string) {
                Log.d("ExoPlayerFragment", "onVideoAdFailedToLoad: i = " + i + "string = " + string);
                playVideo(stream, "");
                if (playerViewAd != null) {
                    playerViewAd.getPlayerController().release();
                }
                enableController();

            }

            @Override
            public void onVideoEvent(String s) {
                Log.d("ExoPlayerFragment", "onVideoEvent: ");

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        videoAdLoader.loadAd(adRequest);
    }

    private void loadVastAdTypeMid() {
        // Mid-roll ads are skipped for trailers and whenever ads_member is 0. The pre-roll loader
        // has no such check.
        if (channel.getIs_trailer() == 1 || ads_member == 0) {
            return;
        }
        VideoAdLoader videoAdLoader = new VideoAdLoader
                .Builder(getContext(), stream.getAdsCode(), AdSize.Companion.getVIDEO())
                .build();
        videoAdLoader.setListener(new VideoAdListener() {
            @Override
            public void onVideoAdLoaded(int i, String vastTag) {
                Log.d("ExoPlayerFragment", "onVideoAdLoaded: " + vastTag);
                playVideoAdPos(stream, vastTag);
            }

            // On failure the main stream is not restarted here. Only the ad player is released and
            // the seek bar and mask come back.
            @Override
            public void onVideoAdFailedToLoad(int i, String string) {
                Log.d("ExoPlayerFragment", "onVideoAdFailedToLoad: i = " + i + "string = " + string);
                if (playerViewAd != null) {
                    playerViewAd.getPlayerController().release();

                }
                enableController();
            }

            @Override
            public void onVideoEvent(String s) {
                Log.d("ExoPlayerFragment", "onVideoEvent: ");

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        videoAdLoader.loadAd(adRequest);
    }

    private void loadVastAdTypePost() {
        // Post-roll uses the same trailer and ads_member gate as mid-roll.
        if (channel.getIs_trailer() == 1 || ads_member == 0) {
            return;
        }
        VideoAdLoader videoAdLoader = new VideoAdLoader
                .Builder(getContext(), stream.getAdsCode(), AdSize.Companion.getVIDEO())
                .build();
        videoAdLoader.setListener(new VideoAdListener() {
            @Override
            public void onVideoAdLoaded(int i, String vastTag) {
                Log.d("ExoPlayerFragment", "onVideoAdLoaded: " + vastTag);
                playVideoAdPos(stream, vastTag);
            }

            @Override
            public void onVideoAdFailedToLoad(int i, String string) {
                Log.d("ExoPlayerFragment", "onVideoAdFailedToLoad: i = " + i + "string = " + string);
                if (playerViewAd != null) {
                    playerViewAd.getPlayerController().release();
                }
                enableController();

            }

            @Override
            public void onVideoEvent(String s) {
                Log.d("ExoPlayerFragment", "onVideoEvent: ");

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        videoAdLoader.loadAd(adRequest);
    }

    /**
     * Hides all controls and blocks seeking. enableController re-enables seeking and the mask but
     * does not make rootControl visible again.
     */
    private void disableController() {
        mediaController.getProgressSeek().setEnabled(false);
        rootControl.setVisibility(View.GONE);
        fadeOut(rootControl);
        fullScreenMask.setVisibility(View.GONE);

    }

    /**
     * Restores seeking and the full-screen mask only. Showing the control layer again is left to
     * other code.
     */
    private void enableController() {
        mediaController.getProgressSeek().setEnabled(true);
        fullScreenMask.setVisibility(View.VISIBLE);
    }

    /**
     * Fluent Bundle filler where each put returns the same builder. get returns the builder's own
     * Bundle instance, so later puts still change it.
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

        Bundle get() {
            return bundle;
        }
    }
}
