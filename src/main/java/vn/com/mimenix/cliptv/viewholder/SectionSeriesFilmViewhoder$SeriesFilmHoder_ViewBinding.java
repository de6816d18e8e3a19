/*
 * Connects the two text views of the season-picker holder to their views in the inflated layout,
 * and disconnects them again. The constructor looks up each required view by id and type. unbind
 * clears the target and both fields.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SectionSeriesFilmViewhoder$SeriesFilmHoder_ViewBinding implements Unbinder{
    private SectionSeriesFilmViewhoder.SeriesFilmHoder target;
    public SectionSeriesFilmViewhoder$SeriesFilmHoder_ViewBinding(SectionSeriesFilmViewhoder.SeriesFilmHoder target, View source) {
        this.target = target;
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtSelectSeason = Utils.findRequiredViewAsType(source, R.id.tv_select_season, "field 'txtSelectSeason'", TextView.class);
    }
    @Override
    public void unbind() {
        SectionSeriesFilmViewhoder.SeriesFilmHoder target = this.target;
        // A second call finds target already null and throws, so one binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.txtTitle = null;
        target.txtSelectSeason = null;

    }

}
