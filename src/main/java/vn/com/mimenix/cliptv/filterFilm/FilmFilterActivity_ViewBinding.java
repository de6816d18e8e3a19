/*
 * Looks up each @BindView field of FilmFilterActivity by id in a source view and assigns it, and
 * unbind clears the same fields.
 */
package vn.com.mimenix.cliptv.filterFilm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class FilmFilterActivity_ViewBinding implements Unbinder {
  private FilmFilterActivity target;

  public FilmFilterActivity_ViewBinding(FilmFilterActivity target) {
    // Uses the window's decor view as the source, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FilmFilterActivity_ViewBinding(FilmFilterActivity target, View source) {
    this.target = target;

    // The lookups throw an exception naming the field if the id is absent, so the layout must
    // contain every bound id. The AsType calls also check the view's class.
    target.btnCast = Utils.findRequiredView(source, R.id.btn_cast, "field 'btnCast'");
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.btnFilterFilm = Utils.findRequiredViewAsType(source, R.id.btn_filter_film, "field 'btnFilterFilm'", ImageView.class);
    target.rootViewFilter = Utils.findRequiredViewAsType(source, R.id.rootViewFilter, "field 'rootViewFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilmFilterActivity target = this.target;
    // target is cleared first, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCast = null;
    target.mLogo = null;
    target.mTitle = null;
    target.btnBack = null;
    target.btnClose = null;
    target.btnFilterFilm = null;
    target.rootViewFilter = null;
  }
}
