/*
 * Attaches every view field of a header holder to its view in an inflated layout, and detaches
 * them again. The constructor looks up each id under source and stores the typed view in the
 * matching field of target. unbind nulls those same fields and drops the target reference, so it
 * works only once per binding; a second call throws IllegalStateException. Fields looked up as
 * optional are left null when the layout lacks their id, so a layout without those rows still
 * binds.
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

public class HeaderShowDetailViewHolder$ViewHolderHeader_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private HeaderShowDetailViewHolder.ViewHolderHeader target;

  /**
   * Each required lookup throws when the id is missing from source or the view has another type;
   * the quoted field name is only used in that error message.
   */
  public HeaderShowDetailViewHolder$ViewHolderHeader_ViewBinding(
      HeaderShowDetailViewHolder.ViewHolderHeader target, View source) {
    this.target = target;

    target.tvTitleOriginal = Utils.findRequiredViewAsType(source, R.id.title_original, "field 'tvTitleOriginal'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.daodien, "field 'tvDirector'", TextView.class);
    // Optional: a layout without linear_director leaves this null, and the holder then writes the
    // director list inline into tvDirector instead of showing a separate row.
    target.linearDirector = Utils.findOptionalViewAsType(source, R.id.linear_director, "field 'linearDirector'", LinearLayout.class);
    // Optional, like linearDirector; null when the layout has no tvTitleActor id.
    target.tvTitleActor = Utils.findOptionalViewAsType(source, R.id.tvTitleActor, "field 'tvTitleActor'", TextView.class);
    target.tvCharacter = Utils.findRequiredViewAsType(source, R.id.dienvien, "field 'tvCharacter'", TextView.class);
    // Optional: when null, the holder writes the actor list inline into tvCharacter with an HTML
    // label.
    target.linearCharacter = Utils.findOptionalViewAsType(source, R.id.linear_character, "field 'linearCharacter'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
    target.imgFavoriteStatus = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'imgFavoriteStatus'", ImageView.class);
    target.tv_time_watch_show = Utils.findRequiredViewAsType(source, R.id.tv_time_watch_show, "field 'tv_time_watch_show'", TextView.class);
    target.tv_time_end_show = Utils.findRequiredViewAsType(source, R.id.tv_time_end_show, "field 'tv_time_end_show'", TextView.class);
    target.progress_detail_show = Utils.findRequiredViewAsType(source, R.id.progress_detail_show, "field 'progress_detail_show'", ProgressBar.class);
    target.relative_prosess_detail_show = Utils.findRequiredViewAsType(source, R.id.relative_prosess_detail_show, "field 'relative_prosess_detail_show'", RelativeLayout.class);
    target.tvAverageVote = Utils.findRequiredViewAsType(source, R.id.tvAverageVote, "field 'tvAverageVote'", TextView.class);
    target.tvPointVote = Utils.findRequiredViewAsType(source, R.id.tv_point_vote, "field 'tvPointVote'", TextView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.tv_point_nation = Utils.findRequiredViewAsType(source, R.id.tv_point_nation, "field 'tv_point_nation'", TextView.class);
    target.tvYearPoint = Utils.findRequiredViewAsType(source, R.id.tv_point_year, "field 'tvYearPoint'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvPointDuration = Utils.findRequiredViewAsType(source, R.id.tv_point_duration, "field 'tvPointDuration'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tv_point_age = Utils.findRequiredViewAsType(source, R.id.tv_point_age, "field 'tv_point_age'", TextView.class);
    target.tvHD = Utils.findRequiredViewAsType(source, R.id.tv_hd, "field 'tvHD'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llFfavorite = Utils.findRequiredViewAsType(source, R.id.llFavorite, "field 'llFfavorite'", LinearLayout.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'tvLike'", TextView.class);
    target.rlShowVote = Utils.findRequiredViewAsType(source, R.id.llShowVote, "field 'rlShowVote'", LinearLayout.class);
    target.imgVote = Utils.findRequiredViewAsType(source, R.id.img_vote, "field 'imgVote'", ImageView.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.llPlay, "field 'llPlay'", LinearLayout.class);
    // Bound as the app's own VectorSupportTextView subclass, so the layout must declare that
    // widget type for the checked cast to pass.
    target.txtPlay = Utils.findRequiredViewAsType(source, R.id.txt_play, "field 'txtPlay'", VectorSupportTextView.class);
    // The holder adds its two tabs to this TabLayout and listens for tab changes on it.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the member is nulled.
    HeaderShowDetailViewHolder.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that any later unbind call hits the guard above.
    this.target = null;

    // Nulling every field releases the holder's references to the layout's views.
    target.tvTitleOriginal = null;
    target.tvDirector = null;
    target.linearDirector = null;
    target.tvTitleActor = null;
    target.tvCharacter = null;
    target.linearCharacter = null;
    target.tvDescription = null;
    target.imgFavoriteStatus = null;
    target.tv_time_watch_show = null;
    target.tv_time_end_show = null;
    target.progress_detail_show = null;
    target.relative_prosess_detail_show = null;
    target.tvAverageVote = null;
    target.tvPointVote = null;
    target.tvNation = null;
    target.tv_point_nation = null;
    target.tvYearPoint = null;
    target.tvYear = null;
    target.tvPointDuration = null;
    target.tvDuration = null;
    target.tvAge = null;
    target.tv_point_age = null;
    target.tvHD = null;
    target.llShare = null;
    target.llFfavorite = null;
    target.tvLike = null;
    target.rlShowVote = null;
    target.imgVote = null;
    target.llPlay = null;
    target.txtPlay = null;
    target.tabLayout = null;
  }
}
