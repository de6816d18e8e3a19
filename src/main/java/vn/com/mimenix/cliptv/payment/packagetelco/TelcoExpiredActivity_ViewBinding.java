/*
 * Binds TelcoExpiredActivity's back image, message text and continue button by id and type through
 * ButterKnife, and nulls them on unbind. The one-argument constructor searches the activity's
 * decor view, so the content view must be set first. The two-argument constructor accepts any root
 * view.
 */
package vn.com.mimenix.cliptv.payment.packagetelco;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class TelcoExpiredActivity_ViewBinding implements Unbinder {
  private TelcoExpiredActivity target;

  public TelcoExpiredActivity_ViewBinding(TelcoExpiredActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TelcoExpiredActivity_ViewBinding(TelcoExpiredActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    TelcoExpiredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind finds null and throws rather than
    // silently repeating.
    this.target = null;

    target.btnBack = null;
    target.tvMessage = null;
    target.btnContinue = null;
  }
}
