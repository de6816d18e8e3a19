/*
 * Finds the three views of the logout-other-devices fragment in source by id, checks their types
 * and stores them in its fields. unbind nulls those fields and the kept target, and a second
 * unbind throws. No click handling is set up here; the fragment attaches its own listeners.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class LogoutOtherDeviceAfterChangePasswordFragment_ViewBinding implements Unbinder {
  private LogoutOtherDeviceAfterChangePasswordFragment target;

  public LogoutOtherDeviceAfterChangePasswordFragment_ViewBinding(
      LogoutOtherDeviceAfterChangePasswordFragment target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.btnKeepLogin = Utils.findRequiredViewAsType(source, R.id.btn_keep_login, "field 'btnKeepLogin'", Button.class);
    target.btnLogoutOtherDevice = Utils.findRequiredViewAsType(source, R.id.btn_logout_other_device, "field 'btnLogoutOtherDevice'", Button.class);
  }

  @Override
  public void unbind() {
    LogoutOtherDeviceAfterChangePasswordFragment target = this.target;
    // Throws on a repeated unbind, since the cleared target marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.btnKeepLogin = null;
    target.btnLogoutOtherDevice = null;
  }
}
