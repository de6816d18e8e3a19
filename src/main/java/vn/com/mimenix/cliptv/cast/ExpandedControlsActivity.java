/*
 * Adds four toolbar buttons to the Cast expanded controller. They open pickers for video quality,
 * audio track, subtitle track and subtitle style, and each choice is sent to the receiver through
 * castLabs GoogleCastManager. The buttons are set up in onCreateOptionsMenu. A click first
 * refreshes the shared playerState from the session manager, so the three track dialogs list what
 * the receiver reports at that moment. A session listener is registered only between onResume and
 * onPause. When a session is ending, it stores the approximate stream position as this activity's
 * result. Once the session has ended, it broadcasts TURN_OFF_CHROME_CAST.
 */
package vn.com.mimenix.cliptv.cast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.castlabs.android.player.models.AudioTrack;
import com.castlabs.android.player.models.SubtitleTrack;
import com.castlabs.android.player.models.VideoTrackQuality;
import com.castlabs.sdk.googlecast.GoogleCastManager;
import com.castlabs.sdk.googlecast.RemotePlayerState;
import com.castlabs.subtitles.presentation.SubtitlesStyle;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import vn.com.mimenix.cliptv.R;

/**
 * Expanded Cast controller with extra buttons for quality, audio, subtitles and subtitle style,
 * all acting on the castLabs remote player state.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
    private static final String TAG = "ExpandedControlsActivit";
    /**
     * Extra key for the approximate stream position, in milliseconds, returned in the result
     * intent when a session ends.
     */
    public static final String INTENT_RESULT_REMOTE_PLAYER_POSITION = "INTENT_RESULT_REMOTE_PLAYER_POSITION";

    private ImageView videoQualitiesButton;
    private ImageView audioButton;
    private ImageView subtitlesButton;
    private ImageView subtitlesStyleButton;
    private SessionManager sessionManager;
    /**
     * Set on each button click, and read both by the dialog that opens and by that dialog's
     * selection callbacks.
     */
    private RemotePlayerState playerState;
    private View.OnClickListener buttonListener;
    /**
     * The same instance is added in onResume and removed in onPause, and removal needs that exact
     * instance.
     */
    private final SessionManagerListener sessionManagerListener = new SessionManagerListenerImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so that it exists before onResume registers the listener.
        sessionManager = CastContext.getSharedInstance(this).getSessionManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events arriving while the activity is paused, such as a session ending, reach no
        // listener here.
        sessionManager.addSessionManagerListener(sessionManagerListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sessionManager.removeSessionManagerListener(sessionManagerListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The controller's four custom button slots, indexed 0 to 3, each get their own picker.
        videoQualitiesButton = getButtonImageViewAt(0);
        audioButton = getButtonImageViewAt(1);
        subtitlesButton = getButtonImageViewAt(2);
        subtitlesStyleButton = getButtonImageViewAt(3);
        buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshing on every click, rather than once, keeps each dialog's track list and
                // checked row in step with the receiver.
                playerState = GoogleCastManager.getCurrentPlayerState(sessionManager);

                // Views are compared by identity to decide which picker the shared listener opens.
                if (view == videoQualitiesButton) {
                    showQualitiesDialog();
                } else if (view == audioButton) {
                    showAudioDialog();
                } else if (view == subtitlesButton) {
                    showSubtitleDialog();
                } else if (view == subtitlesStyleButton) {
                    showSubtitleStyleDialog();
                }
            }
        };

        // Platform icons are used, tinted white by setUpUIButton to show on the controller's
        // background.
        setUpUIButton(videoQualitiesButton, android.R.drawable.ic_menu_preferences, buttonListener);
        setUpUIButton(audioButton, android.R.drawable.ic_lock_silent_mode_off, buttonListener);
        setUpUIButton(subtitlesButton, android.R.drawable.ic_menu_sort_alphabetically, buttonListener);
        setUpUIButton(subtitlesStyleButton, android.R.drawable.ic_menu_edit, buttonListener);

        // Adding the media route menu item
        getMenuInflater().inflate(R.menu.menu_expanded_controller, menu);
        // Connects the inflated menu item to the Cast route picker, so casting can be switched or
        // stopped from this screen.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

        // Returning true makes the menu display.
        return true;
    }

    private void setUpUIButton(ImageView view, int drawableResourceId, View.OnClickListener listener) {
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setImageResource(drawableResourceId);
        view.setColorFilter(Color.WHITE);
        view.setOnClickListener(listener);
        // The CustomUIController enables the button only while the remote player is paused or
        // playing. A disabled view gets no clicks, so no picker opens in other player states.
        getUIMediaController().bindViewToUIController(view, new CustomUIController(view));
    }

    private void showSubtitleStyleDialog() {
        // Unlike the track pickers, this dialog does not read playerState; its values are read
        // only when it is submitted.
        final SubtitleStyleDialog dialog = new SubtitleStyleDialog(this);
        dialog.setOnDialogSubmitListener(new SubtitleStyleDialog.OnDialogSubmitListener() {
            @Override
            public void onDialogSubmit(SubtitleStyleDialog dialog) {
                SubtitlesStyle.Builder builder = SubtitlesStyle.Builder.create(ExpandedControlsActivity.this, false);

                builder.backgroundColor(dialog.getBackgroundColor(), true)
                        .foregroundColor(dialog.getForegroundColor(), true)
                        .edgeColor(dialog.getEdgeColor(), true)
                        .windowColor(dialog.getWindowColor(), true)
                        .edgeType(dialog.getEdgeType(), true)
                        .fontScale(dialog.getFontScale());

                String fontName = dialog.getFontFamily();

                // Style and font family go to the receiver together, and the dialog closes only
                // after they are sent.
                GoogleCastManager.setSubtitleStyle(sessionManager, builder.get(), fontName);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showAudioDialog() {
        final ArrayAdapter<AudioTrack> audioAdapter =
                new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        // We assume that these collections are not null
        int selectedIndex = playerState.getAudioTracks().indexOf(playerState.getAudioTrack());
        audioAdapter.addAll(playerState.getAudioTracks());

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Being cancelable lets back or a tap outside close the dialog without changing the track.
        alertDialog.setCancelable(true).setTitle("Audio selection");
        // which is the row index in the adapter, so picking row 2 sends the third audio track. The
        // dialog is closed by hand because tapping a single-choice row does not close it.
        alertDialog.setSingleChoiceItems(audioAdapter, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AudioTrack options = audioAdapter.getItem(which);
                GoogleCastManager.selectAudioTrack(sessionManager, playerState, options);
                Toast.makeText(ExpandedControlsActivity.this, "Selected audio: " + options.getLanguage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    private void showQualitiesDialog() {
        final ArrayAdapter<VideoTrackQuality> qualityAdapter =
                new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        // We assume that these collections are not null
        int selectedIndex = playerState.getVideoQualities().indexOf(playerState.getVideoQuality());
        qualityAdapter.addAll(playerState.getVideoQualities());

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setCancelable(true).setTitle("Quality selection");
        // The Adaptive Bitrate button appears only when a listed quality is currently selected.
        if (selectedIndex != -1) {
            alertDialog.setNeutralButton("Adaptive Bitrate", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A null quality is the request that the toast reports as enabling ABR.
                    // Neutral buttons close the dialog by themselves, so no dismiss is needed.
                    GoogleCastManager.selectVideoQuality(sessionManager, playerState, null);
                    Toast.makeText(ExpandedControlsActivity.this, "ABR enabled", Toast.LENGTH_SHORT).show();
                }
            });
        }

        alertDialog.setSingleChoiceItems(qualityAdapter, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VideoTrackQuality options = qualityAdapter.getItem(which);
                GoogleCastManager.selectVideoQuality(sessionManager, playerState, options);
                // Quality rows are identified to the user by bitrate.
                Toast.makeText(ExpandedControlsActivity.this, "Selected video quality: " + options.getBitrate(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    private void showSubtitleDialog() {
        final ArrayAdapter<SubtitleTrack> subtitleAdapter =
                new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        // We assume that these collections are not null
        int selectedIndex = playerState.getSubtitleTracks().indexOf(playerState.getSubtitleTrack());
        subtitleAdapter.addAll(playerState.getSubtitleTracks());

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setCancelable(true).setTitle("Subtitle selection");
        // The Disable subtitles button appears only when a listed subtitle track is currently
        // active.
        if (selectedIndex != -1) {
            alertDialog.setNeutralButton("Disable subtitles", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passing null as the track is the request that the toast reports as disabling
                    // subtitles.
                    GoogleCastManager.selectSubtitleTrack(sessionManager, playerState, null);
                    Toast.makeText(ExpandedControlsActivity.this, "Disabled subtitles", Toast.LENGTH_SHORT).show();
                }
            });
        }

        alertDialog.setSingleChoiceItems(subtitleAdapter, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SubtitleTrack options = subtitleAdapter.getItem(which);
                GoogleCastManager.selectSubtitleTrack(sessionManager, playerState, options);
                Toast.makeText(ExpandedControlsActivity.this, "Selected subtitle language: " + options.getLanguage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    private class SessionManagerListenerImpl implements SessionManagerListener {

        @Override
        public void onSessionEnded(Session session, int error) {
            // Sent as a plain broadcast action, so any receiver registered for this string is told
            // that casting stopped.
            sendBroadcast(new Intent("TURN_OFF_CHROME_CAST"));
        }

        @Override
        public void onSessionEnding(Session session) {
            RemoteMediaClient remoteMediaClient = ((CastSession) session).getRemoteMediaClient();
            // The position is read while the session is still ending. Without a media client no
            // result is set, and whatever result was set earlier, if any, stays in place.
            if (remoteMediaClient != null) {
                Intent intent = new Intent("RESULT_ACTION");
                intent.putExtra(INTENT_RESULT_REMOTE_PLAYER_POSITION, remoteMediaClient
                        .getApproximateStreamPosition());
                // setResult only stores the result; the caller receives it when this activity
                // finishes.
                setResult(RESULT_OK, intent);
            }
        }

        /**
         * The remaining callbacks are empty; only ending and ended sessions affect this screen.
         */
        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
        }

        @Override
        public void onSessionStarting(Session session) {
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
        }
    }
}
