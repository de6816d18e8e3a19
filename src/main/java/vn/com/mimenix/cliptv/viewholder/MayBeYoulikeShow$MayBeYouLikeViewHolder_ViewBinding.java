/*
 * Binds the "maybe you like" section holder: a RecyclerViewWrapper list and a heading TextView,
 * both found by ID in the item view and both cleared again by unbind.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class MayBeYoulikeShow$MayBeYouLikeViewHolder_ViewBinding implements Unbinder {
  private MayBeYoulikeShow.MayBeYouLikeViewHolder target;

  public MayBeYoulikeShow$MayBeYouLikeViewHolder_ViewBinding(
      MayBeYoulikeShow.MayBeYouLikeViewHolder target, View source) {
    this.target = target;

    // Both views are required; an absent ID or a wrong view class throws, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lis_can_like_series_film, "field 'recyclerView'", RecyclerViewWrapper.class);
    target.tv_can_like = Utils.findRequiredViewAsType(source, R.id.tv_can_like, "field 'tv_can_like'", TextView.class);
  }

  @Override
  public void unbind() {
    MayBeYoulikeShow.MayBeYouLikeViewHolder target = this.target;
    // After the first unbind target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_can_like = null;
  }
}
