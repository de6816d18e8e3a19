/*
 * Binds the views of a SuggestPackageNewActivity layout into the activity's fields through
 * ButterKnife's Utils lookups, and wires the two back buttons to the activity's onBack and onBack2
 * methods. The one-argument constructor passes the window's decor view as the search root, and the
 * two-argument constructor does the binding. unbind() nulls every bound field and removes both
 * click listeners. It must run at most once per binding, because a second call finds target null
 * and throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.payment.suggestpayment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class SuggestPackageNewActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null also marks the
     * binding as already cleared.
     */
    private SuggestPackageNewActivity target;

    /**
     * Holds the img_back view so that unbind can remove the listener set on it.
     */
    private View view7f0903cd;

    /**
     * Holds the img_back2 view so that unbind can remove the listener set on it.
     */
    private View view7f0903ce;

    public SuggestPackageNewActivity_ViewBinding(SuggestPackageNewActivity target) {
        // Searching from the decor view means the activity's layout must already be in its window,
        // since each required lookup below throws when its id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public SuggestPackageNewActivity_ViewBinding(final SuggestPackageNewActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent from source or the view is
        // not of the given class. The quoted text names the field in that error message.
        target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
        target.ivBannerKol = Utils.findRequiredViewAsType(source, R.id.ivBannerKol, "field 'ivBannerKol'", ImageView.class);
        target.ivAvatarKol = Utils.findRequiredViewAsType(source, R.id.ivAvatarKol, "field 'ivAvatarKol'", CircularImageView.class);
        target.tvShortDescriptionKol = Utils.findRequiredViewAsType(source, R.id.tvShortDescriptionKol, "field 'tvShortDescriptionKol'", VectorSupportTextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.tvFooter = Utils.findRequiredViewAsType(source, R.id.text_footer, "field 'tvFooter'", TextView.class);
        target.text_rule = Utils.findRequiredViewAsType(source, R.id.text_rule, "field 'text_rule'", TextView.class);
        target.btn_rule = Utils.findRequiredViewAsType(source, R.id.btn_rule, "field 'btn_rule'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPromotion = Utils.findRequiredViewAsType(source, R.id.view_promotion, "field 'viewPromotion'", ImageView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", VectorSupportTextView.class);
        target.tvShortDescription = Utils.findRequiredViewAsType(source, R.id.tvShortDescription, "field 'tvShortDescription'", VectorSupportTextView.class);
        target.scroll_off_k_plus = Utils.findRequiredViewAsType(source, R.id.scroll_off_k_plus, "field 'scroll_off_k_plus'", FrameLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.constraintPackage = Utils.findRequiredViewAsType(source, R.id.constraintPackage, "field 'constraintPackage'", ConstraintLayout.class);
        target.constraintPackageKol = Utils.findRequiredViewAsType(source, R.id.constraintPackageKol, "field 'constraintPackageKol'", ConstraintLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        // Plain findRequiredView is enough here because the view is only a click target and no
        // typed field is assigned.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
        view7f0903cd = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
        // onBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back2, "method 'onBack2'");
        view7f0903ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack2();
            }
        });
    }

    @Override
    public void unbind() {
        SuggestPackageNewActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference first means this binding no longer holds the activity, whatever
        // happens below.
        this.target = null;

        // After this the activity's view fields are null, so code in the activity that reads them
        // after unbind sees null.
        target.imgBanner = null;
        target.ivBannerKol = null;
        target.ivAvatarKol = null;
        target.tvShortDescriptionKol = null;
        target.mRecycler = null;
        target.tvFooter = null;
        target.text_rule = null;
        target.btn_rule = null;
        target.toolbar = null;
        target.viewPromotion = null;
        target.appbar = null;
        target.tvDescription = null;
        target.tvShortDescription = null;
        target.scroll_off_k_plus = null;
        target.scroll = null;
        target.constraintPackage = null;
        target.constraintPackageKol = null;
        target.collapsingToolbar = null;

        // The listeners are removed as well, because each anonymous listener captures target and
        // so keeps a reference to the activity.
        view7f0903cd.setOnClickListener(null);
        view7f0903cd = null;
        view7f0903ce.setOnClickListener(null);
        view7f0903ce = null;
    }
}
