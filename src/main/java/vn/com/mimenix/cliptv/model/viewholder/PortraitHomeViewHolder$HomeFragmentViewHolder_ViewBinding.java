/*
 * Attaches the three views of a portrait home row holder to its public fields and detaches them
 * again. The constructor finds each view in source by id and required type and fails when one is
 * missing or of another type. unbind nulls those fields and the target reference, so a second
 * unbind throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class PortraitHomeViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  private PortraitHomeViewHolder.HomeFragmentViewHolder target;

  public PortraitHomeViewHolder$HomeFragmentViewHolder_ViewBinding(
      PortraitHomeViewHolder.HomeFragmentViewHolder target, View source) {
    this.target = target;

    target.films = Utils.findRequiredViewAsType(source, R.id.listfilm, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilm, "field 'tvTitle'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    PortraitHomeViewHolder.HomeFragmentViewHolder target = this.target;
    // Reading the target into a local first lets the fields be cleared after this.target is
    // nulled, and makes a repeat call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvSeeAll = null;
  }
}
