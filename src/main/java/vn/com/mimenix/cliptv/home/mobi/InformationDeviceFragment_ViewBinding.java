/*
 * Binds the views of an InformationDeviceFragment layout into the fragment's fields and wires the
 * back image to the fragment's onBack method. unbind later nulls those fields and removes the
 * click listener. The constructor must run on the UI thread with the inflated root view, and each
 * binding can be unbound only once.
 */
package vn.com.mimenix.cliptv.home.mobi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class InformationDeviceFragment_ViewBinding implements Unbinder {
  private InformationDeviceFragment target;

  /**
   * Keeps the back view itself so unbind can still remove its click listener after the fragment's
   * imgBack field has been nulled.
   */
  private View imgBackView;

  @UiThread
  public InformationDeviceFragment_ViewBinding(final InformationDeviceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the layout lacks this id or the view has a
    // different type, so the layout and the fragment's fields must stay in step.
    target.layoutRefreshToken = Utils.findRequiredViewAsType(source, R.id.layout_refresh_token, "field 'layoutRefreshToken'", LinearLayout.class);
    target.layoutAccesstoken = Utils.findRequiredViewAsType(source, R.id.layout_accesstoken, "field 'layoutAccesstoken'", LinearLayout.class);
    target.tvRefreshtoken = Utils.findRequiredViewAsType(source, R.id.tv_refresh_token, "field 'tvRefreshtoken'", TextView.class);
    target.tvAccesstoken = Utils.findRequiredViewAsType(source, R.id.tv_accesstoken, "field 'tvAccesstoken'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores repeat taps that come in quick succession, so a double tap
    // calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDeviceFragment target = this.target;
    // A second unbind finds the target already null and throws, because the first call has already
    // released every reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRefreshToken = null;
    target.layoutAccesstoken = null;
    target.tvRefreshtoken = null;
    target.tvAccesstoken = null;
    target.imgBack = null;
    target.title = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
