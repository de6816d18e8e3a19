/*
 * Connects the three image fields of SplashActivity to views found by id, either in the activity's
 * window decor view or in a given root view. Each lookup is required and typed as ImageView.
 * unbind sets the fields back to null and drops the activity reference.
 */
package vn.com.mimenix.cliptv.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    target.imgBackgroundTablet = Utils.findRequiredViewAsType(source, R.id.imgBackgroundTablet, "field 'imgBackgroundTablet'", ImageView.class);
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.imgCenter, "field 'imgCenter'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds the reference already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.imgBackgroundTablet = null;
    target.imgCenter = null;
  }
}
