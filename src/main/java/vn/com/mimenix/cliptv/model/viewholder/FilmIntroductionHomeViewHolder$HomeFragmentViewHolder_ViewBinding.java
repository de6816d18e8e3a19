/*
 * Assigns the row's views to HomeFragmentViewHolder's public fields by resource id, and clears
 * them again on unbind. The constructor fills all nine fields from the source view at once. unbind
 * nulls the same fields and can succeed only once per binding.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.castlabs.android.player.PlayerView;

import vn.com.mimenix.cliptv.R;

public class FilmIntroductionHomeViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  private FilmIntroductionHomeViewHolder.HomeFragmentViewHolder target;

  /**
   * Each lookup fails with an exception that names the field if the id is absent or the view has
   * another type, so the layout must hold all nine views.
   */
  public FilmIntroductionHomeViewHolder$HomeFragmentViewHolder_ViewBinding(FilmIntroductionHomeViewHolder.HomeFragmentViewHolder target,
      View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.trailer_player_view, "field 'playerView'", PlayerView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tvFavorite, "field 'tvFavorite'", TextView.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.llPlay, "field 'llPlay'", FrameLayout.class);
    target.llFavorite = Utils.findRequiredViewAsType(source, R.id.llFavorite, "field 'llFavorite'", FrameLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.txtFilmName = Utils.findRequiredViewAsType(source, R.id.txt_film_name, "field 'txtFilmName'", TextView.class);
    target.imgSpeaker = Utils.findRequiredViewAsType(source, R.id.img_speaker, "field 'imgSpeaker'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FilmIntroductionHomeViewHolder.HomeFragmentViewHolder target = this.target;
    // Because the first call nulls target, a second unbind ends here with an exception instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.tvPlay = null;
    target.tvFavorite = null;
    target.llPlay = null;
    target.llFavorite = null;
    target.rlContainer = null;
    target.txtFilmName = null;
    target.imgSpeaker = null;
    target.progressBar = null;
  }
}
