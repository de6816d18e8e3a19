/*
 * Fills the twelve view fields of a package row holder by looking each one up by id under the
 * row's root view, and clears them all again on unbind. The target reference doubles as the bound
 * flag, so the object can be unbound only once.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class PaymentPackageNewView$PackageItemViewHoder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; it stays set until unbind, and null afterwards means
   * the bindings are already gone.
   */
  private PaymentPackageNewView.PackageItemViewHoder target;

  @UiThread
  public PaymentPackageNewView$PackageItemViewHoder_ViewBinding(
      PaymentPackageNewView.PackageItemViewHoder target, View source) {
    // The target is kept first so that unbind can later reach the same holder to null its fields.
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the given class,
    // otherwise it throws; the quoted text names the field in that error message.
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
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before the views are released, so a
    // second call finds null and throws instead of clearing twice.
    PaymentPackageNewView.PackageItemViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its references to the row's views once it is
    // unbound.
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
