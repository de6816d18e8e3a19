/*
 * Connects three views of LockFingerPrintingActivity to its fields by view id, and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package vn.com.mimenix.cliptv.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class LockFingerPrintingActivity_ViewBinding implements Unbinder {
  private LockFingerPrintingActivity target;

  public LockFingerPrintingActivity_ViewBinding(LockFingerPrintingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockFingerPrintingActivity_ViewBinding(LockFingerPrintingActivity target, View source) {
    this.target = target;

    target.tv_mess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'tv_mess'", TextView.class);
    target.tv_mess_tablet = Utils.findRequiredViewAsType(source, R.id.tv_mess_tablet, "field 'tv_mess_tablet'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    LockFingerPrintingActivity target = this.target;
    // Unbinding works only once: target is nulled here, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mess = null;
    target.tv_mess_tablet = null;
    target.btnClose = null;
  }
}
