/*
 * Assigns TokenTvFragment's token field, send button and message view from views found by id under
 * the given root, and releases them in unbind. Each lookup is required and typed, so a missing id
 * or the wrong view class fails while binding. unbind clears its own target reference first, so a
 * repeated call throws.
 */
package vn.com.mimenix.cliptv.token;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class TokenTvFragment_ViewBinding implements Unbinder {
  private TokenTvFragment target;

  @UiThread
  public TokenTvFragment_ViewBinding(TokenTvFragment target, View source) {
    this.target = target;

    target.edt_token = Utils.findRequiredViewAsType(source, R.id.edt_token, "field 'edt_token'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", LinearLayout.class);
    target.tv_mess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'tv_mess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenTvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_token = null;
    target.btn_send = null;
    target.tv_mess = null;
  }
}
