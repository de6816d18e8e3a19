/*
 * Attaches the four views of a FavoriteItemLanscapeChanelViewHolder.itemViewHolder: root layout,
 * channel thumbnail, delete icon and record badge. unbind nulls them again so the holder drops its
 * view references. The constructor runs once per holder, and unbind may run only once afterwards.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class FavoriteItemLanscapeChanelViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private FavoriteItemLanscapeChanelViewHolder.itemViewHolder target;

  public FavoriteItemLanscapeChanelViewHolder$itemViewHolder_ViewBinding(FavoriteItemLanscapeChanelViewHolder.itemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the stated type, so a layout
    // change that drops one of these ids fails when the holder is created.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    // The thumbnail field reads from thumb_chanel and must be an FAImageView, whose placeholder
    // and error calls the binder relies on.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_chanel, "field 'imgThumb'", FAImageView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.mRecorded = Utils.findRequiredViewAsType(source, R.id.ic_recorded, "field 'mRecorded'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoriteItemLanscapeChanelViewHolder.itemViewHolder target = this.target;
    // Calling unbind again throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imgThumb = null;
    target.img_delete = null;
    target.mRecorded = null;
  }
}
