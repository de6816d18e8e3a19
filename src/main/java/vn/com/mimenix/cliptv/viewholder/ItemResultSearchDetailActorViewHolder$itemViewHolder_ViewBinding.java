/*
 * Wires the actor search result's six fields to widgets in the inflated view: the root row,
 * thumbnail, title, channel label, progress bar and overlay image. unbind clears the target and
 * those fields, and it may be called only once.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ItemResultSearchDetailActorViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private ItemResultSearchDetailActorViewHolder.itemViewHolder target;

  public ItemResultSearchDetailActorViewHolder$itemViewHolder_ViewBinding(
      ItemResultSearchDetailActorViewHolder.itemViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any id or using another widget class throws,
    // naming the field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", ImageView.class);
    target.titleFilm = Utils.findRequiredViewAsType(source, R.id.title_film, "field 'titleFilm'", TextView.class);
    target.nameChanel = Utils.findRequiredViewAsType(source, R.id.name_chanel, "field 'nameChanel'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // Here image_transparent is cast to ImageView, while the portrait card binds its field of the
    // same name as a plain View.
    target.image_transparent = Utils.findRequiredViewAsType(source, R.id.image_transparent, "field 'image_transparent'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemResultSearchDetailActorViewHolder.itemViewHolder target = this.target;
    // A second unbind fails because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imgThumb = null;
    target.titleFilm = null;
    target.nameChanel = null;
    target.progress = null;
    target.image_transparent = null;
  }
}
