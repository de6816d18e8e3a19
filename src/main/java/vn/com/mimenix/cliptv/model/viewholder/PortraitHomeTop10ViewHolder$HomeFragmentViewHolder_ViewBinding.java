/*
 * Looks up the horizontal list, the row title and the see-all label of a home row holder by
 * resource id and stores them in its public fields. unbind nulls those fields and may run only
 * once. Each lookup throws IllegalStateException, naming the field, when the view is missing or
 * has the wrong type.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class PortraitHomeTop10ViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  private PortraitHomeTop10ViewHolder.HomeFragmentViewHolder target;

  public PortraitHomeTop10ViewHolder$HomeFragmentViewHolder_ViewBinding(
      PortraitHomeTop10ViewHolder.HomeFragmentViewHolder target, View source) {
    this.target = target;

    target.films = Utils.findRequiredViewAsType(source, R.id.listfilm, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilm, "field 'tvTitle'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    PortraitHomeTop10ViewHolder.HomeFragmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvSeeAll = null;
  }
}
