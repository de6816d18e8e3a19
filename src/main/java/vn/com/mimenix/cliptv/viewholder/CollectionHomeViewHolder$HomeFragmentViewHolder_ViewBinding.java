/*
 * Links a HomeFragmentViewHolder's list, title and see-all fields to views found in its item
 * layout, and clears them again on unbind. The constructor throws at once if a required view is
 * missing or has the wrong type. Each binding can be unbound only once.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class CollectionHomeViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  private CollectionHomeViewHolder.HomeFragmentViewHolder target;

  public CollectionHomeViewHolder$HomeFragmentViewHolder_ViewBinding(CollectionHomeViewHolder.HomeFragmentViewHolder target, View source) {
    this.target = target;

    target.films = Utils.findRequiredViewAsType(source, R.id.listfilm, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilm, "field 'tvTitle'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionHomeViewHolder.HomeFragmentViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvSeeAll = null;
  }
}
