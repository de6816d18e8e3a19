/*
 * Looks up the two views of the "can you like" holder in its inflated layout and assigns them to
 * the holder's fields, ButterKnife style, then clears them again on unbind.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class CanYouLikeSeriesFilmViewHolder$CanYouLikeViewHolder_ViewBinding implements Unbinder {
  private CanYouLikeSeriesFilmViewHolder.CanYouLikeViewHolder target;

  public CanYouLikeSeriesFilmViewHolder$CanYouLikeViewHolder_ViewBinding(
      CanYouLikeSeriesFilmViewHolder.CanYouLikeViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException, with the quoted field text in its message, if the id is
    // missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lis_can_like_series_film, "field 'recyclerView'", RecyclerViewWrapper.class);
    target.tv_can_like = Utils.findRequiredViewAsType(source, R.id.tv_can_like, "field 'tv_can_like'", TextView.class);
  }

  @Override
  public void unbind() {
    CanYouLikeSeriesFilmViewHolder.CanYouLikeViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_can_like = null;
  }
}
