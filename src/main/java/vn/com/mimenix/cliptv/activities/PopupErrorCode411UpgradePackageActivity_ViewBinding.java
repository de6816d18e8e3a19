/*
 * Wires the activity's five view fields to views by id and later clears them. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * findRequiredViewAsType throws with the quoted field name if a view is missing or of another
 * type. unbind nulls the fields and the target, so a second call throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class PopupErrorCode411UpgradePackageActivity_ViewBinding implements Unbinder {
  private PopupErrorCode411UpgradePackageActivity target;

  public PopupErrorCode411UpgradePackageActivity_ViewBinding(PopupErrorCode411UpgradePackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PopupErrorCode411UpgradePackageActivity_ViewBinding(PopupErrorCode411UpgradePackageActivity target,
      View source) {
    this.target = target;

    target.btnTurnBack = Utils.findRequiredViewAsType(source, R.id.btn_turn_back, "field 'btnTurnBack'", Button.class);
    target.btnUpgradePackage = Utils.findRequiredViewAsType(source, R.id.btn_upgrade_package, "field 'btnUpgradePackage'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'tvContent'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvHotline = Utils.findRequiredViewAsType(source, R.id.tv_hotline_bottom, "field 'tvHotline'", TextView.class);
  }

  @Override
  public void unbind() {
    PopupErrorCode411UpgradePackageActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTurnBack = null;
    target.btnUpgradePackage = null;
    target.tvContent = null;
    target.btnBack = null;
    target.tvHotline = null;
  }
}
