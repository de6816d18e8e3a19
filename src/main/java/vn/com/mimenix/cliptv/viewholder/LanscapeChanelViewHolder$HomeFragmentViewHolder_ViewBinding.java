/*
 * Fills a landscape channel row holder's list, title and see-all views from views found by id in a
 * source view, and nulls them on unbind. Unbind works once; a second call throws
 * IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class LanscapeChanelViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  private LanscapeChanelViewHolder.HomeFragmentViewHolder target;

  public LanscapeChanelViewHolder$HomeFragmentViewHolder_ViewBinding(
      LanscapeChanelViewHolder.HomeFragmentViewHolder target, View source) {
    this.target = target;

    // The holder's constructor uses films immediately after super, so this lookup must already
    // have run by then.
    target.films = Utils.findRequiredViewAsType(source, R.id.listfilm, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilm, "field 'tvTitle'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    LanscapeChanelViewHolder.HomeFragmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvSeeAll = null;
  }
}
