/*
 * Connects the header view holder to its layout: the constructor finds the user name text, the
 * circular avatar and the logout icon by id in source and assigns them to the holder, throwing if
 * any is absent or mistyped; unbind releases them.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;

public class ItemClipCategoryHeader$ClipCategoryHeaderViewHolder_ViewBinding implements Unbinder {
  private ItemClipCategoryHeader.ClipCategoryHeaderViewHolder target;

  public ItemClipCategoryHeader$ClipCategoryHeaderViewHolder_ViewBinding(
      ItemClipCategoryHeader.ClipCategoryHeaderViewHolder target, View source) {
    this.target = target;

    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mIvAvatar'", CircularImageView.class);
    target.mIvLogout = Utils.findRequiredViewAsType(source, R.id.ivLogout, "field 'mIvLogout'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemClipCategoryHeader.ClipCategoryHeaderViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.mIvAvatar = null;
    target.mIvLogout = null;
  }
}
