/*
 * Attaches a filter menu holder's title text view and spacer view from source by id and clears
 * them again. The title must be a VectorSupportTextView. The spacer is taken as a plain View.
 * After unbind nulls the target, a second call throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class TopicFilmFilterViewHolder$MenuViewHolder_ViewBinding implements Unbinder {
  private TopicFilmFilterViewHolder.MenuViewHolder target;

  public TopicFilmFilterViewHolder$MenuViewHolder_ViewBinding(
      TopicFilmFilterViewHolder.MenuViewHolder target, View source) {
    this.target = target;

    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tvFilterTitle, "field 'tvFilterTitle'", VectorSupportTextView.class);
    target.viewMargin = Utils.findRequiredView(source, R.id.viewMargin, "field 'viewMargin'");
  }

  @Override
  public void unbind() {
    TopicFilmFilterViewHolder.MenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterTitle = null;
    target.viewMargin = null;
  }
}
