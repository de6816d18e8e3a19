/*
 * Butter Knife binder that finds the required btn_cast view in the activity's decor view, or in a
 * given root view, and assigns it to btnCast. unbind clears the field, and a second unbind throws.
 */
package vn.com.mimenix.cliptv.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class BaseActivityWithCast_ViewBinding implements Unbinder {
  private BaseActivityWithCast target;

  @UiThread
  public BaseActivityWithCast_ViewBinding(BaseActivityWithCast target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivityWithCast_ViewBinding(BaseActivityWithCast target, View source) {
    this.target = target;

    // findRequiredView throws when the layout has no btn_cast view.
    target.btnCast = Utils.findRequiredView(source, R.id.btn_cast, "field 'btnCast'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivityWithCast target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCast = null;
  }
}
