/*
 * Binds ReportFragment's close image, reason container, send button and close view from the given
 * root. unbind clears all four fields, and a second call throws because target is set to null on
 * the first.
 */
package vn.com.mimenix.cliptv.film;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.reportContainerList = Utils.findRequiredViewAsType(source, R.id.report_container_list, "field 'reportContainerList'", LinearLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    // ivClose is bound as a plain View, so no type check is applied.
    target.ivClose = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose'");
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.reportContainerList = null;
    target.btnSend = null;
    target.ivClose = null;
  }
}
