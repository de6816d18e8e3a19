/*
 * Binds the title text and close button of KolChannelActivity by id, and nulls them in unbind. A
 * missing or mistyped view makes construction fail; a second unbind throws.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class KolChannelActivity_ViewBinding implements Unbinder {
  private KolChannelActivity target;

  public KolChannelActivity_ViewBinding(KolChannelActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public KolChannelActivity_ViewBinding(KolChannelActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    KolChannelActivity target = this.target;
    // A null target means unbind already ran, so repeating it is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnClose = null;
  }
}
