/*
 * Wires the content row's view holder to its layout: the constructor looks up each view by id in
 * source and stores it in the matching holder field, and unbind clears those fields again. A view
 * missing from the layout, or of the wrong type, makes the lookup throw, naming the field.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ItemClipCategoryContent$ClipCategoryContentViewHolder_ViewBinding implements Unbinder {
  private ItemClipCategoryContent.ClipCategoryContentViewHolder target;

  public ItemClipCategoryContent$ClipCategoryContentViewHolder_ViewBinding(ItemClipCategoryContent.ClipCategoryContentViewHolder target,
      View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imgIcon'", ImageView.class);
    target.tvNoti = Utils.findRequiredViewAsType(source, R.id.tv_count_noti, "field 'tvNoti'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.line, "field 'viewLine'");
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ItemClipCategoryContent.ClipCategoryContentViewHolder target = this.target;
    // Unbinding twice is rejected; the target is cleared first so a later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvNoti = null;
    target.tvTitle = null;
    target.viewLine = null;
    target.parentView = null;
  }
}
