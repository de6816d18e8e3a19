/*
 * Wires the widgets of a film header layout into the fields of
 * SingleFilmHeaderViewHolder.ViewHolder and later releases them, following the ButterKnife
 * Unbinder contract. The constructor looks up each view id in the given source view and stores the
 * cast result on the target. unbind clears the same fields and drops the target reference.
 * Construction must come before unbind, and unbind may run only once per binding object.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

/**
 * One instance belongs to one target holder, and it keeps that holder so unbind knows whose fields
 * to clear.
 */
public class SingleFilmHeaderViewHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, then null; that null is what marks the binding as
   * already cleared.
   */
  private SingleFilmHeaderViewHolder.ViewHolder target;

  /**
   * Each lookup uses the same view id as the matching BindView annotation on the holder. The
   * string argument only names the field in the error raised when a required view is missing or
   * has the wrong type.
   */
  public SingleFilmHeaderViewHolder$ViewHolder_ViewBinding(SingleFilmHeaderViewHolder.ViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the inflated layout, so every layout used
    // with this holder must contain these views.
    target.tvTitleOriginal = Utils.findRequiredViewAsType(source, R.id.title_original, "field 'tvTitleOriginal'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.daodien, "field 'tvDirector'", TextView.class);
    // Optional lookups leave the field null when the id is absent. The holder code checks
    // linearDirector, linearCharacter, detailView and txt_rank_film for null before using them.
    target.linearDirector = Utils.findOptionalViewAsType(source, R.id.linear_director, "field 'linearDirector'", LinearLayout.class);
    target.tvCharacter = Utils.findRequiredViewAsType(source, R.id.dienvien, "field 'tvCharacter'", TextView.class);
    target.linearCharacter = Utils.findOptionalViewAsType(source, R.id.linear_character, "field 'linearCharacter'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'tvLike'", TextView.class);
    target.imgFavoriteStatus = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'imgFavoriteStatus'", ImageView.class);
    target.tv_time_watch_singlef = Utils.findRequiredViewAsType(source, R.id.tv_time_watch_singlef, "field 'tv_time_watch_singlef'", TextView.class);
    target.tv_time_end_singlef = Utils.findRequiredViewAsType(source, R.id.tv_time_end_singlef, "field 'tv_time_end_singlef'", TextView.class);
    target.progress_detail_singlef = Utils.findRequiredViewAsType(source, R.id.progress_detail_singlef, "field 'progress_detail_singlef'", ProgressBar.class);
    target.relative_prosess_detail_singlef = Utils.findRequiredViewAsType(source, R.id.relative_prosess_detail_singlef, "field 'relative_prosess_detail_singlef'", RelativeLayout.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'img_share'", LinearLayout.class);
    target.tvAverageVote = Utils.findRequiredViewAsType(source, R.id.tvAverageVote, "field 'tvAverageVote'", TextView.class);
    target.tvPointVote = Utils.findRequiredViewAsType(source, R.id.tv_point_vote, "field 'tvPointVote'", TextView.class);
    target.txtTypeFilm = Utils.findRequiredViewAsType(source, R.id.tv_type_film, "field 'txtTypeFilm'", TextView.class);
    target.txtPointTypeFilm = Utils.findRequiredViewAsType(source, R.id.tv_point_type_film, "field 'txtPointTypeFilm'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.imgVote = Utils.findRequiredViewAsType(source, R.id.img_vote, "field 'imgVote'", ImageView.class);
    target.llShowVote = Utils.findRequiredViewAsType(source, R.id.llShowVote, "field 'llShowVote'", LinearLayout.class);
    target.llFavorite = Utils.findRequiredViewAsType(source, R.id.llFavorite, "field 'llFavorite'", LinearLayout.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.llPlay, "field 'llPlay'", LinearLayout.class);
    target.txtPlay = Utils.findRequiredViewAsType(source, R.id.txt_play, "field 'txtPlay'", VectorSupportTextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.tv_point_category = Utils.findRequiredViewAsType(source, R.id.tv_point_category, "field 'tv_point_category'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.detailView = Utils.findOptionalViewAsType(source, R.id.detail_view, "field 'detailView'", TextView.class);
    target.txt_rank_film = Utils.findOptionalViewAsType(source, R.id.txt_rank_film, "field 'txt_rank_film'", TextView.class);
    target.txt_warning = Utils.findRequiredViewAsType(source, R.id.txt_warning, "field 'txt_warning'", TextView.class);
    target.ll_warning = Utils.findRequiredViewAsType(source, R.id.ll_warning, "field 'll_warning'", LinearLayout.class);
    target.ll_rank_film = Utils.findOptionalViewAsType(source, R.id.ll_rank_film, "field 'll_rank_film'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the holder no longer refers to views of a layout that may be
   * discarded.
   */
  @Override
  public void unbind() {
    // Copies the field to a local so the reference can be cleared before the fields are nulled.
    SingleFilmHeaderViewHolder.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleOriginal = null;
    target.tvDirector = null;
    target.linearDirector = null;
    target.tvCharacter = null;
    target.linearCharacter = null;
    target.tvDescription = null;
    target.tvLike = null;
    target.imgFavoriteStatus = null;
    target.tv_time_watch_singlef = null;
    target.tv_time_end_singlef = null;
    target.progress_detail_singlef = null;
    target.relative_prosess_detail_singlef = null;
    target.img_share = null;
    target.tvAverageVote = null;
    target.tvPointVote = null;
    target.txtTypeFilm = null;
    target.txtPointTypeFilm = null;
    target.tvDuration = null;
    target.tvAge = null;
    target.imgVote = null;
    target.llShowVote = null;
    target.llFavorite = null;
    target.llPlay = null;
    target.txtPlay = null;
    target.tv_category = null;
    target.tv_point_category = null;
    target.tabLayout = null;
    target.detailView = null;
    target.txt_rank_film = null;
    target.txt_warning = null;
    target.ll_warning = null;
    target.ll_rank_film = null;
  }
}
