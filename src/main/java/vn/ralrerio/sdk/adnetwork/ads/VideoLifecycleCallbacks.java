/*
 * Callbacks for video playback events; each method is an empty default, so a subclass overrides
 * only the events it needs.
 */
package vn.ralrerio.sdk.adnetwork.ads;

public abstract class VideoLifecycleCallbacks {

    public void onVideoProgress(int currentPosition) {
    }

    public void onVideoStart(int duration) {
    }

    public void onVideoEnd() {
    }

    public void onVideoError() {
    }

    public void onVideoPause() {
    }

    public void onVideoMute(boolean isMuted) {
    }

    public void onVideoResume() {
    }

}
