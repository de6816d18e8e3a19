/*
 * Binds the activity's playerContainer field to the player_container view and clears it again on
 * unbind.
 */
package vn.com.mimenix.cliptv.tv.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class LiveTvMiniPlayerActivity_ViewBinding implements Unbinder {
  private LiveTvMiniPlayerActivity target;

  public LiveTvMiniPlayerActivity_ViewBinding(LiveTvMiniPlayerActivity target) {
    // Looks up views under the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LiveTvMiniPlayerActivity_ViewBinding(LiveTvMiniPlayerActivity target, View source) {
    this.target = target;

    target.playerContainer = Utils.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
  }

  @Override
  public void unbind() {
    LiveTvMiniPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.playerContainer = null;
  }
}
