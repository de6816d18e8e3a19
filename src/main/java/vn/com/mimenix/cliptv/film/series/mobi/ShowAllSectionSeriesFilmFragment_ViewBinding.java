/*
 * Binds the four views of ShowAllSectionSeriesFilmFragment to its fields from the given root view
 * and clears them again on unbind. All four are required, so a layout missing any of these ids
 * fails during binding.
 */
package vn.com.mimenix.cliptv.film.series.mobi;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ShowAllSectionSeriesFilmFragment_ViewBinding implements Unbinder {
  private ShowAllSectionSeriesFilmFragment target;

  public ShowAllSectionSeriesFilmFragment_ViewBinding(ShowAllSectionSeriesFilmFragment target,
      View source) {
    this.target = target;

    target.img_tick = Utils.findRequiredViewAsType(source, R.id.img_tick, "field 'img_tick'", ImageView.class);
    target.spnListSeries = Utils.findRequiredViewAsType(source, R.id.listSeries, "field 'spnListSeries'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    target.btnCast = Utils.findRequiredView(source, R.id.btn_cast, "field 'btnCast'");
  }

  @Override
  public void unbind() {
    // unbind may run only once: a second call finds target null and throws. The first call drops
    // the target reference and every bound field.
    ShowAllSectionSeriesFilmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_tick = null;
    target.spnListSeries = null;
    target.btn_back = null;
    target.btnCast = null;
  }
}
