/*
 * Binds the comment_line_title TextView into LineCommentViewHolder's mTitle and nulls it on
 * unbind, which throws IllegalStateException if called a second time.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class LineCommentItemView$LineCommentViewHolder_ViewBinding implements Unbinder {
  private LineCommentItemView.LineCommentViewHolder target;

  public LineCommentItemView$LineCommentViewHolder_ViewBinding(LineCommentItemView.LineCommentViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.comment_line_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LineCommentItemView.LineCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
