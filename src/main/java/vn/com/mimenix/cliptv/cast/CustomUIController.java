/*
 * Keeps the bound view visible, and on each media status update enables it only while the remote
 * player is paused or playing.
 */
package vn.com.mimenix.cliptv.cast;

import android.view.View;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class CustomUIController extends UIController {
    private View mView;

    public CustomUIController(View view) {
        this.mView = view;
    }

    @Override
    public void onMediaStatusUpdated() {
        int state = getRemoteMediaClient().getPlayerState();
        boolean enabled = (state == MediaStatus.PLAYER_STATE_PAUSED || state == MediaStatus.PLAYER_STATE_PLAYING);
        mView.setEnabled(enabled);
        mView.setVisibility(View.VISIBLE);
    }
}
