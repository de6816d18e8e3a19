/*
 * Fills a SubButton's sound, check and line fields from child views by resource id, and nulls them
 * on unbind, which may be called only once.
 */
package vn.com.mimenix.cliptv.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SubButton_ViewBinding implements Unbinder {
  private SubButton target;

  public SubButton_ViewBinding(SubButton target) {
    this(target, target);
  }

  public SubButton_ViewBinding(SubButton target, View source) {
    this.target = target;

    // Lookup throws, naming the field, if txtSound is absent under source.
    target.sound = Utils.findRequiredViewAsType(source, R.id.txtSound, "field 'sound'", TextView.class);
    target.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    SubButton target = this.target;
    // A repeat unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sound = null;
    target.check = null;
    target.line = null;
  }
}
