/*
 * Fills the eight view fields of a TV program row holder from the given root view and clears them
 * on unbind. Seven lookups check both presence and type through ButterKnife's required-view
 * helper. blur_bottom is checked only for presence, because its field is a plain View. A second
 * unbind throws, since a cleared target is the marker that unbinding already happened.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ProgramChannelHomeViewHolder$programViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is null after unbind.
   */
  private ProgramChannelHomeViewHolder.programViewHolder target;

  public ProgramChannelHomeViewHolder$programViewHolder_ViewBinding(
      ProgramChannelHomeViewHolder.programViewHolder target, View source) {
    this.target = target;

    target.imgThumbFilm = Utils.findRequiredViewAsType(source, R.id.img_thumb_film, "field 'imgThumbFilm'", FAImageView.class);
    target.tvTitleFilm = Utils.findRequiredViewAsType(source, R.id.title_film, "field 'tvTitleFilm'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", LinearLayout.class);
    target.nameChanel = Utils.findRequiredViewAsType(source, R.id.name_chanel, "field 'nameChanel'", TextView.class);
    target.timePlay = Utils.findRequiredViewAsType(source, R.id.time_play, "field 'timePlay'", TextView.class);
    target.tv_live_program = Utils.findRequiredViewAsType(source, R.id.tv_live_program, "field 'tv_live_program'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", LinearLayout.class);
    target.blur_bottom = Utils.findRequiredView(source, R.id.blur_bottom, "field 'blur_bottom'");
  }

  @Override
  public void unbind() {
    ProgramChannelHomeViewHolder.programViewHolder target = this.target;
    // Throws on a repeated unbind. The target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumbFilm = null;
    target.tvTitleFilm = null;
    target.rootView = null;
    target.nameChanel = null;
    target.timePlay = null;
    target.tv_live_program = null;
    target.rl_layout = null;
    target.blur_bottom = null;
  }
}
