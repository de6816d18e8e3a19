/*
 * Connects the six views of a related-clip row to the holder's fields, and later releases them.
 * The constructor finds each view by id under the source root and casts the thumbnail, texts and
 * progress bar to their types. It fails if any view is missing. unbind clears all six.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ClipRelateItemView$PhotoViewHolder_ViewBinding implements Unbinder {
  private ClipRelateItemView.PhotoViewHolder target;

  public ClipRelateItemView$PhotoViewHolder_ViewBinding(ClipRelateItemView.PhotoViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'mImageView'", FAImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tittle, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // item and zoomItem are taken as plain Views, so no type check is made on them.
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.zoomItem = Utils.findRequiredView(source, R.id.zoomItem, "field 'zoomItem'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_continues, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ClipRelateItemView.PhotoViewHolder target = this.target;
    // Clearing the target first means a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.title = null;
    target.status = null;
    target.item = null;
    target.zoomItem = null;
    target.mProgressBar = null;
  }
}
