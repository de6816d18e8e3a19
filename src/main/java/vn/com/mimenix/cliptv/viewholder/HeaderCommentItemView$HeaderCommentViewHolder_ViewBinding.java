/*
 * Attaches the title, created-time and description text views of
 * HeaderCommentItemView.HeaderCommentViewHolder by id under the source view, and clears them on
 * unbind. Each lookup is required and type-checked, so a layout lacking one of the ids fails in
 * the constructor. unbind nulls the holder reference first, so calling it twice throws rather than
 * clearing an already released holder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HeaderCommentItemView$HeaderCommentViewHolder_ViewBinding implements Unbinder {
  private HeaderCommentItemView.HeaderCommentViewHolder target;

  @UiThread
  public HeaderCommentItemView$HeaderCommentViewHolder_ViewBinding(
      HeaderCommentItemView.HeaderCommentViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.comment_header_title, "field 'mTitle'", TextView.class);
    target.mCreatedTime = Utils.findRequiredViewAsType(source, R.id.comment_header_created_time, "field 'mCreatedTime'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.comment_header_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderCommentItemView.HeaderCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCreatedTime = null;
    target.mDescription = null;
  }
}
