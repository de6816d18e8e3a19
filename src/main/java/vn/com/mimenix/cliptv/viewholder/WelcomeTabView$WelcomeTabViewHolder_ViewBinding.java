/*
 * Looks up the seven tab views of a WelcomeTabView.WelcomeTabViewHolder inside its item view and
 * assigns them to the holder's fields, then sets them back to null on unbind. The constructor must
 * run before the holder's fields are read, and unbind may be called only once per instance.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class WelcomeTabView$WelcomeTabViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private WelcomeTabView.WelcomeTabViewHolder target;

  public WelcomeTabView$WelcomeTabViewHolder_ViewBinding(WelcomeTabView.WelcomeTabViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the layout must contain all seven ids.
    target.mParentTabs = Utils.findRequiredViewAsType(source, R.id.ln_parent_tabs, "field 'mParentTabs'", LinearLayout.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
    target.lineTab1 = Utils.findRequiredViewAsType(source, R.id.line_tab1, "field 'lineTab1'", ImageView.class);
    target.lineTab2 = Utils.findRequiredViewAsType(source, R.id.line_tab2, "field 'lineTab2'", ImageView.class);
    target.lineTab3 = Utils.findRequiredViewAsType(source, R.id.line_tab3, "field 'lineTab3'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeTabView.WelcomeTabViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentTabs = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.lineTab1 = null;
    target.lineTab2 = null;
    target.lineTab3 = null;
  }
}
