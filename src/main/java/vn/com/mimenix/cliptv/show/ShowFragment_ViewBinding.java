/*
 * Connects ShowFragment's recyclerView to its layout view when constructed, and releases it again
 * in unbind.
 */
package vn.com.mimenix.cliptv.show;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

/**
 * Binds recyclerView to R.id.list_category. Binding throws if that view is missing or is not a
 * RecyclerViewWrapper.
 */
public class ShowFragment_ViewBinding implements Unbinder {
  private ShowFragment target;

  @UiThread
  public ShowFragment_ViewBinding(ShowFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'recyclerView'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    ShowFragment target = this.target;
    // unbind works only once. The first call clears target, so any later call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the field so the fragment is released even though its local copy is
    // still used on the next line.
    this.target = null;

    target.recyclerView = null;
  }
}
