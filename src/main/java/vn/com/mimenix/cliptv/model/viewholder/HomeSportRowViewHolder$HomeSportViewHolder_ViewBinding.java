/*
 * Butter Knife view binding for the sport row's holder. The constructor finds listMatch,
 * listLeagues and tvAll in the source view and assigns them to the holder's fields, and unbind
 * sets them back to null. Lookups use the required variants, so a layout lacking any of these ids
 * fails at construction.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HomeSportRowViewHolder$HomeSportViewHolder_ViewBinding implements Unbinder {
  private HomeSportRowViewHolder.HomeSportViewHolder target;

  public HomeSportRowViewHolder$HomeSportViewHolder_ViewBinding(
      HomeSportRowViewHolder.HomeSportViewHolder target, View source) {
    this.target = target;

    target.listMatch =
        Utils.findRequiredViewAsType(source, R.id.listMatch, "field 'listMatch'", RecyclerView.class);
    target.listLeagues =
        Utils.findRequiredViewAsType(source, R.id.listLeagues, "field 'listLeagues'",
            RecyclerView.class);
    target.tvAll = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll'");
  }

  @Override public void unbind() {
    HomeSportRowViewHolder.HomeSportViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMatch = null;
    target.listLeagues = null;
    target.tvAll = null;
  }
}
