/*
 * Wires the title, second title and clickable item views of a DateScheduleItemWatchAgainView row
 * holder to their layout ids for ButterKnife, and clears them again on unbind.
 */
package vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class DateScheduleItemWatchAgainView$ViewHolder_ViewBinding implements Unbinder {
  private DateScheduleItemWatchAgainView.ViewHolder target;

  public DateScheduleItemWatchAgainView$ViewHolder_ViewBinding(DateScheduleItemWatchAgainView.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or has the wrong view type, so a
    // broken layout fails when the row is bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title_1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'title_1'", TextView.class);
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
  }

  @Override
  public void unbind() {
    DateScheduleItemWatchAgainView.ViewHolder target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.title_1 = null;
    target.item = null;
  }
}
