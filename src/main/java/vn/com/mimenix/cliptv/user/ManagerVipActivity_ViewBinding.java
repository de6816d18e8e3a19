/*
 * Wires ManagerVipActivity's four view fields to views found in the given layout root and routes
 * clicks on the back icon to its onBack method. unbind reverses this by nulling the fields and
 * detaching the click listener, and it can run only once per binding.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ManagerVipActivity_ViewBinding implements Unbinder {
  private ManagerVipActivity target;

  /**
   * Keeps the back icon view so that unbind can remove its click listener later.
   */
  private View view2131297229;

  public ManagerVipActivity_ViewBinding(final ManagerVipActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rvPackage, "field 'rvPackage'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131297229 = view;
    // The debouncing listener ignores extra clicks that arrive within the same frame, so a double
    // tap does not call onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ManagerVipActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvPackage = null;
    target.tvNoData = null;
    target.imgBack = null;

    view2131297229.setOnClickListener(null);
    view2131297229 = null;
  }
}
