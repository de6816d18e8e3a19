/*
 * Binds LiveTvPlayerFragment's view fields to views found by id under a given root view, and nulls
 * them all again in unbind. The constructor fills the fields in a fixed order, and after one
 * unbind the binding is spent. Fields bound with a type need a view of that class in the layout.
 */
package vn.com.mimenix.cliptv.tv.player;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.castlabs.android.player.PlayerView;

import vn.com.mimenix.cliptv.R;

public class LiveTvPlayerFragment_ViewBinding implements Unbinder {
  private LiveTvPlayerFragment target;

  /**
   * Each findRequiredView throws if its id is missing under source, naming the field from its
   * description string, so the layout must contain every id here; findRequiredViewAsType also
   * casts the found view to the given class.
   */
  public LiveTvPlayerFragment_ViewBinding(LiveTvPlayerFragment target, View source) {
    this.target = target;

    target.qualityView = Utils.findRequiredView(source, R.id.quality_frame, "field 'qualityView'");
    target.reportView = Utils.findRequiredView(source, R.id.report_frame, "field 'reportView'");
    target.fullScreenMask = Utils.findRequiredView(source, R.id.screen_full, "field 'fullScreenMask'");
    target.relateVideoTablet = Utils.findRequiredView(source, R.id.video_relate_tablet, "field 'relateVideoTablet'");
    target.relateVideoTabletRoot = Utils.findRequiredView(source, R.id.video_relate_tablet_root, "field 'relateVideoTabletRoot'");
    target.channelProgram = Utils.findRequiredView(source, R.id.channel_program, "field 'channelProgram'");
    target.relativeChannel = Utils.findRequiredView(source, R.id.relative_channel, "field 'relativeChannel'");
    // frame_channel must be a FrameLayout or the cast fails.
    target.frameChannel = Utils.findRequiredViewAsType(source, R.id.frame_channel, "field 'frameChannel'", FrameLayout.class);
    target.watchChannelAgainProgram = Utils.findRequiredView(source, R.id.watch_again_channel_program, "field 'watchChannelAgainProgram'");
    target.bottomMask = Utils.findRequiredView(source, R.id.bottom_mask, "field 'bottomMask'");
    // The player_view element in the layout must be a castLabs PlayerView.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.linear_logo = Utils.findRequiredView(source, R.id.linear_logo, "field 'linear_logo'");
    target.rlReplay = Utils.findRequiredView(source, R.id.rlReplay, "field 'rlReplay'");
    target.noSignal = Utils.findRequiredView(source, R.id.img_no_signal, "field 'noSignal'");
    // btn_try is cast to Button, and the eight tv_fingerPrinting ids below are cast to TextView,
    // one per numbered field from 1 to 8.
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_try, "field 'btnRetry'", Button.class);
    target.Finger_Printing = Utils.findRequiredView(source, R.id.Finger_Printing, "field 'Finger_Printing'");
    target.tvFingerPrinting_1 = Utils.findRequiredViewAsType(source, R.id.tv_fingerPrinting_1, "field 'tvFingerPrinting_1'", TextView.class);
    target.tvFingerPrinting_2 = Utils.findRequiredViewAsType(source, R.id.tv_fingerPrinting_2, "field 'tvFingerPrinting_2'", TextView.class);
    target.tvFingerPrinting_3 = Utils.findRequiredViewAsType(source, R.id.tv_fingerPrinting_3, "field 'tvFingerPrinting_3'", TextView.class);
    target.tvFingerPrinting_4 = Utils.findRequiredViewAsType(source, R.id.tv_fingerPrinting_4, "field 'tvFingerPrinting_4'", TextView.class);
    target.tvFingerPrinting_5 = Utils.findRequiredViewAsType(source, R.id.tv_fingerPrinting_5, "field 'tvFingerPrinting_5'", TextView.class);
    target.tvFingerPrinting_6 = Utils.findRequiredViewAsType(source, R.id.tv_fingerPrinting_6, "field 'tvFingerPrinting_6'", TextView.class);
    target.tvFingerPrinting_7 = Utils.findRequiredViewAsType(source, R.id.tv_fingerPrinting_7, "field 'tvFingerPrinting_7'", TextView.class);
    target.tvFingerPrinting_8 = Utils.findRequiredViewAsType(source, R.id.tv_fingerPrinting_8, "field 'tvFingerPrinting_8'", TextView.class);
    target.viewBgTutorial = Utils.findRequiredView(source, R.id.bg_tutorial, "field 'viewBgTutorial'");
    // img_license is bound as a FrameLayout, not an image view, so the layout element with that id
    // must be a FrameLayout.
    target.img_license = Utils.findRequiredViewAsType(source, R.id.img_license, "field 'img_license'", FrameLayout.class);
    target.txtNumberSupport = Utils.findRequiredViewAsType(source, R.id.txt_number_support, "field 'txtNumberSupport'", TextView.class);
    target.txtLicence = Utils.findRequiredViewAsType(source, R.id.txt_licence, "field 'txtLicence'", TextView.class);
    // Last lookup; a new field needs both a lookup here and a matching null in unbind.
    target.tvSkipAds = Utils.findRequiredViewAsType(source, R.id.tv_skip_ads, "field 'tvSkipAds'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveTvPlayerFragment target = this.target;
    // Clearing target before the fields makes a second call throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above, in the same order, so the fragment holds no references to
    // these views after unbind.
    target.qualityView = null;
    target.reportView = null;
    target.fullScreenMask = null;
    target.relateVideoTablet = null;
    target.relateVideoTabletRoot = null;
    target.channelProgram = null;
    target.relativeChannel = null;
    target.frameChannel = null;
    target.watchChannelAgainProgram = null;
    target.bottomMask = null;
    target.playerView = null;
    target.linear_logo = null;
    target.rlReplay = null;
    target.noSignal = null;
    target.btnRetry = null;
    target.Finger_Printing = null;
    target.tvFingerPrinting_1 = null;
    target.tvFingerPrinting_2 = null;
    target.tvFingerPrinting_3 = null;
    target.tvFingerPrinting_4 = null;
    target.tvFingerPrinting_5 = null;
    target.tvFingerPrinting_6 = null;
    target.tvFingerPrinting_7 = null;
    target.tvFingerPrinting_8 = null;
    target.viewBgTutorial = null;
    target.img_license = null;
    target.txtNumberSupport = null;
    target.txtLicence = null;
    // Only the fields are cleared; the views themselves are left untouched.
    target.tvSkipAds = null;
  }
}
