/*
 * Binds NoNetworkActivity's retry button by id and clears it again on unbind.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class NoNetworkActivity_ViewBinding implements Unbinder {
  private NoNetworkActivity target;

  @UiThread
  public NoNetworkActivity_ViewBinding(NoNetworkActivity target) {
    // The decor view is the root searched for the retry button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoNetworkActivity_ViewBinding(NoNetworkActivity target, View source) {
    this.target = target;

    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
  }

  @Override
  public void unbind() {
    NoNetworkActivity target = this.target;
    // A repeated unbind throws, because the stored target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRetry = null;
  }
}
