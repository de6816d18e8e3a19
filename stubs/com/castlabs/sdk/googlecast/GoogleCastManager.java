// Stand-in for the castLabs player SDK's Cast support (not served): keeps the receiver's state and the choices
// sent to it; a Cast receiver is not reached (a null track means adaptive quality / no subtitles).
package com.castlabs.sdk.googlecast;

import com.castlabs.android.player.models.AudioTrack;
import com.castlabs.android.player.models.SubtitleTrack;
import com.castlabs.android.player.models.VideoTrackQuality;
import com.castlabs.subtitles.presentation.SubtitlesStyle;
import com.google.android.gms.cast.framework.SessionManager;

public final class GoogleCastManager {
    private static final RemotePlayerState state = new RemotePlayerState();
    private static SubtitlesStyle subtitlesStyle;
    private static String fontName;

    private GoogleCastManager() {
    }

    public static RemotePlayerState getCurrentPlayerState(SessionManager sessionManager) {
        return state;
    }

    public static void selectAudioTrack(SessionManager sessionManager, RemotePlayerState playerState, AudioTrack track) {
        playerState.audioTrack = track;
    }

    public static void selectVideoQuality(SessionManager sessionManager, RemotePlayerState playerState, VideoTrackQuality quality) {
        playerState.videoQuality = quality;
    }

    public static void selectSubtitleTrack(SessionManager sessionManager, RemotePlayerState playerState, SubtitleTrack track) {
        playerState.subtitleTrack = track;
    }

    public static void setSubtitleStyle(SessionManager sessionManager, SubtitlesStyle style, String fontName) {
        subtitlesStyle = style;
        GoogleCastManager.fontName = fontName;
    }
}
