/*
 * Butterknife view binding for QualityConfigFragment. The constructor finds the list, the phone
 * close text and the close image in the source view, failing if any one is missing, and sends
 * clicks on the close image to onClose through a debouncing listener. unbind undoes this and may
 * run only once.
 */
package vn.com.mimenix.cliptv.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class QualityConfigFragment_ViewBinding implements Unbinder {
  private QualityConfigFragment target;

  private View btnClose;

  public QualityConfigFragment_ViewBinding(final QualityConfigFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerViewWrapper.class);
    target.btn_close_phone = Utils.findRequiredViewAsType(source, R.id.btn_close_phone, "field 'btn_close_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClose'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", ImageView.class);
    // The close view is kept so that unbind can detach its click listener.
    btnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    QualityConfigFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of working on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.btn_close_phone = null;
    target.btn_close = null;

    btnClose.setOnClickListener(null);
    btnClose = null;
  }
}
