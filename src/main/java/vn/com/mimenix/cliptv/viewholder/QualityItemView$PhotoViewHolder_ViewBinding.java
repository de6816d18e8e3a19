/*
 * Assigns the quality button of a quality row to QualityItemView.PhotoViewHolder.qualityBtn by id
 * and clears it on unbind; a second unbind throws because target is already null.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.QualityButton;

public class QualityItemView$PhotoViewHolder_ViewBinding implements Unbinder {
  private QualityItemView.PhotoViewHolder target;

  public QualityItemView$PhotoViewHolder_ViewBinding(QualityItemView.PhotoViewHolder target,
      View source) {
    this.target = target;

    // Throws when btn_quality is missing or is not a QualityButton.
    target.qualityBtn = Utils.findRequiredViewAsType(source, R.id.btn_quality, "field 'qualityBtn'", QualityButton.class);
  }

  @Override
  public void unbind() {
    QualityItemView.PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qualityBtn = null;
  }
}
