/*
 * Wires the image, title and progress circle of a NewsRelateItemView.PhotoViewHolder and releases
 * them later. The constructor finds each view by id and checks its type, failing with the field
 * description if one is absent. unbind nulls all three fields and the target.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.ProgressCircle;

public class NewsRelateItemView$PhotoViewHolder_ViewBinding implements Unbinder {
  private NewsRelateItemView.PhotoViewHolder target;

  public NewsRelateItemView$PhotoViewHolder_ViewBinding(NewsRelateItemView.PhotoViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.holderImage, "field 'mImageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'title'", TextView.class);
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.view_progress_bar, "field 'progressBarView'", ProgressCircle.class);
  }

  @Override
  public void unbind() {
    NewsRelateItemView.PhotoViewHolder target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.title = null;
    target.progressBarView = null;
  }
}
