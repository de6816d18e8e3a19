/*
 * ButterKnife binding for LogoutDeviceActivity: it finds the back image and title views by id and
 * stores them in the activity's fields, then nulls them once on unbind.
 */
package vn.com.mimenix.cliptv.logout_device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class LogoutDeviceActivity_ViewBinding implements Unbinder {
  private LogoutDeviceActivity target;

  /**
   * Without an explicit root, views are looked up from the window's decor view, which covers the
   * whole activity layout.
   */
  public LogoutDeviceActivity_ViewBinding(LogoutDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoutDeviceActivity_ViewBinding(LogoutDeviceActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoutDeviceActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
  }
}
