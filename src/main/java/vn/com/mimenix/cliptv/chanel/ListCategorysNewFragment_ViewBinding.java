/*
 * Binds sixteen views of the fragment's layout into its fields by id when constructed, and unbind
 * sets all sixteen back to null. Every lookup is required: a missing id fails at construction with
 * an error that names the field, and the typed lookups also check the view's class. unbind clears
 * the stored target first, so a second call throws IllegalStateException instead of clearing the
 * fields again.
 */
package vn.com.mimenix.cliptv.chanel;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.ProgressCircle;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class ListCategorysNewFragment_ViewBinding implements Unbinder {
  private ListCategorysNewFragment target;

  /**
   * Must be called after the layout is inflated, with source being a view that contains every id
   * below.
   */
  public ListCategorysNewFragment_ViewBinding(ListCategorysNewFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.frameMenu = Utils.findRequiredViewAsType(source, R.id.frameMenu, "field 'frameMenu'", FrameLayout.class);
    // llListChannel, ivCloseFrameError and frameError use the untyped lookup, so these fields hold
    // a plain View.
    target.llListChannel = Utils.findRequiredView(source, R.id.llListChannel, "field 'llListChannel'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.endVideo = Utils.findRequiredViewAsType(source, R.id.endVideo, "field 'endVideo'", ConstraintLayout.class);
    // progressBarView is read from the view_progress_bar id and progressbarLoading from
    // progressbar_loading; these are the only two field names that differ from their ids.
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.view_progress_bar, "field 'progressBarView'", ProgressCircle.class);
    target.progressbarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressbarLoading'", ProgressBar.class);
    target.constraintChannelSchedule = Utils.findRequiredViewAsType(source, R.id.constraintChannelSchedule, "field 'constraintChannelSchedule'", ConstraintLayout.class);
    target.constraintChannelScheduleShort = Utils.findRequiredViewAsType(source, R.id.constraintChannelScheduleShort, "field 'constraintChannelScheduleShort'", ConstraintLayout.class);
    target.ivChannelScheduleShort = Utils.findRequiredViewAsType(source, R.id.ivChannelScheduleShort, "field 'ivChannelScheduleShort'", ImageView.class);
    target.tvChannelScheduleTitleShort = Utils.findRequiredViewAsType(source, R.id.tvChannelScheduleTitleShort, "field 'tvChannelScheduleTitleShort'", VectorSupportTextView.class);
    target.ivCloseFrameError = Utils.findRequiredView(source, R.id.ivCloseFrameError, "field 'ivCloseFrameError'");
    target.btnError = Utils.findRequiredViewAsType(source, R.id.btnError, "field 'btnError'", Button.class);
    target.tvContentError = Utils.findRequiredViewAsType(source, R.id.tvContentError, "field 'tvContentError'", TextView.class);
    target.frameError = Utils.findRequiredView(source, R.id.frameError, "field 'frameError'");
    target.tvHotline = Utils.findRequiredViewAsType(source, R.id.tvHotline, "field 'tvHotline'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target before touching the fields makes unbind single-use. The fields
    // are then nulled so the fragment no longer holds references to these views.
    ListCategorysNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.frameMenu = null;
    target.llListChannel = null;
    target.frameLayout = null;
    target.endVideo = null;
    target.progressBarView = null;
    target.progressbarLoading = null;
    target.constraintChannelSchedule = null;
    target.constraintChannelScheduleShort = null;
    target.ivChannelScheduleShort = null;
    target.tvChannelScheduleTitleShort = null;
    target.ivCloseFrameError = null;
    target.btnError = null;
    target.tvContentError = null;
    target.frameError = null;
    target.tvHotline = null;
  }
}
