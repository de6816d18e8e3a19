/*
 * Binds the mTitle field of FilmSeriesSeasonItemView.ItemSeasonViewHolder to the season_title
 * TextView in a source view, and sets it back to null on unbind, which may run only once.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class FilmSeriesSeasonItemView$ItemSeasonViewHolder_ViewBinding implements Unbinder {
  private FilmSeriesSeasonItemView.ItemSeasonViewHolder target;

  public FilmSeriesSeasonItemView$ItemSeasonViewHolder_ViewBinding(
      FilmSeriesSeasonItemView.ItemSeasonViewHolder target, View source) {
    this.target = target;

    // Throws, naming mTitle, if season_title is missing or isn't a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.season_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FilmSeriesSeasonItemView.ItemSeasonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
