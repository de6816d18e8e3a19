/*
 * Fills the five view fields of a ViewHolderNotifi from a row view and can clear them again. The
 * constructor finds each id in the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType fails when an id is missing or has another type, and it names the
 * field in the error message. unbind nulls the target and all of its fields, and a second call
 * throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.notify.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ItemNotifiMenuViewHolder$ViewHolderNotifi_ViewBinding implements Unbinder {
  private ItemNotifiMenuViewHolder.ViewHolderNotifi target;

  public ItemNotifiMenuViewHolder$ViewHolderNotifi_ViewBinding(ItemNotifiMenuViewHolder.ViewHolderNotifi target,
      View source) {
    this.target = target;

    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.contennotifi = Utils.findRequiredViewAsType(source, R.id.tv_conten_notifi, "field 'contennotifi'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date_notifi, "field 'tv_date'", TextView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemNotifiMenuViewHolder.ViewHolderNotifi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.contennotifi = null;
    target.tv_date = null;
    target.root_view = null;
    target.thumb = null;
  }
}
