package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ResultSearchItemShesuleViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private ResultSearchItemShesuleViewHolder.itemViewHolder target;

  public ResultSearchItemShesuleViewHolder$itemViewHolder_ViewBinding(ResultSearchItemShesuleViewHolder.itemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in item_view_holder_home_live_schedule with the given
    // view type. Otherwise it throws, naming the field in the quoted string.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", FAImageView.class);
    target.titleFilm = Utils.findRequiredViewAsType(source, R.id.title_film, "field 'titleFilm'", TextView.class);
    target.nameChanel = Utils.findRequiredViewAsType(source, R.id.name_chanel, "field 'nameChanel'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'imgPlay'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.timePlay = Utils.findRequiredViewAsType(source, R.id.time_play, "field 'timePlay'", TextView.class);
    target.tv_live_program = Utils.findRequiredViewAsType(source, R.id.tv_live_program, "field 'tv_live_program'", TextView.class);
    target.image_transparent = Utils.findRequiredViewAsType(source, R.id.image_transparent, "field 'image_transparent'", ImageView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ResultSearchItemShesuleViewHolder.itemViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws "Bindings already cleared."
    // instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are nulled so the holder no longer holds the tile's views after unbind.
    target.rootView = null;
    target.imgThumb = null;
    target.titleFilm = null;
    target.nameChanel = null;
    target.imgPlay = null;
    target.progress = null;
    target.timePlay = null;
    target.tv_live_program = null;
    target.image_transparent = null;
    target.rl_layout = null;
  }
}
