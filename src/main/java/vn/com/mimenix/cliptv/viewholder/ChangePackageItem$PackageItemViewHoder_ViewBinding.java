/*
 * Binds the package row holder. The constructor looks up twelve views by id in the inflated row
 * and stores them in the holder's package-private fields. unbind drops the holder reference and
 * nulls those same twelve fields. The fields must be bound before ChangePackageItem.bindViewHolder
 * touches them, because that method dereferences them without null checks.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ChangePackageItem$PackageItemViewHoder_ViewBinding implements Unbinder {
  private ChangePackageItem.PackageItemViewHoder target;

  public ChangePackageItem$PackageItemViewHoder_ViewBinding(
      ChangePackageItem.PackageItemViewHoder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field text in its message, if the
    // id is absent or the view has a different type. A layout edit that drops one of these ids
    // therefore fails here, when the holder is created.
    target.tvpackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvpackage'", TextView.class);
    target.ivRippbon = Utils.findRequiredViewAsType(source, R.id.ivRippbon, "field 'ivRippbon'", ImageView.class);
    target.tvgiapackage = Utils.findRequiredViewAsType(source, R.id.tv_giapackage, "field 'tvgiapackage'", TextView.class);
    // The field named linearpackage is typed RelativeLayout to match the ll_package view; the
    // class passed here and the field type in the holder must change together.
    target.linearpackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'linearpackage'", RelativeLayout.class);
    target.linearpackagechose = Utils.findRequiredViewAsType(source, R.id.packagechose, "field 'linearpackagechose'", LinearLayout.class);
    target.imgfull = Utils.findRequiredViewAsType(source, R.id.img_fll, "field 'imgfull'", FAImageView.class);
    target.tvContentPackage = Utils.findRequiredViewAsType(source, R.id.tv_content_package, "field 'tvContentPackage'", TextView.class);
    target.compatible_with_devices = Utils.findRequiredViewAsType(source, R.id.compatible_with_devices, "field 'compatible_with_devices'", TextView.class);
    target.btndk = Utils.findRequiredViewAsType(source, R.id.btndk, "field 'btndk'", Button.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'imgBackground'", ImageView.class);
    target.tvMessageFooter = Utils.findRequiredViewAsType(source, R.id.message_footer, "field 'tvMessageFooter'", TextView.class);
    target.btncanclepk = Utils.findRequiredViewAsType(source, R.id.btn_cancel_pakage, "field 'btncanclepk'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePackageItem.PackageItemViewHoder target = this.target;
    // Unbinding a second time throws instead of nulling fields on a holder that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvpackage = null;
    target.ivRippbon = null;
    target.tvgiapackage = null;
    target.linearpackage = null;
    target.linearpackagechose = null;
    target.imgfull = null;
    target.tvContentPackage = null;
    target.compatible_with_devices = null;
    target.btndk = null;
    target.imgBackground = null;
    target.tvMessageFooter = null;
    target.btncanclepk = null;
  }
}
