/*
 * Binds and releases the two buttons of the bottom action row for ButterKnife. The constructor
 * looks each button up by id in the source view and stores it on the target holder; unbind then
 * drops the target and nulls both fields.
 */
package vn.com.mimenix.cliptv.logout_device.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class BottomListDeviceViewHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private BottomListDeviceViewHolder.ItemViewHolder target;

  public BottomListDeviceViewHolder$ItemViewHolder_ViewBinding(
      BottomListDeviceViewHolder.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view there is not a
    // Button.
    target.btnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btnSelectAll'", Button.class);
    target.btnDisconnect = Utils.findRequiredViewAsType(source, R.id.btn_disconnect, "field 'btnDisconnect'", Button.class);
  }

  @Override
  public void unbind() {
    BottomListDeviceViewHolder.ItemViewHolder target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelectAll = null;
    target.btnDisconnect = null;
  }
}
