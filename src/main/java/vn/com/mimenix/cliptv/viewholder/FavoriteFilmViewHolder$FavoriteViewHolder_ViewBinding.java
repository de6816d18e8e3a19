/*
 * Binds the four view fields of a FavoriteFilmViewHolder.FavoriteViewHolder to views found by id
 * in a source view, and clears them again on unbind. The constructor does every lookup at once,
 * and unbind may run only once for each binding.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class FavoriteFilmViewHolder$FavoriteViewHolder_ViewBinding implements Unbinder {
  private FavoriteFilmViewHolder.FavoriteViewHolder target;

  public FavoriteFilmViewHolder$FavoriteViewHolder_ViewBinding(
      FavoriteFilmViewHolder.FavoriteViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is missing from source or the view found
    // there has another type.
    target.films = Utils.findRequiredViewAsType(source, R.id.listfv, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilmm, "field 'tvTitle'", TextView.class);
    target.tvshowall = Utils.findRequiredViewAsType(source, R.id.tv_showall, "field 'tvshowall'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteFilmViewHolder.FavoriteViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvshowall = null;
    target.rl_layout = null;
  }
}
