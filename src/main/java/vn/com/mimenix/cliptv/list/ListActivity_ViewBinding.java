/*
 * Looks up the five toolbar views of ListActivity by id, stores them in its fields, and nulls them
 * on unbind. The one-argument constructor searches the whole window through its decor view.
 */
package vn.com.mimenix.cliptv.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  public ListActivity_ViewBinding(ListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListActivity_ViewBinding(ListActivity target, View source) {
    this.target = target;

    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    // btnCast is taken as a plain View, so whether it is a MediaRouteButton is only tested at the
    // cast in initCast.
    target.btnCast = Utils.findRequiredView(source, R.id.btn_cast, "field 'btnCast'");
  }

  @Override
  public void unbind() {
    ListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mTitle = null;
    target.btnBack = null;
    target.btnClose = null;
    target.btnCast = null;
  }
}
