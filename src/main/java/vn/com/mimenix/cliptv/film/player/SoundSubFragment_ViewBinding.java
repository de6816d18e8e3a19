/*
 * Binds the SoundSubFragment layout: it fills the fragment's container and close-button fields
 * from source and makes a tap on btn_close call onClose. Each lookup casts the view to the field's
 * type and fails with the quoted field name when the id is missing. The close view is kept in
 * btnCloseView so that unbind can remove its listener after the fields are set to null. unbind
 * throws if called a second time.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SoundSubFragment_ViewBinding implements Unbinder {
  private SoundSubFragment target;

  private View btnCloseView;

  public SoundSubFragment_ViewBinding(final SoundSubFragment target, View source) {
    this.target = target;

    View view;
    target.soundContainer = Utils.findRequiredViewAsType(source, R.id.sound_container_list, "field 'soundContainer'", LinearLayout.class);
    target.subContainer = Utils.findRequiredViewAsType(source, R.id.sub_container_list, "field 'subContainer'", LinearLayout.class);
    target.sizeSubContainer = Utils.findRequiredViewAsType(source, R.id.size_sub_container_list, "field 'sizeSubContainer'", LinearLayout.class);
    target.layout_size_sub = Utils.findRequiredViewAsType(source, R.id.layout_size_sub, "field 'layout_size_sub'", LinearLayout.class);
    target.linear_sub = Utils.findRequiredViewAsType(source, R.id.linear_sub, "field 'linear_sub'", LinearLayout.class);
    // One lookup serves both the ImageView field and the click handler, and the same view is
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClose'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", ImageView.class);
    btnCloseView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // onClose runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    SoundSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundContainer = null;
    target.subContainer = null;
    target.sizeSubContainer = null;
    target.layout_size_sub = null;
    target.linear_sub = null;
    target.btn_close = null;

    // The listener holds the fragment, so it is detached to release that reference.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
