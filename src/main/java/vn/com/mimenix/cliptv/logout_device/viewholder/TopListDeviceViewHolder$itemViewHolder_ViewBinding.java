/*
 * Binds and releases the six views of a device row for ButterKnife. The constructor looks each
 * view up by id in the source view and stores it on the target itemViewHolder. Unbind drops the
 * target first and then nulls every field, so the holder keeps no view references afterwards.
 */
package vn.com.mimenix.cliptv.logout_device.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class TopListDeviceViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private TopListDeviceViewHolder.itemViewHolder target;

  public TopListDeviceViewHolder$itemViewHolder_ViewBinding(
      TopListDeviceViewHolder.itemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view has a different
    // class, so the layout must contain all six views.
    target.layoutSelected = Utils.findRequiredViewAsType(source, R.id.layout_selected, "field 'layoutSelected'", RelativeLayout.class);
    target.imgDevice = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'imgDevice'", FAImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.cbDevice = Utils.findRequiredViewAsType(source, R.id.cb_device, "field 'cbDevice'", CheckBox.class);
    target.btnCheckbox = Utils.findRequiredViewAsType(source, R.id.btn_checkbox, "field 'btnCheckbox'", Button.class);
  }

  @Override
  public void unbind() {
    TopListDeviceViewHolder.itemViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSelected = null;
    target.imgDevice = null;
    target.tvDeviceName = null;
    target.tvDeviceType = null;
    target.cbDevice = null;
    target.btnCheckbox = null;
  }
}
