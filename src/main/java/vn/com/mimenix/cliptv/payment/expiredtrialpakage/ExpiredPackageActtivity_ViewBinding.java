/*
 * Binds the title and close views of ExpiredPackageActtivity from a source view and nulls them
 * again on unbind.
 */
package vn.com.mimenix.cliptv.payment.expiredtrialpakage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ExpiredPackageActtivity_ViewBinding implements Unbinder {
  private ExpiredPackageActtivity target;

  public ExpiredPackageActtivity_ViewBinding(ExpiredPackageActtivity target) {
    // Binds against the window's decor view, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ExpiredPackageActtivity_ViewBinding(ExpiredPackageActtivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpiredPackageActtivity target = this.target;
    // unbind works once. A second call throws because target is already null. The activity's
    // fields are cleared so they no longer hold the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnClose = null;
  }
}
