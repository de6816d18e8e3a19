/*
 * Assigns the fragment's twelve @BindView fields from an inflated view and clears them again, in
 * the form ButterKnife generates. The constructor looks up each id in source and stores the view
 * on target. unbind nulls the same fields and is allowed once per binding.
 */
package vn.com.mimenix.cliptv.payment.listpayment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ListPaymentPackageNewFragment_ViewBinding implements Unbinder {
  private ListPaymentPackageNewFragment target;

  public ListPaymentPackageNewFragment_ViewBinding(ListPaymentPackageNewFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view is of another type. Every id therefore has to exist in item_payment_package_table.
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", LinearLayout.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linearBottom, "field 'linearBottom'", LinearLayout.class);
    target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btnBuyVip, "field 'btnBuyVip'", Button.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.tvTitleBottom = Utils.findRequiredViewAsType(source, R.id.tvTitleBottom, "field 'tvTitleBottom'", TextView.class);
    target.tvExpiredBottom = Utils.findRequiredViewAsType(source, R.id.tvExpiredBottom, "field 'tvExpiredBottom'", TextView.class);
    target.tvDescriptionBottom = Utils.findRequiredViewAsType(source, R.id.tvDescriptionBottom, "field 'tvDescriptionBottom'", TextView.class);
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tvTitleTop, "field 'tvTitleTop'", TextView.class);
    target.tvExpiredTop = Utils.findRequiredViewAsType(source, R.id.tvExpiredTop, "field 'tvExpiredTop'", TextView.class);
    target.tvDescriptionTop = Utils.findRequiredViewAsType(source, R.id.tvDescriptionTop, "field 'tvDescriptionTop'", TextView.class);
    target.ivIconBottom = Utils.findRequiredViewAsType(source, R.id.ivIconBottom, "field 'ivIconBottom'", ImageView.class);
    target.ivIconTop = Utils.findRequiredViewAsType(source, R.id.ivIconTop, "field 'ivIconTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListPaymentPackageNewFragment target = this.target;
    // A second unbind throws. target is cleared first, so the binding stops referencing the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code that touches these fields, such as a late image callback, sees
    // null views.
    target.linearTop = null;
    target.linearBottom = null;
    target.btnBuyVip = null;
    target.ivBanner = null;
    target.tvTitleBottom = null;
    target.tvExpiredBottom = null;
    target.tvDescriptionBottom = null;
    target.tvTitleTop = null;
    target.tvExpiredTop = null;
    target.tvDescriptionTop = null;
    target.ivIconBottom = null;
    target.ivIconTop = null;
  }
}
