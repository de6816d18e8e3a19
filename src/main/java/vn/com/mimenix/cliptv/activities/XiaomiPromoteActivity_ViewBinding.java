/*
 * Fills XiaomiPromoteActivity's two ImageView fields from a view hierarchy by id and clears them
 * again on unbind.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class XiaomiPromoteActivity_ViewBinding implements Unbinder {
  private XiaomiPromoteActivity target;

  public XiaomiPromoteActivity_ViewBinding(XiaomiPromoteActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public XiaomiPromoteActivity_ViewBinding(XiaomiPromoteActivity target, View source) {
    this.target = target;

    // Looks up the id and casts it; a missing view or wrong type fails at bind time instead of
    // later in initView.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.imgPromote = Utils.findRequiredViewAsType(source, R.id.promote, "field 'imgPromote'", ImageView.class);
  }

  @Override
  public void unbind() {
    XiaomiPromoteActivity target = this.target;
    // Unbinding is one-shot; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.imgPromote = null;
  }
}
