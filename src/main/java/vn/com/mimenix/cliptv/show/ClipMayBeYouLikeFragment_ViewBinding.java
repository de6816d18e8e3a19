/*
 * Fills the four view fields that ClipMayBeYouLikeFragment reads, looking each one up by id under
 * source. Each view is required and cast to the field's type. unbind sets those fields back to
 * null, so the fragment must not touch them afterwards, and a second unbind throws.
 */
package vn.com.mimenix.cliptv.show;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ClipMayBeYouLikeFragment_ViewBinding implements Unbinder {
  private ClipMayBeYouLikeFragment target;

  public ClipMayBeYouLikeFragment_ViewBinding(ClipMayBeYouLikeFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView25, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the fields be cleared on the captured target after
    // this.target has been nulled.
    ClipMayBeYouLikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.btn_close = null;
    target.root = null;
    target.tvTitle = null;
  }
}
