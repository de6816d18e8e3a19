/*
 * Wires the filter label and margin view of a MenuFilterViewHolder.MenuViewHolder and releases
 * them later. The constructor finds each view by id, failing with the field description if one is
 * absent. unbind nulls both fields and the target.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class MenuFilterViewHolder$MenuViewHolder_ViewBinding implements Unbinder {
  private MenuFilterViewHolder.MenuViewHolder target;

  public MenuFilterViewHolder$MenuViewHolder_ViewBinding(MenuFilterViewHolder.MenuViewHolder target,
      View source) {
    this.target = target;

    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tvFilterTitle, "field 'tvFilterTitle'", VectorSupportTextView.class);
    target.viewMargin = Utils.findRequiredView(source, R.id.viewMargin, "field 'viewMargin'");
  }

  @Override
  public void unbind() {
    MenuFilterViewHolder.MenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tvFilterTitle = null;
    target.viewMargin = null;
  }
}
