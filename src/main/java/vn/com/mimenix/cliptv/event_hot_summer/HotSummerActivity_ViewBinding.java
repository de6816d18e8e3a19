/*
 * Binds the activity's eleven view fields by id from a root view and clears them again. The
 * one-argument constructor searches the window's decor view, so the activity's layout must already
 * be set. Each lookup throws if the id is missing or the view has another type, and the error text
 * names the field.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HotSummerActivity_ViewBinding implements Unbinder {
  private HotSummerActivity target;

  public HotSummerActivity_ViewBinding(HotSummerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotSummerActivity_ViewBinding(HotSummerActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    target.imgRotation = Utils.findRequiredViewAsType(source, R.id.rotation_image, "field 'imgRotation'", ImageView.class);
    target.imgRotationFake = Utils.findRequiredViewAsType(source, R.id.rotation_image_fake, "field 'imgRotationFake'", ImageView.class);
    target.btnRootPoint = Utils.findRequiredViewAsType(source, R.id.btn_root_point, "field 'btnRootPoint'", ImageView.class);
    target.btnSpinning = Utils.findRequiredViewAsType(source, R.id.btn_spinning, "field 'btnSpinning'", ImageView.class);
    target.tvTimeSpinning = Utils.findRequiredViewAsType(source, R.id.tv_time_spinning, "field 'tvTimeSpinning'", TextView.class);
    target.btnAddTime = Utils.findRequiredViewAsType(source, R.id.btn_add_time, "field 'btnAddTime'", Button.class);
    target.btnRule = Utils.findRequiredViewAsType(source, R.id.btn_rules, "field 'btnRule'", TextView.class);
    target.frmSpinning = Utils.findRequiredViewAsType(source, R.id.frm_spinning, "field 'frmSpinning'", FrameLayout.class);
    target.tvCountdownTimer = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    HotSummerActivity target = this.target;
    // unbind works once: it clears target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, countDownSpin's null check on tvCountdownTimer stops any tick still queued.
    target.btnBack = null;
    target.btnGift = null;
    target.imgRotation = null;
    target.imgRotationFake = null;
    target.btnRootPoint = null;
    target.btnSpinning = null;
    target.tvTimeSpinning = null;
    target.btnAddTime = null;
    target.btnRule = null;
    target.frmSpinning = null;
    target.tvCountdownTimer = null;
  }
}
