/*
 * Assigns VideoPlayerFragment's fields from the views under a source view: two player views, an ad
 * frame, a retry button, two warning texts and a set of overlay views. Views are only found by id
 * and cast, with no click listeners attached. unbind nulls every field once.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.castlabs.android.player.PlayerView;

import vn.com.mimenix.cliptv.R;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  private VideoPlayerFragment target;

  /**
   * Must run after the layout holding all these ids exists; any missing id throws.
   */
  public VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.playerViewAd = Utils.findRequiredViewAsType(source, R.id.player_viewAD, "field 'playerViewAd'", PlayerView.class);
    target.frameAds = Utils.findRequiredViewAsType(source, R.id.frameAds, "field 'frameAds'", FrameLayout.class);
    // Fields filled with findRequiredView are plain View references with no cast, so any view type
    // with that id fits.
    target.soundSubView = Utils.findRequiredView(source, R.id.sound_sub_frame, "field 'soundSubView'");
    target.linear_logo = Utils.findRequiredView(source, R.id.linear_logo, "field 'linear_logo'");
    target.reportView = Utils.findRequiredView(source, R.id.report_frame, "field 'reportView'");
    target.fullScreenMask = Utils.findRequiredView(source, R.id.screen_full, "field 'fullScreenMask'");
    target.relateVideoTablet = Utils.findRequiredView(source, R.id.video_relate_tablet, "field 'relateVideoTablet'");
    target.playCompletedView = Utils.findRequiredView(source, R.id.play_completed, "field 'playCompletedView'");
    target.rlReplay = Utils.findRequiredView(source, R.id.rlReplay, "field 'rlReplay'");
    target.noSignal = Utils.findRequiredView(source, R.id.img_no_signal, "field 'noSignal'");
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_try, "field 'btnRetry'", Button.class);
    target.viewBgTutorial = Utils.findRequiredView(source, R.id.bg_tutorial, "field 'viewBgTutorial'");
    target.txtWarning = Utils.findRequiredViewAsType(source, R.id.txt_warning, "field 'txtWarning'", TextView.class);
    // The view with id icon_warning must be a TextView, or the cast throws.
    target.txtAdult = Utils.findRequiredViewAsType(source, R.id.icon_warning, "field 'txtAdult'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the references are cleared; the views themselves are left as they are.
    target.playerView = null;
    target.playerViewAd = null;
    target.frameAds = null;
    target.soundSubView = null;
    target.linear_logo = null;
    target.reportView = null;
    target.fullScreenMask = null;
    target.relateVideoTablet = null;
    target.playCompletedView = null;
    target.rlReplay = null;
    target.noSignal = null;
    target.btnRetry = null;
    target.viewBgTutorial = null;
    target.txtWarning = null;
    target.txtAdult = null;
  }
}
