/*
 * Binds the four text views of a bonus-point history row holder to the views found by id in the
 * source view, and clears them again on unbind. The constructor fills the holder's fields; unbind
 * nulls them and works only once per instance.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HistoryBonusPointViewHolder$ViewHolder_ViewBinding implements Unbinder {
  private HistoryBonusPointViewHolder.ViewHolder target;

  public HistoryBonusPointViewHolder$ViewHolder_ViewBinding(HistoryBonusPointViewHolder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source or the
    // view found there is of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryBonusPointViewHolder.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvPoint = null;
    target.tvOrder = null;
  }
}
