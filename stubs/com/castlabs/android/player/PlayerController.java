// Stand-in for the castLabs player SDK (not served): plays no media. It takes the stream the app opens (URL, start
// position), keeps the state the app reads back (state, position, duration, chosen quality, audio track, volume,
// speed) and tells the registered listeners. Opening a stream fetches its HLS playlist (RFC 8216) off the main thread:
// a master playlist gives the qualities (its variants) and audio tracks (its audio renditions), and the media
// playlist (the first variant's, or the URL's own) the duration, the sum of its segments when it is ended (no
// #EXT-X-ENDLIST: live, duration 0); a playlist that can't be had is a playback error. While playing, the position
// runs with the clock of the main looper; at the duration the stream finishes. With the IMA plugin registered and
// enabled, a bundle's ad tag (INTENT_ADVERTS_DATA) is played first: the VAST behind it is fetched, its media file
// loaded and its impression and start trackers called; the advert runs its duration with the same clock (the ad
// listeners hear of it, Player.isPlayingAd is true), then its complete trackers are called and the stream starts.
package com.castlabs.android.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.castlabs.android.PlayerSDK;
import com.castlabs.android.adverts.Ad;
import com.castlabs.android.adverts.AdInterface;
import com.castlabs.android.adverts.AdRequest;
import com.castlabs.android.player.exceptions.CastlabsPlayerException;
import com.castlabs.android.player.models.AudioTrack;
import com.castlabs.android.player.models.VideoTrackQuality;
import com.castlabs.sdk.ima.ImaPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerController {
    public enum State {
        Idle, Preparing, Buffering, Playing, Pausing, Finished
    }

    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AbstractPlayerListener> listeners = new ArrayList<>();
    private final AdInterface adInterface = new AdInterface();
    private final Player player = new Player();

    private State state = State.Idle;
    private String url;
    private long positionUs;
    private long playingSinceMs;
    private long durationUs;
    private List<VideoTrackQuality> videoQualities = Collections.emptyList();
    private List<AudioTrack> audioTracks = Collections.emptyList();
    private VideoTrackQuality videoQuality;
    private AudioTrack audioTrack;
    private float volume = 1f;
    private float speed = 1f;

    /** The advert playing before the stream (null: none), how long it has played, and since when (-1: paused). */
    private Ad ad;
    /** While the stream's playlist (and advert) load; whether the stream plays once they have (and the advert). */
    private boolean loading;
    private long adPlayedMs;
    private long adSinceMs;
    private boolean playWhenReady;
    private List<String> adCompleteTrackers = Collections.emptyList();
    /** Counts the streams opened, so that an advert loaded for an earlier one is dropped. */
    private int opened;

    private final Runnable adTick = new Runnable() {
        @Override
        public void run() {
            if (ad == null || adSinceMs < 0) {
                return;
            }
            long played = adPlayed();
            adInterface.tellPosition(played);
            if (played >= ad.durationMs) {
                endAdvert();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != State.Playing) {
                return;
            }
            long position = getPosition();
            for (AbstractPlayerListener listener : new ArrayList<>(listeners)) {
                listener.onPlaybackPositionChanged(position);
            }
            if (durationUs > 0 && position >= durationUs) {
                positionUs = durationUs;
                setState(State.Finished);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    /**
     * Opens the stream of the bundle: INTENT_URL (required), INTENT_POSITION_TO_PLAY (microseconds) and
     * INTENT_START_PLAYING (default true).
     */
    public void open(Bundle bundle) {
        String url = bundle.getString("INTENT_URL");
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("No INTENT_URL given");
        }
        release();
        this.url = url;
        positionUs = Math.max(0, bundle.getLong("INTENT_POSITION_TO_PLAY", 0));
        setState(State.Preparing);
        AdRequest adverts = bundle.getParcelable("INTENT_ADVERTS_DATA");
        ImaPlugin ima = PlayerSDK.getPlugin(ImaPlugin.class);
        boolean advert = adverts != null && adverts.tagUrl != null && !adverts.tagUrl.isEmpty() && ima != null && ima.isEnabled();
        load(url, advert ? adverts.tagUrl : null, bundle.getBoolean("INTENT_START_PLAYING", true));
    }

    public void play() {
        if (ad != null || loading) {
            playWhenReady = true;
            if (ad != null && adSinceMs < 0) {
                adSinceMs = SystemClock.uptimeMillis();
                handler.postDelayed(adTick, TICK_MS);
            }
            return;
        }
        if (url != null && state != State.Playing) {
            if (state == State.Finished) {
                positionUs = 0;
            }
            setState(State.Playing);
        }
    }

    public void pause() {
        if (ad != null && adSinceMs >= 0) {
            adPlayedMs = adPlayed();
            adSinceMs = -1;
            handler.removeCallbacks(adTick);
        }
        if (ad != null || loading) {
            playWhenReady = false;
        }
        if (state == State.Playing || state == State.Preparing || state == State.Buffering) {
            setState(State.Pausing);
        }
    }

    public void release() {
        opened++;
        ad = null;
        loading = false;
        handler.removeCallbacks(adTick);
        url = null;
        positionUs = 0;
        durationUs = 0;
        videoQualities = Collections.emptyList();
        audioTracks = Collections.emptyList();
        videoQuality = null;
        audioTrack = null;
        if (state != State.Idle) {
            setState(State.Idle);
        }
    }

    public boolean isPlaying() {
        return state == State.Playing;
    }

    public State getPlayerState() {
        return state;
    }

    /** The position in microseconds. */
    public long getPosition() {
        if (state != State.Playing) {
            return positionUs;
        }
        long position = positionUs + (long) ((SystemClock.uptimeMillis() - playingSinceMs) * speed * 1000);
        return durationUs > 0 ? Math.min(position, durationUs) : position;
    }

    public void setPosition(long positionUs) {
        long position = Math.max(0, durationUs > 0 ? Math.min(positionUs, durationUs) : positionUs);
        this.positionUs = position;
        playingSinceMs = SystemClock.uptimeMillis();
        for (AbstractPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackPositionChanged(position);
        }
    }

    /** The duration in microseconds, 0 while unknown. */
    public long getDuration() {
        return durationUs;
    }

    public void addPlayerListener(AbstractPlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerListener(AbstractPlayerListener listener) {
        listeners.remove(listener);
    }

    public List<VideoTrackQuality> getVideoQualities() {
        return videoQualities;
    }

    public VideoTrackQuality getVideoQuality() {
        return videoQuality;
    }

    /** A quality of the stream, or null for adaptive choice. */
    public void setVideoQuality(VideoTrackQuality quality) {
        videoQuality = quality;
    }

    public List<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    public AudioTrack getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(AudioTrack track) {
        audioTrack = track;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setSpeed(float speed) {
        positionUs = getPosition();
        playingSinceMs = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public Player getPlayer() {
        return url == null ? null : player;
    }

    public AdInterface getAdInterface() {
        return adInterface;
    }

    /** Reports a playback error to the listeners; playback stops. */
    private void fail(CastlabsPlayerException error) {
        positionUs = getPosition();
        setState(State.Idle);
        for (AbstractPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onError(error);
        }
    }

    public String getUrl() {
        return url;
    }

    private void setState(State newState) {
        if (state == State.Playing) {
            positionUs = getPosition();
        }
        state = newState;
        handler.removeCallbacks(tick);
        if (newState == State.Playing) {
            playingSinceMs = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MS);
        }
        for (AbstractPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(newState);
        }
    }

    /**
     * Fetches the stream's playlist and, given an ad tag, the VAST behind it and its media file, off the main thread;
     * then the stream takes what its playlist holds and the advert plays, or the stream starts. A playlist that can't
     * be read is a playback error; an advert that can't be played is reported to the ad listeners.
     */
    private void load(final String streamUrl, final String tagUrl, boolean startPlaying) {
        final int stream = ++opened;
        loading = true;
        playWhenReady = startPlaying;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Playlist playlist = null;
                String streamError = null;
                try {
                    playlist = new Playlist(streamUrl);
                } catch (IOException | RuntimeException e) {
                    streamError = String.valueOf(e.getMessage());
                }
                String vast = null;
                String failure = null;
                try {
                    if (tagUrl != null) {
                        vast = new String(fetch(tagUrl), StandardCharsets.UTF_8);
                        List<String> media = tags(vast, "MediaFile");
                        if (media.isEmpty() || tags(vast, "Duration").isEmpty()) {
                            throw new IOException("No linear ad in the VAST of " + tagUrl);
                        }
                        fetch(media.get(0));
                    }
                } catch (IOException | RuntimeException e) {
                    failure = String.valueOf(e.getMessage());
                }
                final Playlist read = playlist;
                final String unreadable = streamError;
                final String loaded = vast;
                final String error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stream != opened) {
                            return;
                        }
                        loading = false;
                        if (unreadable != null) {
                            fail(new CastlabsPlayerException(0, unreadable));
                            return;
                        }
                        durationUs = read.durationUs;
                        videoQualities = read.qualities;
                        audioTracks = read.audioTracks;
                        audioTrack = audioTracks.isEmpty() ? null : audioTracks.get(0);
                        if (tagUrl == null) {
                            setState(playWhenReady ? State.Playing : State.Pausing);
                            return;
                        }
                        if (error != null) {
                            adInterface.tellError(null, new CastlabsPlayerException(0, error));
                            setState(playWhenReady ? State.Playing : State.Pausing);
                            return;
                        }
                        String[] hms = tags(loaded, "Duration").get(0).split(":");
                        ad = new Ad(Math.round((Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60
                                + Double.parseDouble(hms[2])) * 1000));
                        adPlayedMs = 0;
                        adSinceMs = SystemClock.uptimeMillis();
                        adCompleteTrackers = trackers(loaded, "complete");
                        List<String> begin = new ArrayList<>(tags(loaded, "Impression"));
                        begin.addAll(trackers(loaded, "start"));
                        call(begin);
                        adInterface.tellStarted(ad);
                        handler.postDelayed(adTick, TICK_MS);
                    }
                });
            }
        }, "stream-loader").start();
    }

    private long adPlayed() {
        return adSinceMs < 0 ? adPlayedMs : adPlayedMs + SystemClock.uptimeMillis() - adSinceMs;
    }

    private void endAdvert() {
        ad = null;
        handler.removeCallbacks(adTick);
        call(adCompleteTrackers);
        setState(playWhenReady ? State.Playing : State.Pausing);
        adInterface.tellCompleted();
    }

    /** The texts of a VAST element (CDATA unwrapped, entities of URLs decoded). */
    private static List<String> tags(String xml, String name) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>\\s*(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?\\s*</" + name + ">", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            out.add(m.group(1).trim().replace("&amp;", "&"));
        }
        return out;
    }

    private static List<String> trackers(String xml, String event) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("<Tracking event=\"" + event + "\">\\s*(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?\\s*</Tracking>", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            out.add(m.group(1).trim().replace("&amp;", "&"));
        }
        return out;
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Calls trackers off the main thread; a failed call is let go, as players do. */
    private static void call(final List<String> urls) {
        if (urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        fetch(url);
                    } catch (IOException | RuntimeException ignored) {
                    }
                }
            }
        }, "vast-trackers").start();
    }

    /**
     * What an HLS playlist tells of its stream: a master playlist's variants (#EXT-X-STREAM-INF: RESOLUTION,
     * BANDWIDTH) and audio renditions (#EXT-X-MEDIA TYPE=AUDIO: LANGUAGE, NAME), and the duration of the media
     * playlist (the first variant's, or the one given): the sum of its #EXTINF segments once #EXT-X-ENDLIST ends it.
     */
    private static final class Playlist {
        final List<VideoTrackQuality> qualities = new ArrayList<>();
        final List<AudioTrack> audioTracks = new ArrayList<>();
        final long durationUs;

        Playlist(String url) throws IOException {
            String text = new String(fetch(url), StandardCharsets.UTF_8);
            if (!text.startsWith("#EXTM3U")) {
                throw new IOException("No playlist at " + url);
            }
            String[] lines = text.split("\r?\n");
            String media = null;
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith("#EXT-X-STREAM-INF:")) {
                    String[] size = String.valueOf(attribute(lines[i], "RESOLUTION")).split("x");
                    qualities.add(new VideoTrackQuality(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                            Integer.parseInt(attribute(lines[i], "BANDWIDTH"))));
                    if (media == null) {
                        media = new URL(new URL(url), lines[i + 1].trim()).toString();
                    }
                } else if (lines[i].startsWith("#EXT-X-MEDIA:") && "AUDIO".equals(attribute(lines[i], "TYPE"))) {
                    String name = attribute(lines[i], "NAME");
                    audioTracks.add(new AudioTrack(String.valueOf(audioTracks.size() + 1), attribute(lines[i], "LANGUAGE"), name, name));
                }
            }
            String segments = media == null ? text : new String(fetch(media), StandardCharsets.UTF_8);
            double seconds = 0;
            for (String line : segments.split("\r?\n")) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                }
            }
            durationUs = segments.contains("#EXT-X-ENDLIST") ? Math.round(seconds * 1_000_000) : 0;
        }

        /** An attribute of a tag's attribute list, quotes taken off; null when absent. */
        private static String attribute(String line, String name) {
            Matcher m = Pattern.compile("[:,]" + name + "=(\"([^\"]*)\"|[^,]*)").matcher(line);
            return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
        }
    }

    /** The media player under the controller. */
    public class Player {
        /** True while the advert before the stream plays. */
        public boolean isPlayingAd() {
            return ad != null;
        }

        /** Seeks, in the same microseconds as the controller. */
        public void seekTo(long positionUs) {
            setPosition(positionUs);
        }
    }
}
