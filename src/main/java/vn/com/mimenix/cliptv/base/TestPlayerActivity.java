/*
 * Full-screen test activity that plays one fixed DASH manifest in a PlayerView. onCreate hides the
 * system bars, hides them again three seconds after the navigation bar reappears, and opens the
 * player with a bundle holding INTENT_URL. Open failures are logged and shown in an indefinite
 * Snackbar. onStart, onResume and onStop forward to the player's lifecycle delegate, which
 * releases the player when the activity stops.
 */
package vn.com.mimenix.cliptv.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.castlabs.android.player.PlayerView;
import com.google.android.material.snackbar.Snackbar;

import vn.com.mimenix.cliptv.R;

public class TestPlayerActivity extends Activity {

    private static final String TAG = "SimplePlaybackDemo";

    private PlayerView playerView;
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_playback_demo);
        playerView = (PlayerView) findViewById(R.id.player_view);

        hideSystemControls();
        getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // When the navigation bar becomes visible again, for example after a
                        // swipe, its hide flag is clear, so a re-hide is scheduled.
                        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                            delayedHideSystemControls();
                        }
                    }
                });
        // The URL is fixed whatever the intent holds; the intent only decides whether the player
        // opens or the "No intent specified" message is shown.
        if (getIntent() != null) {
            try {
                Bundle intentBundle = new Bundle();
        intentBundle.putString("INTENT_URL", "http://demo.cf.branovex.com/media/TOS/abr/Manifest_clean_sizes.mpd");

        // If open throws, the catch below logs the error and shows it in a Snackbar instead of
        // letting onCreate fail.
        this.playerView.getPlayerController().open(intentBundle);
            } catch (final Exception e) {
                Log.e(TAG, "Error while opening player: " + e.getMessage(), e);
              Snackbar.make(playerView, "Error while opening player: " + e.getMessage(), Snackbar.LENGTH_INDEFINITE).show();
            }
        } else {
            Snackbar.make(playerView, "No intent specified", Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    @Override
  protected void onStart() {
    super.onStart();
        playerView.getLifecycleDelegate().start(this);
  }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.getLifecycleDelegate().resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Release the player when the activity is no longer visible
        playerView.getLifecycleDelegate().releasePlayer(false);
    }

    private void hideSystemControls() {
        // The layout flags keep the content drawn behind the bars, so hiding or showing them does
        // not resize the player view.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    private void delayedHideSystemControls() {
        // The Handler was created on the main thread, so the re-hide runs there. Repeated
        // visibility changes can queue several of these posts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSystemControls();
            }
        }, 3000);
    }

}
