/*
 * Connects the edit-account screen's views to the activity's fields and wires five clickable views
 * to its methods: back, account update, gender, email and birth date. The constructor resolves
 * every view from source by id and checks its type. Each clickable view gets a debouncing listener
 * that calls one target method, and the binder keeps each such view in its own field. unbind
 * reverses all of this: it nulls every target field, then clears and forgets each listener view,
 * so it must run at most once, after the activity's views are no longer used.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class EditAccountActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind, and a later unbind then throws.
     */
    private EditAccountActivity target;

    /**
     * The five view fields below each hold one view that received a click listener, so unbind can
     * detach it.
     */
    private View view7f0b0442;

    private View view7f0b0492;

    private View view7f0b0490;

    private View view7f0b048f;

    private View view7f0b048e;

    public EditAccountActivity_ViewBinding(final EditAccountActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes the lookup throw with the quoted field
        // description, so every field here is non-null after construction.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgAvatar'", CircularImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", VectorSupportTextView.class);
        target.tv_name_updated = Utils.findRequiredViewAsType(source, R.id.tv_name_updated, "field 'tv_name_updated'", TextView.class);
        target.tv_email_updated = Utils.findRequiredViewAsType(source, R.id.tv_email_updated, "field 'tv_email_updated'", TextView.class);
        target.tvBirth_updating = Utils.findRequiredViewAsType(source, R.id.tvBirth_updating, "field 'tvBirth_updating'", TextView.class);
        target.tvName_updating = Utils.findRequiredViewAsType(source, R.id.tvName_updating, "field 'tvName_updating'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.tvEmailUpdating = Utils.findRequiredViewAsType(source, R.id.tvEmailUpdating, "field 'tvEmailUpdating'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", VectorSupportTextView.class);
        // img_back is both a field and a click target, so the view is found once with a
        // description covering both uses, then cast to ImageView for the field while the same view
        // gets the listener.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBack'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        view7f0b0442 = view;
        // Debouncing drops a repeated tap that comes before the previous one has been handled, so
        // the activity is not asked to go back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDelAccount = Utils.findRequiredViewAsType(source, R.id.tv_delAccount, "field 'tvDelAccount'", TextView.class);
        target.img_back_del_1 = Utils.findRequiredViewAsType(source, R.id.img_back_del_1, "field 'img_back_del_1'", ImageView.class);
        target.img_back_del_2 = Utils.findRequiredViewAsType(source, R.id.img_back_del_2, "field 'img_back_del_2'", ImageView.class);
        target.btn_resume = Utils.findRequiredViewAsType(source, R.id.btn_resume, "field 'btn_resume'", TextView.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
        target.btn_resume2 = Utils.findRequiredViewAsType(source, R.id.btn_resume2, "field 'btn_resume2'", TextView.class);
        target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
        target.tv_wrong2 = Utils.findRequiredViewAsType(source, R.id.tv_wrong2, "field 'tv_wrong2'", TextView.class);
        target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone_del, "field 'txtPhone'", TextView.class);
        target.btn_cancel2 = Utils.findRequiredViewAsType(source, R.id.btn_cancel2, "field 'btn_cancel2'", TextView.class);
        target.group_del1 = Utils.findRequiredViewAsType(source, R.id.group_del1, "field 'group_del1'", ConstraintLayout.class);
        target.group_del2 = Utils.findRequiredViewAsType(source, R.id.group_del2, "field 'group_del2'", ConstraintLayout.class);
        target.root_first = Utils.findRequiredViewAsType(source, R.id.root_first, "field 'root_first'", RelativeLayout.class);
        target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rvPackage, "field 'rvPackage'", RecyclerView.class);
        // view_list_null is kept as a plain View with no type check, so any widget with this id in
        // the layout satisfies it.
        target.view_list_null = Utils.findRequiredView(source, R.id.view_list_null, "field 'view_list_null'");
        target.tv_list_null = Utils.findRequiredViewAsType(source, R.id.tv_list_null, "field 'tv_list_null'", TextView.class);
        // The four update rows below are click targets only; the activity gets no field for them,
        // just a method call per tap.
        view = Utils.findRequiredView(source, R.id.tvUpdateAccount, "method 'showPopupUpdateAccount'");
        view7f0b0492 = view;
        // Opens the account update popup; the same pattern follows for gender, email and birth
        // date, each with its own held view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPopupUpdateAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUpdateSex, "method 'showPopupUpdateGender'");
        view7f0b0490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPopupUpdateGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUpdateEmail, "method 'showPopupUpdateEmail'");
        view7f0b048f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPopupUpdateEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUpdateBirth, "method 'showPopupUpdateBirth'");
        view7f0b048e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPopupUpdateBirth();
            }
        });
    }

    @Override
    public void unbind() {
        EditAccountActivity target = this.target;
        // Fails fast on a second call instead of nulling fields of an activity that may have been
        // bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its references to the view tree once its views
        // are released.
        target.imgAvatar = null;
        target.tvPhone = null;
        target.tv_name_updated = null;
        target.tv_email_updated = null;
        target.tvBirth_updating = null;
        target.tvName_updating = null;
        target.tv_gender = null;
        target.tvEmailUpdating = null;
        target.tvPoint = null;
        target.img_back = null;
        target.tvTitle = null;
        target.tvDelAccount = null;
        target.img_back_del_1 = null;
        target.img_back_del_2 = null;
        target.btn_resume = null;
        target.btn_cancel = null;
        target.btn_resume2 = null;
        target.tv_wrong = null;
        target.tv_wrong2 = null;
        target.txtPhone = null;
        target.btn_cancel2 = null;
        target.group_del1 = null;
        target.group_del2 = null;
        target.root_first = null;
        target.rvPackage = null;
        target.view_list_null = null;
        target.tv_list_null = null;

        // The listeners are cleared in the same order as they were set; each removal drops the
        // captured activity reference held by the anonymous listener.
        view7f0b0442.setOnClickListener(null);
        view7f0b0442 = null;
        view7f0b0492.setOnClickListener(null);
        view7f0b0492 = null;
        view7f0b0490.setOnClickListener(null);
        view7f0b0490 = null;
        view7f0b048f.setOnClickListener(null);
        view7f0b048f = null;
        view7f0b048e.setOnClickListener(null);
        view7f0b048e = null;
    }
}
