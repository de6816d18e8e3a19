/*
 * Wires the trial popup's four view fields to views by id and clears them again. The
 * single-argument constructor searches the decor view. A missing or wrongly typed view makes
 * findRequiredViewAsType throw with the quoted field name. unbind nulls everything and throws
 * IllegalStateException if called twice.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class PopupTrialAccountWatchingActivity_ViewBinding implements Unbinder {
  private PopupTrialAccountWatchingActivity target;

  public PopupTrialAccountWatchingActivity_ViewBinding(PopupTrialAccountWatchingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PopupTrialAccountWatchingActivity_ViewBinding(PopupTrialAccountWatchingActivity target,
      View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnBuyPackage = Utils.findRequiredViewAsType(source, R.id.btn_buy_package, "field 'btnBuyPackage'", Button.class);
    target.btnIgnore = Utils.findRequiredViewAsType(source, R.id.btn_ignore, "field 'btnIgnore'", Button.class);
  }

  @Override
  public void unbind() {
    PopupTrialAccountWatchingActivity target = this.target;
    // A null target marks bindings already released, which is what makes the second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvContent = null;
    target.btnBuyPackage = null;
    target.btnIgnore = null;
  }
}
