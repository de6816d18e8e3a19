/*
 * Wires the search suggestion row's three fields, title, thumbnail and root row, to widgets found
 * by id in the inflated view. unbind clears the target and those fields, and a second call throws
 * IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ItemResultSearch$ItemResultSearchViewHolder_ViewBinding implements Unbinder {
  private ItemResultSearch.ItemResultSearchViewHolder target;

  public ItemResultSearch$ItemResultSearchViewHolder_ViewBinding(
      ItemResultSearch.ItemResultSearchViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the widget has another class, and the quoted
    // field name goes into the message.
    target.tvtitles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tvtitles'", TextView.class);
    target.imgthums = Utils.findRequiredViewAsType(source, R.id.img_thums, "field 'imgthums'", FAImageView.class);
    target.root_view_result_search = Utils.findRequiredViewAsType(source, R.id.root_view_result_search, "field 'root_view_result_search'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ItemResultSearch.ItemResultSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding stops holding the holder.
    this.target = null;

    target.tvtitles = null;
    target.imgthums = null;
    target.root_view_result_search = null;
  }
}
