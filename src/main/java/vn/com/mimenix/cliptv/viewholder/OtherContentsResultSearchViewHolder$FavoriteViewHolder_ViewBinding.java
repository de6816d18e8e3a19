/*
 * Connects the five view fields of an OtherContentsResultSearchViewHolder.FavoriteViewHolder to
 * child views of a row, and disconnects them on unbind. The constructor looks up each view by id
 * and stores it in the holder. unbind clears those fields and the stored target.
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

public class OtherContentsResultSearchViewHolder$FavoriteViewHolder_ViewBinding implements Unbinder {
  private OtherContentsResultSearchViewHolder.FavoriteViewHolder target;

  public OtherContentsResultSearchViewHolder$FavoriteViewHolder_ViewBinding(
      OtherContentsResultSearchViewHolder.FavoriteViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class. The quoted field name appears in that error message.
    target.films = Utils.findRequiredViewAsType(source, R.id.listfv, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilmm, "field 'tvTitle'", TextView.class);
    target.tvshowall = Utils.findRequiredViewAsType(source, R.id.tv_showall, "field 'tvshowall'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.ll_item_list_favorite = Utils.findRequiredViewAsType(source, R.id.ll_item_list_favorite, "field 'll_item_list_favorite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OtherContentsResultSearchViewHolder.FavoriteViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws here. Each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.films = null;
    target.tvTitle = null;
    target.tvshowall = null;
    target.rl_layout = null;
    target.ll_item_list_favorite = null;
  }
}
