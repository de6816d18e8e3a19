/*
 * Connects a ViewHolderHeader to the views of an inflated header layout, and later releases them.
 * The constructor looks up each view under source by its resource id and stores it in the matching
 * holder field. unbind clears each of those fields and drops the target, so a second unbind call
 * fails. Views looked up with findRequiredViewAsType raise an error when the id is absent or the
 * view has another class. Views looked up with findOptionalViewAsType leave the field null
 * instead, so one holder can serve layouts that do not contain every view.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class SeriesFilmHeaderViewHolder$ViewHolderHeader_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SeriesFilmHeaderViewHolder.ViewHolderHeader target;

  /**
   * Must run on the UI thread, with source being the root view of the inflated header layout. The
   * quoted description passed with each lookup names the field in the error raised when a required
   * view is missing or has the wrong class.
   */
  @UiThread
  public SeriesFilmHeaderViewHolder$ViewHolderHeader_ViewBinding(SeriesFilmHeaderViewHolder.ViewHolderHeader target, View source) {
    this.target = target;

    target.tvTitleOriginal = Utils.findRequiredViewAsType(source, R.id.title_original, "field 'tvTitleOriginal'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.daodien, "field 'tvDirector'", TextView.class);
    // linear_director, tvTitleActor, linear_character, detail_view, txt_rank_film and ll_rank_film
    // are looked up as optional and may be left null. The holder's binding code checks several of
    // them for null to choose how to show the data.
    target.linearDirector = Utils.findOptionalViewAsType(source, R.id.linear_director, "field 'linearDirector'", LinearLayout.class);
    target.tvTitleActor = Utils.findOptionalViewAsType(source, R.id.tvTitleActor, "field 'tvTitleActor'", TextView.class);
    target.tvCharacter = Utils.findRequiredViewAsType(source, R.id.dienvien, "field 'tvCharacter'", TextView.class);
    target.linearCharacter = Utils.findOptionalViewAsType(source, R.id.linear_character, "field 'linearCharacter'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'tvLike'", TextView.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.llPlay, "field 'llPlay'", LinearLayout.class);
    target.txtPlay = Utils.findRequiredViewAsType(source, R.id.txt_play, "field 'txtPlay'", VectorSupportTextView.class);
    target.imgFavoriteStatus = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'imgFavoriteStatus'", ImageView.class);
    target.tv_time_watch = Utils.findRequiredViewAsType(source, R.id.tv_time_watch, "field 'tv_time_watch'", TextView.class);
    target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
    target.progress_detail = Utils.findRequiredViewAsType(source, R.id.progress_detail, "field 'progress_detail'", ProgressBar.class);
    target.relative_prosess_detail = Utils.findRequiredViewAsType(source, R.id.relative_prosess_detail, "field 'relative_prosess_detail'", RelativeLayout.class);
    target.tvPointVote = Utils.findRequiredViewAsType(source, R.id.tv_point_vote, "field 'tvPointVote'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // The llShare id is stored in the field named img_share, which is declared as a LinearLayout,
    // so the lookup asks for that class.
    target.img_share = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'img_share'", LinearLayout.class);
    target.llFavorite = Utils.findRequiredViewAsType(source, R.id.llFavorite, "field 'llFavorite'", LinearLayout.class);
    target.tvAverageVote = Utils.findRequiredViewAsType(source, R.id.tvAverageVote, "field 'tvAverageVote'", TextView.class);
    target.imgVote = Utils.findRequiredViewAsType(source, R.id.img_vote, "field 'imgVote'", ImageView.class);
    target.llShowVote = Utils.findRequiredViewAsType(source, R.id.llShowVote, "field 'llShowVote'", LinearLayout.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.tv_point_category = Utils.findRequiredViewAsType(source, R.id.tv_point_category, "field 'tv_point_category'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.detailView = Utils.findOptionalViewAsType(source, R.id.detail_view, "field 'detailView'", TextView.class);
    target.txt_rank_film = Utils.findOptionalViewAsType(source, R.id.txt_rank_film, "field 'txt_rank_film'", TextView.class);
    target.txt_warning = Utils.findRequiredViewAsType(source, R.id.txt_warning, "field 'txt_warning'", TextView.class);
    target.ll_warning = Utils.findRequiredViewAsType(source, R.id.ll_warning, "field 'll_warning'", LinearLayout.class);
    target.ll_rank_film = Utils.findOptionalViewAsType(source, R.id.ll_rank_film, "field 'll_rank_film'", LinearLayout.class);
    target.txtTypeFilm = Utils.findRequiredViewAsType(source, R.id.tv_type_film, "field 'txtTypeFilm'", TextView.class);
    target.txtPointTypeFilm = Utils.findRequiredViewAsType(source, R.id.tv_point_type_film, "field 'txtPointTypeFilm'", TextView.class);
  }

  /**
   * Reads and clears the target reference first, then nulls each field the constructor set, the
   * optional ones included, so the holder keeps no views. Calling it again finds the target
   * already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SeriesFilmHeaderViewHolder.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleOriginal = null;
    target.tvDirector = null;
    target.linearDirector = null;
    target.tvTitleActor = null;
    target.tvCharacter = null;
    target.linearCharacter = null;
    target.tvDescription = null;
    target.tvLike = null;
    target.llPlay = null;
    target.txtPlay = null;
    target.imgFavoriteStatus = null;
    target.tv_time_watch = null;
    target.tv_time_end = null;
    target.progress_detail = null;
    target.relative_prosess_detail = null;
    target.tvPointVote = null;
    target.tvDuration = null;
    target.tvAge = null;
    target.img_share = null;
    target.llFavorite = null;
    target.tvAverageVote = null;
    target.imgVote = null;
    target.llShowVote = null;
    target.tv_category = null;
    target.tv_point_category = null;
    target.tabLayout = null;
    target.detailView = null;
    target.txt_rank_film = null;
    target.txt_warning = null;
    target.ll_warning = null;
    target.ll_rank_film = null;
    target.txtTypeFilm = null;
    target.txtPointTypeFilm = null;
  }
}
