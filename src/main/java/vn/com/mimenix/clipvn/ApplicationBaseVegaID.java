/*
 * Configures the app process once at startup: onCreate initialises the Facebook SDK, loosens
 * StrictMode, and copies string, integer and boolean resources into the shared NativeVegaID
 * singleton, turning integer resource codes into enum values, so later SDK code reads its settings
 * from that singleton. A private factory builds a LoadObjectListenerV1 that handles the server's
 * answer to confirming a Google Play purchase: it clears or keeps saved purchase data, sends an
 * analytics event, updates amounts on NativeVegaID and calls its restore listener.
 * attachBaseContext installs MultiDex, and Android calls it before onCreate.
 */
package vn.com.mimenix.clipvn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDQuickRegisterType;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDRegisterWayFirst;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDServiceType;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDVerifyType;
import vn.com.mimenix.clipvn.object.OnCheckReviewListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;

public class ApplicationBaseVegaID extends ApplicationBase {

    /**
     * Shared Facebook callback manager; it is null until onCreate assigns it, so code that reads
     * it must run after application start.
     */
    public static CallbackManager mCallBackManager;
    public static String CATEGORY_ANALYTICS = "VegaIDSDK";

    @Override
    public void onCreate() {
        // The base class setup runs first, so everything below can rely on whatever
        // ApplicationBase prepares.
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        getString(R.string.key_app_flyer);

        mCallBackManager = CallbackManager.Factory.create();
        // Replaces the VM policy with one built from an empty builder, so no VM-level StrictMode
        // checks are enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            try {
                // disableDeathOnFileUriExposure is not public SDK API, so it is looked up by
                // reflection; if the lookup or call fails, the exception is only printed and
                // startup continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each field below is copied from a resource once per process, so changing a value means
        // editing the resource, not this method.
        NativeVegaID.getInstance().CLIENT_KEY     = getString(R.string.client_key);
        NativeVegaID.getInstance().CLIENT_SECRET  = getString(R.string.client_secret);
        NativeVegaID.getInstance().mMerchantId    = getString(R.string.merchant_id);
        NativeVegaID.getInstance().mAppId         = getString(R.string.app_id);
        NativeVegaID.getInstance().mRefcode       = getString(R.string.refcode);
        NativeVegaID.getInstance().mPartnerId     = getString(R.string.partner_id);
        NativeVegaID.getInstance().mChannelId     = getString(R.string.ads_channel_id);
        NativeVegaID.getInstance().mCampaignId    = getString(R.string.ads_campaign_id);
        NativeVegaID.getInstance().mAppNameCurrent = getString(R.string.app_name_service);
        NativeVegaID.getInstance().rateClientServer = getResources().getInteger(R.integer.rate_convert_client_to_server);
        NativeVegaID.getInstance().mServiceName = getString(R.string.service_name);
        NativeVegaID.getInstance().mAgency_id     = getString(R.string.agency_id);
        // checkReview is set whenever the listener fires; nothing here waits for it, so code that
        // runs right after startup may still see the field's earlier value.
        SDKHelper.checkStatus(new OnCheckReviewListener() {
            @Override
            public void onResultReview(int errorCode, String errorMessage, int result) {
                NativeVegaID.getInstance().checkReview = result;
            }
        });
        // Role fields start empty and the server id starts as "1" until other code replaces them.
        NativeVegaID.getInstance().mRoleId = "";
        NativeVegaID.getInstance().mRoleName = "";
        NativeVegaID.getInstance().mServerId = "1";
        NativeVegaID.getInstance().isIapAuto = getResources().getBoolean(R.bool.iap_autocheck);

        int serName = getApplicationContext().getResources().getInteger(R.integer.service_ott);
        // Maps the service_ott code to an enum, for example 1 gives CLIP; any code other than 0, 1
        // or 2 leaves mServiceOTT unchanged.
        if(serName == 0) {
            NativeVegaID.getInstance().mServiceOTT = ServiceOTT.WAKA;
        }else if(serName == 1){
            NativeVegaID.getInstance().mServiceOTT = ServiceOTT.CLIP;
        }else if(serName == 2){
            NativeVegaID.getInstance().mServiceOTT = ServiceOTT.NHAC;
        }

        NativeVegaID.getInstance().mPlatform = "android";

        //count version
        try {
            // versionCode is an int and is stored as text, for example 12 becomes "12". If the
            // package lookup fails, only mIosVersion is reset to "" and build_version and
            // build_number keep their earlier values.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int verCode = pInfo.versionCode;
            String verName = pInfo.versionName;
            NativeVegaID.getInstance().build_version = verName;
            NativeVegaID.getInstance().build_number = verCode+"";
            Log.e("version code + number", verName+"-"+verCode);
            // mIosVersion receives the same versionName as build_version.
            NativeVegaID.getInstance().mIosVersion = verName+"";
        } catch (PackageManager.NameNotFoundException e) {
            NativeVegaID.getInstance().mIosVersion = "";
            e.printStackTrace();
        }

        NativeVegaID.getInstance().mRateRecharge = getResources().getInteger(R.integer.rate_recharge);
        NativeVegaID.getInstance().isQuickLogin = getResources().getBoolean(R.bool.is_quick_login);
        int serType = getResources().getInteger(R.integer.service_type);
        // Codes 0 to 4 map to the five service types in order; any other value leaves mServiceType
        // unchanged.
        if(serType == 0) {
            NativeVegaID.getInstance().mServiceType = VegaIDServiceType.VEGAID;
        }else if(serType == 1){
            NativeVegaID.getInstance().mServiceType = VegaIDServiceType.VEGAGAME;
        }else if(serType == 2){
            NativeVegaID.getInstance().mServiceType = VegaIDServiceType.ZENID;
        }else if(serType == 3){
            NativeVegaID.getInstance().mServiceType = VegaIDServiceType.GABAID;
        }else if(serType == 4){
            NativeVegaID.getInstance().mServiceType = VegaIDServiceType.GAME_OFFLINE;
        }

        // A true resource value selects normal registration as the first way shown, and false
        // selects quick registration.
        if(getResources().getBoolean(R.bool.first_register_way)){
            NativeVegaID.getInstance().mTypeFirstRegister = VegaIDRegisterWayFirst.NORMAL_REGISTER;
        }else{
            NativeVegaID.getInstance().mTypeFirstRegister = VegaIDRegisterWayFirst.QUICK_REGISTER;
        }

        int quickRegisterType = getResources().getInteger(R.integer.quick_register_type);
        // Codes 0 to 3 map to the four quick-register modes; any other value leaves the field
        // unchanged.
        if(quickRegisterType == 0) {
            NativeVegaID.getInstance().mQuickRegisterType = VegaIDQuickRegisterType.GONE_REGISTER_VIA_MAIL_PHONE;
        }else if(quickRegisterType == 1){
            NativeVegaID.getInstance().mQuickRegisterType = VegaIDQuickRegisterType.PHONE_REGISTER;
        }else if(quickRegisterType == 2){
            NativeVegaID.getInstance().mQuickRegisterType = VegaIDQuickRegisterType.EMAIL_REGISTER;
        }else if(quickRegisterType == 3){
            NativeVegaID.getInstance().mQuickRegisterType = VegaIDQuickRegisterType.PHONEORMAIL_REGISTER;
        }

        int verifyType = getResources().getInteger(R.integer.verify_type);
        // Codes 0 to 2 map to phone, email, or email-or-phone verification; other values leave
        // mVerifyType unchanged.
        if(verifyType == 0) {
            NativeVegaID.getInstance().mVerifyType = VegaIDVerifyType.PHONE;
        }else if(verifyType == 1){
            NativeVegaID.getInstance().mVerifyType = VegaIDVerifyType.EMAIL;
        }else if(verifyType == 2){
            NativeVegaID.getInstance().mVerifyType = VegaIDVerifyType.EMAIL_OR_PHONE;
        }
        NativeVegaID.getInstance().isShowPopupAutoPayment = getBaseContext().getResources().getBoolean(R.bool.show_popup_auto_payment);
        SDKUtils.checkForeign(getBaseContext());

        // Runs last, after every NativeVegaID field above has been filled in.
        PreferenceUtil.restoreIntent(getApplicationContext());
    }

