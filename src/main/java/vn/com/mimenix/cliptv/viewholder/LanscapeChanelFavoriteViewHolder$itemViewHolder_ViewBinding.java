/*
 * Fills a favorite-channel row holder's root layout, thumbnail and recorded icon from views found
 * by id in a source view, and nulls them on unbind. Unbind works once; a second call throws
 * IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class LanscapeChanelFavoriteViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private LanscapeChanelFavoriteViewHolder.itemViewHolder target;

  public LanscapeChanelFavoriteViewHolder$itemViewHolder_ViewBinding(
      LanscapeChanelFavoriteViewHolder.itemViewHolder target, View source) {
    this.target = target;

    // The holder's constructor reads rootView right after super(itemView), so it relies on these
    // fields being filled during that call.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_chanel, "field 'imgThumb'", FAImageView.class);
    target.mRecorded = Utils.findRequiredViewAsType(source, R.id.ic_recorded, "field 'mRecorded'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanscapeChanelFavoriteViewHolder.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the null check.
    this.target = null;

    target.rootView = null;
    target.imgThumb = null;
    target.mRecorded = null;
  }
}
