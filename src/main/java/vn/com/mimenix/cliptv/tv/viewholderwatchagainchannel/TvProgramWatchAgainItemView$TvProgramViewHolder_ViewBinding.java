/*
 * Wires the date, title and clickable item views of a TvProgramWatchAgainItemView row holder to
 * their layout ids for ButterKnife, and clears them again on unbind.
 */
package vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class TvProgramWatchAgainItemView$TvProgramViewHolder_ViewBinding implements Unbinder {
  private TvProgramWatchAgainItemView.TvProgramViewHolder target;

  public TvProgramWatchAgainItemView$TvProgramViewHolder_ViewBinding(
      TvProgramWatchAgainItemView.TvProgramViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or has the wrong view type.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
  }

  @Override
  public void unbind() {
    TvProgramWatchAgainItemView.TvProgramViewHolder target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.title = null;
    target.item = null;
  }
}
