/*
 * Finds the four views a LanscapeFavoriteChanelViewHolder.HomeFragmentViewHolder uses, by resource
 * id in the source view, and stores each in the matching holder field; unbind nulls the same four
 * fields. unbind works once per instance, because a second call finds target null and throws
 * IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class LanscapeFavoriteChanelViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at unbind, so it shows whether this binding is still live.
   */
  private LanscapeFavoriteChanelViewHolder.HomeFragmentViewHolder target;

  public LanscapeFavoriteChanelViewHolder$HomeFragmentViewHolder_ViewBinding(LanscapeFavoriteChanelViewHolder.HomeFragmentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view found is not of the
    // given class; the quoted text names the field in that error.
    target.films = Utils.findRequiredViewAsType(source, R.id.listfv, "field 'films'", RecyclerViewWrapper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilmm, "field 'tvTitle'", TextView.class);
    target.tvshowall = Utils.findRequiredViewAsType(source, R.id.tv_showall, "field 'tvshowall'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LanscapeFavoriteChanelViewHolder.HomeFragmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind throws, while the local copy still
    // lets the fields below be nulled.
    this.target = null;

    target.films = null;
    target.tvTitle = null;
    target.tvshowall = null;
    target.rl_layout = null;
  }
}
