/*
 * Fills a SoundButton's three view fields by looking up child views by resource id, and clears
 * them again on unbind, which works only once.
 */
package vn.com.mimenix.cliptv.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SoundButton_ViewBinding implements Unbinder {
  private SoundButton target;

  public SoundButton_ViewBinding(SoundButton target) {
    this(target, target);
  }

  public SoundButton_ViewBinding(SoundButton target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source.
    target.sound = Utils.findRequiredViewAsType(source, R.id.txtSound, "field 'sound'", TextView.class);
    target.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    SoundButton target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sound = null;
    target.check = null;
    target.line = null;
  }
}
