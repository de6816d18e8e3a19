/*
 * Wires the views of LanscapeFilmSubWatchingHomeViewHolder.itemViewHolder. The constructor looks
 * up six views by id in the source view and stores them in the holder, and unbind sets them back
 * to null. A missing or wrongly typed view makes the lookup throw, and the quoted field text is
 * used in the message.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class LanscapeFilmSubWatchingHomeViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private LanscapeFilmSubWatchingHomeViewHolder.itemViewHolder target;

  public LanscapeFilmSubWatchingHomeViewHolder$itemViewHolder_ViewBinding(
      LanscapeFilmSubWatchingHomeViewHolder.itemViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", FAImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'imgPlay'", ImageView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.ivDetail, "field 'ivDetail'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LanscapeFilmSubWatchingHomeViewHolder.itemViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imgThumb = null;
    target.imgPlay = null;
    target.ivDetail = null;
    target.ivMore = null;
    target.progress = null;
  }
}
