/*
 * Connects a match-day holder's nested RecyclerView and day label to views found by id in the
 * source view, and releases them on unbind.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HomeSportMatchDayViewHolder$HomeSportViewHolder_ViewBinding implements Unbinder {
  private HomeSportMatchDayViewHolder.HomeSportViewHolder target;

  public HomeSportMatchDayViewHolder$HomeSportViewHolder_ViewBinding(
      HomeSportMatchDayViewHolder.HomeSportViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view found there is not a RecyclerView.
    target.listMatch = Utils.findRequiredViewAsType(source, R.id.listMatch, "field 'listMatch'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSportMatchDayViewHolder.HomeSportViewHolder target = this.target;
    // Target is cleared before the fields, so a second unbind trips the null check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMatch = null;
    target.tvTime = null;
  }
}
