/*
 * Attaches the season item holder's title TextView, root RelativeLayout and underline view from
 * the item's root view. unbind clears the three fields and refuses to run a second time.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class RelateVideoSeasonViewholder$ItemSeasonViewHolder_ViewBinding implements Unbinder {
  private RelateVideoSeasonViewholder.ItemSeasonViewHolder target;

  public RelateVideoSeasonViewholder$ItemSeasonViewHolder_ViewBinding(RelateVideoSeasonViewholder.ItemSeasonViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing, so the item layout must contain all three views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.season_title, "field 'mTitle'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    // findRequiredView returns a plain View with no type check, which is enough because viewLine
    // is only shown or hidden.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    RelateVideoSeasonViewholder.ItemSeasonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.mTitle = null;
    target.rootView = null;
    target.viewLine = null;
  }
}
