/*
 * ButterKnife binding that finds btn_retry in the inflated view and forwards its clicks to
 * NoConnectionFragment.retryClick. unbind then detaches the listener and drops both references.
 */
package vn.com.mimenix.cliptv.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class NoConnectionFragment_ViewBinding implements Unbinder {
  private NoConnectionFragment target;

  private View view2131296611;

  public NoConnectionFragment_ViewBinding(final NoConnectionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_retry is absent from the layout, and its message names the
    // retryClick method.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retryClick'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296611.setOnClickListener(null);
    view2131296611 = null;
  }
}
