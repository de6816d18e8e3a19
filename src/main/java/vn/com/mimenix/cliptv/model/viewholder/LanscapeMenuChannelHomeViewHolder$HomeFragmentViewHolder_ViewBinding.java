/*
 * Wires the three views of a HomeFragmentViewHolder from a row's item view and releases them
 * later. The constructor looks up each view by id in the source view and stores it in the matching
 * holder field. If an id is absent or the view has another type, the lookup fails and reports the
 * given field description. unbind clears those fields and the stored target.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class LanscapeMenuChannelHomeViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is null once unbind has run.
   */
  private LanscapeMenuChannelHomeViewHolder.HomeFragmentViewHolder target;

  public LanscapeMenuChannelHomeViewHolder$HomeFragmentViewHolder_ViewBinding(LanscapeMenuChannelHomeViewHolder.HomeFragmentViewHolder target,
      View source) {
    this.target = target;

    target.films = Utils.findRequiredViewAsType(source, R.id.listfilm, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilm, "field 'tvTitle'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    LanscapeMenuChannelHomeViewHolder.HomeFragmentViewHolder target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvSeeAll = null;
  }
}
