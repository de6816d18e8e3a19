/*
 * Attaches six views of ItemDisplayAllSeasonShowViewHolder.ViewHolder by id under the source view:
 * the thumbnail, title, root layout, duration text, progress bar and blur view. It clears them on
 * unbind. Five lookups are type-checked against their field classes. The blur view is required too
 * but kept as a plain View, so any view class fits. unbind nulls the holder reference first, so a
 * second call throws.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ItemDisplayAllSeasonShowViewHolder$ViewHolder_ViewBinding implements Unbinder {
  private ItemDisplayAllSeasonShowViewHolder.ViewHolder target;

  @UiThread
  public ItemDisplayAllSeasonShowViewHolder$ViewHolder_ViewBinding(
      ItemDisplayAllSeasonShowViewHolder.ViewHolder target, View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'imgThumb'", FAImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", LinearLayout.class);
    target.tv_time_singlef = Utils.findRequiredViewAsType(source, R.id.tv_time_singlef, "field 'tv_time_singlef'", TextView.class);
    target.progressBar_film = Utils.findRequiredViewAsType(source, R.id.progress_film, "field 'progressBar_film'", ProgressBar.class);
    // The field is a plain View, so this lookup takes no class argument and needs no cast.
    target.view_blur = Utils.findRequiredView(source, R.id.view_blur, "field 'view_blur'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDisplayAllSeasonShowViewHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvTitle = null;
    target.rootView = null;
    target.tv_time_singlef = null;
    target.progressBar_film = null;
    target.view_blur = null;
  }
}
