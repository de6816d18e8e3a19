/*
 * Fills the three view fields of a KolCategoryViewHolder row holder from its inflated item view,
 * and clears them later. The constructor looks up each id in source and casts it to the field's
 * type. unbind nulls the references once and rejects a second call.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolCategoryViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private KolCategoryViewHolder.itemViewHolder target;

  public KolCategoryViewHolder$itemViewHolder_ViewBinding(
      KolCategoryViewHolder.itemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view found
    // is of another type.
    target.tvKolCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tvKolCategoryTitle, "field 'tvKolCategoryTitle'", VectorSupportTextView.class);
    target.rvKolVideoCategory = Utils.findRequiredViewAsType(source, R.id.rvKolVideoCategory, "field 'rvKolVideoCategory'", RecyclerView.class);
    target.ivKolMore = Utils.findRequiredViewAsType(source, R.id.ivKolMore, "field 'ivKolMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    KolCategoryViewHolder.itemViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKolCategoryTitle = null;
    target.rvKolVideoCategory = null;
    target.ivKolMore = null;
  }
}
