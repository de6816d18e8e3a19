/*
 * Looks up the series detail fragment's views in the given root view and assigns them to its
 * fields, then sets them back to null in unbind. Only ll_series is required; the other six are
 * optional and stay null when the layout lacks their ids, so code that uses them must allow for
 * null.
 */
package vn.com.mimenix.cliptv.film.series.mobi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SeriesFilmDetailFragment_ViewBinding implements Unbinder {
  private SeriesFilmDetailFragment target;

  public SeriesFilmDetailFragment_ViewBinding(SeriesFilmDetailFragment target, View source) {
    // Keeps the fragment so that unbind can later clear the same fields.
    this.target = target;

    target.ll_series = Utils.findRequiredViewAsType(source, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    target.imgThumb = Utils.findOptionalViewAsType(source, R.id.img_thumb_detail_category, "field 'imgThumb'", ImageView.class);
    target.tv_time_watch = Utils.findOptionalViewAsType(source, R.id.tv_time_watch, "field 'tv_time_watch'", TextView.class);
    target.tv_time_end = Utils.findOptionalViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
    target.progress_detail = Utils.findOptionalViewAsType(source, R.id.progress_detail, "field 'progress_detail'", ProgressBar.class);
    target.relative_prosess_detail = Utils.findOptionalViewAsType(source, R.id.relative_prosess_detail_tab, "field 'relative_prosess_detail'", RelativeLayout.class);
    target.fr_trailer_player_view = Utils.findOptionalViewAsType(source, R.id.fr_trailer_player_view, "field 'fr_trailer_player_view'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws because target is already cleared; the first call releases the
    // fragment and each bound view.
    SeriesFilmDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_series = null;
    target.imgThumb = null;
    target.tv_time_watch = null;
    target.tv_time_end = null;
    target.progress_detail = null;
    target.relative_prosess_detail = null;
    target.fr_trailer_player_view = null;
  }
}
