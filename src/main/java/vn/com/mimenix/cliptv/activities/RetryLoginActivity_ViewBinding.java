/*
 * Binds and releases the single retry button field. The one-argument constructor looks it up under
 * the window's decor view, and findRequiredViewAsType throws if it is missing or not a Button.
 * unbind clears it and throws IllegalStateException on a second call.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class RetryLoginActivity_ViewBinding implements Unbinder {
  private RetryLoginActivity target;

  public RetryLoginActivity_ViewBinding(RetryLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RetryLoginActivity_ViewBinding(RetryLoginActivity target, View source) {
    this.target = target;

    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
  }

  @Override
  public void unbind() {
    RetryLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRetry = null;
  }
}
