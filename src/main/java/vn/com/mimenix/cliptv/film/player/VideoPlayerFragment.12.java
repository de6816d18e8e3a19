package vn.com.mimenix.cliptv.film.player;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import com.branovex.android.player.PlayerView;
import com.branovex.android.player.models.AudioTrack;
import com.branovex.android.player.models.VideoTrackQuality;
import com.branovex.android.views.PlayerViewProvider;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetClipDetail;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.ListAudioTrack;
import vn.com.mimenix.cliptv.model.ListSeason;
import vn.com.mimenix.cliptv.model.ListVideoTrackQuality;
import vn.com.mimenix.cliptv.model.Season;
import vn.com.mimenix.cliptv.model.Sub;
import vn.com.mimenix.cliptv.model.SubVod;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

/**
 * Fragment that hosts the PlayerView. It handles subtitle, audio and quality selection and
 * seeking, and loads film, clip and season details from the API.
 */
public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    @BindView(R.id.player_view)
    PlayerView playerView;

    /**
     * Number of seasons returned by the last loadSeries response.
     */
    int checkSeason;
    private VideoControllerView mediaController;
    private ListAudioTrack listAudioTrackQuality;

    private Card card;
    private Clip channel;

    private SubVod subVod;

    private Handler subtitleDisplayHandler = new Handler();

    private DataLog playerDataLog = new DataLog();
    private TextView subtitleText;
    private Sub currentSub;

    /**
     * Kept as strings and parsed as integers in loadSoundAndSub, so both must hold decimal digits
     * by then.
     */
    private String audioTrackPosition;
    private String subTrackPosition;

    /**
     * Selects the subtitle at the given index, flags it as the only default, saves it and
     * downloads it. The index must lie within channel.getSub().
     */
    private void changeSub(int subtitle) {

        // Clearing the text and removing pending callbacks keeps cues of the previous subtitle
        // from showing after the switch.
        subtitleText.setText("");
        if (subtitleDisplayHandler != null && subtitleProcessesor != null) {
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        }

        for (int i = 0; i < channel.getSub().size(); i++) {
            if (i == subtitle) {
                channel.getSub().get(i).setIs_default(1);
            } else {
                channel.getSub().get(i).setIs_default(0);
            }
        }
        currentSub = channel.getSub().get(subtitle);
        saveSubToDb(currentSub);
        downloadSub();
    }

    private void changeSub(String tenSub) {
        subtitleText.setText("");
        if (subtitleDisplayHandler != null && subtitleProcessesor != null) {
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        }
        int position = 0;

        for (int i = 0; i < channel.getSub().size(); i++) {
            // The display label for "off" becomes "[off]" so it can match the title of the off
            // entry in the subtitle list. After the first pass it no longer equals the label, so
            // the replace runs once.
            if (tenSub.equals("Tắt phụ đề")) {
                tenSub = tenSub.replace("Tắt phụ đề", "[off]");
            }
            if (tenSub.equals(channel.getSub().get(i).getTitle())) {
                channel.getSub().get(i).setIs_default(1);
                position = i;
            } else {
                channel.getSub().get(i).setIs_default(0);

            }

            // no subtitle matched the name: fall back to the first one
            if (channel.getSub().size() > 0 && i == channel.getSub().size() - 1 && channel.getSub().get(i).getIs_default() == 0) {
                boolean checkSub = false;
                // Reached only when the last entry is unflagged. The break stops at the first
                // flagged entry, so entry 0 is chosen only when no title matched. For example,
                // titles ["A","B"] with the name "C" leave both at 0, so entry 0 is flagged and
                // position becomes 0.
                for (int index = 0; index < channel.getSub().size(); index++) {
                    if (channel.getSub().get(index).getIs_default() == 1) {
                        break;
                    }
                    if (index == channel.getSub().size() - 1) {
                        checkSub = true;
                    }
                    if (checkSub) {
                        channel.getSub().get(0).setIs_default(1);
                        position = 0;
                    }
                }
            }

        }

        // position stays 0 unless a title matched.
        currentSub = channel.getSub().get(position);
        saveSubToDb(currentSub);
        downloadSub();
    }

    /**
     * Flags and sets the current subtitle like changeSub(int), but does not save it to the
     * database or download it.
     */
    private void changeSubDefault(int subtitle) {

        subtitleText.setText("");
        if (subtitleDisplayHandler != null && subtitleProcessesor != null) {
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        }

        for (int i = 0; i < channel.getSub().size(); i++) {
            if (i == subtitle) {
                channel.getSub().get(i).setIs_default(1);
            } else {
                channel.getSub().get(i).setIs_default(0);
            }
        }
        currentSub = channel.getSub().get(subtitle);
    }

    private void changeQuality(int index) {
        if (playerView.getPlayerController() == null) {
            return;
        }
        // Counted before the lookup, so a request that changes nothing is still counted.
        playerDataLog.event.user_change_profile++;

        List<VideoTrackQuality> videoQualities = playerView.getPlayerController().getVideoQualities();
        // An index of -1 passes null to setVideoQuality and skips tracking. Any index at or above
        // the list size changes nothing, yet play() still runs.
        if (videoQualities.size() > index) {
            playerView.getPlayerController().setVideoQuality(index > -1 ? videoQualities.get(index) : null);
            if (index > -1) {
                TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Quality button click", videoQualities.get(index).getLabel());
            }
        }
        this.play();
    }

    private void changeQuality(VideoTrackQuality videoTrackQuality) {
        if (playerView.getPlayerController() == null) {
            return;
        }
        playerDataLog.event.user_change_profile++;

        List<VideoTrackQuality> videoQualities = playerView.getPlayerController().getVideoQualities();
        if (videoQualities != null) {
            if (videoQualities.size() > 0) {
                for (int i = 0; i < videoQualities.size(); i++) {
                    // Tracks are matched by width only, and the first track with the same width is
                    // chosen.
                    if (videoQualities.get(i).getWidth() == videoTrackQuality.getWidth()) {
                        playerView.getPlayerController().setVideoQuality(videoQualities.get(i));
                        TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Quality button click", videoQualities.get(i).getLabel());
                        break;
                    }
                }
            }
        }
        this.play();
    }

    private void changeSound(int index) {
        if (playerView.getPlayerController() == null) {
            return;
        }
        List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();
        if (audioTracks.size() > index) {
            AudioTrack audioTrack = audioTracks.get(index);
            if (audioTrack != null) {
                saveSoundToDb(audioTrack, index);

                playerView.getPlayerController().setAudioTrack(audioTrack);
            }
        }
        try {
            // Labels are compared case-insensitively with string resources. An exception while
            // logging to analytics is logged here and does not stop the steps below.
            if (audioTracks.get(index).getLabel().toLowerCase().equals(getString(R.string.audio_tieng_goc).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 49, audioTracks.get(index).getLabel());
            } else if (audioTracks.get(index).getLabel().toLowerCase().equals(getString(R.string.audio_thuyet_minh).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 50, audioTracks.get(index).getLabel());
            } else if (audioTracks.get(index).getLabel().toLowerCase().equals(getString(R.string.sub_tieng_viet).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 70, audioTracks.get(index).getLabel() + "-Title phim: " + channel.getTitle());
            } else if (audioTracks.get(index).getLabel().toLowerCase().equals(getString(R.string.sub_tieng_anh).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 70, audioTracks.get(index).getLabel() + "-Title phim: " + channel.getTitle());
            }
        } catch (Exception exception) {
            Log.d("123123123", exception.toString());
        }

        // Rebuilt with the chosen index so it reflects the current audio selection.
        listAudioTrackQuality = new ListAudioTrack(audioTracks, index);

        String contentAudio = audioTracks.get(index).getId();
        // The audio index is sent as given, while indexSub is left empty so saveApiSub derives it
        // from the subtitle title.
        String indexAudio = index + "";
        String contentSub = currentSub.getTitle();
        String indexSub = "";
        saveApiSub(contentAudio, indexAudio, contentSub, indexSub);
    }

    private void changeSound(String contentAudio) {
        if (playerView.getPlayerController() == null) {
            return;
        }
        List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();
        for (int i = 0; i < audioTracks.size(); i++) {
            AudioTrack audioTrack = audioTracks.get(i);
            // Matches by track id with no break, so when several tracks share the id, each is
            // applied in turn and the last one stays selected.
            if (audioTrack != null && contentAudio.equals(audioTrack.getId())) {
                saveSoundToDb(audioTrack, i);
                playerView.getPlayerController().setAudioTrack(audioTrack);
                try {
                    if (audioTracks.get(i).getLabel().toLowerCase().equals(getString(R.string.audio_tieng_goc).toLowerCase())) {
                        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 49, audioTracks.get(i).getLabel());
                    } else if (audioTracks.get(i).getLabel().toLowerCase().equals(getString(R.string.audio_thuyet_minh).toLowerCase())) {
                        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 50, audioTracks.get(i).getLabel());
                    } else if (audioTracks.get(i).getLabel().toLowerCase().equals(getString(R.string.sub_tieng_viet).toLowerCase())) {
                        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 70, audioTracks.get(i).getLabel() + "-Title phim: " + channel.getTitle());
                    } else if (audioTracks.get(i).getLabel().toLowerCase().equals(getString(R.string.sub_tieng_anh).toLowerCase())) {
                        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 70, audioTracks.get(i).getLabel() + "-Title phim: " + channel.getTitle());
                    }
                } catch (Exception exception) {
                    Log.d("123123123", exception.toString());
                }

                listAudioTrackQuality = new ListAudioTrack(audioTracks, i);

                String contentAudio1 = audioTracks.get(i).getId();
                String indexAudio = i + "";
                String contentSub = currentSub.getTitle();
                String indexSub = "";
                saveApiSub(contentAudio1, indexAudio, contentSub, indexSub);
            }
        }

    }

    private void saveApiSub(String contentAudio, String indexAudioInput, String contentSub, String indexSubInput) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content_audio", contentAudio);

        // An empty index is derived from the audio name: "Tiếng gốc" gives "1" and every other
        // name gives "0". Both changeSound overloads pass a non-empty index, so for them the index
        // is sent as given.
        if (indexAudioInput.isEmpty()) {
            switch (contentAudio) {
                case "Thuyết minh":
                    params.put("index_audio","0");
                    break;
                case "Tiếng gốc":
                    params.put("index_audio","1");
                    break;
                default:
                    params.put("index_audio","0");
                    break;
            }
        } else {
            params.put("index_audio", indexAudioInput);
        }

        params.put("content_sub", contentSub);

        // An empty index is derived from the subtitle title. For example, "Tiếng Việt" gives
        // index_sub "1", "Tắt phụ đề" gives "-1", and any other title gives "0". Both changeSound
        // overloads pass "" here, so their sub index always comes from this switch.
        if (indexSubInput.isEmpty()) {
            switch (contentSub) {
                case "Tắt phụ đề":
                    params.put("index_sub","-1");
                    break;
                case "Tiếng Anh":
                    params.put("index_sub","0");
                    break;
                case "Tiếng Việt":
                    params.put("index_sub","1");
                    break;
                default:
                    params.put("index_sub","0");
                    break;
            }
        } else {
            params.put("index_sub", indexSubInput);
        }

        Type typeToken = new TypeToken<VegaObject>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SEND_SUB_VOD)
                .params(params)
                .type(RequestType.POST)
                .dataType(typeToken)
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                    }

                    @Override
                    public void onFinish(final VegaObject vegaObject) {
                        hideLoading();
                        if (vegaObject != null) {
                            if (vegaObject.getCode() == 0) {
                                Log.d("ExoPlayerFragment", "Thay đổi sub vod");
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void loadSound() {
        if (playerView != null && playerView.getPlayerController() != null) {
            AudioTrack audioTrack = playerView.getPlayerController().getAudioTrack();
            List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();

            // indexOf gives -1 when the current track is not in the list.
            int selectedIndex = audioTracks.indexOf(audioTrack);
            listAudioTrackQuality = new ListAudioTrack(audioTracks, selectedIndex);


            // The subVod is attached to the channel before the channel is sent in the subtitle
            // event.
            channel.setSubVod(subVod);
            sendEvent(new ClickEvent(ClickEvent.Type.SOUND_SELECTED_DATA_TRANSFER, listAudioTrackQuality));
            sendEvent(new ClickEvent(ClickEvent.Type.SUB_SELECTED_DATA_TRANSFER, channel));
        }
    }

    private void loadSoundAndSub(String indexAudio, String indexSub) {
        if (playerView != null && playerView.getPlayerController() != null) {
            // Integer.parseInt throws NumberFormatException if either position is not a decimal
            // integer.
            int audioPos = Integer.parseInt(audioTrackPosition);
            int subPos = Integer.parseInt(subTrackPosition);
            AudioTrack audioTrack = playerView.getPlayerController().getAudioTracks().get(audioPos);

            SubVod selectedSubVod = new SubVod();
            selectedSubVod.setContentAudio(audioTrack.getId());
            selectedSubVod.setIndexAudio(indexAudio);
            // "-1" means subtitles are off, so the subtitle list is not indexed in that case.
            if (indexSub.equals("-1")) {
                selectedSubVod.setContentSub("[off]");
            } else {
                selectedSubVod.setContentSub(channel.getSub().get(subPos).getTitle());
            }
            selectedSubVod.setIndexSub(indexSub);

            List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();

            int selectedIndex = audioTracks.indexOf(audioTrack);
            listAudioTrackQuality = new ListAudioTrack(audioTracks, selectedIndex);

            sendEvent(new ClickEvent(ClickEvent.Type.SOUND_AND_SUB_SELECTED_DATA_TRANSFER, listAudioTrackQuality, channel));
        }
    }

    private void loadQuality() {
        if (playerView != null && playerView.getPlayerController() != null) {
            VideoTrackQuality videoTrackQuality = playerView.getPlayerController().getVideoQuality();
            List<VideoTrackQuality> videoQualities = playerView.getPlayerController().getVideoQualities();

            // -1 when the current quality is not in the list.
            int selectedIndex = videoQualities.indexOf(videoTrackQuality);
            ListVideoTrackQuality listVideoTrackQuality = new ListVideoTrackQuality(videoQualities, selectedIndex);

            sendEvent(new ClickEvent(ClickEvent.Type.QUALITY_SELECTED_DATA_TRANFER, videoTrackQuality, listVideoTrackQuality));
        }
    }

    private void ffWd(long offSet) {
        if (playerView == null) {
            return;
        }
        // The seek is clamped to the duration. Reaching the end pauses instead of resuming
        // playback.
        if (playerView.getPlayerController().getPosition() + offSet >= getDuration()) {
            playerView.getPlayerController().pause();
            seekTo(getDuration());
        } else {
            seekTo(playerView.getPlayerController().getPosition() + offSet);
            if (!playerView.getPlayerController().isPlaying()) {
                playerView.getPlayerController().play();
            }
        }

    }

    private void rew(long offset) {
        if (playerView == null) {
            return;
        }
        // Targets within 1000000 of the start snap to 0. For example, position 1500000 minus
        // offset 600000 gives 900000, so the seek goes to 0.
        if (playerView.getPlayerController().getPosition() - offset <= 1000000) {
            seekTo(0);
        } else {
            seekTo(playerView.getPlayerController().getPosition() - offset);
        }
        // Playback resumes after any rewind, including one that snapped to 0.
        if (!playerView.getPlayerController().isPlaying()) {
            playerView.getPlayerController().play();
        }
    }

    private void loadFilmDetail(int id) {
        Type typeToken = new TypeToken<VegaObject<Film>>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_FILM_DETAIL_REQUEST)
                .params(new HashMap<>())
                .addSubPath(id + "")
                .dataType(typeToken)
                .callBack(new FaRequest.RequestCallBack<VegaObject<Film>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(final VegaObject<Film> vegaObject) {
                        hideLoading();
                        if (vegaObject != null) {
                            if (vegaObject.getCode() == 0) {
                                Film film = vegaObject.getData();
                                if (film != null) {
                                    // Only a non-series film shows the previous button.
                                    if (film.getIs_series() == 0) {
                                        mediaController.showButtonPrevious(true);
                                    }
                                    // The payload is set before processViewControl runs.
                                    card.setPayLoad(film);
                                    processViewControl();
                                    int clipId = film.getDefault_clip_id();
                                    // A suggested clip takes precedence over the film's default
                                    // clip.
                                    if (film.getSuggest() != null) {
                                        clipId = film.getSuggest().getClipId();
                                    }
                                    loadChannel(clipId);
                                }
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void loadFilmDetail1(int idClip) {
        // Fetches the clip. A standalone film leaves for the completed screen, and a series goes
        // on to load its seasons.
        new ApiGetClipDetail(idClip).addCallBack(new FaRequest.RequestCallBack<VegaObject<Clip>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable ex) {
                ex.printStackTrace();
            }

            @Override
            public void onFinish(VegaObject<Clip> clipVegaObject) {
                if (clipVegaObject != null) {
                    Clip clip = clipVegaObject.getData();
                    if (clip == null) {
                        return;
                    }

                    // Only the first parent decides which branch runs.
                    if (!clip.getParent().get(0).isSeries()) {
                        Intent intent = new Intent(getActivity(), FilmTrailerPlayCompletedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", channel);
                        bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, clip.getParent().get(0).getContent_parent_id() + "");

                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Passes the clip's duration to updateLastTrack before the activity
                        // finishes.
                        updateLastTrack(channel.getDuration());
                        getActivity().finish();
                    } else {
                        loadSeries(clip.getParent().get(0).getContent_parent_id());
                    }
                }
            }
        }).container(this).doRequest();
    }

    private void loadSeries(int id) {
        showLoading();
        Type type = new TypeToken<VegaObject<ListSeason>>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.FILM_SERIES_SEASON_REQUEST)
                .params(new HashMap<>())
                .path("app/film/" + id + "/seasons")
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<ListSeason>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.err_connect_server));
                    }

                    @Override
                    public void onFinish(final VegaObject<ListSeason> vegaObject) {
                        if (vegaObject != null) {
                            // The season count is kept in the static field and in checkSeason. An
                            // empty list stops here without loading a season.
                            ClipApplication.sizeSeasonFilm = vegaObject.getData().getLists().size();

                            List<Season> seasonList = vegaObject.getData().getLists();
                            checkSeason = seasonList.size();

                            if (seasonList.size() == 0) {
                                return;
                            }
                            // Loading continues with the first season.
                            loadFilmInSeason(seasonList.get(0).getId());
                        }
                    }
                })
                .container(this)
                .doRequest();
    }
}
