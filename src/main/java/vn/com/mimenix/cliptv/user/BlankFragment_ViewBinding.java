/*
 * Binds BlankFragment's back image so that a debounced tap calls onBack; only the listener is
 * bound, and no field is written on the fragment. unbind detaches that listener and throws if
 * called twice.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class BlankFragment_ViewBinding implements Unbinder {
  private BlankFragment target;

  private View view2131755351;

  public BlankFragment_ViewBinding(final BlankFragment target, View source) {
    this.target = target;

    View view;
    // A layout without imgBack makes this lookup throw at bind time.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BlankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131755351.setOnClickListener(null);
    view2131755351 = null;
  }
}
