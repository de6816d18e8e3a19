/*
 * Connects SportActivity's four view fields to the views with the matching ids inside a source
 * view, and sets those fields back to null on unbind.
 */
package vn.com.mimenix.cliptv.sport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SportActivity_ViewBinding implements Unbinder {
  private SportActivity target;

  public SportActivity_ViewBinding(SportActivity target) {
    // The default source is the window's decor view, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SportActivity_ViewBinding(SportActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source, so a layout without one of
    // these ids fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack'");
    target.listMatchDay = Utils.findRequiredViewAsType(source, R.id.listMatchDay, "field 'listMatchDay'", RecyclerView.class);
    target.listLeagues = Utils.findRequiredViewAsType(source, R.id.listLeagues, "field 'listLeagues'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.listMatchDay = null;
    target.listLeagues = null;
  }
}
