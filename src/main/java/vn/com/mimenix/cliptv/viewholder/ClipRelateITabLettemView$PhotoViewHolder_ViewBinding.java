/*
 * Connects the six views of a tablet related-clip row to the holder's fields, and later releases
 * them. Each view is found by id under the source root and cast to the field's type, failing if
 * the layout lacks one. unbind sets all six back to null.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ClipRelateITabLettemView$PhotoViewHolder_ViewBinding implements Unbinder {
  private ClipRelateITabLettemView.PhotoViewHolder target;

  public ClipRelateITabLettemView$PhotoViewHolder_ViewBinding(
      ClipRelateITabLettemView.PhotoViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'mImageView'", FAImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tittle, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // item needs no cast because the field is a plain View, whereas zoomItem must be a
    // LinearLayout.
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.zoomItem = Utils.findRequiredViewAsType(source, R.id.zoomItem, "field 'zoomItem'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_continues, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ClipRelateITabLettemView.PhotoViewHolder target = this.target;
    // Nulling the target first means a second unbind throws.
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
