/*
 * Binds the fragment's view field to the layout view with the id view when constructed. unbind
 * clears that field, and a second call throws IllegalStateException because the target reference
 * is nulled first.
 */
package vn.com.mimenix.cliptv.chanel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ListCategorysFragment_ViewBinding implements Unbinder {
  private ListCategorysFragment target;

  public ListCategorysFragment_ViewBinding(ListCategorysFragment target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    ListCategorysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
  }
}
