/*
 * Shows one payment package as a card and starts its purchase. initView reads the package from its
 * JSON argument and uses the package id to pick a banner drawable and either the top or the bottom
 * layout. It fills that layout's title, price, HTML description and optional Glide-loaded icon,
 * and hides the other layout. When an account is signed in, the buy button routes by the package's
 * flags: to a code-entry screen, to a package suggestion screen, or to registerPackage, which
 * either opens the SMS composer or starts an in-app purchase through SDKHelper.
 */
package vn.com.mimenix.cliptv.payment.listpayment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.text.DecimalFormat;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.ClipCodeActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

public class ListPaymentPackageNewFragment extends BaseFragment {
    /**
     * The twelve view fields below are assigned by ListPaymentPackageNewFragment_ViewBinding and
     * nulled again on unbind. The top and bottom groups are alternatives, and initView leaves only
     * one of them visible.
     */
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

    /**
     * The bundle should carry an int "position" and a "PaymentPackage" JSON string, both read in
     * initView. A missing position reads as 0, which puts a package with an unlisted id in the top
     * layout.
     */
    public static ListPaymentPackageNewFragment newInstance(Bundle bundle) {
        ListPaymentPackageNewFragment listPaymentPackageFragment = new ListPaymentPackageNewFragment();
        listPaymentPackageFragment.setArguments(bundle);
        return listPaymentPackageFragment;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain all twelve bound ids, or binding throws before initView runs.
        return R.layout.item_payment_package_table;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        // With no arguments, or a missing JSON string (Gson returns null), nothing is bound and
        // the buy button never gets a listener.
        Bundle args = getArguments();
        if (args != null) {
            int position = args.getInt("position");
            PaymentPackage pp = new Gson().fromJson(args.getString("PaymentPackage"), PaymentPackage.class);
            if (pp != null) {
                boolean isUseTopLinear = false;

                int imageSource;
                // Each group of ids shares a banner, and only some groups use the top layout. Any
                // id not listed falls through to the default case.
                switch (pp.getId()) {
                    case 107:
                    case 109:
                    case 111:
                    case 113:
                        imageSource = R.drawable.bg_package_k_plus;
                        break;
                    case 1:
                    case 4:
                    case 7:
                    case 10:
                        isUseTopLinear = true;
                        imageSource = R.drawable.bg_package_coban;
                        break;

                    case 26:

                    case 80:

                    case 81:

                    case 82:
                        imageSource = R.drawable.bg_package_combo;
                        break;

                    case 120:

                    case 121:

                    case 122:

                    case 123:
                        imageSource = R.drawable.bg_package_quocte;
                        break;

                    case 114:

                    case 115:

                    case 116:

                    case 117:
                        isUseTopLinear = true;
                        imageSource = R.drawable.bg_package_giaoduc;
                        break;

                    case 124:

                    case 125:

                    case 126:

                    case 127:
                        isUseTopLinear = true;
                        imageSource = R.drawable.bg_package_new;
                        break;

                    case 333:
                        imageSource = R.drawable.bg_package_hbo_go;
                        break;
                    case 418:
                        imageSource = R.drawable.bg_package_hbo_basic;
                        break;
                    default:
                        // Unknown packages alternate between the top and bottom layouts
                        isUseTopLinear = position % 2 == 0;
                        imageSource = R.drawable.bg_package_default;
                }
                // The unused group's icon is hidden separately from its layout, so only one icon
                // can ever show.
                if (isUseTopLinear) {
                    linearTop.setVisibility(View.VISIBLE);
                    linearBottom.setVisibility(View.GONE);
                    ivIconBottom.setVisibility(View.GONE);
                    tvTitleTop.setText(pp.getName());
                    tvExpiredTop.setText(pp.getPackagePrice());
                    tvDescriptionTop.setText(Html.fromHtml(pp.getShort_description()));

                    // The icon is loaded only for a non-empty URL. A null or empty URL hides the
                    // icon view instead.
                    if (pp.getIcon_logo() != null && !pp.getIcon_logo().isEmpty()) {
                        ivIconTop.setVisibility(View.VISIBLE);
                        Glide.with(ivIconTop.getContext())
                                .asBitmap()
                                .load(pp.getIcon_logo())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // Fragment.getResources needs the fragment to be attached.
                                        // If the bitmap arrives after detaching, the bitmap is
                                        // still set, and the thrown exception is logged so the
                                        // resizing is skipped.
                                        try {
                                            ivIconTop.setImageBitmap(resource);
                                            // Layout params are set in raw bitmap pixels. Below
                                            // density 1 the icon is scaled to a quarter, and from
                                            // 1 up to 2 it is scaled to half, so a 200×100 bitmap
                                            // at density 1.5 becomes 100×50 px. At density 2 or
                                            // more the existing params are kept.
                                            if (getResources().getDisplayMetrics().density < 1) {
                                                LinearLayout.LayoutParams mLayoutParams =
                                                        new LinearLayout.LayoutParams((int) (resource.getWidth() * 0.25), (int) (resource.getHeight() * 0.25));
                                                ivIconTop.setLayoutParams(mLayoutParams);
                                            } else if (getResources().getDisplayMetrics().density < 2) {
                                                LinearLayout.LayoutParams mLayoutParams =
                                                        new LinearLayout.LayoutParams((int) (resource.getWidth() * 0.5), (int) (resource.getHeight() * 0.5));
                                                ivIconTop.setLayoutParams(mLayoutParams);
                                            }
                                        } catch (Exception e) {
                                            Log.e("123123123", e.toString());
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                        // Glide may reuse the bitmap once the load is cleared, so
                                        // the view switches to the placeholder and stops drawing
                                        // it.
                                        ivIconTop.setImageDrawable(placeholder);
                                    }
                                });

                    } else {
                        ivIconTop.setVisibility(View.GONE);
                    }
                } else {
                    linearBottom.setVisibility(View.VISIBLE);
                    linearTop.setVisibility(View.GONE);
                    ivIconTop.setVisibility(View.GONE);

                    tvTitleBottom.setText(pp.getName());
                    // For these four ids the price is built from price plus fee instead of
                    // getPackagePrice.
                    if (pp.getId() == 107 || pp.getId() == 109 || pp.getId() == 111 || pp.getId() == 113) {
                        String priceText = (pp.getPrice() + pp.getFee()) + "";

                        if (TextUtils.isEmpty(priceText)) {
                            tvExpiredBottom.setText("0 đ/tháng ");
                        }
                        // Text shorter than four characters, such as "900", is shown as is without
                        // grouping.
                        if (priceText.length() >= 4) {
                            Double priceDouble;
                            try {
                                priceDouble = Double.parseDouble(priceText);
                                // "#0,000" means at least four integer digits, grouped in threes,
                                // with no fraction. For example, "150000" becomes "150,000" and
                                // "1500" becomes "1,500", using the default locale's separator.
                                // Text that fails to parse falls back to the raw sum in the catch
                                // block.
                                String priceStr = new DecimalFormat("#0,000").format(priceDouble);
                                tvExpiredBottom.setText(priceStr + " đ/tháng");
                            } catch (Exception e) {
                                e.printStackTrace();
                                tvExpiredBottom.setText(priceText + " đ/tháng");
                            }
                        } else {
                            tvExpiredBottom.setText(priceText + " đ/tháng");
                        }
                    } else {
                        tvExpiredBottom.setText(pp.getPackagePrice());
                    }
                    tvDescriptionBottom.setText(Html.fromHtml(pp.getShort_description()));

                    if (pp.getIcon_logo() != null && !pp.getIcon_logo().isEmpty()) {
                        ivIconBottom.setVisibility(View.VISIBLE);
                        Glide.with(ivIconBottom.getContext())
                                .asBitmap()
                                .load(pp.getIcon_logo())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // This callback uses the view's own resources, so it does
                                        // not depend on the fragment being attached and has no try
                                        // block.
                                        ivIconBottom.setImageBitmap(resource);
                                        if (ivIconBottom.getResources().getDisplayMetrics().density < 1) {
                                            LinearLayout.LayoutParams mLayoutParams =
                                                    new LinearLayout.LayoutParams((int) (resource.getWidth() * 0.25), (int) (resource.getHeight() * 0.25));
                                            ivIconBottom.setLayoutParams(mLayoutParams);
                                        } else if (ivIconBottom.getResources().getDisplayMetrics().density < 2) {
                                            LinearLayout.LayoutParams mLayoutParams =
                                                    new LinearLayout.LayoutParams((int) (resource.getWidth() * 0.5), (int) (resource.getHeight() * 0.5));
                                            ivIconBottom.setLayoutParams(mLayoutParams);
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                        ivIconBottom.setImageDrawable(placeholder);
                                    }
                                });

                    } else {
                        ivIconBottom.setVisibility(View.GONE);
                    }
                }

                // The banner is applied after the layout branch and for every package, whichever
                // layout was chosen.
                ivBanner.setImageDrawable(ivBanner.getResources().getDrawable(imageSource));

                // Without an account the method returns before setting a listener, so tapping the
                // button does nothing. This also ensures registerPackage never runs with a null
                // account.
                if (ClipApplication.account == null) {
                    return;
                }

                btnBuyVip.setOnClickListener(v -> {
                    // The routing works like this: an OTT trial goes to ClipCodeActivity, any
                    // other OTT package goes to SuggestPackageNewActivity, and a non-OTT package
                    // goes to registerPackage.
                    if (pp.isOTT()) {
                        if (pp.isTrial()) {
                            Bundle extras = new Bundle();
                            // Here the id travels as a string inside the extras, while the
                            // suggestion screen below receives it as an int.
                            extras.putString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD", pp.getId() + "");

                            Intent intent = new Intent(v.getContext(), ClipCodeActivity.class);
                            intent.putExtras(extras);
                            v.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(v.getContext(), SuggestPackageNewActivity.class);
                            intent.putExtra("idPackage", pp.getId());
                            intent.putExtra("REGISTER_STATUS", true);
                            Bundle extras = new Bundle();
                            // putSerializable requires PaymentPackage to be Serializable. The
                            // package and its show-screen type are nested in a bundle under
                            // "BUNDLE_INTENT_SELECT_PACKAGE".
                            extras.putSerializable("PACKAGE_CHOOSE", pp);
                            extras.putString("BUNDLE_TYPE_SHOW_SCREEN", pp.getTypeShowScreen());
                            intent.putExtra("BUNDLE_INTENT_SELECT_PACKAGE", extras);
                            v.getContext().startActivity(intent);

                        }
                    } else {
                        // Since pp is not OTT here, registerPackage takes its SMS branch.
                        registerPackage(pp, v.getContext());
                    }
                });
            }
        }
    }

    /**
     * Branches again on isOTT. The OTT branch casts context to Activity and reads
     * ClipApplication.account, so it needs an Activity context and a signed-in account.
     */
    private void registerPackage(PaymentPackage pp, Context context) {
        if (!pp.isOTT()) {
            try {
                // Create the text message.
                String smsNumber = pp.getStructure_registry_short_number();
                String smsBody = pp.getStructure_registry_code();
                // ACTION_SENDTO with an "smsto:" URI opens a message composer prefilled with the
                // registry code. The user still sends the message. If no app handles the intent,
                // startActivity throws, and the catch shows a toast.
                Uri uri = Uri.parse("smsto:" + smsNumber);
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                smsIntent.putExtra("sms_body", smsBody);
                context.startActivity(smsIntent);
            } catch (Exception e) {
                Toast.makeText(context,
                        context.getResources().getString(R.string.message_editor_not_found_on_device),
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            try {

                // The role is set before the purchase call. The role id is the package id, the
                // role name is the account name (null becomes "null" through the concatenation),
                // and the server id is "0".
                SDKRoleObject role = new SDKRoleObject();
                role.setRoleId(pp.getId() + "");
                role.setRoleName(ClipApplication.account.getAccount_name() + "");
                role.setServerId("0");
                SDKHelper.setRole(role);

                // Only statusCode 0 is acted on: it opens the success screen and finishes the
                // hosting activity. Any other status is ignored without feedback.
                OnVegaIdPaymentListener onVegaIdPaymentListener = (statusCode, contentMsg, paymentWay, packageId) -> {
                    if (statusCode == 0) {
                        context.startActivity(new Intent(context, DialogPaymentSuccessActivity.class));
                        ((Activity) context).finish();
                    }
                };
                SDKProductObject info = new SDKProductObject();
                info.setProductId(pp.getId() + "");
                info.setProductName(pp.getName());
                // The requested price is getPrice alone, without the fee that is added to the
                // displayed price for ids 107, 109, 111 and 113.
                info.setProductRequestPrice(pp.getPrice());
                info.setProductType("1");
                // Any exception here, including a failed Activity cast, is only printed. The user
                // sees nothing.
                SDKHelper.callGoogle((Activity) context, btnBuyVip, info, onVegaIdPaymentListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
