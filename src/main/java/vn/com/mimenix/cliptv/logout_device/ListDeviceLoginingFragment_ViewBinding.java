/*
 * ButterKnife binding for ListDeviceLoginingFragment. The constructor looks up each annotated view
 * by id in the given root and assigns it to the fragment's fields. It also wires the back image to
 * onBack through a debouncing click listener. unbind reverses this by nulling the fields and
 * detaching the listener, and may run only once.
 */
package vn.com.mimenix.cliptv.logout_device;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ListDeviceLoginingFragment_ViewBinding implements Unbinder {
  private ListDeviceLoginingFragment target;

  /**
   * Holds the back image view so unbind can remove its click listener after the fragment field is
   * cleared.
   */
  private View view7f0903bb;

  public ListDeviceLoginingFragment_ViewBinding(final ListDeviceLoginingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or has another type.
    target.recyclerViewListDevice = Utils.findRequiredViewAsType(source, R.id.list_device, "field 'recyclerViewListDevice'", RecyclerViewWrapper.class);
    target.btnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btnSelectAll'", CheckBox.class);
    target.btnDisconnect = Utils.findRequiredViewAsType(source, R.id.btn_disconnect, "field 'btnDisconnect'", Button.class);
    target.layout_botton = Utils.findRequiredViewAsType(source, R.id.layout_botton, "field 'layout_botton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0903bb = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so onBack is not run twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.label_manager_device, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDeviceLoginingFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewListDevice = null;
    target.btnSelectAll = null;
    target.btnDisconnect = null;
    target.layout_botton = null;
    target.imgBack = null;
    target.title = null;

    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;
  }
}
