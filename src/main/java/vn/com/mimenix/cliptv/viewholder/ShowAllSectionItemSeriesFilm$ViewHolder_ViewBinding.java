/*
 * Wires a ShowAllSectionItemSeriesFilm.ViewHolder to the views of its row and releases them again.
 * The constructor looks up seven views by id inside source and stores each one in the matching
 * holder field. unbind sets those fields back to null and may run only once for each binding.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ShowAllSectionItemSeriesFilm$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled. unbind sets it to null, which is how a second call
   * is detected.
   */
  private ShowAllSectionItemSeriesFilm.ViewHolder target;

  public ShowAllSectionItemSeriesFilm$ViewHolder_ViewBinding(ShowAllSectionItemSeriesFilm.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. ButterKnife throws if source has no view with the id, or if the
    // view is not of the given class. The quoted text names the field in that error.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'imgThumb'", FAImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", LinearLayout.class);
    target.tv_time_singlef = Utils.findRequiredViewAsType(source, R.id.tv_time_singlef, "field 'tv_time_singlef'", TextView.class);
    target.progressBar_film = Utils.findRequiredViewAsType(source, R.id.progress_film, "field 'progressBar_film'", ProgressBar.class);
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
    target.img_course_free = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'img_course_free'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowAllSectionItemSeriesFilm.ViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvTitle = null;
    target.rootView = null;
    target.tv_time_singlef = null;
    target.progressBar_film = null;
    target.img_logo_films_new = null;
    target.img_course_free = null;
  }
}
