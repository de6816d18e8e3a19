/*
 * Wires the views of a program list row into the fields of ProgramViewHolder.programViewHolder,
 * then releases them. The constructor finds each view in the inflated row by its id and stores it
 * in the matching holder field. unbind sets every one of those fields back to null, so the holder
 * no longer refers to the row's views. The binding keeps the holder in target, and unbind may run
 * only once per binding.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ProgramViewHolder$programViewHolder_ViewBinding implements Unbinder {
  private ProgramViewHolder.programViewHolder target;

  public ProgramViewHolder$programViewHolder_ViewBinding(
      ProgramViewHolder.programViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, and
    // the message names the field.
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
    ProgramViewHolder.programViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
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
