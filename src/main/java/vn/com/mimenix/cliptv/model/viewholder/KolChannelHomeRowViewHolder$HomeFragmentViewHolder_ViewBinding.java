/*
 * Butter Knife view binding for the KOL row's holder. The constructor takes the RecyclerView with
 * id listfilm as films and the TextView with id tvTitleCategoryFilm as tvTitle, failing if either
 * is absent or of another type. unbind nulls both fields.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class KolChannelHomeRowViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  private KolChannelHomeRowViewHolder.HomeFragmentViewHolder target;

  public KolChannelHomeRowViewHolder$HomeFragmentViewHolder_ViewBinding(
      KolChannelHomeRowViewHolder.HomeFragmentViewHolder target, View source) {
    this.target = target;

    target.films =
        Utils.findRequiredViewAsType(source, R.id.listfilm, "field 'films'", RecyclerView.class);
    target.tvTitle =
        Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilm, "field 'tvTitle'",
            TextView.class);
  }

  @Override public void unbind() {
    KolChannelHomeRowViewHolder.HomeFragmentViewHolder target = this.target;
    // Only one unbind is allowed; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.films = null;
    target.tvTitle = null;
  }
}
