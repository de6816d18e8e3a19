/*
 * Fills a league chip holder's name text and thumbnail image from views found by id in the source
 * view, and nulls both on unbind.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HomeSportLeaguesViewHolder$HomeSportViewHolder_ViewBinding implements Unbinder {
  private HomeSportLeaguesViewHolder.HomeSportViewHolder target;

  public HomeSportLeaguesViewHolder$HomeSportViewHolder_ViewBinding(
      HomeSportLeaguesViewHolder.HomeSportViewHolder target, View source) {
    this.target = target;

    // The lookup throws if either id is missing from the source or the view found there has
    // another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeSportLeaguesViewHolder.HomeSportViewHolder target = this.target;
    // Clearing twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivThumb = null;
  }
}
