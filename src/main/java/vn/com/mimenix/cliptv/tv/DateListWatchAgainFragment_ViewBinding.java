/*
 * Connects DateListWatchAgainFragment's mRecycler to the view with id list and fails if that view
 * is missing or of another type. unbind clears the reference, and a second call to unbind throws
 * IllegalStateException.
 */
package vn.com.mimenix.cliptv.tv;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class DateListWatchAgainFragment_ViewBinding implements Unbinder {
  private DateListWatchAgainFragment target;

  public DateListWatchAgainFragment_ViewBinding(DateListWatchAgainFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    DateListWatchAgainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
