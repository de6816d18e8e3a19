/*
 * Wires a ThumbViewHolder's four view fields to views found by id in a given root, and clears them
 * again on unbind under ButterKnife's Unbinder contract.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class TvProgramItemWithThumbView$ThumbViewHolder_ViewBinding implements Unbinder {
  private TvProgramItemWithThumbView.ThumbViewHolder target;

  public TvProgramItemWithThumbView$ThumbViewHolder_ViewBinding(
      TvProgramItemWithThumbView.ThumbViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or, for typed lookups,
    // the view has another type; item is kept as a plain View.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", FAImageView.class);
  }

  @Override
  public void unbind() {
    TvProgramItemWithThumbView.ThumbViewHolder target = this.target;
    // A second unbind throws, since target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.title = null;
    target.item = null;
    target.thumb = null;
  }
}
