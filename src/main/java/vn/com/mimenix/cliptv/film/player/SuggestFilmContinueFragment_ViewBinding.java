/*
 * Connects SuggestFilmContinueFragment's fields and click handlers to the views under a source
 * view. The constructor finds each id, casts it to the field's type and stores it in the target. A
 * tap on thumb calls playClick, a tap on choose_episodes calls onClickChooseEpisodes, and a tap on
 * ll_top calls playCurrentFilmClick. Each lookup throws if the view is absent or of another type,
 * so the layout must contain them all. unbind reverses this once.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SuggestFilmContinueFragment_ViewBinding implements Unbinder {
  private SuggestFilmContinueFragment target;

  /**
   * The three clicked views are kept only so unbind can detach their listeners.
   */
  private View view7f0907ab;

  private View view7f0901c2;

  private View view7f090515;

  public SuggestFilmContinueFragment_ViewBinding(final SuggestFilmContinueFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is not in the source view.
    view = Utils.findRequiredView(source, R.id.thumb, "field 'thumb' and method 'playClick'");
    target.thumb = Utils.castView(view, R.id.thumb, "field 'thumb'", ImageView.class);
    view7f0907ab = view;
    // The debouncing listener drops a repeat tap that lands before the first is handled, so a
    // double tap does not relaunch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClick();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txt_title_season = Utils.findRequiredViewAsType(source, R.id.txt_title_season, "field 'txt_title_season'", TextView.class);
    target.txtTitleCurrent = Utils.findRequiredViewAsType(source, R.id.txt_title_current, "field 'txtTitleCurrent'", TextView.class);
    target.titleSeasonCurrent = Utils.findRequiredViewAsType(source, R.id.txt_title_season_current, "field 'titleSeasonCurrent'", TextView.class);
    target.thumb_current_film = Utils.findRequiredViewAsType(source, R.id.thumb_current_film, "field 'thumb_current_film'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choose_episodes, "field 'btnChooseEpisodes' and method 'onClickChooseEpisodes'");
    target.btnChooseEpisodes = Utils.castView(view, R.id.choose_episodes, "field 'btnChooseEpisodes'", Button.class);
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChooseEpisodes();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'layoutTop' and method 'playCurrentFilmClick'");
    target.layoutTop = Utils.castView(view, R.id.ll_top, "field 'layoutTop'", LinearLayout.class);
    view7f090515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playCurrentFilmClick();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestFilmContinueFragment target = this.target;
    // Clearing is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.txt_title_season = null;
    target.txtTitleCurrent = null;
    target.titleSeasonCurrent = null;
    target.thumb_current_film = null;
    target.btnChooseEpisodes = null;
    target.layoutTop = null;

    // Detaching listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    view7f0907ab.setOnClickListener(null);
    view7f0907ab = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f090515.setOnClickListener(null);
    view7f090515 = null;
  }
}
