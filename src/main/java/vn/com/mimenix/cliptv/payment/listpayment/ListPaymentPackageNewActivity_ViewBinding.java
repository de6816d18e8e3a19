/*
 * Links the activity's annotated view fields and the back-button click to views found under a root
 * view, the window's decor view by default; unbind clears them again.
 */
package vn.com.mimenix.cliptv.payment.listpayment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.MultiViewPager;
import vn.com.mimenix.cliptv.widget.viewpagerdotsindicator.DotsIndicator;

public class ListPaymentPackageNewActivity_ViewBinding implements Unbinder {
  private ListPaymentPackageNewActivity target;

  private View imgBackView;

  public ListPaymentPackageNewActivity_ViewBinding(ListPaymentPackageNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListPaymentPackageNewActivity_ViewBinding(ListPaymentPackageNewActivity target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.mutilPager = Utils.findRequiredViewAsType(source, R.id.mutilPager, "field 'mutilPager'", MultiViewPager.class);
    target.dots_indicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dots_indicator'", DotsIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    imgBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so onBack is
    // not called twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ListPaymentPackageNewActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewPager = null;
    target.mutilPager = null;
    target.dots_indicator = null;

    // Removing the listener drops the view's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
