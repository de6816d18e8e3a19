/*
 * Finds the title, show-all label, inner list wrapper and root layout of a favorite section inside
 * a source view and assigns them to ItemListFavorite.FavoriteViewHolder's fields, then nulls them
 * again on unbind. Each lookup throws when its id is absent or the view has another type; a second
 * unbind throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ItemListFavorite$FavoriteViewHolder_ViewBinding implements Unbinder {
  private ItemListFavorite.FavoriteViewHolder target;

  public ItemListFavorite$FavoriteViewHolder_ViewBinding(ItemListFavorite.FavoriteViewHolder target,
      View source) {
    this.target = target;

    // Field and id names differ here: films is found by listfv and tvTitle by
    // tvTitleCategoryFilmm.
    target.films = Utils.findRequiredViewAsType(source, R.id.listfv, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilmm, "field 'tvTitle'", TextView.class);
    target.tvshowall = Utils.findRequiredViewAsType(source, R.id.tv_showall, "field 'tvshowall'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ItemListFavorite.FavoriteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvshowall = null;
    target.rl_layout = null;
  }
}
