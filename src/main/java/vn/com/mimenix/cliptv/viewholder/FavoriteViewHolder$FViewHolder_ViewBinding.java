/*
 * Binds the list_item_favorite field of a FavoriteViewHolder.FViewHolder to the
 * RecyclerViewWrapper with that id in a source view, and nulls it on unbind. A second unbind
 * throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class FavoriteViewHolder$FViewHolder_ViewBinding implements Unbinder {
  private FavoriteViewHolder.FViewHolder target;

  public FavoriteViewHolder$FViewHolder_ViewBinding(FavoriteViewHolder.FViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name in the message if the view is missing or isn't a
    // RecyclerViewWrapper.
    target.list_item_favorite = Utils.findRequiredViewAsType(source, R.id.list_item_favorite, "field 'list_item_favorite'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    FavoriteViewHolder.FViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_item_favorite = null;
  }
}
