/*
 * Wires the title and the clickable item view of a TvProgramIWatchAgaintemView row holder to their
 * layout ids for ButterKnife, and nulls them again on unbind.
 */
package vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class TvProgramIWatchAgaintemView$LiveViewHolder_ViewBinding implements Unbinder {
  private TvProgramIWatchAgaintemView.LiveViewHolder target;

  public TvProgramIWatchAgaintemView$LiveViewHolder_ViewBinding(
      TvProgramIWatchAgaintemView.LiveViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
  }

  @Override
  public void unbind() {
    TvProgramIWatchAgaintemView.LiveViewHolder target = this.target;
    // Because target is cleared before the fields, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.item = null;
  }
}
