/*
 * Binds the fragment's imgBack view to onBack through a debouncing click listener, after the base
 * class binds the shared OTP views. unbind clears that listener and all held references and can
 * run only once.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.VerifyOTPBaseFragment_ViewBinding;

public class ConfirmOTPChangePasswordFragment_ViewBinding extends VerifyOTPBaseFragment_ViewBinding {
  private ConfirmOTPChangePasswordFragment target;

  private View view7f0903bb;

  public ConfirmOTPChangePasswordFragment_ViewBinding(final ConfirmOTPChangePasswordFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if imgBack is missing from the layout, naming onBack in the error text.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    view7f0903bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;

    super.unbind();
  }
}
