// Stand-in for the Branovex player SDK (not served): plays no media. It takes the stream the app opens (URL, DRM
// configuration, start position), keeps the state the app reads back (state, position, duration, chosen quality,
// audio track, volume, speed) and tells the registered listeners. While playing, the position runs with the clock
// of the main looper; at the duration the stream finishes. What a stream holds (duration, qualities, audio tracks)
// is told with setStreamInfo, as a renderer would learn it from the manifest.
package com.branovex.android.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.branovex.android.adverts.AdInterface;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.android.player.models.AudioTrack;
import com.branovex.android.player.models.VideoTrackQuality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
    private DrmConfiguration drmConfiguration;
    private long positionUs;
    private long playingSinceMs;
    private long durationUs;
    private List<VideoTrackQuality> videoQualities = Collections.emptyList();
    private List<AudioTrack> audioTracks = Collections.emptyList();
    private VideoTrackQuality videoQuality;
    private AudioTrack audioTrack;
    private float volume = 1f;
    private float speed = 1f;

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
     * Opens the stream of the bundle: INTENT_URL (required), INTENT_DRM_CONFIGURATION, INTENT_POSITION_TO_PLAY
     * (microseconds) and INTENT_START_PLAYING (default true).
     */
    public void open(Bundle bundle) {
        String url = bundle.getString("INTENT_URL");
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("No INTENT_URL given");
        }
        release();
        this.url = url;
        drmConfiguration = bundle.getParcelable("INTENT_DRM_CONFIGURATION");
        positionUs = Math.max(0, bundle.getLong("INTENT_POSITION_TO_PLAY", 0));
        final boolean startPlaying = bundle.getBoolean("INTENT_START_PLAYING", true);
        setState(State.Preparing);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == State.Preparing) {
                    setState(startPlaying ? State.Playing : State.Pausing);
                }
            }
        });
    }

    public void play() {
        if (url != null && state != State.Playing) {
            if (state == State.Finished) {
                positionUs = 0;
            }
            setState(State.Playing);
        }
    }

    public void pause() {
        if (state == State.Playing || state == State.Preparing || state == State.Buffering) {
            setState(State.Pausing);
        }
    }

    public void release() {
        url = null;
        drmConfiguration = null;
        positionUs = 0;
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

    /** What the opened stream holds: its duration (microseconds) and tracks; the first audio track is chosen. */
    public void setStreamInfo(long durationUs, List<VideoTrackQuality> videoQualities, List<AudioTrack> audioTracks) {
        this.durationUs = durationUs;
        this.videoQualities = videoQualities;
        this.audioTracks = audioTracks;
        audioTrack = audioTracks.isEmpty() ? null : audioTracks.get(0);
    }

    /** Reports a playback error to the listeners; playback stops. */
    public void fail(BranovexPlayerException error) {
        positionUs = getPosition();
        setState(State.Idle);
        for (AbstractPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onError(error);
        }
    }

    public String getUrl() {
        return url;
    }

    public DrmConfiguration getDrmConfiguration() {
        return drmConfiguration;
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

    /** The media player under the controller; it plays no adverts. */
    public class Player {
        public boolean isPlayingAd() {
            return false;
        }

        /** Seeks, in the same microseconds as the controller. */
        public void seekTo(long positionUs) {
            setPosition(positionUs);
        }
    }
}
