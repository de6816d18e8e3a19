/*
 * Attaches a ShowViewHolder's six view fields to views looked up in its item layout, and clears
 * them on unbind. The fields are the thumbnail, title, duration text, root layout, watch progress
 * bar and overlay view. Every lookup except the overlay also checks the view's type, and any
 * missing view makes the constructor throw.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ContentShowDetailViewHolder$ShowViewHolder_ViewBinding implements Unbinder {
  private ContentShowDetailViewHolder.ShowViewHolder target;

  public ContentShowDetailViewHolder$ShowViewHolder_ViewBinding(ContentShowDetailViewHolder.ShowViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'imgThumb'", FAImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tv_time_detail = Utils.findRequiredViewAsType(source, R.id.tv_time_detail, "field 'tv_time_detail'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", LinearLayout.class);
    target.progressBar_film = Utils.findRequiredViewAsType(source, R.id.progress_film, "field 'progressBar_film'", ProgressBar.class);
    // The overlay is kept as a plain View, so only its presence is checked, not its class.
    target.view_blur = Utils.findRequiredView(source, R.id.view_blur, "field 'view_blur'");
  }

  @Override
  public void unbind() {
    ContentShowDetailViewHolder.ShowViewHolder target = this.target;
    // A second unbind throws, because the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvTitle = null;
    target.tv_time_detail = null;
    target.rootView = null;
    target.progressBar_film = null;
    target.view_blur = null;
  }
}
