/*
 * Finds the comment notification's title TextView by ID in the item view and assigns it to a
 * NotifyCommentViewHolder, nulling it again on unbind.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class NotifyCommentItemView$NotifyCommentViewHolder_ViewBinding implements Unbinder {
  private NotifyCommentItemView.NotifyCommentViewHolder target;

  public NotifyCommentItemView$NotifyCommentViewHolder_ViewBinding(
      NotifyCommentItemView.NotifyCommentViewHolder target, View source) {
    this.target = target;

    // The lookup throws, naming mTitle, when the ID is missing or the view is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.comment_notify_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyCommentItemView.NotifyCommentViewHolder target = this.target;
    // A repeat unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