    /**
     * Builds the handler for the purchase-confirmation response. The order, product and account
     * ids are read from preferences once, when the handler is created, so later changes to those
     * preferences do not reach its analytics messages.
     */
    private LoadObjectListenerV1 mOnRechaseListener(){

        final String orderID = PreferenceUtil.getOrderIDBillingGoogle(getBaseContext());
        final String prodID = PreferenceUtil.getProductID(getBaseContext());
        final String accountID = PreferenceUtil.getAccountID(getBaseContext());

        new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(int errorCode, String errorMessage, String data) {

                if(errorCode == 0){
                    PreferenceUtil.saveDataToConfirmGooglePlay("","","","","");
                    Log.e("VEGA","CONFIRM GG SUCCESS");
                    PreferenceUtil.saveDataBilling("","");
                    Common.eventGA( "THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountID +" - " +orderID+" - "+prodID+" - Google - "+errorCode+" -"+errorMessage);
                    NativeVegaID.getInstance().isCloseSDK = true;

                    Log.e("VEGA","PURCHASE GOOGLE SUCCESS! (CODE 0)");
                    if (NativeVegaID.getInstance().mServiceType == VegaIDServiceType.ZENID){
                        double totalZenAmount = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                        totalZenAmount += (double)(10 / NativeVegaID.getInstance().mRateRecharge);
                        NativeVegaID.getInstance().mZenAmount = totalZenAmount+"";
                    }
                    Log.e("VEGA","CODE 0 CALLBACK PAYMENT");
                    if(NativeVegaID.getInstance().onRestoreBillingGoogleListener != null) {
                        Log.e("VEGA","CALLBACK PAYMENT IS CALLED!");
                        NativeVegaID.getInstance().onRestoreBillingGoogleListener.onResult(0, errorMessage, NativeVegaID.getInstance().mAmount);
                    }
                }else{
                    Common.eventGA( "THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountID+" - " +orderID+" - "+prodID+" - "+errorCode+" -"+errorMessage);
                    if(errorCode == -1){
                        Log.e("VEGA","CONFIRM GG SUCCESS");
                        NativeVegaID.getInstance().isCloseSDK = true;
                        Log.e("VEGA","PURCHASE GOOGLE SUCCESS! (CODE -1)");
                        if (NativeVegaID.getInstance().mServiceType == VegaIDServiceType.ZENID){
                            double totalZenAmount = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                            totalZenAmount += (double)(10 / NativeVegaID.getInstance().mRateRecharge);
                            NativeVegaID.getInstance().mZenAmount = totalZenAmount+"";
                        }
                        Log.e("VEGA","CODE -1 CALLBACK PAYMENT");
                        if(NativeVegaID.getInstance().onRestoreBillingGoogleListener != null) {
                            Log.e("VEGA","CALLBACK PAYMENT IS CALLED!");
                            NativeVegaID.getInstance().onRestoreBillingGoogleListener.onResult(-1, errorMessage, NativeVegaID.getInstance().mAmount);
                        }
                        Log.e("VEGA","CODE -1 CALLBACK RECHARGE");
                    }else {
                        PreferenceUtil.saveDataToConfirmGooglePlay("","","","","");
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("VEGA","CONFIRM GG FAIL");
                Common.eventGA( "THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountID+" - " +orderID+" - "+prodID+"- - 404 - "+error);
            }
        };

        return new LoadObjectListenerV1() {
            @Override
            public void onFinish(boolean success, VegaObject object, VegaJsonV1 message) {
                Log.e("google confirm",message.toString());
                // On success, the saved confirmation and billing data are cleared, so the same
                // purchase is not kept for another confirmation.
                if(success){
                    PreferenceUtil.saveDataToConfirmGooglePlay("","","","","");
                    Log.e("VEGA","CONFIRM GG SUCCESS");
                    PreferenceUtil.saveDataBilling("","");
                    Common.eventGA( "THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountID +" - " +orderID+" - "+prodID+" - Google - 0 -"+message.message);

                    NativeVegaID.getInstance().isCloseSDK = true;

                    Log.e("VEGA","PURCHASE GOOGLE SUCCESS! (CODE 0)");
                    try {
                        // For ZENID, mZenAmount is stored as text: it is parsed, the value from
                        // dividing 10 by mRateRecharge is added, and the sum is written back as a
                        // string.
                        if (NativeVegaID.getInstance().mServiceType == VegaIDServiceType.ZENID) {
                            double totalZenAmount = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                            totalZenAmount += (double) (10 / NativeVegaID.getInstance().mRateRecharge);
                            NativeVegaID.getInstance().mZenAmount = totalZenAmount + "";
                        }
                        Log.e("VEGA","CODE 0 CALLBACK PAYMENT");
                        if(NativeVegaID.getInstance().onRestoreBillingGoogleListener != null) {
                            Log.e("VEGA","CALLBACK PAYMENT IS CALLED!");
                            // The callback text comes from re-parsing message.toString() as JSON
                            // and reading its "message" key; if that parsing fails, the exception
                            // is swallowed and the restore listener is not called.
                            JSONObject jobject = new JSONObject(message.toString());
                            NativeVegaID.getInstance().onRestoreBillingGoogleListener.onResult(0, jobject.getString("message"), NativeVegaID.getInstance().mAmount);
                        }
                    }catch (JSONException e){
                    }
                }else{
                    // Every failure sends an analytics event with the server's error code and
                    // message before the code is checked.
                    Common.eventGA( "THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountID+" - " +orderID+" - "+prodID+" - "+message.error+" -"+message.message);
                    // Error -1 is handled like success: it closes the SDK, updates the ZENID
                    // amount and calls the listener with -1. Unlike success, it leaves the saved
                    // confirmation and billing data in place.
                    if(message.error == -1){
                        Log.e("VEGA","CONFIRM GG SUCCESS");
                        NativeVegaID.getInstance().isCloseSDK = true;

                        Log.e("VEGA","PURCHASE GOOGLE SUCCESS! (CODE -1)");
                        try {
                            if (NativeVegaID.getInstance().mServiceType == VegaIDServiceType.ZENID) {
                                double totalZenAmount = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                                totalZenAmount += (double) (10 / NativeVegaID.getInstance().mRateRecharge);
                                NativeVegaID.getInstance().mZenAmount = totalZenAmount + "";
                            }
                            Log.e("VEGA","CODE -1 CALLBACK PAYMENT");
                            if (NativeVegaID.getInstance().onRestoreBillingGoogleListener != null) {
                                Log.e("VEGA","CALLBACK PAYMENT IS CALLED!");
                                JSONObject jobject = new JSONObject(message.toString());
                                NativeVegaID.getInstance().onRestoreBillingGoogleListener.onResult(-1, jobject.getString("message"), NativeVegaID.getInstance().mAmount);
                            }
                            Log.e("VEGA","CODE -1 CALLBACK RECHARGE");
                        } catch (JSONException e) {
                            Log.e("VEGA","CRASH CODE -1: "+e.toString());
                        }
                    }else{
                        // Any other error clears the saved confirmation data without calling the
                        // restore listener.
                        PreferenceUtil.saveDataToConfirmGooglePlay("","","","","");
                    }
                }
            }

            @Override
            public void onRequestError(String error) {
                // A request that never got an answer only logs and sends analytics; saved
                // confirmation data is left as it is.
                Log.e("VEGA","CONFIRM GG FAIL");
                Common.eventGA( "THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", accountID+" - " +orderID+" - "+prodID+"- - 404 - "+error);
            }
        };
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must be installed before classes from secondary dex files are loaded, so it
        // runs here, right after the base context is attached and before onCreate.
        MultiDex.install(this);
    }
}
