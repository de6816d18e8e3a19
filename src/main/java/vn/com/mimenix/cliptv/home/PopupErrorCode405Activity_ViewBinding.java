/*
 * Binds PopupErrorCode405Activity's fields to views found under a source view and wires btn_back
 * and btn_close to BackClick and closeClick through debouncing listeners. The single-argument
 * constructor searches the window's decor view. unbind clears the target's fields and both
 * listeners, and works only once.
 */
package vn.com.mimenix.cliptv.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class PopupErrorCode405Activity_ViewBinding implements Unbinder {
  private PopupErrorCode405Activity target;

  private View btnBackView;

  private View btnCloseView;

  public PopupErrorCode405Activity_ViewBinding(PopupErrorCode405Activity target) {
    // The decor view spans the whole window, so every id is searched in the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PopupErrorCode405Activity_ViewBinding(final PopupErrorCode405Activity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if the id is missing or has the
    // wrong type.
    target.content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'content'", TextView.class);
    target.txtRegister = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'txtRegister'", TextView.class);
    // btn_back is both a field and a click source, so it is found once, cast separately and kept
    // in btnBackView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'BackClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    btnBackView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps triggers BackClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BackClick();
      }
    });
    target.tv_phone_support = Utils.findRequiredViewAsType(source, R.id.tv_phone_support, "field 'tv_phone_support'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.rl_child_mode = Utils.findRequiredViewAsType(source, R.id.rl_child_mode, "field 'rl_child_mode'", RelativeLayout.class);
    // btn_close has no field in the activity; only its click handler is bound, and the view is
    // kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    PopupErrorCode405Activity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.txtRegister = null;
    target.btn_back = null;
    target.tv_phone_support = null;
    target.btnCancel = null;
    target.llContent = null;
    target.rl_child_mode = null;

    // Clearing the listeners stops these views from holding the activity through their handlers.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
