/*
 * Connects a SortKolItemView.SortKolItemViewHolder to its single sort label and clears it in
 * unbind. The label is required, so binding fails if source has no tvSort view of that class.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class SortKolItemView$SortKolItemViewHolder_ViewBinding implements Unbinder {
  private SortKolItemView.SortKolItemViewHolder target;

  public SortKolItemView$SortKolItemViewHolder_ViewBinding(
      SortKolItemView.SortKolItemViewHolder target, View source) {
    this.target = target;

    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", VectorSupportTextView.class);
  }

  @Override
  public void unbind() {
    SortKolItemView.SortKolItemViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSort = null;
  }
}
