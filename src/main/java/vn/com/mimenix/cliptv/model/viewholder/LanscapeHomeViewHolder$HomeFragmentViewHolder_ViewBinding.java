/*
 * Looks up the film list, the row title and the see-all label of a home row by their ids and
 * stores them in the row holder. unbind nulls these fields, and a second unbind throws
 * IllegalStateException.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class LanscapeHomeViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  private LanscapeHomeViewHolder.HomeFragmentViewHolder target;

  public LanscapeHomeViewHolder$HomeFragmentViewHolder_ViewBinding(
      LanscapeHomeViewHolder.HomeFragmentViewHolder target, View source) {
    this.target = target;

    // films must be a RecyclerViewWrapper, or the lookup throws.
    target.films = Utils.findRequiredViewAsType(source, R.id.listfilm, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilm, "field 'tvTitle'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    LanscapeHomeViewHolder.HomeFragmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvSeeAll = null;
  }
}
