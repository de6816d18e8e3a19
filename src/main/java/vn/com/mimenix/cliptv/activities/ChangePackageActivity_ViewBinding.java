/*
 * Looks up the nine views of ChangePackageActivity by id, stores them in its fields, and nulls
 * them again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. findRequiredViewAsType throws if an id is absent or
 * the view has another type, so whichever layout the activity uses must provide all nine ids.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ChangePackageActivity_ViewBinding implements Unbinder {
  private ChangePackageActivity target;

  public ChangePackageActivity_ViewBinding(ChangePackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePackageActivity_ViewBinding(ChangePackageActivity target, View source) {
    this.target = target;

    // The quoted field names are what the exception reports when a view cannot be bound.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvContentMessage = Utils.findRequiredViewAsType(source, R.id.tv_content_message, "field 'tvContentMessage'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvCurrentPackageName = Utils.findRequiredViewAsType(source, R.id.tv_current_package_name, "field 'tvCurrentPackageName'", TextView.class);
    target.tvNewPackageName = Utils.findRequiredViewAsType(source, R.id.tv_new_package_name, "field 'tvNewPackageName'", TextView.class);
    target.tvDurationCurrentPackage = Utils.findRequiredViewAsType(source, R.id.tv_duration_current_package, "field 'tvDurationCurrentPackage'", TextView.class);
    target.tvDurationNewPackage = Utils.findRequiredViewAsType(source, R.id.tv_duration_new_package, "field 'tvDurationNewPackage'", TextView.class);
    target.tvExactlyTimeNewPackage = Utils.findRequiredViewAsType(source, R.id.tv_exactly_time_new_package, "field 'tvExactlyTimeNewPackage'", TextView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.text_footer, "field 'tvFooter'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePackageActivity target = this.target;
    // Guards against a second unbind: after the first one target is null, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after unbind
    // hits a NullPointerException.
    target.btnBack = null;
    target.tvContentMessage = null;
    target.btnConfirm = null;
    target.tvCurrentPackageName = null;
    target.tvNewPackageName = null;
    target.tvDurationCurrentPackage = null;
    target.tvDurationNewPackage = null;
    target.tvExactlyTimeNewPackage = null;
    target.tvFooter = null;
  }
}
