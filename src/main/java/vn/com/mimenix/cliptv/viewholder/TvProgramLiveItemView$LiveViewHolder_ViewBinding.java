/*
 * Binds a LiveViewHolder's icLive, title and item fields to views looked up by id in the source
 * view, and nulls them on unbind under ButterKnife's Unbinder contract.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class TvProgramLiveItemView$LiveViewHolder_ViewBinding implements Unbinder {
  private TvProgramLiveItemView.LiveViewHolder target;

  public TvProgramLiveItemView$LiveViewHolder_ViewBinding(TvProgramLiveItemView.LiveViewHolder target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view fails the lookup with an exception naming the field.
    target.icLive = Utils.findRequiredViewAsType(source, R.id.ic_live, "field 'icLive'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
  }

  @Override
  public void unbind() {
    TvProgramLiveItemView.LiveViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icLive = null;
    target.title = null;
    target.item = null;
  }
}
