/*
 * Binds the four views of a related-clip row to the fields of KolRelateViewHolder.itemViewHolder
 * by id, and clears them again on unbind. The constructor fills every field at once. unbind may
 * run only once, because target is nulled after the first call.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolRelateViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private KolRelateViewHolder.itemViewHolder target;

  public KolRelateViewHolder$itemViewHolder_ViewBinding(KolRelateViewHolder.itemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the row layout lacks the id or holds
    // a view of another type.
    target.tvKolVideolTitle = Utils.findRequiredViewAsType(source, R.id.tvKolVideolTitle, "field 'tvKolVideolTitle'", VectorSupportTextView.class);
    target.tvKolDescription = Utils.findRequiredViewAsType(source, R.id.tvKolDescription, "field 'tvKolDescription'", VectorSupportTextView.class);
    target.tvKolTime = Utils.findRequiredViewAsType(source, R.id.tvKolTime, "field 'tvKolTime'", VectorSupportTextView.class);
    target.ivKolVideolAvatar = Utils.findRequiredViewAsType(source, R.id.ivKolVideolAvatar, "field 'ivKolVideolAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    KolRelateViewHolder.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKolVideolTitle = null;
    target.tvKolDescription = null;
    target.tvKolTime = null;
    target.ivKolVideolAvatar = null;
  }
}
