/*
 * Shows and edits the signed-in user's profile screen. It fetches the profile from the server and
 * fills the name, email, birthday, gender, phone and point views from the global
 * ClipApplication.account. Each field is changed through its own full-screen dialog, and every
 * save goes through updateProfile. updateProfile posts all four editable fields and then refetches
 * the profile with updateAccountInfo, so the views and the host are refreshed from the server
 * reply, not from the dialog input. An avatar change runs from a permission check to the gallery
 * picker; postAvatar then uploads a resized JPEG, and updateAccountsdk copies the new avatar URL
 * into ClipApplication.accountSDK and saved preferences. A two-step panel leads toward account
 * deletion, and loadData lists the user's enabled packages under a header row.
 */
package vn.com.mimenix.cliptv.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.base.widget.CircularImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

/**
 * Fragment whose host may be a ManagerAccountActivity: profile and avatar refreshes are pushed to
 * it, and the deletion panel hides or shows its left layout. Views are bound by ButterKnife ids,
 * and which layout is inflated depends on whether the app reports a tablet.
 */
public class EditAccountActivity extends BaseFragment {
    private static final String TAG = "EditAccountActivity";
    @BindView(R.id.img_icon)
    CircularImageView imgAvatar;
    @BindView(R.id.tvBirth_updating)
    TextView tvBirth_updating;
    @BindView(R.id.tvName_updating)
    TextView tvName_updating;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tvEmailUpdating)
    TextView tvEmailUpdating;
    @BindView(R.id.tvPoint)
    VectorSupportTextView tvPoint;
    @BindView(R.id.tvPhone)
    VectorSupportTextView tvPhone;
    @BindView(R.id.tv_delAccount)
    TextView tvDelAccount;
    @BindView(R.id.txt_phone_del)
    TextView txtPhone;
    @BindView(R.id.tv_wrong)
    TextView tv_wrong;
    @BindView(R.id.tv_wrong2)
    TextView tv_wrong2;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.img_back_del_1)
    ImageView img_back_del_1;
    @BindView(R.id.img_back_del_2)
    ImageView img_back_del_2;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.btn_resume)
    TextView btn_resume;
    @BindView(R.id.btn_cancel2)
    TextView btn_cancel2;
    @BindView(R.id.btn_resume2)
    TextView btn_resume2;
    @BindView(R.id.group_del1)
    ConstraintLayout group_del1;
    @BindView(R.id.group_del2)
    ConstraintLayout group_del2;
    @BindView(R.id.root_first)
    RelativeLayout root_first;
    @BindView(R.id.tv_list_null)
    TextView tv_list_null;
    @BindView(R.id.tv_name_updated)
    TextView tv_name_updated;
    @BindView(R.id.tv_email_updated)
    TextView tv_email_updated;
    @BindView(R.id.rvPackage)
    RecyclerView rvPackage;
    @BindView(R.id.view_list_null)
    View view_list_null;
    private Uri imageUri;
    /**
     * Created once, attached to rvPackage in initView and refilled on each successful loadData.
     */
    private VegaBindAdapter adapter = new VegaBindAdapter();
    /**
     * Rebuilt from scratch on every successful loadData; index 0 always holds the synthetic header
     * row, so a size of 1 means no enabled package came back.
     */
    private List<PaymentPackage> packageList = new ArrayList<>();

    /**
     * Shared by every birthday dialog opened from this fragment. It starts at the current date,
     * and each pick is written into it, so the next picker opens on the last picked date rather
     * than on the stored birthday.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Shared between the email dialog's text watcher, which sets it on each keystroke, and its
     * save button, which reads it. It is reset when the dialog opens and after a save, so a valid
     * value from an earlier dialog cannot carry over.
     */
    private boolean isValidate = false;
    /**
     * Registered in a field initializer because the Activity Result API must be registered before
     * the fragment is created; registering later throws IllegalStateException. The result carries
     * the URI of the image picked in openGallery.
     */
    private ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled pick, or a result with no data Intent, is ignored without any
                // message.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (result.getData() != null) {
                        Uri selectedImageUri = result.getData().getData();
                        imageUri = selectedImageUri;
                        try {
                            // postAvatar resizes the image before sending, and an unreadable or
                            // undecodable image surfaces here as IOException; the user gets a
                            // retry toast and nothing is uploaded.
                            postAvatar(selectedImageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToastMessage("Không thể xử lý ảnh, vui lòng thử lại");
                        }
                    }
                }
            });

    @OnClick(R.id.img_back)
    void onBack() {
        // On tablets the whole host activity is finished; on phones only this fragment is removed,
        // leaving the host activity in place.
        if (ClipApplication.getInstance().isTablet()) {
            getActivity().finish();
        } else {
            closeFragment();
        }
    }

    public void closeFragment() {
        // requireActivity throws IllegalStateException if the fragment is already detached. commit
        // only schedules the removal, so it takes effect after this method returns.
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    @OnClick(R.id.tvName_updating)
    void showPopupUpdateAccount() {
        showDialogUpdateAccountName();
    }

    @OnClick(R.id.tv_gender)
    void showPopupUpdateGender() {
        showDialogUpdateGender();
    }

    @OnClick(R.id.tvEmailUpdating)
    void showPopupUpdateEmail() {
        showDialogUpdateEmail();
    }

    @OnClick(R.id.tvBirth_updating)
    void showPopupUpdateBirth() {
        showDialogUpdateBirth();
    }

    @Override
    protected int getLayoutId() {
        // The tablet and phone layouts must both contain every id bound above, because ButterKnife
        // binds the same fields whichever one is inflated.
        return ClipApplication.getInstance().isTablet() ? R.layout.activity_edit_account_tab : R.layout.activity_edit_account;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Starts the profile request; the text views are filled later, in updateView, when the
        // response arrives, not here.
        updateAccountInfo();
        // Opens the gallery directly when storage read permission is already granted; otherwise
        // the permission launcher asks first and opens the gallery only if the user grants it.
        imgAvatar.setOnClickListener(view -> {
            if (checkPermission()) {
                openGallery();
            } else {
                requestPermission();
            }
        });
        // Shows the avatar cached in ClipApplication.accountSDK right away; it is updated after an
        // upload through updateAccountsdk.
        updateAvatar();
        // On tablets the back arrow is hidden and the title is centred.
        if (ClipApplication.getInstance().isTablet()) {
            img_back.setVisibility(View.GONE);
            img_back.setOnClickListener(view -> {
                sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
            });
            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            img_back.setVisibility(View.VISIBLE);
        }
        // Read synchronously from the global account, which must already be set before this view
        // is built; the profile request above has not answered yet at this point.
        Account account = ClipApplication.account;

        txtPhone.setText(Commons.formatPhoneNumber(account.getPhone()));
        String valueText = getResources().getString(R.string.wrong_account);
        // The string resource contains HTML markup, so it is passed through Html.fromHtml before
        // being set on both deletion steps.
        tv_wrong.setText(Html.fromHtml(valueText));
        tv_wrong2.setText(Html.fromHtml(valueText));
        tvDelAccount.setOnClickListener(view -> {
            // The deletion panel opens only when the integer preference stored under the user's
            // phone number is 0, which is also the default when the key is absent. Any other value
            // shows the OTP toast instead, so the lock is kept per phone number on this device.
            if (SharedPrefsUtils.getIntegerPreference(getContext(), ClipApplication.account.getPhone(), 0) == 0) {
                if (getActivity() instanceof ManagerAccountActivity) {
                    ((ManagerAccountActivity) getActivity()).tabletHideLeftLayout();
                }
                // Step 1 of deletion replaces the main profile content; on a
                // ManagerAccountActivity host the left layout is hidden first so the panel has the
                // screen.
                group_del1.setVisibility(View.VISIBLE);
                root_first.setVisibility(View.GONE);
            } else {
                showToastMessage("Bạn đã nhập sai OTP, vui lòng quay lại sau 10 phút.");
            }
        });
        // Continuing from step 1 swaps it for step 2; root_first stays hidden.
        btn_resume.setOnClickListener(view -> {
            group_del1.setVisibility(View.GONE);
            group_del2.setVisibility(View.VISIBLE);
        });
        // Both cancel buttons undo the same three changes made when the panel opened: hide the
        // step, show root_first and restore the host's left layout.
        btn_cancel.setOnClickListener(view -> {
            group_del1.setVisibility(View.GONE);
            root_first.setVisibility(View.VISIBLE);
            if (getActivity() instanceof ManagerAccountActivity) {
                ((ManagerAccountActivity) getActivity()).tabletShowLeftLayout();
            }
        });
        btn_cancel2.setOnClickListener(view -> {
            group_del2.setVisibility(View.GONE);
            root_first.setVisibility(View.VISIBLE);
            if (getActivity() instanceof ManagerAccountActivity) {
                ((ManagerAccountActivity) getActivity()).tabletShowLeftLayout();
            }
        });
        // The back arrow on step 1 reuses btn_cancel's handler, so it also restores the left
        // layout.
        img_back_del_1.setOnClickListener(view -> {
            btn_cancel.callOnClick();
        });
        // The back arrow on step 2 returns to step 1 instead of leaving the deletion flow.
        img_back_del_2.setOnClickListener(view -> {
            group_del1.setVisibility(View.VISIBLE);
            group_del2.setVisibility(View.GONE);
        });
        // The final confirmation only posts SHOW_FRAGMENT_DEL_ACCOUNT; this fragment performs no
        // deletion request itself.
        btn_resume2.setOnClickListener(view -> {
            sendEvent(new NotifyEvent(NotifyEvent.Type.SHOW_FRAGMENT_DEL_ACCOUNT));
        });
        // The adapter must be attached before loadData, whose callback fills it.
        rvPackage.setAdapter(adapter);
        rvPackage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        loadData();
    }

    /**
     * Fills every profile view from ClipApplication.account; it is called only after a successful
     * profile fetch replaces that global.
     */
    private void updateView() {
        Account account = ClipApplication.account;
        tvPhone.setText(Commons.formatPhoneNumber(account.getPhone()));
        tv_name_updated.setText(account.getFullname());
        tv_email_updated.setText(account.getEmail());
        String birthdayText = account.getBirthday();
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            // Example: a stored "1990-05-21" is parsed with the first pattern and shown as
            // "21-05-1990". A value that does not match, such as "21/05/1990", raises
            // ParseException and is shown unchanged.
            String shownBirthday = outputDateFormat.format(inputDateFormat.parse(birthdayText));
            tvBirth_updating.setText(shownBirthday);
        } catch (ParseException e) {
            e.printStackTrace();
            tvBirth_updating.setText(account.getBirthday());
        }
        tvName_updating.setText(account.getFullname());
        // 0 shows "Nam", 1 shows "Nữ", and any other code falls to "Khác", including the 3 that
        // the gender dialog sends for its third option.
        if (account.getGender() == 0) {
            // Nam
            tv_gender.setText("Nam");
        } else if (account.getGender() == 1) {
            // Nữ
            tv_gender.setText("Nữ");
        } else {
            // Khác
            tv_gender.setText("Khác");
        }
        tvEmailUpdating.setText(account.getEmail());
        String pointText = "";
        // A null or empty point string shows "0".
        if (ClipApplication.account != null && ClipApplication.account.getPoint() != null && !ClipApplication.account.getPoint().isEmpty()) {
            // The point string is parsed as a float and truncated, so "123.9" shows as "123".
            int point = (int) Float.parseFloat(ClipApplication.account.getPoint());
            pointText += "" + point;
        } else {
            pointText += "0";
        }
        tvPoint.setText(pointText);

    }

    /**
     * Loads the avatar URL from the SDK account object when it is non-empty; a failed or slow load
     * shows ic_avatar. With no URL the bundled avatar drawable is shown instead.
     */
    private void updateAvatar() {
        SDKAccountObject account = ClipApplication.accountSDK;
        if (account != null && account.mAvatar != null && !account.mAvatar.isEmpty()) {
            String url = account.mAvatar;
            Log.d(TAG, "updateAvatar: " + url);
            Glide.with(this).load(url).error(R.drawable.ic_avatar).placeholder(R.drawable.ic_avatar).into(imgAvatar);
        } else {
            Glide.with(this).load(R.drawable.avatar).into(imgAvatar);
        }
    }

    /**
     * Empty or null input is rejected before the platform email pattern is tried, so the matcher
     * never sees null.
     */
    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Full-screen name editor with two panels: the edit panel and a confirmation panel shown once
     * a save has been sent. The field is prefilled with the current name.
     */
    private void showDialogUpdateAccountName() {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_update_name);
        // A black background and MATCH_PARENT size make the dialog cover the whole screen; the
        // same setup is repeated in each editor dialog.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.black);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //Set Cancelable
        dialog.setCancelable(true);
        //Cancel when click outside
        dialog.setCanceledOnTouchOutside(true);
        TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);
        ImageView imgCancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        AppCompatEditText etEditName = dialog.findViewById(R.id.et_edit_name);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        LinearLayout ll_confirm = dialog.findViewById(R.id.ll_confirm);
        LinearLayout ll_update_name = dialog.findViewById(R.id.ll_update_name);
        String fullName = ClipApplication.account.getFullname();
        if (fullName != null) {
            etEditName.setText(fullName);
        }
        etEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only restyles the save button; an empty field can still be tapped and is
                // rejected in the click handler.
                if (charSequence.length() > 0) {
                    tvSave.setBackground(getResources().getDrawable(R.drawable.bg_button_gradient));
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvSave.setBackground(getResources().getDrawable(R.drawable.bg_button_gradient_gray));
                    tvSave.setTextColor(Color.parseColor("#9D9D9D"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name made only of spaces is not empty and passes this check.
                if (etEditName.getText().toString().isEmpty()) {
                    showToastMessage("Bạn chưa nhập tên");
                } else {
                    Account account = ClipApplication.account;
                    // The current birthday, email and gender are resent unchanged, because
                    // updateProfile always posts all four fields.
                    updateProfile(account.getBirthday(), etEditName.getText().toString(), account.getEmail(), String.valueOf(account.getGender()));
                    // The confirmation panel is shown as soon as the request is started, before
                    // the server has answered; success or failure is reported separately by
                    // updateProfile's toast.
                    ll_update_name.setVisibility(View.GONE);
                    imgCancel.setVisibility(View.GONE);
                    ll_confirm.setVisibility(View.VISIBLE);
                }
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //show dialog
        dialog.show();
    }

    /**
     * Birthday editor: the field is prefilled with the stored birthday string and changed only
     * through a DatePickerDialog.
     */
    private void showDialogUpdateBirth() {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_update_birth);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.black);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //Set Cancelable
        dialog.setCancelable(true);
        //Cancel when click outside
        dialog.setCanceledOnTouchOutside(true);
        TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);
        EditText etBirthday = dialog.findViewById(R.id.Birthday);
        ImageView imgCancel = dialog.findViewById(R.id.img_cancel);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        LinearLayout ll_confirm = dialog.findViewById(R.id.ll_confirm);
        LinearLayout ll_update_name = dialog.findViewById(R.id.ll_update_name);
        // The cursor is hidden because the text is meant to be set by the date picker.
        etBirthday.setCursorVisible(false);
        String birth = ClipApplication.account.getBirthday();
        if (birth != null) {
            etBirthday.setText(birth);
        }
        // The save button style is set once from the prefilled value, since this field has no text
        // watcher to restyle it later.
        if(etBirthday.getText().length() > 0) {
            tvSave.setBackground(getResources().getDrawable(R.drawable.bg_button_gradient));
            tvSave.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSave.setBackground(getResources().getDrawable(R.drawable.bg_button_gradient_gray));
            tvSave.setTextColor(Color.parseColor("#9D9D9D"));
        }
        // Tạo DatePickerDialog.OnDateSetListener để xử lý khi người dùng chọn ngày
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
            // DatePickerDialog months are zero-based, the same as Calendar.MONTH, so monthOfYear
            // is stored without adjustment.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel(etBirthday);
        };
        // Each tap builds a new picker that opens on the date held in myCalendar, not on the date
        // shown in the field.
        etBirthday.setOnClickListener(v -> new DatePickerDialog(getContext(),
                dateSetListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());
        tvSave.setOnClickListener(view -> {
            if (etBirthday.getText().toString().isEmpty()) {
                showToastMessage("Bạn chưa chọn ngày sinh");
            } else {
                Account account = ClipApplication.account;
                // The field text is sent as is. After a pick it is in updateLabel's "yyyy-MM-dd"
                // form. Otherwise it is the prefilled account value.
                updateProfile(etBirthday.getText().toString(), account.getFullname(), account.getEmail(), String.valueOf(account.getGender()));
                ll_update_name.setVisibility(View.GONE);
                imgCancel.setVisibility(View.GONE);
                ll_confirm.setVisibility(View.VISIBLE);
            }
        });
        // Dismissing never sends anything; a picked date that was not saved is kept only in
        // myCalendar.
        imgCancel.setOnClickListener(view -> dialog.dismiss());
        tvClose.setOnClickListener(view -> dialog.dismiss());
        //show dialog
        dialog.show();
    }

    /**
     * Writes myCalendar as "yyyy-MM-dd", the same pattern updateView parses, so a saved pick
     * displays as "dd-MM-yyyy" after the refresh. For example, 21 May 1990 becomes "1990-05-21".
     */
    private void updateLabel(EditText birthday) {
        String myFormat = "yyyy-MM-dd"; // Định dạng ngày bạn muốn hiển thị
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());
        birthday.setText(dateFormat.format(myCalendar.getTime()));
    }

    /**
     * Email editor: the field starts empty and the save button is enabled in style and logic only
     * while the text matches the email pattern.
     */
    private void showDialogUpdateEmail() {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_update_email);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.black);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //Set Cancelable
        dialog.setCancelable(true);
        //Cancel when click outside
        dialog.setCanceledOnTouchOutside(true);
        TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);
        TextView tvNote = dialog.findViewById(R.id.note);
        ImageView imgCancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        EditText etEditName = dialog.findViewById(R.id.et_edit_name);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        LinearLayout ll_confirm = dialog.findViewById(R.id.ll_confirm);
        LinearLayout ll_update_name = dialog.findViewById(R.id.ll_update_name);
        // Cleared on each open, so a valid entry from an earlier email dialog cannot make this
        // dialog's save button accept.
        isValidate = false;
        etEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() > 0 && isValidEmail(charSequence)) {
                    tvSave.setBackground(getResources().getDrawable(R.drawable.bg_button_gradient));
                    tvSave.setTextColor(getResources().getColor(R.color.white));
                    tvNote.setText("Email hợp lệ");
                    isValidate = true;
                } else {
                    tvSave.setBackground(getResources().getDrawable(R.drawable.bg_button_gradient_gray));
                    tvSave.setTextColor(Color.parseColor("#9D9D9D"));
                    tvNote.setText("*Email chỉ được phép cập nhật 1 lần");
                    isValidate = false;
                }
                boolean isValidEmail = isValidEmail(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decision rests on the flag kept by the text watcher, not on a fresh check of
                // the field.
                if (isValidate) {
                    Account account = ClipApplication.account;
                    updateProfile(account.getBirthday(), account.getFullname(), etEditName.getText().toString(), String.valueOf(account.getGender()));
                    ll_update_name.setVisibility(View.GONE);
                    imgCancel.setVisibility(View.GONE);
                    ll_confirm.setVisibility(View.VISIBLE);
                    // Reset so a second tap on save after the panel switch does not send the
                    // request again.
                    isValidate = false;
                } else {
                    showToastMessage("Invalid email");
                }

            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //show dialog
        dialog.show();
    }

    /**
     * Gender editor: no option is preselected, and any selection styles the save button as
     * enabled.
     */
    private void showDialogUpdateGender() {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_update_gender);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.black);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //Set Cancelable
        dialog.setCancelable(true);
        //Cancel when click outside
        dialog.setCanceledOnTouchOutside(true);
        TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);
        ImageView imgCancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        LinearLayout ll_confirm = dialog.findViewById(R.id.ll_confirm);
        LinearLayout ll_update_name = dialog.findViewById(R.id.ll_update_name);
        RadioGroup radioGroup = dialog.findViewById(R.id.rbg_gender);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                tvSave.setBackground(getResources().getDrawable(R.drawable.bg_button_gradient));
                tvSave.setTextColor(getResources().getColor(R.color.white));
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Account account = ClipApplication.account;
                // getCheckedRadioButtonId returns -1 when nothing is selected, and looking up that
                // id returns null, which leads to the toast below.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb_gender = radioGroup.findViewById(selectedId);
                if (rb_gender != null) {
                    int gender;
                    // Gender is derived from the button label, not its id, so the labels in the
                    // layout must match these strings exactly. "Nam" sends 0, "Nữ" sends 1, and
                    // any other label sends 3.
                    if (rb_gender.getText().equals("Nam")) {
                        gender = 0;
                    } else if (rb_gender.getText().equals("Nữ")) {
                        gender = 1;
                    } else {
                        gender = 3;
                    }

                    updateProfile(account.getBirthday(), account.getFullname(), account.getEmail(), String.valueOf(gender));
                    ll_update_name.setVisibility(View.GONE);
                    imgCancel.setVisibility(View.GONE);
                    ll_confirm.setVisibility(View.VISIBLE);
                } else {
                    showToastMessage("Bạn chưa chọn giới tính");
                }


            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //show dialog
        dialog.show();
    }

    /**
     * Posts birthday, fullname, email and gender together, so each caller passes the current
     * account values for the fields it is not changing. A non-null reply shows its message and
     * triggers a full profile refetch, whatever result code it carries.
     */
    private void updateProfile(String birthday, String fullname, String email, String gender) {
        HashMap<String, String> params = new HashMap<>();
        params.put("birthday", birthday);
        params.put("fullname", fullname);
        params.put("email", email);
        params.put("gender", gender);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.UPDATE_PROFILE)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        // A network or parsing failure shows the generic connection error; the
                        // dialog stays on its confirmation panel.
                        showToastMessage(getString(R.string.error_to_connect_server));
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        hideLoading();
                        if (data != null) {
                            showToastMessage(data.getMessage());
                            // The refetch, not this reply, is what updates ClipApplication.account
                            // and the views.
                            updateAccountInfo();
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Fetches the profile, and on result code 0 replaces the global ClipApplication.account with
     * the reply, refreshes this screen and asks a ManagerAccountActivity host to refresh its own
     * profile display. Any other code leaves the previous account and views as they were.
     */
    private void updateAccountInfo() {
        HashMap<String, String> params = new HashMap<>();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(params).dataType(new TypeToken<VegaObject<Account>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Account> data) {
                        hideLoading();
                        if (data != null && data.getCode() == 0) {
                            Gson gson = new Gson();
                            Log.d(TAG, "onFinish: " + gson.toJson(data));
                            // Every other screen that reads ClipApplication.account sees this new
                            // object from here on.
                            ClipApplication.account = data.getData();
                            updateView();
                            // getActivity() is null once the fragment is detached, so a late
                            // response skips the host refresh.
                            ManagerAccountActivity host = (ManagerAccountActivity) getActivity();
                            if (host != null) {
                                ((ManagerAccountActivity) getActivity()).updateProfileUser();
                            }
                        }
                    }
                }).container(this)
                .doRequest();
    }

    /**
     * Uses the same PROFILE request as updateAccountInfo but reads the reply as an SDK account
     * object. Only its avatar field is taken.
     */
    private void updateAccountsdk() {
        HashMap<String, String> params = new HashMap<>();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(params).dataType(new TypeToken<VegaObject<SDKAccountObject>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<SDKAccountObject>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<SDKAccountObject> data) {
                        hideLoading();
                        if (data != null && data.getCode() == 0) {
                            Gson gson = new Gson();
                            Log.d(TAG, "onFinish: " + gson.toJson(data));
                            // Only mAvatar is copied onto the existing accountSDK; its other
                            // fields are left as they were.
                            ClipApplication.accountSDK.mAvatar = data.getData().mAvatar;
                            String accountSdk = gson.toJson(ClipApplication.accountSDK);
                            // The whole SDK account is saved as JSON under "vega_user", so the new
                            // avatar URL is also written to preferences.
                            SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", accountSdk);
                            updateAvatar();
                            // After updating this fragment's avatar, a ManagerAccountActivity host
                            // reloads its own copy; a detached fragment skips that step.
                            ManagerAccountActivity host = (ManagerAccountActivity) getActivity();
                            if (host != null) {
                                ((ManagerAccountActivity) getActivity()).loadAvatar();
                            }
                        }
                    }
                }).container(this)
                .doRequest();
    }

    /**
     * The image is resized and written to a file synchronously while the request is built, so an
     * IOException from that step reaches the picker callback before any request starts.
     */
    private void postAvatar(Uri uri) throws IOException {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHANGE_AVATAR)
                .setImage(createMultipartFromUri(uri))
                .type(RequestType.POST_WITH_IMAGE)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onStart() {

                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.error_to_connect_server));
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        hideLoading();
                        if (data != null) {
                            showToastMessage(data.getMessage());
                            // A non-null reply triggers a profile refetch to obtain the stored
                            // avatar URL; the uploaded file itself is not shown.
                            updateAccountsdk();
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked; the avatar click opens the gallery only when this
     * returns true.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        requestPermissionLauncher.launch(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The result is delivered asynchronously; a grant continues straight to the gallery, and a
     * denial only writes a log line, leaving the user on the screen.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    openGallery();
                } else {
                    Log.d(TAG, ": ");
                }
            });

    private void openGallery() {
        // ACTION_PICK on the external images collection returns a content URI, which resizeImage
        // reads through the ContentResolver.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imagePickerLauncher.launch(intent);
    }

    /**
     * Wraps the resized file as the form field "avatar" with the file's own name, so the server
     * receives "resized_image.jpg".
     */
    private MultipartBody.Part createMultipartFromUri(Uri uri) throws IOException {
        // 1080 by 1920 is the box the image is fitted into, keeping its aspect ratio.
        File file = resizeImage(getContext(), uri, 1080, 1920);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
    }

    /**
     * Reads the EXIF orientation, decodes the image, rotates it upright, scales it to fit within
     * maxWidth by maxHeight and writes it as a JPEG in the app cache. A null stream or a failed
     * decode ends in an exception, not a partial file.
     */
    public static File resizeImage(Context context, Uri imageUri, int maxWidth, int maxHeight) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(imageUri);

        // Đọc thuộc tính orientation từ dữ liệu hình ảnh
        int orientation;
        try {
            // A missing orientation tag yields ORIENTATION_UNDEFINED, which rotateBitmap treats as
            // no rotation.
            orientation = new ExifInterface(inputStream).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
            );
        } finally {
            inputStream.close();
        }

        // Re-open the input stream to read the bitmap data
        inputStream = context.getContentResolver().openInputStream(imageUri);
        Bitmap originalBitmap;
        try {
            originalBitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
        // BitmapFactory returns null instead of throwing for data it cannot decode, so null is
        // turned into an IOException for the caller.
        if (originalBitmap == null) {
            throw new IOException("Cannot decode image");
        }
        // Rotation happens before scaling so that width and height below are the upright
        // dimensions.
        originalBitmap = rotateBitmap(originalBitmap, orientation);

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        float widthScale = (float) maxWidth / width;
        float heightScale = (float) maxHeight / height;

        // The smaller ratio keeps both sides inside the box. Example: 4000x3000 gives 0.27 and
        // 0.64, so 0.27 is used and the result is 1080x810. Smaller images are enlarged: 540x960
        // gives 2.0 for both and becomes 1080x1920.
        float scaleFactor = Math.min(widthScale, heightScale);

        int newWidth = Math.round(width * scaleFactor);
        int newHeight = Math.round(height * scaleFactor);

        // filter false uses nearest-neighbour sampling instead of smoothing.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false);

        // The fixed name means each upload overwrites the previous resized file.
        File outputFile = new File(context.getCacheDir(), "resized_image.jpg");
        FileOutputStream outputStream = new FileOutputStream(outputFile);
        try {
            // Quality 100 is the maximum JPEG quality, so only the resize reduces the file size.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } finally {
            outputStream.close();
        }

        return outputFile;
    }

    /**
     * Only the three pure rotation orientations are applied; flipped, transposed, normal and
     * undefined values return the input bitmap unchanged.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                return bitmap;
        }
        // filter true smooths the rotated pixels; the output is a new bitmap with width and height
        // swapped for 90 and 270.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Fetches the user's packages and shows them in rvPackage under a header row, or shows the
     * empty-list views when there is no usable list.
     */
    private void loadData() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_PACKAGE_USER)
                .dataType(new TypeToken<VegaObject<List<PaymentPackage>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<PaymentPackage>>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        // On a request failure only the list is hidden; the empty-list message is
                        // not shown.
                        rvPackage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish(VegaObject<List<PaymentPackage>> data) {
                        hideLoading();
                        // With result code 0 and an empty list neither branch runs, so the list
                        // and empty-state views keep their previous visibility.
                        if (data.getData() != null && data.getCode() == 0) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                adapter.clear();
                                packageList.clear();
                                // Synthetic first row with fixed id 354 and column titles, given
                                // the same view type as the real items so it uses the same row
                                // layout as a header.
                                PaymentPackage pp = new PaymentPackage();
                                pp.setId(354);
                                pp.setName("Tên gói");
                                pp.setExpire_string("Ngày hết hạn");
                                pp.setTypeScreen(PaymentPackage.Type.PACKAGE_VIP);
                                packageList.add(pp);
                                for (PaymentPackage item : data.getData()) {
                                    item.setTypeScreen(PaymentPackage.Type.PACKAGE_VIP);
                                    // Only items with enable equal to 1 are listed; the others
                                    // still get their view type set but are dropped.
                                    if (item.getEnable() == 1) {
                                        packageList.add(item);
                                    }
                                }
                                // Fewer than 2 rows means only the header is present, so the
                                // empty-state views are shown instead of the list.
                                if (packageList.size() < 2) {
                                    tv_list_null.setVisibility(View.VISIBLE);
                                    view_list_null.setVisibility(View.VISIBLE);
                                    rvPackage.setVisibility(View.GONE);
                                } else {
                                    tv_list_null.setVisibility(View.GONE);
                                    view_list_null.setVisibility(View.GONE);
                                    rvPackage.setVisibility(View.VISIBLE);
                                }
                                // The adapter is filled even when the list is hidden, so it always
                                // holds at least the header after a successful load.
                                adapter.addAllDataObject((List) packageList);
                            }
                        } else {
                            // A null list or a non-zero result code shows the empty-state views.
                            tv_list_null.setVisibility(View.VISIBLE);
                            view_list_null.setVisibility(View.VISIBLE);
                            rvPackage.setVisibility(View.GONE);
                        }
                    }
                })
                .container(this)
                .doRequest();
    }
}
