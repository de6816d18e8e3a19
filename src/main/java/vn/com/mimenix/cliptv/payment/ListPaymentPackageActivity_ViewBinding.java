/*
 * Binds ListPaymentPackageActivity: it finds the four annotated views under a root view and stores
 * them in the activity's fields, and it attaches a click listener to the back image that calls
 * onBack. unbind clears the fields and detaches that listener, and it can run only once.
 */
package vn.com.mimenix.cliptv.payment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import vn.com.mimenix.cliptv.R;

public class ListPaymentPackageActivity_ViewBinding implements Unbinder {
  private ListPaymentPackageActivity target;

  private View view7f0b02d4;

  public ListPaymentPackageActivity_ViewBinding(ListPaymentPackageActivity target) {
    // This constructor uses the window's decor view as the root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ListPaymentPackageActivity_ViewBinding(final ListPaymentPackageActivity target,
                                                View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, and the quoted text names the field in
    // that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.llExpand = Utils.findRequiredViewAsType(source, R.id.llExpand, "field 'llExpand'", LinearLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    // The view is kept so that unbind can remove the listener later.
    view7f0b02d4 = view;
    // DebouncingOnClickListener ignores clicks that repeat quickly, so a double tap calls onBack
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ListPaymentPackageActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.mToolbar = null;
    target.llExpand = null;
    target.mCollapsingToolbar = null;

    view7f0b02d4.setOnClickListener(null);
    view7f0b02d4 = null;
  }
}
