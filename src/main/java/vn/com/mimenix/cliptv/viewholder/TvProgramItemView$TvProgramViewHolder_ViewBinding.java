/*
 * Binds TvProgramItemView's holder for ButterKnife. The constructor finds the date and title
 * TextViews and the clickable item view by id in source, and unbind() clears the three fields.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class TvProgramItemView$TvProgramViewHolder_ViewBinding implements Unbinder {
  private TvProgramItemView.TvProgramViewHolder target;

  public TvProgramItemView$TvProgramViewHolder_ViewBinding(TvProgramItemView.TvProgramViewHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // item is looked up with findRequiredView as a plain View, so any view type with this id is
    // accepted.
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
  }

  @Override
  public void unbind() {
    TvProgramItemView.TvProgramViewHolder target = this.target;
    // Only one unbind() per binding; the second throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.title = null;
    target.item = null;
  }
}
