/*
 * Butter Knife binder that finds the title, back button and recycler in the given root view,
 * checks each against its expected type and assigns them to the fragment's fields. unbind clears
 * all three fields, and a second unbind throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class HistoryTransactionActivity_ViewBinding implements Unbinder {
  private HistoryTransactionActivity target;

  @UiThread
  public HistoryTransactionActivity_ViewBinding(HistoryTransactionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is absent or has a different type, so the layout
    // must supply home_title, btn_back and list_login_history.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list_login_history, "field 'mRecycler'", RecyclerViewWrapper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTransactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.btnBack = null;
    target.mRecycler = null;
  }
}
