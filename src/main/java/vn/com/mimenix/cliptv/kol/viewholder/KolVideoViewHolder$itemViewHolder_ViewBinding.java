/*
 * Binds the title, description, duration and thumbnail views of a KolVideoViewHolder row to its
 * itemViewHolder fields by id, and nulls them on unbind.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolVideoViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private KolVideoViewHolder.itemViewHolder target;

  public KolVideoViewHolder$itemViewHolder_ViewBinding(KolVideoViewHolder.itemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type in the row layout makes this lookup fail with the quoted
    // field name. Any layout used for this row therefore needs all four ids.
    target.tvKolVideolTitle = Utils.findRequiredViewAsType(source, R.id.tvKolVideolTitle, "field 'tvKolVideolTitle'", VectorSupportTextView.class);
    target.tvKolDescription = Utils.findRequiredViewAsType(source, R.id.tvKolDescription, "field 'tvKolDescription'", VectorSupportTextView.class);
    target.tvKolTime = Utils.findRequiredViewAsType(source, R.id.tvKolTime, "field 'tvKolTime'", VectorSupportTextView.class);
    target.ivKolVideolAvatar = Utils.findRequiredViewAsType(source, R.id.ivKolVideolAvatar, "field 'ivKolVideolAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    KolVideoViewHolder.itemViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKolVideolTitle = null;
    target.tvKolDescription = null;
    target.tvKolTime = null;
    target.ivKolVideolAvatar = null;
  }
}
