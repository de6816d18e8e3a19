/*
 * Fills the seven view fields of a package row holder by looking each one up by id under the given
 * root view, and empties them again on unbind. Each lookup goes through ButterKnife's
 * required-view helper, which throws if the id is absent or the view has another type, and names
 * the field in its message. The binding may be unbound only once.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class PaymentPackageView$PackageItemViewHoder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are bound. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private PaymentPackageView.PackageItemViewHoder target;

  public PaymentPackageView$PackageItemViewHoder_ViewBinding(PaymentPackageView.PackageItemViewHoder target,
      View source) {
    this.target = target;

    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_name_package, "field 'tvPackageName'", TextView.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_price_package, "field 'tvPackagePrice'", TextView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thum, "field 'imgThumb'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'llContent'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.layout_item_header, "field 'llHeader'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentPackageView.PackageItemViewHoder target = this.target;
    // A repeated unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPackageName = null;
    target.tvPackagePrice = null;
    target.imgThumb = null;
    target.llContent = null;
    target.llHeader = null;
    target.tvDescription = null;
    target.btnContinue = null;
  }
}
