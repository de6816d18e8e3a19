// Stand-in for the castLabs player SDK's Cast support (not served): the tracks of what plays on the Cast
// receiver and the ones chosen.
package com.castlabs.sdk.googlecast;

import com.castlabs.android.player.models.AudioTrack;
import com.castlabs.android.player.models.SubtitleTrack;
import com.castlabs.android.player.models.VideoTrackQuality;

import java.util.ArrayList;
import java.util.List;

public class RemotePlayerState {
    final List<AudioTrack> audioTracks = new ArrayList<>();
    final List<VideoTrackQuality> videoQualities = new ArrayList<>();
    final List<SubtitleTrack> subtitleTracks = new ArrayList<>();
    AudioTrack audioTrack;
    VideoTrackQuality videoQuality;
    SubtitleTrack subtitleTrack;

    public List<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    public AudioTrack getAudioTrack() {
        return audioTrack;
    }

    public List<VideoTrackQuality> getVideoQualities() {
        return videoQualities;
    }

    public VideoTrackQuality getVideoQuality() {
        return videoQuality;
    }

    public List<SubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    public SubtitleTrack getSubtitleTrack() {
        return subtitleTrack;
    }
}
