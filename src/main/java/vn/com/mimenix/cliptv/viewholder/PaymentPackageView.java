/*
 * Renders one purchasable package in a list and routes its button press to the matching purchase
 * flow. getLayoutResource and newHolder supply the row, then bindViewHolder fills the name, price,
 * logo and description and picks the click action from the global account and the package kind. In
 * change-package mode the button either marks the current package as in use or asks the server,
 * through loadData, what switching would involve. Otherwise it opens a card-code screen or a
 * payment-suggestion screen, or calls registerPackage. The clickLoadPackage flag is shared between
 * the click listener and loadData's callbacks so that taps are ignored while a change request is
 * pending.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.ChangePackageActivity;
import vn.com.mimenix.cliptv.activities.ChangePackageFaildActivity;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.model.ChangePackageModel;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.ClipCodeActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPaymentActivity;
import vn.com.mimenix.cliptv.widget.RoundedCornersTransformation;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

public class PaymentPackageView extends VegaDataBinder<PaymentPackage> {
    /**
     * Gate for the change-package request. onStart clears it, onError and onFinish set it back,
     * and the click listener calls loadData only while it is true. The flag belongs to this
     * binder, so it guards this one package row.
     */
    private boolean clickLoadPackage = true;

    public PaymentPackageView(PaymentPackage data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // Tablets get their own layout. The same holder binds both layouts, so each layout must
        // contain all seven ids that the binding requires.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.item_package_payment_tab_layout;
        }

        return R.layout.item_package_payment_layout;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new PackageItemViewHoder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder baseHolder, int position) {
        PackageItemViewHoder holder = (PackageItemViewHoder) baseHolder;
        holder.llHeader.setVisibility(View.GONE);
        holder.llContent.setVisibility(View.VISIBLE);
        holder.btnContinue.setVisibility(View.VISIBLE);
        holder.tvPackagePrice.setText(data.getPackagePrice());
        holder.tvPackageName.setText(data.getName());
        // Corner radius in pixels, taken from a dimension resource. On tablets the logo's left
        // corners are rounded; on phones its top corners are rounded.
        int cornerRadius = holder.getContext().getResources().getDimensionPixelSize(R.dimen.corners_image_package);

        Glide.with(holder.getContext())
                .load(data.getQuanlityLogo())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(holder.getContext(), cornerRadius, 0,
                        ClipApplication.getInstance().isTablet() ? RoundedCornersTransformation.CornerType.LEFT : RoundedCornersTransformation.CornerType.TOP)))
                .into(holder.imgThumb);


        // OTT briefs are shown as plain text. Other briefs are parsed as HTML, so their markup
        // renders as styled text.
        if (data.isOTT()) {
            holder.tvDescription.setText(data.getBrief());
        } else {
            holder.tvDescription.setText(Html.fromHtml(data.getBrief()));
        }


        // With no global account the button gets no listener. Passing null also drops any listener
        // set by an earlier bind.
        if (ClipApplication.account == null) {
            holder.btnContinue.setOnClickListener(null);
            return;
        }
        final PaymentPackage paymentPackageCurrent = ClipApplication.account.getCurrentPackage();
        if (data.isChangePackage()) {
            // Packages are matched by id. The package equal to the account's current package shows
            // the in-use label, a disabled background and no click action; every other package
            // shows the continue button.
            if (paymentPackageCurrent != null && data.getId() == paymentPackageCurrent.getId()) {
                holder.btnContinue.setText(holder.getContext().getString(R.string.package_using));
                holder.btnContinue.setBackground(holder.getContext().getResources().getDrawable(R.drawable.bg_button_disable));
                holder.btnContinue.setOnClickListener(null);
            } else {
                holder.btnContinue.setText(holder.getContext().getString(R.string.pay_continue));
                holder.btnContinue.setBackground(holder.getContext().getResources().getDrawable(R.drawable.bg_button_continue_paypackage));
                holder.btnContinue.setOnClickListener(v -> {
                    if (clickLoadPackage) {
                        loadData(data.getId(), v);
                    }

                });
            }
        } else {
            holder.btnContinue.setOnClickListener(v -> {
                // Outside change-package mode, an OTT trial package opens the card-code screen
                // with its id as a string. A paid OTT package opens the payment-suggestion screen
                // with its id, a register flag and the whole package serialized in a nested
                // bundle. Any other package goes to registerPackage with price 0.
                if (data.isOTT()) {
                    if (data.isTrial()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD", data.getId() + "");
                        Intent intent = new Intent(holder.itemView.getContext(), ClipCodeActivity.class);
                        intent.putExtras(bundle);
                        holder.itemView.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(holder.itemView.getContext(), SuggestPaymentActivity.class);
                        intent.putExtra("idPackage", data.getId());
                        intent.putExtra("REGISTER_STATUS", true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PACKAGE_CHOOSE", data);
                        bundle.putString("BUNDLE_TYPE_SHOW_SCREEN", data.getTypeShowScreen());
                        intent.putExtra("BUNDLE_INTENT_SELECT_PACKAGE", bundle);
                        holder.itemView.getContext().startActivity(intent);
                    }
                } else registerPackage(holder, 0);
            });
        }

    }

    /**
     * Sends a GET carrying the new package id to ask the server what switching to that package
     * involves. Code 0 with data opens ChangePackageActivity, and code 0 without data does
     * nothing. Every other code, 408 included, opens the failure screen with the server's message.
     * A null response does nothing, and errors only print the stack trace.
     */
    private void loadData(int id, View v) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put(Const.PARAM_NEW_PACKAGE_ID, id);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_INFORMATION_CHANGE_VIP_PACKAGE)
                .params(stringObjectHashMap)
                .type(RequestType.GET)
                .dataType(new TypeToken<VegaObject<ChangePackageModel>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ChangePackageModel>>() {
                    @Override
                    public void onStart() {
                        // Closes the gate before the response arrives, so a second tap cannot
                        // start a parallel request.
                        clickLoadPackage = false;
                    }

                    @Override
                    public void onError(Throwable tr) {
                        clickLoadPackage = true;
                        tr.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<ChangePackageModel> response) {
                        // Reopened on every finish, before the response is examined, so even a
                        // null response re-enables the button.
                        clickLoadPackage = true;
                        if (response != null) {
                            if (response.getCode() == 0) {
                                ChangePackageModel changePackageModel = response.getData();
                                if (changePackageModel == null) {
                                    return;
                                }
                                Intent intent = new Intent(v.getContext(), ChangePackageActivity.class);
                                // The model travels as a Gson JSON string, so the receiving
                                // activity must parse it back into a ChangePackageModel.
                                intent.putExtra("changePackageModel", new Gson().toJson(changePackageModel));
                                v.getContext().startActivity(intent);
                            } else if (response.getCode() == 408) {
                                goChangPackageFail(response.getMessage(), v);
                            } else {
                                goChangPackageFail(response.getMessage(), v);
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Opens the change-failure screen with the server's message under the "message" extra, using
     * the clicked view's context.
     */
    private void goChangPackageFail(String message, View v) {
        Intent intent = new Intent(v.getContext(), ChangePackageFaildActivity.class);
        intent.putExtra("message", message);
        v.getContext().startActivity(intent);
    }

    /**
     * Starts registration for this package. A non-OTT package opens an SMS composer addressed to
     * the package's short number with its registration code filled in; if startActivity throws,
     * for example when no app handles the intent, a toast explains it. An OTT package registers an
     * SDK role and product, then launches the payment through SDKHelper.callGoogle. A price of 0
     * means the package's own price: registerPackage(holder, 0) sends data.getPrice(), while
     * registerPackage(holder, 50000) sends 50000.
     */
    public void registerPackage(PackageItemViewHoder holder, int price) {
        if (!data.isOTT()) {
            try {
                String phoneNumber = data.getStructure_registry_short_number();
                String message = data.getStructure_registry_code();
                Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
                Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                sms_intent.putExtra("sms_body", message);
                holder.itemView.getContext().startActivity(sms_intent);

            } catch (Exception e) {
                Toast.makeText(holder.itemView.getContext(), holder.itemView.getResources().getString(R.string.message_editor_not_found_on_device), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            try {
                SDKRoleObject sdkRoleObject = new SDKRoleObject();
                sdkRoleObject.setRoleId(data.getId() + "");
                sdkRoleObject.setRoleName(ClipApplication.account.getAccount_name() + "");
                sdkRoleObject.setServerId("0");
                SDKHelper.setRole(sdkRoleObject);

                OnVegaIdPaymentListener onVegaIdPaymentListener = new OnVegaIdPaymentListener() {
                    // Runs when the payment finishes. Only responseCode 0 is handled: it opens the
                    // success dialog and closes the host activity, which requires the item view's
                    // context to be an Activity.
                    @Override
                    public void onPayment(int responseCode, String message, SDKHelper.VegaIDPaymentWay paymentWay, int ottType) {
                        if (responseCode == 0) {
                            Intent intent = new Intent(holder.itemView.getContext(), DialogPaymentSuccessActivity.class);
                            holder.itemView.getContext().startActivity(intent);
                            ((Activity) holder.itemView.getContext()).finish();
                        }
                    }
                };
                SDKProductObject sdkProductObject = new SDKProductObject();
                sdkProductObject.setProductId(data.getId() + "");
                sdkProductObject.setProductName(data.getName());
                sdkProductObject.setProductRequestPrice(price == 0 ? data.getPrice() : price);
                sdkProductObject.setProductType("1");

                // The Activity cast here and any SDK failure inside this try are caught and only
                // printed.
                SDKHelper.callGoogle(((Activity) holder.itemView.getContext()), holder.itemView, sdkProductObject, onVegaIdPaymentListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    static class PackageItemViewHoder extends VegaViewHolder {
        @BindView(R.id.tv_name_package)
        TextView tvPackageName;
        @BindView(R.id.tv_price_package)
        TextView tvPackagePrice;
        @BindView(R.id.img_thum)
        ImageView imgThumb;
        @BindView(R.id.layout_content)
        LinearLayout llContent;
        @BindView(R.id.layout_item_header)
        LinearLayout llHeader;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.btn_continue)
        Button btnContinue;

        public PackageItemViewHoder(View itemView) {
            super(itemView);

        }
    }


}
