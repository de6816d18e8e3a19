// Stand-in for the castLabs player SDK (not served): the player's view; it draws nothing and holds the
// PlayerController that takes the stream.
package com.castlabs.android.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    private final PlayerController playerController = new PlayerController();
    private final LifecycleDelegate lifecycleDelegate = new LifecycleDelegate();
    private int scalingMode;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayerController getPlayerController() {
        return playerController;
    }

    public LifecycleDelegate getLifecycleDelegate() {
        return lifecycleDelegate;
    }

    /** How the video fits the view (0 fit, 1 fill, 2 zoom). */
    public void setScalingMode(int scalingMode) {
        this.scalingMode = scalingMode;
    }

    /** Follows the host's lifecycle: a resumed player plays on if it was playing when it stopped. */
    public class LifecycleDelegate {
        private boolean playOnResume;

        public void start(Activity activity) {
        }

        public void resume() {
            if (playOnResume) {
                playOnResume = false;
                playerController.play();
            }
        }

        /** Stops playback; with keepPosition the stream resumes on resume(), else it is released. */
        public void releasePlayer(boolean keepPosition) {
            if (keepPosition) {
                playOnResume = playerController.isPlaying();
                playerController.pause();
            } else {
                playOnResume = false;
                playerController.release();
            }
        }
    }
}
