/*
 * Attaches the image, title and root views of a ClipRelateItemView.PhotoViewHolder from
 * holderImage, textTitle and rootLayout, and unbind nulls all three fields. The constructor must
 * run before the holder's fields are used, and unbind may run once.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ClipRelateItemView$PhotoViewHolder_ViewBinding implements Unbinder {
  private ClipRelateItemView.PhotoViewHolder target;

  public ClipRelateItemView$PhotoViewHolder_ViewBinding(ClipRelateItemView.PhotoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so a layout without
    // these ids fails at holder creation.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.holderImage, "field 'mImageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'title'", TextView.class);
    // item is taken as a plain View, so rootLayout may be of any view type.
    target.item = Utils.findRequiredView(source, R.id.rootLayout, "field 'item'");
  }

  @Override
  public void unbind() {
    ClipRelateItemView.PhotoViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.title = null;
    target.item = null;
  }
}
