/*
 * Fills the KOL channel item holder's title and avatar fields from source by id, throwing if
 * either view is missing or of another type; unbind nulls both so the holder no longer references
 * the views.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelHomeViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private KolChannelHomeViewHolder.itemViewHolder target;

  public KolChannelHomeViewHolder$itemViewHolder_ViewBinding(KolChannelHomeViewHolder.itemViewHolder target,
      View source) {
    this.target = target;

    target.tvKolChannelTitle = Utils.findRequiredViewAsType(source, R.id.tvKolChannelTitle, "field 'tvKolChannelTitle'", VectorSupportTextView.class);
    target.ivKolChannelAvatar = Utils.findRequiredViewAsType(source, R.id.ivKolChannelAvatar, "field 'ivKolChannelAvatar'", CircularImageView.class);
  }

  @Override
  public void unbind() {
    KolChannelHomeViewHolder.itemViewHolder target = this.target;
    // Rejects a repeated unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKolChannelTitle = null;
    target.ivKolChannelAvatar = null;
  }
}
