/*
 * Wires the two views of an ImagePortraitView row holder from its item view by resource id and
 * clears them again on unbind. Each lookup is required, so a layout missing either id fails while
 * the holder is being built.
 */
package vn.com.mimenix.cliptv.model.viewholder.home_film;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ImagePortraitView$HomeFragmentViewHolder_ViewBinding implements Unbinder {
    private ImagePortraitView.HomeFragmentViewHolder target;

    public ImagePortraitView$HomeFragmentViewHolder_ViewBinding(ImagePortraitView.HomeFragmentViewHolder target, View source) {
        this.target = target;

        target.films = Utils.findRequiredViewAsType(source, R.id.listfilm, "field 'films'", RecyclerViewWrapper.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleCategoryFilm, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ImagePortraitView.HomeFragmentViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call nulls target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.films = null;
        target.tvTitle = null;
    }
}
