/*
 * Binds PopupErrorAPIStreamsActivity's turn-back button, content text and back icon by id, and
 * clears them again on unbind.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class PopupErrorAPIStreamsActivity_ViewBinding implements Unbinder {
  private PopupErrorAPIStreamsActivity target;

  @UiThread
  public PopupErrorAPIStreamsActivity_ViewBinding(PopupErrorAPIStreamsActivity target) {
    // Binds against the window's decor view, so the three ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopupErrorAPIStreamsActivity_ViewBinding(PopupErrorAPIStreamsActivity target,
      View source) {
    this.target = target;

    // The required lookups throw when an id is absent or the view has another type. The field name
    // is included in the error.
    target.btnTurnBack = Utils.findRequiredViewAsType(source, R.id.btn_turn_back, "field 'btnTurnBack'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'tvContent'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopupErrorAPIStreamsActivity target = this.target;
    // Unbinding a second time throws, because target is nulled on the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are cleared so the activity no longer holds its views.
    target.btnTurnBack = null;
    target.tvContent = null;
    target.btnBack = null;
  }
}
