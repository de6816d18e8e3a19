/*
 * Binds ChangePackage's two views for ButterKnife. The constructor looks up each id under the
 * given root view and casts it, failing if the view is missing or of another type. unbind nulls
 * both fields so the views can be released.
 */
package vn.com.mimenix.cliptv.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ChangePackage_ViewBinding implements Unbinder {
  private ChangePackage target;

  @UiThread
  public ChangePackage_ViewBinding(ChangePackage target, View source) {
    this.target = target;

    target.btn_close_change = Utils.findRequiredViewAsType(source, R.id.btn_close_change, "field 'btn_close_change'", Button.class);
    target.tv_cancel_telco = Utils.findRequiredViewAsType(source, R.id.tv_cancel_telco, "field 'tv_cancel_telco'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePackage target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_close_change = null;
    target.tv_cancel_telco = null;
  }
}
