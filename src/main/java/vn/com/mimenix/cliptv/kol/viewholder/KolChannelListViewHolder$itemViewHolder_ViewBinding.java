/*
 * Attaches the four views of a KolChannelListViewHolder row to the holder's fields and detaches
 * them on unbind: the title, the description, the subscription label and the circular avatar. Each
 * id is looked up in source and cast to the field's type, and the lookup fails with the field name
 * if the view is absent or of another type. unbind works once and throws on a repeat call.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelListViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private KolChannelListViewHolder.itemViewHolder target;

  public KolChannelListViewHolder$itemViewHolder_ViewBinding(
      KolChannelListViewHolder.itemViewHolder target, View source) {
    this.target = target;

    target.tvKolChannelTitle = Utils.findRequiredViewAsType(source, R.id.tvKolChannelTitle, "field 'tvKolChannelTitle'", VectorSupportTextView.class);
    target.tvKolDescription = Utils.findRequiredViewAsType(source, R.id.tvKolDescription, "field 'tvKolDescription'", VectorSupportTextView.class);
    target.tvKolRegister = Utils.findRequiredViewAsType(source, R.id.tvKolRegister, "field 'tvKolRegister'", VectorSupportTextView.class);
    target.ivKolChannelAvatar = Utils.findRequiredViewAsType(source, R.id.ivKolChannelAvatar, "field 'ivKolChannelAvatar'", CircularImageView.class);
  }

  @Override
  public void unbind() {
    KolChannelListViewHolder.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a later unbind sees null
    // and throws.
    this.target = null;

    target.tvKolChannelTitle = null;
    target.tvKolDescription = null;
    target.tvKolRegister = null;
    target.ivKolChannelAvatar = null;
  }
}
