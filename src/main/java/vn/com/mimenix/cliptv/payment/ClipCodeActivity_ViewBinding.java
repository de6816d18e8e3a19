/*
 * Binds ClipCodeActivity's logo, title, back and close views for ButterKnife. Each lookup casts
 * the view and fails if the view is missing or of the wrong type. unbind clears the four fields
 * and the stored target.
 */
package vn.com.mimenix.cliptv.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ClipCodeActivity_ViewBinding implements Unbinder {
  private ClipCodeActivity target;

  @UiThread
  public ClipCodeActivity_ViewBinding(ClipCodeActivity target) {
    // The decor view is the window's root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipCodeActivity_ViewBinding(ClipCodeActivity target, View source) {
    this.target = target;

    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipCodeActivity target = this.target;
    // Calling unbind twice throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mTitle = null;
    target.btnBack = null;
    target.btnClose = null;
  }
}
