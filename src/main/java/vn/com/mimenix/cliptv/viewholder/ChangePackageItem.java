/*
 * Shows one subscription package in a list of packages and starts actions for it. bindViewHolder
 * fills in the name, the HTML brief, a price with a period suffix, an optional quality logo and a
 * background image, and shows the footer and cancel button on the last row only. It also sends a
 * profile request whose reply toggles the in-use ribbon. What a tap does depends on the account's
 * current package. The holder bound last is kept in a field that the listeners and registerPackage
 * read.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.PackageUtil;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

public class ChangePackageItem extends VegaDataBinder<PaymentPackage>{

	/**
	 * Overwritten on every bind; the cancel listener and registerPackage act on whichever holder
	 * was bound last.
	 */
	private PackageItemViewHoder viewHoder;
	/**
	 * Taken from ClipApplication.account at bind time; stays null when the account has no current
	 * package.
	 */
	private PaymentPackage currentPackage;
	/**
	 * Set only by the SMS branch of registerPackage, just before the intent is built.
	 */
	private String phoneNumber;
	private String smsBody;
	private Bundle bundle;

	public ChangePackageItem(PaymentPackage object) {
		super(object);
	}

	@Override
	public BinderViewHolder newHolder(View view) {
		return new PackageItemViewHoder(view);
	}


	@Override
	public void bindViewHolder(BinderViewHolder holder, int position) {
		viewHoder = (PackageItemViewHoder) holder;
		viewHoder.tvpackage.setText(data.getName());
		viewHoder.tvContentPackage.setText(Html.fromHtml(data.getBrief()));
		// With no account, the method stops after the name and brief, so the footer, buttons,
		// price and listeners keep whatever state the holder already had.
		if(ClipApplication.account==null)return;
		currentPackage = ClipApplication.account.getCurrentPackage();
		viewHoder.tvMessageFooter.setText(Html.fromHtml(viewHoder.tvMessageFooter.getContext().getString(R.string.text_service_support)));
		viewHoder.btncanclepk.setOnClickListener(onClickButtonCancelPackage);
		if (ClipApplication.account == null) return;
		// Only the row at the last index of PackageUtil's list shows the footer, for example
		// position 4 of 5 packages; this needs the adapter to show that same list in the same
		// order.
		if (position==PackageUtil.getInstance().getListPackge().size()-1){
			// The cancel button needs a current package with a non-zero id and a code other than
			// "dt" in any letter case.
			if (currentPackage != null &&currentPackage.getId() != 0 && !this.currentPackage.getCode().toLowerCase().equals("dt")) {
				viewHoder.btncanclepk.setVisibility(View.VISIBLE);
			}else {
				viewHoder.btncanclepk.setVisibility(View.GONE);
			}
			viewHoder.tvMessageFooter.setVisibility(View.VISIBLE);
		}else {
			viewHoder.tvMessageFooter.setVisibility(View.GONE);
			viewHoder.btncanclepk.setVisibility(View.GONE);
		}
		// Picks the suffix from the duration: 1 gives the per-day string, 7 per-week and 30
		// per-month, and any other value, such as 90, also falls back to the per-month string.
		if (data.getDuration() == 1) {
			viewHoder.tvgiapackage.setText(Utils.showCurrency(data.getPrice()) + viewHoder.tvpackage.getResources().getString(R.string.pirce_day));
		} else if (data.getDuration() == 7) {
			viewHoder.tvgiapackage.setText(Utils.showCurrency(data.getPrice()) + viewHoder.tvpackage.getResources().getString(R.string.pirce_week));
		} else if (data.getDuration() == 30) {
			viewHoder.tvgiapackage.setText(Utils.showCurrency(data.getPrice()) + viewHoder.tvpackage.getResources().getString(R.string.pirce_month));
		} else {
			viewHoder.tvgiapackage.setText(Utils.showCurrency(data.getPrice()) + viewHoder.tvpackage.getResources().getString(R.string.pirce_month));
		}

		// Sends a profile request on every bind; the ribbon changes only when the reply arrives.
		loadPackageIsUsing(viewHoder);

		// For OTT packages the logo view is shown even when no logo URL is set; non-OTT packages
		// hide it.
		if (data.isOTT()) {
			if(data.getQuanlityLogo() != null && data.getQuanlityLogo().length() > 0){
				viewHoder.imgfull.loadImage(data.getQuanlityLogo());
			}
			viewHoder.imgfull.setVisibility(View.VISIBLE);
		} else {
			viewHoder.imgfull.setVisibility(View.GONE);
		}
		viewHoder.compatible_with_devices.setText(viewHoder.tvpackage.getResources().getString(R.string.compatible_with_devices) + " " + data.getSuitable_device());
		// A null current package, a code of "DT" in any case, or an id of 0 makes a tap start a
		// purchase directly; any other current package only posts SELECT_PACKAGE, leaving the
		// decision to the event's handler.
		if(this.currentPackage == null || this.currentPackage.getCode().toUpperCase().equals("DT")||this.currentPackage.getId()==0){
			viewHoder.linearpackagechose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (data.isOTT()) {
						// For OTT packages the purchase moves to SuggestPackageNewActivity. It
						// receives the id, REGISTER_STATUS false, and a nested bundle holding the
						// package as a Serializable plus its screen type; the cast throws
						// ClassCastException unless PaymentPackage is Serializable.
						Intent intent = new Intent(viewHoder.linearpackagechose.getContext(), SuggestPackageNewActivity.class);
						intent.putExtra("idPackage", data.getId());
						intent.putExtra("REGISTER_STATUS", false);

						Bundle bundle = new Bundle();
						bundle.putSerializable("PACKAGE_CHOOSE", (Serializable) data);
						bundle.putString("BUNDLE_TYPE_SHOW_SCREEN", data.getTypeShowScreen());
						intent.putExtra("BUNDLE_INTENT_SELECT_PACKAGE", bundle);

						viewHoder.linearpackagechose.getContext().startActivity(intent);

					}  else {
						// Reached only for non-OTT packages, so registerPackage(0) always takes
						// its SMS branch here.
						registerPackage(0);
					}

				}
			});
		}else{
			viewHoder.linearpackagechose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHoder.sendEvent(new PaymentEvent(PaymentEvent.Type.SELECT_PACKAGE, data));
				}
			});
		}

		// Cleared first because holders are reused; the row of the package already in use ends up
		// with no listener, so tapping it does nothing.
		viewHoder.linearpackage.setOnClickListener(null);
		if(this.currentPackage == null || this.currentPackage.getId()!=data.getId()){
			viewHoder.linearpackage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHoder.sendEvent(new PaymentEvent(PaymentEvent.Type.SELECT_PACKAGE, data));
				}
			});
		}

		// For an empty thumb, the pending Picasso load is cancelled before the drawable is
		// cleared, so an older request for this reused ImageView cannot fill it later.
		if (!TextUtils.isEmpty(data.getThumb())) {
			Picasso.with(viewHoder.imgBackground.getContext()).load(data.getThumb()).into(viewHoder.imgBackground);
		} else {
			Picasso.with(viewHoder.imgBackground.getContext()).cancelRequest(viewHoder.imgBackground);
			viewHoder.imgBackground.setImageDrawable(null);
		}
	}

	// Fetches the profile and shows the ribbon if this is the account's current package.
	private void loadPackageIsUsing(final PackageItemViewHoder viewHoder){
		// The request carries no parameters; the TypeToken sets the reply type, so the callback
		// receives a parsed VegaObject<Account>.
		Map params = new HashMap();
		ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE).
				params(params).
				dataType(new TypeToken<VegaObject<Account>>() {}.getType()).
				callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onError(Throwable error) {
						error.printStackTrace();
					}

					@Override
					public void onFinish(VegaObject<Account> object) {
						// A null reply, a null account or a null current package also hides the
						// ribbon; only a matching id shows it.
						if(object != null && object.getData() != null && object.getData().getCurrentPackage() != null && object.getData().getCurrentPackage().getId() == data.getId()){
							viewHoder.ivRippbon.setVisibility(View.VISIBLE);
						}else {
							viewHoder.ivRippbon.setVisibility(View.GONE);
						}

					}
				}).
				container(this).
				doRequest();
	}

	private View.OnClickListener onClickButtonCancelPackage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Logs an analytics event first, then posts CANCEL_PACKAGE through the holder bound
			// last.
			FirebaseAnalyticsLogEvent.getInstant(viewHoder.btncanclepk.getContext()).sendTrangInfoEnvent("Click hủy dịch vụ",63, "");
			viewHoder.sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PACKAGE, data));
		}
	};

	/**
	 * A useDiffPrice of 0 charges data.getPrice(); any other value replaces the price, so a price
	 * of 50000 with useDiffPrice 30000 requests 30000. Non-OTT packages ignore it.
	 */
	public void registerPackage(int useDiffPrice) {
		if (!data.isOTT()) {
			try {
				phoneNumber = data.getStructure_registry_short_number();
				smsBody = data.getStructure_registry_code();
				// Builds an smsto: intent addressed to the package's short number, with the
				// registration code prefilled; if no app can take the intent, startActivity throws
				// and the toast reports it.
				Uri smsUri = Uri.parse("smsto:" + phoneNumber);
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				sendIntent.putExtra("sms_body", smsBody);

				viewHoder.linearpackagechose.getContext().startActivity(sendIntent);
			} catch (Exception e){
				Toast.makeText(viewHoder.linearpackagechose.getContext(), viewHoder.tvpackage.getResources().getString(R.string.message_editor_not_found_on_device),Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else {

			try {
				// The SDK role carries the package id and the account name as strings, plus server
				// id "0"; a null ClipApplication.account throws here, and the catch below only
				// prints the error.
				SDKRoleObject sdkRoleObject = new SDKRoleObject();
				sdkRoleObject.setRoleId("" + data.getId());
				sdkRoleObject.setRoleName("" + ClipApplication.account.getAccount_name());
				sdkRoleObject.setServerId("0");

				SDKHelper.setRole(sdkRoleObject);

				OnVegaIdPaymentListener listener = new OnVegaIdPaymentListener() {
					@Override
					public void onPayment(int resultCode, String resultMessage, SDKHelper.VegaIDPaymentWay paymentWay, int paymentProviderId) {
						// On result code 0 the success dialog opens and the hosting activity
						// closes; any other code does nothing. The cast needs the row's Context to
						// be an Activity.
						if (resultCode == 0) {
							Intent intent = new Intent(viewHoder.itemView.getContext(), DialogPaymentSuccessActivity.class);
							viewHoder.itemView.getContext().startActivity(intent);
							((Activity)viewHoder.linearpackagechose.getContext()).finish();
						}
					}
				};
				SDKProductObject sdkProductObject = new SDKProductObject();
				sdkProductObject.setProductId("" + data.getId());
				sdkProductObject.setProductName(data.getName());
				sdkProductObject.setProductRequestPrice(useDiffPrice == 0 ? data.getPrice() : useDiffPrice);
				sdkProductObject.setProductType("1");

				// callGoogle also needs the row's Context to be an Activity; a failing cast is
				// caught below.
				SDKHelper.callGoogle((Activity) viewHoder.itemView.getContext(), viewHoder.itemView, sdkProductObject, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getLayoutResource() {
		return R.layout.item_change_package;
	}

	/**
	 * The fields are package-private so the generated binding class can assign them by id.
	 */
	static class PackageItemViewHoder extends VegaViewHolder{
		@BindView(R.id.tv_package)
		TextView tvpackage;
		@BindView(R.id.ivRippbon)
		ImageView ivRippbon;
		@BindView(R.id.tv_giapackage)
		TextView tvgiapackage;
		@BindView(R.id.ll_package)
		RelativeLayout linearpackage;
		@BindView(R.id.packagechose)
		LinearLayout linearpackagechose;
		@BindView(R.id.img_fll)
		FAImageView imgfull;
		@BindView(R.id.tv_content_package)
		TextView tvContentPackage;
		@BindView(R.id.compatible_with_devices)
		TextView compatible_with_devices;
		@BindView(R.id.btndk)
		Button btndk;
		@BindView(R.id.background)
		ImageView imgBackground;
		@BindView(R.id.message_footer)
		TextView tvMessageFooter;
		@BindView(R.id.btn_cancel_pakage)
		TextView btncanclepk;
		public PackageItemViewHoder(View view) {
			super(view);
		}
	}
}
