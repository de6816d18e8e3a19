/*
 * Connects DeviceNotAllowedWarningActivity to its layout. It looks up the content text, two
 * buttons, four device rows and the back arrow by id, stores them in the activity's fields, and
 * routes clicks on the two buttons to btnLeftClick and btnRightClick. unbind reverses this once,
 * clearing the fields and detaching both listeners.
 */
package vn.com.mimenix.cliptv.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class DeviceNotAllowedWarningActivity_ViewBinding implements Unbinder {
  private DeviceNotAllowedWarningActivity target;

  private View view7f0900d2;

  private View view7f0900d4;

  public DeviceNotAllowedWarningActivity_ViewBinding(DeviceNotAllowedWarningActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNotAllowedWarningActivity_ViewBinding(final DeviceNotAllowedWarningActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'tvContent'", TextView.class);
    // Throws if the id is absent, with the field and method named in the message. The view is kept
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnRegisterNew, "field 'btnLeft' and method 'btnLeftClick'");
    target.btnLeft = Utils.castView(view, R.id.btnRegisterNew, "field 'btnLeft'", Button.class);
    view7f0900d2 = view;
    // The debouncing listener filters rapid repeated clicks, so one tap does not run the state
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRight' and method 'btnRightClick'");
    target.btnRight = Utils.castView(view, R.id.btnRetry, "field 'btnRight'", Button.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRightClick();
      }
    });
    target.tvDevice1 = Utils.findRequiredViewAsType(source, R.id.tv_device1, "field 'tvDevice1'", TextView.class);
    target.tvDevice2 = Utils.findRequiredViewAsType(source, R.id.tv_device2, "field 'tvDevice2'", TextView.class);
    target.tvDevice3 = Utils.findRequiredViewAsType(source, R.id.tv_device3, "field 'tvDevice3'", TextView.class);
    target.tvDevice4 = Utils.findRequiredViewAsType(source, R.id.tv_device4, "field 'tvDevice4'", TextView.class);
    // The back arrow gets no listener here; initView sets its click handling.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceNotAllowedWarningActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.tvDevice1 = null;
    target.tvDevice2 = null;
    target.tvDevice3 = null;
    target.tvDevice4 = null;
    target.btnBack = null;

    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
  }
}
