/*
 * Binds the view fields of KolPlayerActivity to views in its layout by resource id, and clears
 * them again in unbind. Either constructor looks up every field at once, so the layout must
 * already be set when the binding is created. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with an IllegalStateException naming the field if the
 * id is missing or the view has another type. Once unbind has run, the binding cannot be used
 * again, and a second unbind call throws.
 */
package vn.com.mimenix.cliptv.kol.kolplayer;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.ProgressCircle;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, and that null is what marks the
   * binding as already cleared.
   */
  private KolPlayerActivity target;

  /**
   * Uses the window's decor view as the search root, so it only works after setContentView has put
   * the layout into the window.
   */
  public KolPlayerActivity_ViewBinding(KolPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields directly on the activity, so each bound field there must be at least
   * package-visible and of a type the found view can be cast to.
   */
  public KolPlayerActivity_ViewBinding(KolPlayerActivity target, View source) {
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tvVideoName, "field 'tvVideoName'", VectorSupportTextView.class);
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tvVideoCount, "field 'tvVideoCount'", VectorSupportTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.ivAvatarKol = Utils.findRequiredViewAsType(source, R.id.ivAvatarKol, "field 'ivAvatarKol'", CircularImageView.class);
    target.tvKolChannelName = Utils.findRequiredViewAsType(source, R.id.tvKolChannelName, "field 'tvKolChannelName'", VectorSupportTextView.class);
    target.tvKolCount = Utils.findRequiredViewAsType(source, R.id.tvKolCount, "field 'tvKolCount'", VectorSupportTextView.class);
    target.tvKolRegister = Utils.findRequiredViewAsType(source, R.id.tvKolRegister, "field 'tvKolRegister'", VectorSupportTextView.class);
    target.swAutoPlay = Utils.findRequiredViewAsType(source, R.id.swAutoPlay, "field 'swAutoPlay'", SwitchCompat.class);
    target.rvKolVideo = Utils.findRequiredViewAsType(source, R.id.rvKolVideo, "field 'rvKolVideo'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.endVideo = Utils.findRequiredViewAsType(source, R.id.endVideo, "field 'endVideo'", ConstraintLayout.class);
    // The field name differs from the layout id here (view_progress_bar feeds progressBarView), so
    // renaming one side needs the other kept in step.
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.view_progress_bar, "field 'progressBarView'", ProgressCircle.class);
    target.tvKolVideoNext = Utils.findRequiredViewAsType(source, R.id.tvKolVideoNext, "field 'tvKolVideoNext'", VectorSupportTextView.class);
    target.tvNextChannel = Utils.findRequiredViewAsType(source, R.id.tvNextChannel, "field 'tvNextChannel'", VectorSupportTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", VectorSupportTextView.class);
    target.constraintMore = Utils.findRequiredViewAsType(source, R.id.constraintMore, "field 'constraintMore'", ConstraintLayout.class);
    target.constraintListKol = Utils.findRequiredViewAsType(source, R.id.constraintListKol, "field 'constraintListKol'", ConstraintLayout.class);
    // As above, the id progressbar_loading is bound to the field progressbarLoading.
    target.progressbarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressbarLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so the clearing below still has the
    // activity while any later call sees null and throws.
    KolPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even if the activity object is
    // still held elsewhere.
    target.img_back = null;
    target.tvVideoName = null;
    target.tvVideoCount = null;
    target.mWebView = null;
    target.ivAvatarKol = null;
    target.tvKolChannelName = null;
    target.tvKolCount = null;
    target.tvKolRegister = null;
    target.swAutoPlay = null;
    target.rvKolVideo = null;
    target.root = null;
    target.frameLayout = null;
    target.endVideo = null;
    target.progressBarView = null;
    target.tvKolVideoNext = null;
    target.tvNextChannel = null;
    target.tvCancel = null;
    target.constraintMore = null;
    target.constraintListKol = null;
    target.progressbarLoading = null;
  }
}
