/*
 * Finds the five views a LanscapeResultSearchViewHolder.HomeFragmentViewHolder uses, by resource
 * id in the source view, and stores each in the matching holder field; unbind nulls the same five.
 * unbind works once, since a second call finds target null and throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class LanscapeResultSearchViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  private LanscapeResultSearchViewHolder.HomeFragmentViewHolder target;

  public LanscapeResultSearchViewHolder$HomeFragmentViewHolder_ViewBinding(LanscapeResultSearchViewHolder.HomeFragmentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so both the phone
    // and tablet layouts must contain all five ids.
    target.films = Utils.findRequiredViewAsType(source, R.id.listfv, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilmm, "field 'tvTitle'", TextView.class);
    target.tvshowall = Utils.findRequiredViewAsType(source, R.id.tv_showall, "field 'tvshowall'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.ll_item_list_favorite = Utils.findRequiredViewAsType(source, R.id.ll_item_list_favorite, "field 'll_item_list_favorite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LanscapeResultSearchViewHolder.HomeFragmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind throws.
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvshowall = null;
    target.rl_layout = null;
    target.ll_item_list_favorite = null;
  }
}
