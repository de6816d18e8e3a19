/*
 * Connects ManagerAccountActivity's view fields and click handlers to the views found under one
 * root, and undoes that in unbind. The constructor looks up each view by id, assigns the typed
 * fields, and gives each of the thirteen clickable views a debouncing listener that calls the
 * matching activity method. Those thirteen views are also kept in this binder, because five of
 * them have no activity field and unbind needs all of them to detach the listeners. unbind may run
 * only once; afterwards the activity's bound fields are null and the binder holds no views.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

/**
 * Binds the account centre's header, menu buttons and biometric switch. button_container is
 * optional (initView checks it for null); every other view is required.
 */
public class ManagerAccountActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a non-null value is what allows unbind to run.
   */
  private ManagerAccountActivity target;
  /**
   * The clickable views are kept here only so unbind can remove their listeners, since several of
   * them (logout, watched, favorite and the rest) are never stored on the activity.
   */
  private View viewBtnHistoryTransactionButton;
  private View viewBtnBuyingButton;
  private View viewBtnHistoryLoginButton;
  private View viewBtnManagerDeviceButton;
  private View viewBtnChangePasswordButton;
  private View viewBtnLogout;
  private View viewBtnListWatched;
  private View viewBtnListFavorite;
  private View viewBtnInfoDevice;
  private View viewBtnCheckSpeedInternet;
  private View viewBtnIntro;
  private View viewBtnRules;
  private View viewHeader;

  /**
   * Searches from the window's decor view, so the activity must already have set its content view,
   * or the required lookups will not find their ids.
   */
  public ManagerAccountActivity_ViewBinding(ManagerAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when its id is absent under source, and the quoted description
   * names the field or method in that error; the optional lookup for buttonContainer returns null
   * instead.
   */
  public ManagerAccountActivity_ViewBinding(final ManagerAccountActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, optionally cast into a field, saved in its
    // binder field, and then given its listener.
    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgAvatar'", CircularImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", VectorSupportTextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", VectorSupportTextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", ConstraintLayout.class);
    target.label_package = Utils.findRequiredViewAsType(source, R.id.label_package, "field 'label_package'", TextView.class);
    target.label_security = Utils.findRequiredViewAsType(source, R.id.label_security, "field 'label_security'", TextView.class);
    // switchFingerprint is bound as a plain TextView, so the activity can use only TextView
    // methods on it unless it casts.
    target.switchFingerprint = Utils.findRequiredViewAsType(source, R.id.switchFingerprint, "field 'switchFingerprint'", TextView.class);
    target.buttonContainer = Utils.findOptionalViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    // rlBiometric is bound without a type check, as a plain View.
    target.rlBiometric = Utils.findRequiredView(source, R.id.rlBiometric, "field 'rlBiometric'");
    // The view is found once and then cast, so one lookup serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_history_transaction_button, "field 'btn_history_transaction_button' and method 'onHistoryTransaction'");
    target.btn_history_transaction_button = Utils.castView(view, R.id.btn_history_transaction_button, "field 'btn_history_transaction_button'", VectorSupportTextView.class);
    viewBtnHistoryTransactionButton = view;
    // DebouncingOnClickListener drops further clicks until the next main-thread frame, so a fast
    // double tap calls onHistoryTransaction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryTransaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buying_button, "field 'btn_buying_button' and method 'onBuying'");
    target.btn_buying_button = Utils.castView(view, R.id.btn_buying_button, "field 'btn_buying_button'", VectorSupportTextView.class);
    viewBtnBuyingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuying();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_login_button, "field 'btn_history_login_button' and method 'onHistoryLogin'");
    target.btn_history_login_button = Utils.castView(view, R.id.btn_history_login_button, "field 'btn_history_login_button'", VectorSupportTextView.class);
    viewBtnHistoryLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manager_device_button, "field 'btn_manager_device_button' and method 'onManagerDevice'");
    target.btn_manager_device_button = Utils.castView(view, R.id.btn_manager_device_button, "field 'btn_manager_device_button'", VectorSupportTextView.class);
    viewBtnManagerDeviceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManagerDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_password_button, "field 'btn_change_password_button' and method 'onChangePassWord'");
    target.btn_change_password_button = Utils.castView(view, R.id.btn_change_password_button, "field 'btn_change_password_button'", VectorSupportTextView.class);
    viewBtnChangePasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassWord();
      }
    });
    // Logout has a click handler but no activity field, so this binder's field is the only
    // reference to the view.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogOut'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_watched, "method 'onWatched'");
    viewBtnListWatched = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatched();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_favorite, "method 'onLike'");
    viewBtnListFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info_device, "method 'onInfoDevice'");
    viewBtnInfoDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_speed_internet, "method 'onCheckInternet'");
    viewBtnCheckSpeedInternet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_intro, "method 'onIntro'");
    viewBtnIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntro();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rules, "method 'onRule'");
    viewBtnRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRule();
      }
    });
    // The header is both the llTitle field and the back control: any tap on it calls onBack.
    view = Utils.findRequiredView(source, R.id.header, "field 'llTitle' and method 'onBack'");
    target.llTitle = Utils.castView(view, R.id.header, "field 'llTitle'", LinearLayout.class);
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the activity's fields can still
    // be nulled after this.target is null.
    ManagerAccountActivity target = this.target;
    // A second unbind call throws here instead of running into a NullPointerException on the
    // already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity, including buttonContainer even when
    // it was never found.
    target.imgAvatar = null;
    target.scrollView = null;
    target.llTitle = null;
    target.tvName = null;
    target.tv_version = null;
    target.btn_change_password_button = null;
    target.btn_buying_button = null;
    target.btn_history_transaction_button = null;
    target.btn_history_login_button = null;
    target.btn_manager_device_button = null;
    target.tvPhone = null;
    target.relativeLayout = null;
    target.label_package = null;
    target.label_security = null;
    target.switchFingerprint = null;
    target.buttonContainer = null;
    target.rlBiometric = null;

    // Removing each listener drops the anonymous listener and, with it, its reference to the
    // activity, before the binder lets go of the view itself.
    viewBtnHistoryTransactionButton.setOnClickListener(null);
    viewBtnHistoryTransactionButton = null;
    viewBtnBuyingButton.setOnClickListener(null);
    viewBtnBuyingButton = null;
    viewBtnHistoryLoginButton.setOnClickListener(null);
    viewBtnHistoryLoginButton = null;
    viewBtnManagerDeviceButton.setOnClickListener(null);
    viewBtnManagerDeviceButton = null;
    viewBtnChangePasswordButton.setOnClickListener(null);
    viewBtnChangePasswordButton = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewBtnListWatched.setOnClickListener(null);
    viewBtnListWatched = null;
    viewBtnListFavorite.setOnClickListener(null);
    viewBtnListFavorite = null;
    viewBtnInfoDevice.setOnClickListener(null);
    viewBtnInfoDevice = null;
    viewBtnCheckSpeedInternet.setOnClickListener(null);
    viewBtnCheckSpeedInternet = null;
    viewBtnIntro.setOnClickListener(null);
    viewBtnIntro = null;
    viewBtnRules.setOnClickListener(null);
    viewBtnRules = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
  }
}
