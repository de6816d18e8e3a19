/*
 * Binds the six view fields of a watched-history row holder to views found by id inside a source
 * view, and sets them back to null on unbind. The constructor fills the fields. Unbind may run
 * once only: a second call finds the target already cleared and throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ItemWatchedHistory$WatchedHistoryViewHolder_ViewBinding implements Unbinder {
  private ItemWatchedHistory.WatchedHistoryViewHolder target;

  public ItemWatchedHistory$WatchedHistoryViewHolder_ViewBinding(
      ItemWatchedHistory.WatchedHistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, fails here with an error
    // that names the field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", FAImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'imgPlay'", ImageView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.ivDetail, "field 'ivDetail'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ItemWatchedHistory.WatchedHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields marks this binding as spent, so a repeated unbind is
    // caught by the check above.
    this.target = null;

    target.rootView = null;
    target.imgThumb = null;
    target.imgPlay = null;
    target.ivDetail = null;
    target.ivMore = null;
    target.progress = null;
  }
}
