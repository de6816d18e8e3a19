/*
 * Connects the five views of a KolMaybeEnjoyViewHolder clip row to its PhotoViewHolder fields: the
 * thumbnail, title, description, duration label and progress ring. The constructor resolves each
 * id in source with a type check. unbind clears the references once and throws if called again.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.ProgressCircle;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolMaybeEnjoyViewHolder$PhotoViewHolder_ViewBinding implements Unbinder {
  private KolMaybeEnjoyViewHolder.PhotoViewHolder target;

  public KolMaybeEnjoyViewHolder$PhotoViewHolder_ViewBinding(
      KolMaybeEnjoyViewHolder.PhotoViewHolder target, View source) {
    this.target = target;

    // The field names differ from their ids: mImageView comes from holderImage and progressBarView
    // from view_progress_bar.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.holderImage, "field 'mImageView'", ImageView.class);
    target.tvKolVideolTitle = Utils.findRequiredViewAsType(source, R.id.tvKolVideolTitle, "field 'tvKolVideolTitle'", VectorSupportTextView.class);
    target.tvKolDescription = Utils.findRequiredViewAsType(source, R.id.tvKolDescription, "field 'tvKolDescription'", VectorSupportTextView.class);
    target.tvKolTime = Utils.findRequiredViewAsType(source, R.id.tvKolTime, "field 'tvKolTime'", VectorSupportTextView.class);
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.view_progress_bar, "field 'progressBarView'", ProgressCircle.class);
  }

  @Override
  public void unbind() {
    KolMaybeEnjoyViewHolder.PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.tvKolVideolTitle = null;
    target.tvKolDescription = null;
    target.tvKolTime = null;
    // After this the holder's views are null, so bindViewHolder would fail on this holder.
    target.progressBarView = null;
  }
}
