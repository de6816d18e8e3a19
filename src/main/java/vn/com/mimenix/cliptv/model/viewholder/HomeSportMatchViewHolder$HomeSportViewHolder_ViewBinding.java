/*
 * Binds a match row holder's two team names, two team logos and score label to views found by id
 * in the source view, and nulls all five on unbind.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HomeSportMatchViewHolder$HomeSportViewHolder_ViewBinding implements Unbinder {
  private HomeSportMatchViewHolder.HomeSportViewHolder target;

  public HomeSportMatchViewHolder$HomeSportViewHolder_ViewBinding(
      HomeSportMatchViewHolder.HomeSportViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or of another type. Whichever
    // layout the binder chooses, phone or tablet, must contain all five ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.ivThumb2 = Utils.findRequiredViewAsType(source, R.id.ivThumb2, "field 'ivThumb2'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSportMatchViewHolder.HomeSportViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvName2 = null;
    target.ivThumb = null;
    target.ivThumb2 = null;
    target.tvScore = null;
  }
}
