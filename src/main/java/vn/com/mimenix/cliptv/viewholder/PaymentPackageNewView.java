/*
 * Binds one PaymentPackage to a list row and wires its buy button. bindViewHolder picks a banner
 * drawable and either the top or bottom layout from the package id, then fills the name, a
 * formatted monthly price, an HTML description and an optional icon loaded through Glide. A tap on
 * the buy button goes to a code-entry screen, a package suggestion screen or registerPackage,
 * depending on the package's OTT and trial flags; registerPackage either opens an SMS composer or
 * starts an SDK payment. loadData fetches change-package details and opens a success or failure
 * screen, using clickLoadPackage to mark a request in flight. The nested holder's view fields are
 * filled by the matching ViewBinding class.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;

import java.io.Serializable;
import java.text.DecimalFormat;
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
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

public class PaymentPackageNewView extends VegaDataBinder<PaymentPackage> {

    /**
     * False from the start of a loadData request until it ends with an error or a response, and
     * true otherwise.
     */
    private boolean clickLoadPackage = true;

    public PaymentPackageNewView(PaymentPackage data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        PackageItemViewHoder viewHoder = (PackageItemViewHoder) holder;
        int res;
        // the package id picks the banner and whether the top or bottom layout is shown
        boolean isTop = false;
        // Listed ids have a fixed banner and layout; any other id gets the default banner and
        // alternates by position, so position 0 or 2 uses the top layout and position 3 uses the
        // bottom one.
        switch (data.getId()) {
            case 1:
            case 4:
            case 7:
            case 10:
                isTop = true;
                res = R.drawable.bg_package_coban;
                break;
            case 26:
            case 80:
            case 81:
            case 82:
                res = R.drawable.bg_package_combo;
                break;
            case 107:
            case 109:
            case 111:
            case 113:
                res = R.drawable.bg_package_k_plus;
                break;
            case 114:
            case 115:
            case 116:
            case 117:
                isTop = true;
                res= R.drawable.bg_package_giaoduc;
                break;
            case 120:
            case 121:
            case 122:
            case 123:
                res = R.drawable.bg_package_quocte;
                break;
            case 124:
            case 125:
            case 126:
            case 127:
                res = R.drawable.bg_package_new;
                isTop = true;
                break;
            case 333:
                res=R.drawable.bg_package_hbo_go;
                break;
            case 418:
                res=R.drawable.bg_package_hbo_basic;
                break;

            default:
                if (position % 2 == 0) {
                    isTop = true;
                }
                res = R.drawable.bg_package_default;
                break;
        }

        // Only one of the two layouts is visible, and the other side's icon is hidden too, so a
        // recycled row that showed the other layout leaves no icon behind.
        if (isTop) {
            viewHoder.linearTop.setVisibility(View.VISIBLE);
            viewHoder.linearBottom.setVisibility(View.GONE);
            viewHoder.ivIconBottom.setVisibility(View.GONE);
            viewHoder.tvTitleTop.setText(data.getName());
            // When price and fee are both numbers they are added before the empty string turns the
            // sum into text, so the row shows the total.
            String price = data.getPrice() + data.getFee() + "";
            if (TextUtils.isEmpty(price)) {
                viewHoder.tvExpiredTop.setText("0 đ/tháng ");
            }
            // The "#0,000" pattern pads to at least four integer digits, so 500 would come out as
            // "0,500"; shorter strings skip it and are shown raw, while 150000 becomes "150,000"
            // with the locale's grouping separator.
            if (price.length() >= 4) {
                try {
                    Double price1 = Double.parseDouble(price);
                    DecimalFormat formatter = new DecimalFormat("#0,000");
                    String yourFormattedString = formatter.format(price1);
                    viewHoder.tvExpiredTop.setText(yourFormattedString + " đ/tháng");
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHoder.tvExpiredTop.setText(price + " đ/tháng");
                }
            } else {
                viewHoder.tvExpiredTop.setText(price + " đ/tháng");
            }
            // The short description may carry HTML markup, which is rendered into styled text
            // rather than shown literally.
            viewHoder.tvDescriptionTop.setText(Html.fromHtml(data.getShort_description()));
            if (data.getIcon_logo() != null && !data.getIcon_logo().isEmpty()) {
                viewHoder.ivIconTop.setVisibility(View.VISIBLE);
                // The tag, keyed by the icon view's id, records which URL this row currently
                // expects, so callbacks from loads started for an earlier binding of a recycled
                // row can recognise they are stale.
                viewHoder.ivIconTop.setTag(R.id.ivIconTop, data.getIcon_logo());
                Glide.with(viewHoder.ivIconTop.getContext())
                        .asBitmap()
                        .load(data.getIcon_logo())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,  @Nullable Transition<? super Bitmap> transition) {
                                // If the row has since been rebound to another package's icon URL,
                                // this bitmap belongs to the old binding and is dropped.
                                if (!data.getIcon_logo().equals(viewHoder.ivIconTop.getTag(R.id.ivIconTop))) {
                                    return;
                                }

                                viewHoder.ivIconTop.setImageBitmap(resource);

                                // Below density 1 the icon is sized to a quarter of the bitmap's
                                // pixels, below 2 to half, and at 2 or more the existing layout
                                // params stay; a 200x80 bitmap at density 1.5 gets 100x40.
                                if (viewHoder.getContext().getResources().getDisplayMetrics().density < 1) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            (int) (resource.getWidth() * 0.25), (int) (resource.getHeight() * 0.25));

                                    viewHoder.ivIconTop.setLayoutParams(layoutParams);
                                }else {
                                    if (viewHoder.getContext().getResources().getDisplayMetrics().density < 2) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                (int) (resource.getWidth() * 0.5), (int) (resource.getHeight() * 0.5));

                                        viewHoder.ivIconTop.setLayoutParams(layoutParams);
                                    }
                                }
                            }

                            // The view drops the bitmap here once the load is cleared, unless the
                            // row already shows another package's icon.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                if (data.getIcon_logo().equals(viewHoder.ivIconTop.getTag(R.id.ivIconTop))) {
                                    viewHoder.ivIconTop.setImageDrawable(placeholder);
                                }
                            }
                        });
            } else {
                // No icon URL hides the top icon, so a recycled row does not keep showing the
                // previous package's image.
                viewHoder.ivIconTop.setVisibility(View.GONE);
            }
        } else {
            viewHoder.linearBottom.setVisibility(View.VISIBLE);
            viewHoder.linearTop.setVisibility(View.GONE);
            viewHoder.ivIconTop.setVisibility(View.GONE);
            viewHoder.tvTitleBottom.setText(data.getName());
            String price = data.getPrice() + data.getFee() + "";
            if (TextUtils.isEmpty(price)) {
                viewHoder.tvExpiredBottom.setText("0 đ/tháng ");
            }
            if (price.length() >= 4) {
                try {
                    Double price1 = Double.parseDouble(price);
                    DecimalFormat formatter = new DecimalFormat("#0,000");
                    String yourFormattedString = formatter.format(price1);
                    viewHoder.tvExpiredBottom.setText(yourFormattedString + " đ/tháng");
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHoder.tvExpiredBottom.setText(price + " đ/tháng");
                }
            } else {
                viewHoder.tvExpiredBottom.setText(price + " đ/tháng");
            }
            viewHoder.tvDescriptionBottom.setText(Html.fromHtml(data.getShort_description()));
            if (data.getIcon_logo() != null && !data.getIcon_logo().isEmpty()) {
                viewHoder.ivIconBottom.setVisibility(View.VISIBLE);
                viewHoder.ivIconBottom.setTag(R.id.ivIconBottom, data.getIcon_logo());
                // Same tag-guarded load as the top icon, with a different scale on low-density
                // screens.
                Glide.with(viewHoder.ivIconBottom.getContext())
                        .asBitmap()
                        .load(data.getIcon_logo())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (!data.getIcon_logo().equals(viewHoder.ivIconBottom.getTag(R.id.ivIconBottom))) {
                                    return;
                                }
                                viewHoder.ivIconBottom.setImageBitmap(resource);
                                // The bottom icon uses a fifth of the bitmap size below density 1,
                                // so 200x80 becomes 40x16; between 1 and 2 it uses half, as the
                                // top icon does.
                                if (viewHoder.getContext().getResources().getDisplayMetrics().density < 1) {

                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            (int) (resource.getWidth() * 0.2), (int) (resource.getHeight() * 0.2));

                                    viewHoder.ivIconBottom.setLayoutParams(layoutParams);
                                } else{
                                    if (viewHoder.getContext().getResources().getDisplayMetrics().density < 2) {

                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                (int) (resource.getWidth() * 0.5), (int) (resource.getHeight() * 0.5));

                                        viewHoder.ivIconBottom.setLayoutParams(layoutParams);
                                    }
                                }

                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // The placeholder replaces the bitmap only while the tag still
                                // matches this package's URL, so clearing an old load cannot blank
                                // a rebound row.
                                if (data.getIcon_logo().equals(viewHoder.ivIconBottom.getTag(R.id.ivIconBottom))) {
                                    viewHoder.ivIconBottom.setImageDrawable(placeholder);
                                }
                            }
                        });
            } else {
                viewHoder.ivIconBottom.setVisibility(View.GONE);
            }
        }
        // The banner is set after either layout branch, using the drawable chosen by the id
        // switch.
        viewHoder.ivBanner.setImageDrawable(viewHoder.ivBanner.getResources().getDrawable(res));
        // Without a signed-in account the click listener is removed, so a recycled row cannot keep
        // the previous package's buy action, and the button does nothing.
        if (ClipApplication.account == null) {
            viewHoder.btnBuyVip.setOnClickListener(null);
            return;
        }
        // The listener captures this binder's data and holder, so a tap acts on the package bound
        // at that moment.
        viewHoder.btnBuyVip.setOnClickListener(view -> {
            if (data.isOTT()) {
                // A trial OTT package goes to the code-entry screen with its id passed as a
                // string.
                if (data.isTrial()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD", data.getId() + "");
                    Intent intent = new Intent(viewHoder.itemView.getContext(), ClipCodeActivity.class);
                    intent.putExtras(bundle);
                    viewHoder.itemView.getContext().startActivity(intent);

                } else {
                    // A non-trial OTT package opens the suggestion screen with the id as an int, a
                    // registration flag and a nested bundle holding the whole package; the cast to
                    // Serializable throws if the package object does not implement it.
                    Intent intent = new Intent(viewHoder.itemView.getContext(), SuggestPackageNewActivity.class);
                    intent.putExtra("idPackage", data.getId());
                    intent.putExtra("REGISTER_STATUS", true);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PACKAGE_CHOOSE", (Serializable) data);
                    bundle.putString("BUNDLE_TYPE_SHOW_SCREEN", data.getTypeShowScreen());
                    intent.putExtra("BUNDLE_INTENT_SELECT_PACKAGE", bundle);
                    viewHoder.itemView.getContext().startActivity(intent);
                }
            } else {
                // Non-OTT packages reach the SMS branch of registerPackage, where the price
                // argument is not read.
                registerPackage(viewHoder, 0);
            }
        });
    }

    /**
     * Sends a GET with the new package id and reacts on the response. A code of 0 with data opens
     * ChangePackageActivity, any other code opens the failure screen with the server message, and
     * a null response or null data shows nothing.
     */
    private void loadData(int pakageId, View v) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Const.PARAM_NEW_PACKAGE_ID, pakageId);

        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_INFORMATION_CHANGE_VIP_PACKAGE)
                .params(params)
                .type(RequestType.GET)
                .dataType(new TypeToken<VegaObject<ChangePackageModel>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ChangePackageModel>>() {
                    @Override
                    public void onStart() {
                        clickLoadPackage = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        clickLoadPackage = true;
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<ChangePackageModel> response) {
                        clickLoadPackage = true;
                        if (response != null) {
                            if (response.getCode() == 0) {
                                ChangePackageModel changePackageModel = response.getData();
                                if (changePackageModel == null) {
                                    return;
                                }

                                Intent intent = new Intent(v.getContext(), ChangePackageActivity.class);
                                // The model is handed to the next screen as a Gson JSON string
                                // rather than as an object.
                                intent.putExtra("changePackageModel", new Gson().toJson(changePackageModel));
                                v.getContext().startActivity(intent);
                            } else if (response.getCode() == 408) {
                                // Code 408 and every other non-zero code lead to the same failure
                                // screen.
                                goChangPackageFail(response.getMessage(),v);
                            } else {
                                goChangPackageFail(response.getMessage(),v);
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Opens the failure screen from the given view's context, passing the message text under the
     * "message" key.
     */
    private void goChangPackageFail(String message,View v){
        Intent i = new Intent(v.getContext(), ChangePackageFaildActivity.class);
        i.putExtra("message", message);
        v.getContext().startActivity(i);
    }

    /**
     * Non-OTT packages open an SMS composer addressed to the package's short number with its
     * registry code as the body. OTT packages set an SDK role and product and start the SDK
     * payment flow. A priceRealForThisCountry of 0 means the package's own price is used.
     */
    public void registerPackage(PackageItemViewHoder holder, int priceRealForThisCountry) {
        if (!data.isOTT()) {
            try {
                String smsToServiceId = data.getStructure_registry_short_number();
                String code = data.getStructure_registry_code();
                // An smsto: URI with ACTION_SENDTO opens a messaging app with the number filled
                // in, not a generic share chooser.
                Uri smsToUri = Uri.parse("smsto:" + smsToServiceId);
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                smsIntent.putExtra("sms_body", code);
                holder.itemView.getContext().startActivity(smsIntent);
            } catch (Exception e) {
                // When no app can handle the SMS intent, startActivity throws and the user sees a
                // short toast instead.
                Toast.makeText(holder.itemView.getContext(),
                        holder.itemView.getResources().getString(R.string.message_editor_not_found_on_device),
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            try {
                //setup role
                SDKRoleObject role = new SDKRoleObject();
                role.setRoleId(data.getId() + "");
                // Appending an empty string turns a null account name into the text "null" rather
                // than passing null on.
                role.setRoleName(ClipApplication.account.getAccount_name() + "");
                role.setServerId("0");
                SDKHelper.setRole(role);

                //callback payment
                OnVegaIdPaymentListener listener = new OnVegaIdPaymentListener() {
                    @Override
                    public void onPayment(int resultCode, String message, SDKHelper.VegaIDPaymentWay currentWay, int countGetTransaction) {
                        // Only result code 0 acts: the success dialog opens and the host activity
                        // is finished, which requires the row's context to be an Activity. Any
                        // other code is ignored here.
                        if (resultCode == 0) {
                            Intent intent = new Intent(holder.itemView.getContext(), DialogPaymentSuccessActivity.class);
                            holder.itemView.getContext().startActivity(intent);
                            ((Activity)holder.itemView.getContext()).finish();

                        }
                    }
                };

                //setup product
                SDKProductObject product = new SDKProductObject();
                product.setProductId(data.getId() + "");
                product.setProductName(data.getName());
                // For example, passing 0 uses data.getPrice(), while passing 50000 sends 50000 as
                // the requested price.
                product.setProductRequestPrice(priceRealForThisCountry == 0 ? data.getPrice() : priceRealForThisCountry);
                product.setProductType("1");

                // The row's context is cast to Activity for the SDK call; a failed cast or any SDK
                // exception is caught below and only printed.
                SDKHelper.callGoogle((Activity) holder.itemView.getContext(), holder.itemView, product, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        // Each row gets a PackageItemViewHoder, which bindViewHolder casts back, so the two must
        // stay the same type.
        return new PackageItemViewHoder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_payment_package;
    }

    /**
     * The view fields are package-private so that the separate ViewBinding class can assign them
     * by id; adding or renaming a field means updating that class too.
     */
    static class PackageItemViewHoder extends VegaViewHolder {


        @BindView(R.id.linearTop)
        LinearLayout linearTop;
        @BindView(R.id.linearBottom)
        LinearLayout linearBottom;
        @BindView(R.id.btnBuyVip)
        Button btnBuyVip;
        @BindView(R.id.ivBanner)
        ImageView ivBanner;
        @BindView(R.id.tvTitleBottom)
        TextView tvTitleBottom;
        @BindView(R.id.tvExpiredBottom)
        TextView tvExpiredBottom;
        @BindView(R.id.tvDescriptionBottom)
        TextView tvDescriptionBottom;
        @BindView(R.id.tvTitleTop)
        TextView tvTitleTop;
        @BindView(R.id.tvExpiredTop)
        TextView tvExpiredTop;
        @BindView(R.id.tvDescriptionTop)
        TextView tvDescriptionTop;
        @BindView(R.id.ivIconBottom)
        ImageView ivIconBottom;
        @BindView(R.id.ivIconTop)
        ImageView ivIconTop;


        public PackageItemViewHoder(View itemView) {
            super(itemView);
        }
    }
}
