/*
 * Binds NotificationXiaomiDeviceActivity's close button and message text by id, and clears both
 * again on unbind.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class NotificationXiaomiDeviceActivity_ViewBinding implements Unbinder {
  private NotificationXiaomiDeviceActivity target;

  @UiThread
  public NotificationXiaomiDeviceActivity_ViewBinding(NotificationXiaomiDeviceActivity target) {
    // Uses the activity's decor view, so both views are found anywhere in its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationXiaomiDeviceActivity_ViewBinding(NotificationXiaomiDeviceActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type throws and names the field in the
    // message.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationXiaomiDeviceActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets them be collected along with the layout.
    target.btnClose = null;
    target.tvMessage = null;
  }
}
