/*
 * Connects TokenTvActivity's back button and title fields to views looked up by id, and later
 * clears them. The binding holds the activity until unbind, which nulls both fields and refuses a
 * second call.
 */
package vn.com.mimenix.cliptv.token;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class TokenTvActivity_ViewBinding implements Unbinder {
  private TokenTvActivity target;

  @UiThread
  public TokenTvActivity_ViewBinding(TokenTvActivity target) {
    // With no root given, the lookup searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TokenTvActivity_ViewBinding(TokenTvActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenTvActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
  }
}
