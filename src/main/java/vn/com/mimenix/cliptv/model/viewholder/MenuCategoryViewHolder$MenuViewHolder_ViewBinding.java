/*
 * Wires the title, number and root views of a MenuViewHolder from an item view and releases them
 * later. The constructor finds each view by id and stores it in the holder, failing with the field
 * description if a view is absent or has another type. unbind clears the fields and the target.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class MenuCategoryViewHolder$MenuViewHolder_ViewBinding implements Unbinder {
  private MenuCategoryViewHolder.MenuViewHolder target;

  public MenuCategoryViewHolder$MenuViewHolder_ViewBinding(MenuCategoryViewHolder.MenuViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.menu_option, "field 'title'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.menu_number, "field 'number'", TextView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.menu_root_view, "field 'view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MenuCategoryViewHolder.MenuViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.number = null;
    target.view = null;
  }
}
