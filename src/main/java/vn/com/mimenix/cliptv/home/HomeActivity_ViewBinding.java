/*
 * Connects HomeActivity to its layout by looking up each required view by id under a root view and
 * storing it in the activity's fields. Views are typed where the field needs a specific widget
 * class and stored as plain View otherwise. Three views also get click listeners: the logo calls
 * goHome, and two biometric prompt views call closeBiometricClick and enableBiometricClick. Those
 * three views are kept in this object so unbind can detach their listeners after clearing every
 * field.
 */
package vn.com.mimenix.cliptv.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  private HomeActivity target;

  /**
   * Holds the logo view only so unbind can remove its listener.
   */
  private View view7f090521;

  private View view7f0903dc;

  private View view7f090933;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the decor view so that all views of the activity window are reachable.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The same lookup both fills mLogo and attaches the listener. A missing logo id throws, with
    // this text in the message.
    view = Utils.findRequiredView(source, R.id.logo, "field 'mLogo' and method 'goHome'");
    target.mLogo = Utils.castView(view, R.id.logo, "field 'mLogo'", ImageView.class);
    view7f090521 = view;
    // Debounced, so rapid repeated taps on the logo do not call goHome several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
    target.btnBackFilm = Utils.findRequiredViewAsType(source, R.id.btnBackFilm, "field 'btnBackFilm'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.btnUser = Utils.findRequiredViewAsType(source, R.id.btnUser, "field 'btnUser'", ImageView.class);
    target.btnNotification = Utils.findRequiredViewAsType(source, R.id.frNotification, "field 'btnNotification'", FrameLayout.class);
    target.txtNotifyNew = Utils.findRequiredViewAsType(source, R.id.txt_notify_new, "field 'txtNotifyNew'", TextView.class);
    // Stored without a cast, so any widget type under this id is accepted.
    target.btnPackage = Utils.findRequiredView(source, R.id.btnPackage, "field 'btnPackage'");
    target.btnFilterFilm = Utils.findRequiredViewAsType(source, R.id.btn_filter_film, "field 'btnFilterFilm'", ImageView.class);
    target.btnFilter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btnFilter'", ImageView.class);
    target.tvToolbarFilmTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarFilmTitle, "field 'tvToolbarFilmTitle'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    // The navigation entries are cast to VectorSupportTextView. A layout that uses another class
    // under these ids fails here with an exception naming the field.
    target.tvNavChannel = Utils.findRequiredViewAsType(source, R.id.tvNavChannel, "field 'tvNavChannel'", VectorSupportTextView.class);
    target.tvNavFilm = Utils.findRequiredViewAsType(source, R.id.tvNavFilm, "field 'tvNavFilm'", VectorSupportTextView.class);
    target.tvNavSeriesFilm = Utils.findRequiredViewAsType(source, R.id.tvNavSeriesFilm, "field 'tvNavSeriesFilm'", VectorSupportTextView.class);
    target.tvNavHome = Utils.findRequiredViewAsType(source, R.id.tvNavHome, "field 'tvNavHome'", VectorSupportTextView.class);
    target.tvNavHBO = Utils.findRequiredViewAsType(source, R.id.tvNavHBO, "field 'tvNavHBO'", VectorSupportTextView.class);
    target.linearTop = Utils.findRequiredView(source, R.id.linearTop, "field 'linearTop'");
    target.linearTopFilm = Utils.findRequiredView(source, R.id.linearTopFilm, "field 'linearTopFilm'");
    target.tvToolbarChannel = Utils.findRequiredView(source, R.id.tvToolbarChannel, "field 'tvToolbarChannel'");
    target.tvToolbarFilm = Utils.findRequiredView(source, R.id.tvToolbarFilm, "field 'tvToolbarFilm'");
    target.tvToolbarHBOGo = Utils.findRequiredView(source, R.id.tvToolbarHBOGo, "field 'tvToolbarHBOGo'");
    target.tvToolbarMore = Utils.findRequiredView(source, R.id.tvToolbarMore, "field 'tvToolbarMore'");
    target.tvToolbarFilmMore = Utils.findRequiredViewAsType(source, R.id.tvToolbarFilmMore, "field 'tvToolbarFilmMore'", VectorSupportTextView.class);
    target.btnCast = Utils.findRequiredViewAsType(source, R.id.btn_cast, "field 'btnCast'", ImageView.class);
    target.frameFilter = Utils.findRequiredViewAsType(source, R.id.frameFilter, "field 'frameFilter'", ConstraintLayout.class);
    target.linearBottomNav = Utils.findRequiredViewAsType(source, R.id.linearBottomNav, "field 'linearBottomNav'", LinearLayout.class);
    target.frameFilterFilm = Utils.findRequiredViewAsType(source, R.id.frameFilterFilm, "field 'frameFilterFilm'", FrameLayout.class);
    // rvFilter expects the wrapper widget while rvFilterFilm accepts a plain RecyclerView, so the
    // two filter lists differ in type.
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RecyclerViewWrapper.class);
    target.rvFilterFilm = Utils.findRequiredViewAsType(source, R.id.rvFilterFilm, "field 'rvFilterFilm'", RecyclerView.class);
    target.ivCloseFilter = Utils.findRequiredView(source, R.id.ivCloseFilter, "field 'ivCloseFilter'");
    target.ivCloseFilterFilm = Utils.findRequiredView(source, R.id.ivCloseFilterFilm, "field 'ivCloseFilterFilm'");
    target.tvToolbarCartoon = Utils.findRequiredView(source, R.id.tvToolbarCartoon, "field 'tvToolbarCartoon'");
    target.tvToolbarKid = Utils.findRequiredView(source, R.id.tvToolbarKid, "field 'tvToolbarKid'");
    target.labelKideMode = Utils.findRequiredViewAsType(source, R.id.label_kid_mode, "field 'labelKideMode'", ImageView.class);
    target.btnScanner = Utils.findRequiredView(source, R.id.btnScanner, "field 'btnScanner'");
    // The background of the biometric prompt is bound as a field, while the close and enable
    // controls below are bound only for their clicks.
    target.bgBiometric = Utils.findRequiredViewAsType(source, R.id.bg_biometric, "field 'bgBiometric'", ConstraintLayout.class);
    // No field is assigned for this view; only the stored reference and its listener link it to
    // the activity.
    view = Utils.findRequiredView(source, R.id.img_close_biometric, "method 'closeBiometricClick'");
    view7f0903dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBiometricClick();
      }
    });
    // Same pattern as the close control, routing taps to enableBiometricClick.
    view = Utils.findRequiredView(source, R.id.txt_enable_biometric, "method 'enableBiometricClick'");
    view7f090933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableBiometricClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind twice throws rather than clearing the already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled, so the activity stops holding its views once
    // unbound.
    target.mLogo = null;
    target.btnBackFilm = null;
    target.mTitle = null;
    target.btnBack = null;
    target.btnClose = null;
    target.btnUser = null;
    target.btnNotification = null;
    target.txtNotifyNew = null;
    target.btnPackage = null;
    target.btnFilterFilm = null;
    target.btnFilter = null;
    target.tvToolbarFilmTitle = null;
    target.rootView = null;
    target.tvNavChannel = null;
    target.tvNavFilm = null;
    target.tvNavSeriesFilm = null;
    target.tvNavHome = null;
    target.tvNavHBO = null;
    target.linearTop = null;
    target.linearTopFilm = null;
    target.tvToolbarChannel = null;
    target.tvToolbarFilm = null;
    target.tvToolbarHBOGo = null;
    target.tvToolbarMore = null;
    target.tvToolbarFilmMore = null;
    target.btnCast = null;
    target.frameFilter = null;
    target.linearBottomNav = null;
    target.frameFilterFilm = null;
    target.rvFilter = null;
    target.rvFilterFilm = null;
    target.ivCloseFilter = null;
    target.ivCloseFilterFilm = null;
    target.tvToolbarCartoon = null;
    target.tvToolbarKid = null;
    target.labelKideMode = null;
    target.btnScanner = null;
    target.bgBiometric = null;

    // Listeners are removed from the three stored views, which drops the anonymous listeners'
    // references to the activity.
    view7f090521.setOnClickListener(null);
    view7f090521 = null;
    view7f0903dc.setOnClickListener(null);
    view7f0903dc = null;
    view7f090933.setOnClickListener(null);
    view7f090933 = null;
  }
}
