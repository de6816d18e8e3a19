/*
 * Runs Google Play in-app purchases for the SDK's payment screens. A user flow fetches the
 * server's Google product list and sorts it by VND price into one-time and auto-renewing groups.
 * It then picks a package automatically or through a dialog, asks the server for an order number,
 * and opens a billing connection through IAPHelper, whose callbacks land in the inner
 * BillingUpdateListener. Each purchase billing returns is persisted to a retry list, consumed or
 * acknowledged, and reported to the server with its signature and purchase JSON; server success
 * removes it and its order-number record. checkGoogleIAP replays unconfirmed purchases from
 * earlier runs, and every step shares the singleton's state, so mAct must be set before any
 * preference access.
 */
package vn.com.mimenix.clipvn.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.api.VegaIdOrderNo;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetProduct;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.controller.IAPHelper;
import vn.com.mimenix.clipvn.google.billing.BillingUpdatesListener;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.CoinPackageListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.PaywayObject;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.retrofit.ApiService;
import vn.com.mimenix.clipvn.retrofit.ApiUtils;
import vn.com.mimenix.projectbase.ga.GaUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Singleton that holds one payment session at a time. mAct, mOrderNo, mCurrentPackage and the
 * persisted lists are instance fields read by every callback, so starting a new flow overwrites
 * the state of any flow still waiting on a callback.
 */
@SuppressWarnings("unchecked")
public class GoogleIAPUtil extends BasePayment {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile GoogleIAPUtil sInstance = null;
    //Billing
    private BillingUpdateListener mBillingUpdateListener;
    /**
     * Helper used for consume, acknowledge, purchase queries and SKU details. It is created by
     * checkGoogleIAP or by onBillingClientSetupFinished. The helper started in getOrderNoListener
     * is not stored here.
     */
    private IAPHelper iapHelper;
    /**
     * Set true once the server grants an order number in getOrderNoListener.
     */
    public boolean isReturnFromIAP = false;
    /**
     * True while checkGoogleIAP replays stored purchases and false in the user flows. When true it
     * suppresses error toasts, activity finishing and the setup-failure callback to the payment
     * listener.
     */
    public boolean needCheck = false;
    /**
     * Selects the request type in the two-argument initPayment: 16 for a coin recharge, 17
     * otherwise.
     */
    private boolean mIsRechargeCoin = false;
    /**
     * Set when billing reports ITEM_ALREADY_OWNED for a one-time item. destroyPayment clears it,
     * and it is included in analytics details.
     */
    private boolean hasOwnerItem = false;
    /**
     * Mirrors the auto-renew toggle in showAutoPayPackage. When Yes is pressed, true buys the
     * subscription item and false buys the one-time item.
     */
    private boolean isSelectedSub = true;
    /**
     * Static copy of the package IAPHelper last reported through onCurrentPackage. onError clears
     * it.
     */
    public static PaywayObject mCurrentPackageLast;
    /**
     * Copy of the item being bought. Its product id is matched against the first SKU of returned
     * purchases and is the SKU requested in onBillingClientSetupFinished. Analytics also reads it.
     */
    private PaywayObject mCurrentPackage;
    /**
     * One-time items (issub "0") from the product list, sorted by ascending VND price. This is the
     * list handed to OnGoogleItemListListener.
     */
    private ArrayList<PaywayObject> mArrItemGoogleNoSub;
    /**
     * Auto-renewing items (any issub other than "0"), sorted by ascending VND price.
     * searchManualGoogleIAP uses them for equal-price matching.
     */
    private ArrayList<PaywayObject> mArrItemGoogleSub;
    private ProgressDialog progress;
    private String platform = "";
    /**
     * Work queue for checkRemainPurchases and continueCheckRemain, where the head is the purchase
     * being handled. While it is non-null, checkRemainPurchases treats a run as in progress and
     * returns at once.
     */
    private List<Purchase> mPurchaseList;
    /**
     * Purchases already confirmed by the server, persisted as JSON under the
     * "mNoCheckPurchaseList" preference key. checkRemainPurchases skips any purchase whose order
     * id appears here.
     */
    private ArrayList<Purchase> mNoCheckPurchaseList;
    private ApiService mServices;

    /**
     * Purchases returned by billing that the server has not yet confirmed, persisted under
     * "saveConfirmError". Entries are added in onPurchasesUpdated before any server call and
     * removed on server codes 0 or -406 (and -1 in confirmPayment). Whatever remains is replayed
     * by checkGoogleIAP.
     */
    private ArrayList<Purchase> listConfirmError = new ArrayList<>();
    /**
     * Order-number records persisted under "saveOrderNo", with the newest inserted at index 0.
     * Each record links a server order number to an account id, a product id and, once billing
     * answers, the Google order id (GPA).
     */
    private ArrayList<VegaIdOrderNo> listOrderNo = new ArrayList<>();
    /**
     * Order number granted by the server for the current purchase, sent with confirm and cancel
     * requests. destroyService sets it to null only when a billing listener exists.
     */
    private String mOrderNo = "";
    public OnDialogPaymentListener onDialogPaymentListener;
    /**
     * Routes consume and acknowledge results: true sends them to reConfirmPaymentError, false to
     * confirmPayment. checkGoogleIAP sets it true and destroyService resets it.
     */
    private boolean isReConfirmPayment = false;

    /**
     * Double-checked locking: the unsynchronized null test avoids taking the lock after the first
     * call, and the second test inside the lock stops two threads from both creating an instance.
     */
    public static GoogleIAPUtil getInstance() {
        if (sInstance == null) {
            synchronized (GoogleIAPUtil.class) {
                if (sInstance == null) sInstance = new GoogleIAPUtil();
            }
        }
        return sInstance;
    }


    /**
     * Background replay of purchases stored in earlier runs. It needs a logged-in user, opens its
     * own billing connection, loads the order-number and no-check lists, then starts confirming
     * the first stored unconfirmed purchase. onError also calls it again after an
     * ITEM_ALREADY_OWNED result for a one-time item.
     */
    public void checkGoogleIAP(Activity mAct) {
        // Set before the login check, so the flag stays true even when the method returns early.
        isReConfirmPayment = true;
        if (!SDKHelper.hasLogin()) {
            Log.e("kiendeptrai", "checkGoogleIAP: Not login");
            return;
        }
        Log.e("kiendeptrai", "checkGoogleIAP:login OK");
        // mAct must be set before the preference loads below, which read preferences through it,
        // and both before the connection starts: its setup callback may come at once (no billing
        // service) and reads them.
        this.mAct = mAct;
        this.needCheck = true;
        mServices = ApiUtils.getAPIService();
        mBillingUpdateListener = new BillingUpdateListener();
        iapHelper = new IAPHelper(mAct, mBillingUpdateListener);
        // startConnection only begins the connection. onBillingClientSetupFinished on the new
        // listener reports the result later.
        iapHelper.startConnection();
        Log.e("123123123 Util 118", "start");
        // The order-number list is loaded before callServerIDConfirm, because
        // reConfirmPaymentError looks up missing order numbers in it.
        getOrderNo();
        getNoNeedCheckArray();
        callServerIDConfirm();
    }

    /**
     * Reloads listConfirmError from preferences, replacing the in-memory list, and sends only the
     * first entry to consume or acknowledge because the loop breaks at once. The chain continues
     * when a server code of 0 or -406 in reConfirmPaymentError removes that entry and calls this
     * method again. For example, with three stored purchases the first is handled, and after its
     * removal the next call handles the former second one.
     */
    public void callServerIDConfirm() {
        getListConfirmError();
        if (listConfirmError.size() > 0) {
            for (Purchase item : listConfirmError) {
                Log.e("123123123", "Gọi Confirm:" + item.getOrderId());
                checkAndConfirm(item);
                break;
            }
        }
    }

    /**
     * Sends a stored purchase to the server's confirm request (screen 30) when its order number is
     * known. When mOrderNo is empty, the number is taken from listOrderNo entries of the current
     * account whose GPA equals the purchase's order id or whose product id equals its first SKU.
     * Once set, mOrderNo is reused by later calls until destroyService clears it. showToast
     * controls error toasts.
     */
    private void reConfirmPaymentError(Purchase purchase, boolean showToast) {
        logEvent("Reconfirm: getCurrentPurchase " + new Gson().toJson(purchase));
        logEvent("Reconfirm: Return mOrderNo == null");
        Log.e("kiendeptrai", "confirmTransaction.purchase. mOrderNo = null");
        sendEventGA("7-continueCheckRemain-before api", "from:confirmTransaction");
        // The loop has no break, so the last matching entry wins. listOrderNo is newest-first, so
        // if entries at index 0 and 1 both match the SKU, the older entry at index 1 supplies the
        // order number.
        if (mOrderNo == null || mOrderNo.isEmpty()) {
            for (VegaIdOrderNo item : listOrderNo) {
                if (item.getAccountId().equals(NativeVegaID.getInstance().mAccount.mId)) {
                    if (item.getGPA().equals(purchase.getOrderId())) {
                        mOrderNo = item.getOrderNo();
                    } else if (item.getPurchaseId().equals(purchase.getSkus().get(0))) {
                        mOrderNo = item.getOrderNo();
                    }
                }
            }
        }
        // With no order number nothing is sent. The purchase stays in listConfirmError and is
        // tried again on the next checkGoogleIAP.
        if (mOrderNo == null || mOrderNo.isEmpty()) {
            return;
        }
        // The server time from setOnTime is passed into the salted request, so the request is
        // built only inside this callback.
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDSaltLogin mVegaIDLogin = new VegaIDSaltLogin(mAct);
                mVegaIDLogin.setAccount(NativeVegaID.getInstance().mAccount != null ? NativeVegaID.getInstance().mAccount.mName : "guest");
                mVegaIDLogin.setScreen(30);
                mVegaIDLogin.setItemId(purchase.getSkus().get(0));
                mVegaIDLogin.setTime(time);
                mVegaIDLogin.setOrderNo(mOrderNo);
                // The signature and the original purchase JSON are percent-encoded before being
                // handed to the request.
                mVegaIDLogin.setSignature(URLEncoder.encode(purchase.getSignature()));
                mVegaIDLogin.setPurchaseData(URLEncoder.encode(purchase.getOriginalJson()));
                mVegaIDLogin.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {
                        logEvent("Reconfirm: Bắt đầu call api reconfirm");
                    }

                    @Override
                    public void onResult(int error, String message, String data) {
                        Log.e("kiendeptrai", "mOnRechaseListener:" + error + "-mess:" + message + "-data:" + data);

                        logEvent("Reconfirm: code: " + error + " - mess: " + message + " - data: " + data);

                        sendEventGA("5-confirm-after api", "from:onResult", error, message, data);
                        // Codes 0, -1 and -403 are all reported to the payment listener as final
                        // results, but only code 0 deletes the stored purchase and its
                        // order-number record. After -1 or -403, both stay for a later replay.
                        if (error == 0 || error == -1 || error == -403) {
                            Log.e("kiendeptrai", "mOnRechaseListener.mNoCheckPurchaseList.add0:" + purchase.getSkus());
                            sendEventGA("9-callback-before api", null, error, message, "datanull");
                            // xóa purchase
                            if (error == 0) {
                                // Only the first entry with this Google order id is removed.
                                // saveConfirmError runs before callServerIDConfirm because that
                                // method reloads the list from preferences, and apply updates the
                                // in-memory preference store at once.
                                for (int i = 0; i < listConfirmError.size(); i++) {
                                    if (listConfirmError.get(i).getOrderId().equals(purchase.getOrderId())) {
                                        listConfirmError.remove(i);
                                        saveConfirmError();
                                        callServerIDConfirm();
                                        Log.e("kiendeptrai1", "Xóa: " + purchase.getOrderId());
                                        break;
                                    }
                                }
                                // The order-number record is matched on mOrderNo, which is the
                                // number this request was sent with.
                                for (int i = 0; i < listOrderNo.size(); i++) {
                                    if (listOrderNo.get(i).getOrderNo().equals(mOrderNo)) {
                                        listOrderNo.remove(i);
                                        saveOrderNo();
                                        break;
                                    }
                                }
                            }
                            if (NativeVegaID.getInstance().mPaymentListener != null) {
                                sendEventGA("9-callback-after api", null, error, message, "datanull");
                                NativeVegaID.getInstance().mPaymentListener.onPayment(error, message, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                                Log.e("kiendeptrai", "tra ve dich vu");
                            }
                        } else if (error == -406) {
                            // Code -406 drops the purchase and its record without calling the
                            // payment listener, so it is not retried.
                            Log.e("kiendeptrai", "mOnRechaseListener. Bo qua 406:" + purchase.getSkus());
                            for (int i = 0; i < listConfirmError.size(); i++) {
                                if (listConfirmError.get(i).getOrderId().equals(purchase.getOrderId())) {
                                    listConfirmError.remove(i);
                                    saveConfirmError();
                                    callServerIDConfirm();
                                    Log.e("kiendeptrai1", "Xóa: " + purchase.getOrderId());
                                    break;
                                }
                            }
                            for (int i = 0; i < listOrderNo.size(); i++) {
                                if (listOrderNo.get(i).getOrderNo().equals(mOrderNo)) {
                                    listOrderNo.remove(i);
                                    saveOrderNo();
                                    break;
                                }
                            }
                        } else if (showToast) {
                            // Other codes keep the purchase stored and show a toast only when the
                            // caller asked for one.
                            Utils.showToastError(mAct, error, message);
                        }
                        // The dialog listener is told the payment was cancelled after every server
                        // result, including code 0.
                        if (onDialogPaymentListener != null) {
                            onDialogPaymentListener.onCancelPayment();
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String message) {
                        logEvent("Reconfirm: Error " + message);
                        sendEventGA("5-confirm-after api", "from:onError", message);
                        // Transport errors keep the purchase stored. The toast needs both
                        // showToast and a foreground flow.
                        if (showToast && !needCheck) {
                            Utils.showToast(mAct, "Xác nhận giao dịch: " + message);
                        }
                        if (onDialogPaymentListener != null) {
                            onDialogPaymentListener.onCancelPayment();
                        }
                        dismissLoadingDialog();
                    }
                });

                mVegaIDLogin.getSalt();

            }
        });
    }

    /**
     * Fire-and-forget audit log. It posts a multipart form with the account id, the text, a
     * yyyyMMddHHmmss timestamp and an MD5 signature over base64(fixed secret) + "|" + id + "|" +
     * time. Both response callbacks are empty, so failures are silent. It reads the account id
     * from NativeVegaID without a null test, so an account must be set.
     */
    private void logEvent(String data) {
        if (mServices == null) {
            mServices = ApiUtils.getAPIService();
        }
        String userId = NativeVegaID.getInstance().mAccount.mId;
        String time = "";
        // android.icu.text.SimpleDateFormat exists only from API 24, so on older devices time
        // stays empty and is signed as an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            Date dateobj = new Date();
            System.out.println(df.format(dateobj));
            time = df.format(dateobj);
        }
        // The signature stays empty when the MD5 helper throws.
        String secret = "";
        try {
            // trim removes the line break that Base64.DEFAULT appends before the pieces are
            // joined.
            secret = VegaUtil.MD5(Base64.encodeToString("YOUR_IAP_LOG_SECRET".getBytes(), Base64.DEFAULT).trim() + "|" + userId + "|" + time);
        } catch (Exception ex) {
        }

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", userId)
                .addFormDataPart("data", data)
                .addFormDataPart("t", time)
                .addFormDataPart("s", secret);

        mServices.logIAP(builder.build()).enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }


    //region USER
    public void addPayByGooglePackage(NativeActivityBase mAct, boolean isRechargeCoin, OnGoogleItemListListener listener) {
        // User flow entry: it clears needCheck so errors are shown, loads the no-check list,
        // resets both item lists, shows the loading dialog and fetches the product list.
        // mGetIAPListListener then receives the result, with the screen string that later goes
        // into the order-number request.
        this.mAct = mAct;
        needCheck = false;
        getNoNeedCheckArray();
        mIsRechargeCoin = isRechargeCoin;
        mArrItemGoogleSub = new ArrayList<>();
        mArrItemGoogleNoSub = new ArrayList<>();
        showLoadingDialog();

        // The product fetch is asynchronous. Auto-selection or the caller's list callback runs
        // from its result.
        VegaIDGetProduct mGetProduct = new VegaIDGetProduct(mAct);
        mGetProduct.setCallbackNew(mGetIAPListListener
                ("inapp://?action=google_addpackage", listener));
        mGetProduct.doGetProduct();
    }

    /**
     * Same flow as addPayByGooglePackage for any Activity, also storing the dialog listener that
     * the confirm, cancel and error paths call.
     */
    public void addPayByGooglePackageMusic(Activity mAct, boolean isRechargeCoin, OnGoogleItemListListener listener, OnDialogPaymentListener onDialogPaymentListener) {
        this.mAct = mAct;
        needCheck = false;
        getNoNeedCheckArray();
        mIsRechargeCoin = isRechargeCoin;
        mArrItemGoogleSub = new ArrayList<>();
        mArrItemGoogleNoSub = new ArrayList<>();
        this.onDialogPaymentListener = onDialogPaymentListener;
        showLoadingDialog();

        VegaIDGetProduct mGetProduct = new VegaIDGetProduct(mAct);
        mGetProduct.setCallbackNew(mGetIAPListListener("inapp://?action=google_addpackage", listener));
        mGetProduct.doGetProduct();
    }

    /**
     * Replaces any existing loading dialog with a new non-cancellable one. Exceptions, such as a
     * window failure on a finishing activity, are only logged.
     */
    public void showLoadingDialog() {
        try {
            if (progress != null) {
                progress.dismiss();
            }
            progress = new ProgressDialog(mAct);
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage(mAct.getString(R.string.loading_please));
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("123123123", e.toString());
        }
    }

    /**
     * Safe to call repeatedly. It dismisses only a dialog that is showing and swallows exceptions
     * from a detached window.
     */
    public void dismissLoadingDialog() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends the in-memory session: it clears order and queue state, drops both item lists and
     * resets hasOwnerItem and mCurrentPackage. The persisted lists and mAct are left untouched.
     */
    @Override
    protected void destroyPayment() {
        Log.e("kiendeptrai", "GoogleIAPUtil.onDestroy");
        destroyService();
        if (mArrItemGoogleSub != null) {
            mArrItemGoogleSub.clear();
            mArrItemGoogleSub = null;
        }
        if (mArrItemGoogleNoSub != null) {
            mArrItemGoogleNoSub.clear();
            mArrItemGoogleNoSub = null;
        }


        hasOwnerItem = false;
        mCurrentPackage = null;
    }

    /**
     * isReConfirmPayment is reset on every call. mOrderNo, mPurchaseList and the listener are
     * cleared only when a listener exists, so analytics then reports no order number.
     */
    private void destroyService() {
        isReConfirmPayment = false;
        if (mBillingUpdateListener != null) {
            mOrderNo = null;
            mPurchaseList = null;
            mBillingUpdateListener = null;
        }
    }

    /**
     * Copies the chosen item into a fresh mCurrentPackage, logs it, and after fetching the server
     * time requests an order number. The request type is 16 for a recharge, otherwise 17, and
     * getOrderNoListener continues the purchase with the item's product id.
     */
    private void initPayment(final String screen, PaywayObject item) {
        mCurrentPackage = new PaywayObject();
        mCurrentPackage.mIDGoogle = item.mIDGoogle;
        mCurrentPackage.mProductIDGoogle = item.mProductIDGoogle;
        mCurrentPackage.mProductNameGoogle = item.mProductNameGoogle;
        mCurrentPackage.mPriceUSAGoogle = item.mPriceUSAGoogle;
        mCurrentPackage.mPriceVNDGoogle = item.mPriceVNDGoogle;
        mCurrentPackage.mPriceVegaGoogle = item.mPriceVegaGoogle;
        mCurrentPackage.isSub = item.isSub;
        mCurrentPackage.setViewType(item.getViewType());
        mCurrentPackage.mListenerGoogle = item.mListenerGoogle;
        sendEventGA("1-get order No-before api", null);
        logEvent("initPayment: url " + screen + "- data " + new Gson().toJson(item));
        // The order-number request needs the server time, so it is built inside the time callback.
        // mCurrentPackage is already set when billing later calls back.
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDSaltLogin mVegaIDLogin;

                // Arguments passed: the request type, the screen, the Google product id, a count
                // of "1", the NativeVegaID amount as a string, and the account name.
                mVegaIDLogin = new VegaIDSaltLogin(
                        mAct,
                        mIsRechargeCoin ? 16 : 17,
                        null,
                        screen,
                        item.mProductIDGoogle,
                        "1", "" + NativeVegaID.getInstance().mAmount,
                        NativeVegaID.getInstance().mAccount.mName, null);
                mVegaIDLogin.setCallbackNew(getOrderNoListener(item.mProductIDGoogle));
                mVegaIDLogin.setTime(time);
                mVegaIDLogin.getSalt();

            }
        });

    }

    /**
     * Variant that always uses request type 17 and, besides requesting a new order number,
     * immediately sends the given purchase to reConfirmPaymentError without a toast.
     */
    private void initPayment(final String screen, PaywayObject item, Purchase purchase) {
        mCurrentPackage = new PaywayObject();
        mCurrentPackage.mIDGoogle = item.mIDGoogle;
        mCurrentPackage.mProductIDGoogle = item.mProductIDGoogle;
        mCurrentPackage.mProductNameGoogle = item.mProductNameGoogle;
        mCurrentPackage.mPriceUSAGoogle = item.mPriceUSAGoogle;
        mCurrentPackage.mPriceVNDGoogle = item.mPriceVNDGoogle;
        mCurrentPackage.mPriceVegaGoogle = item.mPriceVegaGoogle;
        mCurrentPackage.isSub = item.isSub;
        mCurrentPackage.setViewType(item.getViewType());
        mCurrentPackage.mListenerGoogle = item.mListenerGoogle;

        sendEventGA("1-get order No-before api", null);
        logEvent("initPayment: url " + screen + "- data " + new Gson().toJson(item));
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDSaltLogin mVegaIDLogin;

                mVegaIDLogin = new VegaIDSaltLogin(
                        mAct,
                        17,
                        null,
                        screen,
                        item.mProductIDGoogle,
                        "1", "" + NativeVegaID.getInstance().mAmount,
                        NativeVegaID.getInstance().mAccount.mName, null);
                mVegaIDLogin.setCallbackNew(getOrderNoListener(item.mProductIDGoogle));
                mVegaIDLogin.setTime(time);
                mVegaIDLogin.getSalt();
            }
        });
        // This runs right after the time request is scheduled, before the new order number
        // arrives. It uses mOrderNo as it is now, or the listOrderNo lookup.
        reConfirmPaymentError(purchase, false);
    }
    //endregion

    //region Dialog
    private void showAutoPayPackage
            (final String url, final PaywayObject noSubItem, final PaywayObject subItem) {
        // Confirmation dialog showing product name, price and optional fee, with an auto-renew
        // toggle. Yes starts initPayment with the one-time or subscription item according to
        // isSelectedSub, and No reports a cancel.
        final Dialog dialog = new Dialog(mAct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_auto_pay_package);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvPrice = dialog.findViewById(R.id.tvPrice);
        TextView tvFee = dialog.findViewById(R.id.tvFee);

        final Button btnCheckBox = dialog.findViewById(R.id.btnCheckBox);
        final ImageView ivCheckBox = dialog.findViewById(R.id.ivCheckBox);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnNo = dialog.findViewById(R.id.btnNo);

        tvTitle.setText(Html.fromHtml("Bạn đang mua: <font color='#48a4fa'>" +
                NativeVegaID.getInstance().mProductName + "</font> qua kênh thanh toán Google"), TextView.BufferType.SPANNABLE);
        tvPrice.setText(Html.fromHtml("Đơn giá: <font color='#48a4fa'>" +
                        Utils.formatNumber(NativeVegaID.getInstance().mAmount) + "</font> VNĐ"),
                TextView.BufferType.SPANNABLE);
        // The fee row is shown only when fee is above zero.
        if (NativeVegaID.getInstance().fee > 0) {
            tvFee.setVisibility(View.VISIBLE);
            tvFee.setText(Html.fromHtml("Phí Kênh thanh toán: <font color='#48a4fa'>" +
                            Utils.formatNumber(NativeVegaID.getInstance().fee) + "</font> VNĐ")
            );
        } else {
            tvFee.setVisibility(View.GONE);
        }


        // platform is a field, so when the service matches none of the three values it keeps the
        // suffix from the previous dialog, which starts empty.
        if (NativeVegaID.getInstance() != null && NativeVegaID.getInstance().mServiceOTT != null) {
            if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.WAKA) {
                platform = " từ WAKA";
            } else if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.CLIP) {
                platform = " từ CLIPTV";
            } else if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                platform = " từ NHAC";
            }
        }

        btnCheckBox.setText(Html.fromHtml(" <font color='#48a4fa'>Tự động gia hạn</font> (Đăng ký ngay để nhận nhiều ưu đãi" + platform + ")"),
                TextView.BufferType.SPANNABLE);

        //Kiển tra có mua gói sub hay ko.
        if (!NativeVegaID.getInstance().hasSub) {
            // When NativeVegaID has no subscription offer, the toggle is hidden and forced off, so
            // Yes always buys the one-time item.
            btnCheckBox.setSelected(false);
            isSelectedSub = false;
            btnCheckBox.setVisibility(View.GONE);
            ivCheckBox.setVisibility(View.GONE);
        } else {
            btnCheckBox.setSelected(true);
            isSelectedSub = true;
            btnCheckBox.setVisibility(View.VISIBLE);
            ivCheckBox.setVisibility(View.VISIBLE);
            ivCheckBox.setImageDrawable(mAct.getResources().getDrawable(R.drawable.popupiap_switch_on));
        }

        // The toggle reads the current selection before flipping it. If it is selected, the plain
        // label and off image are shown and isSelectedSub becomes false, and then the selection
        // flips to false. The reverse case restores the long label.
        btnCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tvCheckbox = "";
                Drawable drawable;
                if (btnCheckBox.isSelected()) {
                    tvCheckbox = "<font color='#48a4fa'>Tự động gia hạn</font>";
                    drawable = mAct.getResources().getDrawable(R.drawable.popupiap_switch_off);
                    isSelectedSub = false;
                } else {
                    tvCheckbox = "<font color='#48a4fa'>Tự động gia hạn</font> (Đăng ký ngay để nhận nhiều ưu đãi" + platform + ")";
                    drawable = mAct.getResources().getDrawable(R.drawable.popupiap_switch_on);
                    isSelectedSub = true;
                }
                ivCheckBox.setImageDrawable(drawable);
                btnCheckBox.setText(Html.fromHtml(tvCheckbox), TextView.BufferType.SPANNABLE);

                // Flipping the selection last keeps the check above reading the state from before
                // the tap.
                btnCheckBox.setSelected(!btnCheckBox.isSelected());
            }
        });
        // isSelectedSub is read at tap time, so the last toggle position decides which item is
        // bought.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectedSub) {
                    initPayment(url, noSubItem);
                } else {
                    initPayment(url, subItem);
                }
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogPaymentListener != null) {
                    onDialogPaymentListener.onCancelPayment();
                }
                dismissLoadingDialog();
                // Code 1 with amount 0 tells the payment listener the user declined. The listener
                // is called without a null check.
                NativeVegaID.getInstance().mPaymentListener.onPayment(1, "Bạn đã huỷ giao dịch này!", SDKHelper.VegaIDPaymentWay.GOOGLE, 0);

                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is set after show so the layout parameters apply to the created window.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showGooglePayPackage
            (final String url, final PaywayObject noSubItem, final PaywayObject subItem) {
        // Path used when Google payment is forced, with no dialog. NativeVegaID.isExtent chooses
        // the subscription item, otherwise the one-time item, and a missing item only shows a
        // toast.
        if (!NativeVegaID.getInstance().isExtent) {
            if (noSubItem != null) {
                initPayment(url, noSubItem);
                Log.e("hoangnh", "Gói không sub, " + new Gson().toJson(noSubItem));
            } else {
                Utils.showToast(mAct, "Không có vật phẩm Google nào để thanh toán");
            }
        } else {
            if (subItem != null) {
                initPayment(url, subItem);
                Log.e("hoangnh", "Gói sub, " + new Gson().toJson(subItem));
            } else {
                Utils.showToast(mAct, "Không có vật phẩm Google nào để thanh toán");
            }
        }
    }

    //endregion

    //region Listener
    private OnResponseBaseRequestListener getOrderNoListener(final String productId) {
        // Handles the order-number reply. The account-prefixed label, such as "A1-99" for account
        // id "A1" and data "99", is used only in logs, while mOrderNo stores the raw "99". On code
        // 0 it records the number and starts a billing connection for the purchase.
        return new OnResponseBaseRequestListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResult(int errorCode, String message, String data) {
                VegaIDAccountObject account = NativeVegaID.getInstance().mAccount;
                String orderNo = data;
                if (account.mId != null) {
                    orderNo = account.mId + "-" + data;
                } else {
                    orderNo = "NullUserId-" + data;
                }
                logEvent("getOrderNoListener: code " + errorCode + " - message " + message + " - label: " + orderNo);
                sendEventGA("1-get order No-after api", "from:onResult", errorCode, message, orderNo);
                Log.e("kiendeptrai", "Get order No-code:" + errorCode + "-message:" + message + "-data:" + orderNo);

                // A fresh listener replaces the field. sendEventGA prints the order number only
                // while this field is non-null.
                if (errorCode == 0) {
                    isReturnFromIAP = true;
                    mBillingUpdateListener = new BillingUpdateListener();
                    mOrderNo = data;

                    // set orderno

                    if (mOrderNo != null) {
                        // The record is stored newest-first with charge false and no GPA yet.
                        // onPurchasesUpdated fills in the Google order id when billing returns the
                        // purchase.
                        VegaIdOrderNo vegaIdOrderNo = new VegaIdOrderNo();
                        vegaIdOrderNo.setOrderNo(mOrderNo);
                        vegaIdOrderNo.setPurchaseId(productId);
                        vegaIdOrderNo.setAccountId(NativeVegaID.getInstance().mAccount.mId);
                        vegaIdOrderNo.setCharge(false);
                        listOrderNo.add(0, vegaIdOrderNo);
                        saveOrderNo();
                    }

                    sendEventGA("2-start service Google-before api", null);
                    // This helper is not kept in iapHelper. Its setup callback reaches
                    // onBillingClientSetupFinished, which creates and stores a second helper when
                    // iapHelper is still null.
                    new IAPHelper(mAct, mBillingUpdateListener).startConnection();
                    Log.e("123123123 Util 543", "start");
                } else {
                    // On an error code only a toast is shown. Nothing is stored and no billing
                    // connection starts.
                    Utils.showToastError(mAct, errorCode, message);
                }
            }

            @Override
            public void onError(String error) {
                sendEventGA("1-get order No-after api", "from:onError", error);
                Utils.showToastError(mAct, -404, error);
                dismissLoadingDialog();
            }
        };
    }

    private OnResponseBaseRequestListener mGetIAPListListener
            (final String screen, final OnGoogleItemListListener itemListener) {
        // Listener for the product-list request. On success it fills and sorts both item lists,
        // then either auto-selects a package or hands the one-time list to the caller. A missing
        // mAct stops it silently, and the loading dialog is skipped during reconfirmation.
        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
                if (mAct == null) {
                    return;
                }
                if (!isReConfirmPayment) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onResult(int errorCode, String message, String data) {
                if (mAct == null) {
                    return;
                }
                if (errorCode == 0) {
                    // The lists are recreated here because destroyPayment may have set them to
                    // null between the request and its reply.
                    if (mArrItemGoogleNoSub == null) {
                        mArrItemGoogleNoSub = new ArrayList<>();
                    }
                    if (mArrItemGoogleSub == null) {
                        mArrItemGoogleSub = new ArrayList<>();
                    }

                    mArrItemGoogleNoSub.clear();
                    mArrItemGoogleSub.clear();
                    try {
                        // Each element must carry id, product_id, product_name, price_usa,
                        // price_vnd (an integer), price_vega and issub. A missing field throws, so
                        // the items parsed so far stay in the lists and neither auto-selection nor
                        // the caller's callback runs.
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            PaywayObject item = new PaywayObject();
                            item.mIDGoogle = object.getString("id");
                            item.mProductIDGoogle = object.getString("product_id");
                            item.mProductNameGoogle = object.getString("product_name");
                            item.mPriceUSAGoogle = object.getString("price_usa");
                            item.mPriceVNDGoogle = object.getInt("price_vnd") + "";
                            item.mPriceVegaGoogle = object.getString("price_vega");
                            item.isSub = object.getString("issub");
                            item.setViewType(R.string.pay_by_google);
                            // Tapping an item in the caller's list runs the manual search with
                            // this screen string.
                            item.mListenerGoogle = new CoinPackageListener() {

                                @Override
                                public void onCoinPackageListener(PaywayObject item) {
                                    searchManualGoogleIAP(screen, item);
                                }
                            };

                            // Only the exact string "0" counts as one-time. Any other issub value
                            // is treated as a subscription.
                            if (item.isSub.equals("0")) {
                                mArrItemGoogleNoSub.add(item);
                            } else {
                                mArrItemGoogleSub.add(item);
                            }
                        }
                        if (mArrItemGoogleNoSub.size() > 0) {
                            // The comparison subtracts prices parsed as Integer, for ascending
                            // order. For example, 20000 against 50000 gives -30000, so 20000 sorts
                            // first.
                            Collections.sort(mArrItemGoogleNoSub, new Comparator<PaywayObject>() {
                                @Override
                                public int compare(PaywayObject o1, PaywayObject o2) {
                                    return Integer.valueOf(o1.mPriceVNDGoogle) - Integer.valueOf(o2.mPriceVNDGoogle);
                                }
                            });
                        }

                        if (mArrItemGoogleSub.size() > 0) {
                            Collections.sort(mArrItemGoogleSub, new Comparator<PaywayObject>() {
                                @Override
                                public int compare(PaywayObject o1, PaywayObject o2) {
                                    return Integer.valueOf(o1.mPriceVNDGoogle) - Integer.valueOf(o2.mPriceVNDGoogle);
                                }
                            });
                        }

                        // In auto mode the caller's listener is not called. The package is chosen
                        // from NativeVegaID's amount instead.
                        if (NativeVegaID.getInstance().isIapAuto) {
                            searchAutoGoogleIAP(screen);
                        } else {
                            if (itemListener != null) {
                                itemListener.onResult(mArrItemGoogleNoSub);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error leaves the loading dialog open and notifies no one.
                        e.printStackTrace();
                    }
                } else {
                    Utils.showToastError(mAct, errorCode, message);
                }
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                Utils.showToastError(mAct, -404, error);
            }
        };
    }
    //endregion

    //region GET PAYMENT PACKAGE
    private void searchManualGoogleIAP(String screen, PaywayObject item) {
        // Manual pick. If a subscription has the same VND price as the chosen item, both are
        // offered, through showGooglePayPackage when payment is forced or the dialog otherwise.
        // With no match, or no subscriptions at all, the chosen item is bought directly. For
        // example, a chosen item at 50000 with subscriptions at 20000 and 50000 matches the
        // second.
        if (mArrItemGoogleSub == null || mArrItemGoogleSub.size() == 0) {
            initPayment(screen, item);
            return;
        }

        for (PaywayObject sub : mArrItemGoogleSub) {
            if (Integer.valueOf(sub.mPriceVNDGoogle).intValue() == Integer.valueOf(item.mPriceVNDGoogle).intValue()) {
                if (NativeVegaID.getInstance().isGooglePayForce) {
                    showGooglePayPackage(screen, item, sub);
                } else {
                    showAutoPayPackage(screen, item, sub);
                }
                return;
            }
        }
        initPayment(screen, item);
    }

    /**
     * Auto pick. From each ascending list it takes the first item priced at least amount +
     * amountCompare, or the last (most expensive) item if none is. For example, with amount 30000,
     * amountCompare 0 and prices 20000, 50000 and 100000 it picks 50000; an amount of 200000 falls
     * back to 100000. An empty list yields null.
     */
    private void searchAutoGoogleIAP(String screen) {
        PaywayObject noSubItem = null;
        PaywayObject subItem = null;
        for (PaywayObject item : mArrItemGoogleNoSub) {
            Log.e("kiendeptrai", "xem lai gia tien o day:" + (Integer.valueOf(item.mPriceVNDGoogle).intValue() + " va " + NativeVegaID.getInstance().mAmount));
            // The fallback compares by identity with the last element, so the loop always stops at
            // the last item at the latest.
            if (Integer.valueOf(item.mPriceVNDGoogle).intValue() >=
                    (NativeVegaID.getInstance().mAmount + NativeVegaID.getInstance().amountCompare)
                    || item == mArrItemGoogleNoSub.get(mArrItemGoogleNoSub.size() - 1)) {
                Log.e("kiendeptrai", "xem lai gia tien o day1:" + (Integer.valueOf(item.mPriceVNDGoogle).intValue() + " va " + (NativeVegaID.getInstance().mAmount + NativeVegaID.getInstance().amountCompare)));

                noSubItem = item;
                break;
            }
        }
        // Subscriptions are considered only when NativeVegaID offers them. Otherwise subItem stays
        // null.
        if (NativeVegaID.getInstance().hasSub) {
            for (PaywayObject item : mArrItemGoogleSub) {
                if (Integer.valueOf(item.mPriceVNDGoogle).intValue() >=
                        (NativeVegaID.getInstance().mAmount + NativeVegaID.getInstance().amountCompare) || item == mArrItemGoogleSub.get(mArrItemGoogleSub.size() - 1)) {
                    subItem = item;
                    break;
                }
            }
        }
        Log.e("kiendeptrai", "xem lai gia 5");
        // Forced Google payment skips the decision tree below and lets isExtent choose.
        if (NativeVegaID.getInstance().isGooglePayForce) {
            showGooglePayPackage(screen, noSubItem, subItem);
        } else {
            // When only one kind was found, a positive fee shows the dialog so the fee can be
            // seen, otherwise that item is bought directly.
            if (noSubItem != null && subItem == null) {
                Log.e("kiendeptrai", "xem lai gia tien o day2:" + (Integer.valueOf(noSubItem.mPriceVNDGoogle).intValue() + " va " + NativeVegaID.getInstance().mAmount));

                if (NativeVegaID.getInstance().fee > 0) {
                    showAutoPayPackage(screen, noSubItem, subItem);
                } else {
                    initPayment(screen, noSubItem);
                }
            } else if (noSubItem == null && subItem != null) {
                if (NativeVegaID.getInstance().fee > 0) {
                    showAutoPayPackage(screen, noSubItem, subItem);
                } else {
                    initPayment(screen, subItem);
                }
            } else if (noSubItem == null && subItem == null) {
                // Nothing found in either list: only a toast, and no callback to the payment
                // listener.
                Utils.showToast(mAct, "Không có vật phẩm Google nào để thanh toán");
            } else {
                // When both exist at the same price, the dialog always lets the user choose.
                // Otherwise the cheaper one is bought directly unless there is a fee. For example,
                // one-time 50000, subscription 100000 and fee 0 buys the one-time item.
                if (Integer.valueOf(noSubItem.mPriceVNDGoogle).intValue() == Integer.valueOf(subItem.mPriceVNDGoogle).intValue()) {
                    showAutoPayPackage(screen, noSubItem, subItem);
                } else if (Integer.valueOf(noSubItem.mPriceVNDGoogle) < Integer.valueOf(subItem.mPriceVNDGoogle)) {
                    if (NativeVegaID.getInstance().fee > 0) {
                        showAutoPayPackage(screen, noSubItem, subItem);
                    } else {
                        initPayment(screen, noSubItem);
                    }
                } else {
                    if (NativeVegaID.getInstance().fee > 0) {
                        showAutoPayPackage(screen, noSubItem, subItem);
                    } else {
                        initPayment(screen, subItem);
                    }
                }
            }
        }
    }

    //endregion

    private class BillingUpdateListener implements BillingUpdatesListener {


        /**
         * Builds the queue of purchases still to handle: every purchase whose order id is not in
         * mNoCheckPurchaseList. It then starts processing with continueCheckRemain(false). A
         * non-null mPurchaseList means a run is in progress, so the call returns at once.
         */
        private void checkRemainPurchases(List<Purchase> purchaseList) {
            if (mPurchaseList != null) {
                Log.e("kiendeptrai", "Dang busy check list hien tai");
                return;
            }
            Log.e("kiendeptrai", "checkRemainPurchases.Begin");
            Log.e("kiendeptrai", "mNoCheckPurchaseList-------------------------------Start");
            for (Purchase item : mNoCheckPurchaseList) {
                Log.e("kiendeptrai", "Sku:" + item.getSkus());
            }
            Log.e("kiendeptrai", "mNoCheckPurchaseList------------------------------End");

            for (Purchase item : purchaseList) {
                Log.e("kiendeptrai", "-------------------------------");
                Log.e("kiendeptrai", "Sku2:" + item.getSkus());
                Log.e("kiendeptrai", "OrderId2:" + item.getOrderId());
                Log.e("kiendeptrai", "PurchaseToken2:" + item.getPurchaseToken());
                Log.e("kiendeptrai", "OriginalJson2:" + item.getOriginalJson());
                Log.e("kiendeptrai", "-------------------------------");
                // A purchase joins the queue only when no no-check entry has its order id. The
                // inner loop compares order ids with equals and stops at the first match.
                boolean check = true;
                for (Purchase i : mNoCheckPurchaseList) {
                    if (i.getOrderId().equals(item.getOrderId())) {
                        Log.e("kiendeptrai", "Da co trong list:" + i.getSkus());
                        check = false;
                        break;
                    }
                }
                if (check) {
                    // The queue is created lazily, so it stays null when every purchase is
                    // filtered out, and continueCheckRemain then goes straight to its finishing
                    // branch.
                    if (mPurchaseList == null) {
                        mPurchaseList = new ArrayList<>();
                    }
                    Log.e("kiendeptrai", "Can phai check:" + item.getSkus());
                    mPurchaseList.add(item);
                }
            }
            if (mPurchaseList != null) {
                sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkRemainPurchases:" + mPurchaseList.toString());
            } else {
                sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkRemainPurchases:null");
            }
            Log.e("kiendeptrai", "checkRemainPurchases.Step 2");

            sendEventGA("7-continueCheckRemain-before api", "from:checkRemainPurchases");
            continueCheckRemain(false);
        }

        /**
         * Processes the queue head one at a time. isRemove drops the head first. A head whose
         * token prefix equals the current account id goes to checkMainPurchase; otherwise it is
         * dropped and the method recurses, once per mismatch. An empty or null queue ends the
         * session.
         */
        private void continueCheckRemain(boolean isRemove) {
            if (isRemove) {
                if (mPurchaseList != null && mPurchaseList.size() > 0) {
                    mPurchaseList.remove(0);
                }
            }
            if (mPurchaseList != null) {
                sendEventGA("7-continueCheckRemain-after api", "mPurchaseList.size:" + mPurchaseList.size());
            } else {
                sendEventGA("7-continueCheckRemain-after api", "mPurchaseList is null");
            }
            if (mPurchaseList != null && mPurchaseList.size() > 0) {
                Log.e("kiendeptrai", "Begin remain-size:" + mPurchaseList.size() + " and sku 1:" + mPurchaseList.get(0).getSkus());
                final Purchase purchase = mPurchaseList.get(0);
                // With isManual false this is the part of the purchase token before the first "-".
                String developerPayload = getDeveloperPayload(purchase, false);
                if (NativeVegaID.getInstance().mAccount != null) {
                    String currentUserId = NativeVegaID.getInstance().mAccount.mId;
                    // Only purchases whose token prefix matches the logged-in account id are
                    // consumed or acknowledged. Others are skipped without touching the server.
                    if (currentUserId != null && developerPayload != null && developerPayload.equals(currentUserId)) {
                        sendEventGA("7-continueCheckRemain-after api", "checkMainPurchase:" + developerPayload);
                        logEvent("Gọi checkMainPurchase tại continueCheckRemain");
                        checkMainPurchase(purchase);
                    } else {
                        String data = "";
                        if (currentUserId != null) {
                            data = data + "currentUserId:" + currentUserId;
                        } else {
                            data = data + "currentUserId is null";
                        }
                        if (developerPayload != null) {
                            data = data + "-userId:" + developerPayload;
                        } else {
                            data = data + "-userId is null";
                        }
                        sendEventGA("7-continueCheckRemain-after api", "continueCheckRemain:" + data);
                        continueCheckRemain(true);
                    }
                } else {
                    // With no account the run stops here. It neither advances the queue nor ends
                    // the session.
                    sendEventGA("7-continueCheckRemain-after api", "NativeVegaID.getInstance().mAccount is null");
                }

            } else {
                // Queue exhausted: destroyPayment resets the session state before the activity
                // handling below.
                Log.e("kiendeptrai", "continueCheckRemain.finish");
                sendEventGA("8-destroy", "from:continueCheckRemain");
                destroyPayment();
                if (hasOwnerItem) {
                    if (NativeVegaID.getInstance().mPaymentListener != null) {
                        sendEventGA("9-callback-after api", null, 0, "Mua lại gói vật phẩm thành công!", "datanullhasOwnerItem");
                        NativeVegaID.getInstance().mPaymentListener.onPayment(0, "Mua lại gói vật phẩm thành công!", SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                    }
                    if (mAct != null) {
                        if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                            if (!needCheck) {
                                if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.WAKA && NativeVegaID.getInstance().mProductType.equals("2")) {
                                    //do nothing
                                } else {
                                    if (onDialogPaymentListener != null) {
                                        onDialogPaymentListener.onPaymentSuccess();
                                    }
                                    dismissLoadingDialog();
                                    mAct.finish();
                                    mAct = null;
                                }
                            }
                        }
                    }
                } else {
                    // Outside a background check the activity reference is released. During
                    // checkGoogleIAP it is kept for later preference access.
                    if (!needCheck) {
                        mAct = null;
                    }
                }
            }
        }


        /**
         * Consumes a one-time purchase or acknowledges an auto-renewing one through iapHelper. The
         * result arrives later in onConsumeFinished or onAcknowledgePurchaseFinished, which send
         * the server confirmation.
         */
        private void checkMainPurchase(final Purchase purchase) {
            //check if isSub
            if (!purchase.isAutoRenewing()) {
                // This branch covers non-auto-renewing purchases. Consuming lets the same item be
                // bought again, and onConsumeFinished finds the purchase in listConfirmError by
                // its token.
                logEvent("checkMainPurchase: Gói InApp " + new Gson().toJson(purchase));
                Log.e("kiendeptrai", "la item binh thuong");
                sendEventGA("4-consume-before api", "hasOwnerItem:" + hasOwnerItem);
                iapHelper.consumeAsync(purchase.getPurchaseToken());

            } else {
                logEvent("checkMainPurchase: Gói Subs " + new Gson().toJson(purchase));
                Log.e("kiendeptrai", "la item gia han");
                sendEventGA("5-confirm-before api", "from:checkMainPurchase");
                iapHelper.handleAcknowledgePurchase(purchase);


            }
        }

        /**
         * Finds the purchase for the package being bought. The list is copied into mPurchaseList,
         * and the first purchase whose first SKU equals mCurrentPackage's product id goes to
         * checkMainPurchase. With no current package or no match, only analytics is sent.
         */
        private void checkCurrentPurchase(List<Purchase> purchaseList) {
            sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkCurrentPurchase-purchaseList:" + purchaseList);


            if (mCurrentPackage != null) {
                Log.e("kiendeptrai", "onPurchasesUpdated-purchaseList:" + purchaseList.size() + " va " + mCurrentPackage.mProductIDGoogle);
            } else {
                Log.e("kiendeptrai", "onPurchasesUpdated-purchaseList:" + purchaseList.size() + " va " + "skunull");
            }

            // The existing queue object is reused and refilled, so any earlier contents are lost.
            if (mPurchaseList != null) {
                mPurchaseList.clear();
            } else {
                mPurchaseList = new ArrayList<>();
            }

            mPurchaseList.addAll(purchaseList);

            Purchase selectedPurchase = null;
            for (Purchase purchase : purchaseList) {
                Log.e("kiendeptrai", "-------------------------------");
                Log.e("kiendeptrai", "Sku:" + purchase.getSkus());
                Log.e("kiendeptrai", "OrderId:" + purchase.getOrderId());
                Log.e("kiendeptrai", "PurchaseToken:" + purchase.getPurchaseToken());
                Log.e("kiendeptrai", "OriginalJson:" + purchase.getOriginalJson());
                Log.e("kiendeptrai", "-------------------------------");
                // Only the first SKU of each purchase is compared, and the loop stops at the first
                // match.
                if (mCurrentPackage != null) {
                    if (mCurrentPackage.mProductIDGoogle.equals(purchase.getSkus().get(0))) {
                        selectedPurchase = purchase;
                        break;
                    }
                }
            }
            if (selectedPurchase != null) {
                sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkCurrentPurchase.selectedPurchase:" + selectedPurchase);
                logEvent("Gọi checkMainPurchase tại checkCurrentPurchase");
                checkMainPurchase(selectedPurchase);
            } else {
                if (mCurrentPackage != null) {
                    sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkCurrentPurchase:selectedPurchase no found");
                } else {
                    sendEventGA("3-check payment-onPurchasesUpdated-after api", "from:checkCurrentPurchase:mCurrentPackage is null");
                }
            }
        }

        /**
         * Acknowledge result. Only OK continues, to reConfirmPaymentError with toasts during
         * checkGoogleIAP or to confirmPayment otherwise. Other result codes do nothing more than
         * the log.
         */
        @Override
        public void onAcknowledgePurchaseFinished(int resultCode, Purchase purchase) {
            logEvent("onAcknowledgePurchaseFinished: result " + resultCode + " - data: " + new Gson().toJson(purchase) + " - isReConfirmPayment: " + isReConfirmPayment);
            if (resultCode == BillingClient.BillingResponseCode.OK) {
                if (isReConfirmPayment) {
                    reConfirmPaymentError(purchase, true);
                } else {
                    confirmPayment(purchase);
                }
            }
        }

        @Override
        public void onBillingClientSetupFinished(int errorCode) {
            // Setup failure ends the flow. In a user flow it dismisses the dialog, shows a toast
            // and reports the code with amount 0; during a background check it returns silently.
            if (errorCode != BillingClient.BillingResponseCode.OK) {
                if (!needCheck) {
                    dismissLoadingDialog();
                    Utils.showToastError(mAct, errorCode, getErrorMessage(errorCode));
                    NativeVegaID.getInstance().mPaymentListener.onPayment(errorCode, getErrorMessage(errorCode), SDKHelper.VegaIDPaymentWay.GOOGLE, 0);
                }
                return;
            }
            // Setup succeeded without a stored helper, as when only getOrderNoListener's unstored
            // helper exists. A new helper is created, stored and connected, and its own setup
            // callback re-enters this method and takes the branch below.
            if (iapHelper == null) {
                mBillingUpdateListener = new BillingUpdateListener();
                iapHelper = new IAPHelper(mAct, mBillingUpdateListener);
                iapHelper.startConnection();
                Log.e("123123123 Util 783", "start");

            } else {
                // The purchase query is started before the SKU request. For the current package,
                // the SKU details are requested for its product id together with the package.
                iapHelper.queryPurchases();
                // A missing package or a missing product id or isSub shows a toast regardless of
                // needCheck.
                if (mCurrentPackage != null) {
                    sendEventGA("2-start service Google-after api", "from:initiatePurchaseFlow");
                    if (iapHelper != null && mCurrentPackage.mProductIDGoogle != null && mCurrentPackage.isSub != null) {
                        Log.e("kiendeptrai", "onBillingClientSetupFinished:" + mCurrentPackage.mProductIDGoogle);

                        ArrayList<String> skuList = new ArrayList<>();
                        skuList.add(mCurrentPackage.mProductIDGoogle);
                        iapHelper.getSkuDetail(skuList, mCurrentPackage);

                    } else {
                        sendEventGA("2-start service Google-after api", "from:mCurrentPackage.mProductIDGoogle is null");
                        Log.e("kiendeptrai", "onBillingClientSetupFinished:mCurrentPackage.mProductIDGoogle is null");
                        Utils.showToast(mAct, "Lỗi thanh toán! Xin vui lòng thử thanh toán lại hoặc liên hệ bên CSKH");
                    }
                } else {

                    sendEventGA("2-start service Google-after api", "from:mCurrentPackage is null");
                    Log.e("kiendeptrai", "onBillingClientSetupFinished:null object");
                    Utils.showToast(mAct, "Lỗi thanh toán! Xin vui lòng liên hệ CSKH");
                }
            }
        }

        /**
         * Keeps the package IAPHelper reports in the static field, which outlives this instance's
         * session state.
         */
        @Override
        public void onCurrentPackage(PaywayObject paywayObject) {
            mCurrentPackageLast = paywayObject;
        }


        /**
         * Called with the purchases billing returns. Each one is first persisted in
         * listConfirmError, so an interrupted confirm is replayed by checkGoogleIAP. Its Google
         * order id is then written into the matching order-number record, and it is sent to
         * consume or acknowledge.
         */
        @Override
        public void onPurchasesUpdated(final List<Purchase> purchaseList) {
            if (purchaseList != null) {
                for (Purchase purchase : purchaseList) {
                    // The purchase is appended and saved once per purchase before any server call,
                    // which is what lets callServerIDConfirm find it on a later run.
                    listConfirmError.add(purchase);
                    saveConfirmError();
                    // The record with the current mOrderNo gets the Google order id and the loop
                    // stops. Records with an empty order number and the same product id that come
                    // before it also get the id.
                    for (VegaIdOrderNo item : listOrderNo) {
                        if (item.getOrderNo().equals(mOrderNo)) {
                            item.setGPA(purchase.getOrderId());
                            saveOrderNo();
                            break;
                        } else if (item.getOrderNo().isEmpty()) {
                            if (purchase.getSkus().get(0).equals(item.getPurchaseId())) {
                                item.setGPA(purchase.getOrderId());
                                saveOrderNo();
                            }
                        }
                    }
                    // checkAndConfirm uses the iapHelper field; its consume or acknowledge
                    // callback sends the server confirmation.
                    checkAndConfirm(purchase);
                }
            }
        }

        /**
         * Closes the UI, then reports a cancel to the server (screen 37) with the given status and
         * mOrderNo. Either outcome ends with destroyService. onError calls it with status 4.
         */
        private void cancelPayment(final int status) {
            if (onDialogPaymentListener != null) {
                onDialogPaymentListener.onCancelPayment();
            }
            dismissLoadingDialog();

            Log.e("kiendeptrai", "userCancelPurchase:" + mOrderNo);

            sendEventGA("6-cancel-before api", "status:" + status);

            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSaltLogin mVegaIDLogin;
                    mVegaIDLogin = new VegaIDSaltLogin(mAct);
                    mVegaIDLogin.setAccount(NativeVegaID.getInstance().mAccount != null ? NativeVegaID.getInstance().mAccount.mName : "guest");
                    mVegaIDLogin.setScreen(37);
                    mVegaIDLogin.setmIAPStatus(status);
                    mVegaIDLogin.setTime(time);
                    // mOrderNo is read when the time callback runs, not when cancelPayment was
                    // called.
                    mVegaIDLogin.setOrderNo(mOrderNo);
                    mVegaIDLogin.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(int errorCode, String message, String data) {
                            sendEventGA("6-cancel-after api", "from:onResult", errorCode, message, data);
                            Log.e("kiendeptrai", "userCancelPurchase-onResult:" + errorCode + "-msg:" + message + "-data:" + data);
                            // Whatever the server answers, the local session is cleared. The
                            // stored order-number record stays.
                            destroyService();
                        }

                        @Override
                        public void onError(String error) {
                            sendEventGA("6-cancel-after api", "from:onError", error);
                            if (!needCheck) {
                                Utils.showToast(mAct, "Hủy giao dịch: " + error);
                            }
                            destroyService();
                        }
                    });
                    mVegaIDLogin.getSalt();
                }
            });
        }

        /**
         * User-flow confirmation. It sends the purchase to the server (screen 30) with mOrderNo.
         * Codes 0 and -1 complete the purchase, -406 discards it, and other codes only show a
         * toast and keep it stored for replay.
         */
        private void confirmPayment(final Purchase purchase) {
            logEvent("Confirm: getCurrentPurchase " + new Gson().toJson(purchase));
            logEvent("Confirm: confirmTransaction.purchase.getSku: " + purchase.getSkus() + " -order No:" + mOrderNo);
            Log.e("kiendeptrai", "confirmTransaction.purchase.getSku:" + purchase.getSkus() + " -order No:" + mOrderNo);

            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSaltLogin mVegaIDLogin;
                    mVegaIDLogin = new VegaIDSaltLogin(mAct);
                    mVegaIDLogin.setAccount(NativeVegaID.getInstance().mAccount != null ? NativeVegaID.getInstance().mAccount.mName : "guest");
                    mVegaIDLogin.setScreen(30);
                    mVegaIDLogin.setItemId(purchase.getSkus().get(0));
                    mVegaIDLogin.setTime(time);
                    mVegaIDLogin.setOrderNo(mOrderNo);
                    mVegaIDLogin.setSignature(URLEncoder.encode(purchase.getSignature()));
                    mVegaIDLogin.setPurchaseData(URLEncoder.encode(purchase.getOriginalJson()));
                    mVegaIDLogin.setCallbackNew(new OnResponseBaseRequestListener() {
                        @Override
                        public void onStart() {
                            logEvent("Confirm: Bắt đầu call api confirm");

                        }

                        @Override
                        public void onResult(int error, String message, String data) {
                            Log.e("kiendeptrai", "mOnRechaseListener:" + error + "-mess:" + message + "-data:" + data);
                            logEvent("Confirm: code: " + error + " - mess: " + message + " - data: " + data);

                            sendEventGA("5-confirm-after api", "from:onResult", error, message, data);
                            // On success the stored purchase and its order record are removed, the
                            // purchase is added to the no-check list, and the payment listener
                            // receives the server's code and NativeVegaID's amount.
                            if (error == 0 || error == -1) {
                                // xóa purchase
                                for (int i = 0; i < listConfirmError.size(); i++) {
                                    // The purchase is matched by Google order id, and only the
                                    // first matching entry is removed.
                                    if (listConfirmError.get(i).getOrderId().equals(purchase.getOrderId())) {
                                        listConfirmError.remove(i);
                                        saveConfirmError();
                                        Log.e("kiendeptrai1", "Xóa: " + purchase.getOrderId());
                                        break;
                                    }
                                }

                                for (int i = 0; i < listOrderNo.size(); i++) {
                                    if (listOrderNo.get(i).getOrderNo()
                                            .equals(mOrderNo)) {
                                        listOrderNo.remove(i);
                                        saveOrderNo();
                                        break;
                                    }
                                }

                                Log.e("kiendeptrai", "mOnRechaseListener.mNoCheckPurchaseList.add0:" + purchase.getSkus());
                                // Inserted at the front and persisted so checkRemainPurchases
                                // skips this order id from now on.
                                mNoCheckPurchaseList.add(0, purchase);
                                saveNoNeedCheckArray();

                                sendEventGA("9-callback-before api", null, error, message, "datanull");

                                if (NativeVegaID.getInstance().mPaymentListener != null) {
                                    sendEventGA("9-callback-after api", null, error, message, "datanull");
                                    NativeVegaID.getInstance().mPaymentListener.onPayment(error, message, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                                    Log.e("kiendeptrai", "tra ve dich vu");
                                }
                                // destroyPayment runs after the order record was removed above,
                                // because destroyService may set mOrderNo to null.
                                destroyPayment();
                                // The activity is finished only when the service is not NHAC and
                                // this is not a background check. For WAKA, product type "2"
                                // leaves everything open, and mNotFinish reports success but keeps
                                // the activity. Every other service reports success and finishes
                                // it.
                                if (mAct != null) {
                                    if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                                        Log.e("kiendeptrai", "finishActivity");
                                        if (!needCheck) {
                                            if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.WAKA) {
                                                // This if has no braces, so the mNotFinish if/else
                                                // below is its body. Product type "2" skips both the
                                                // success callback and the dismissal.
                                                if (!NativeVegaID.getInstance().mProductType.equals("2"))
                                                    if (!NativeVegaID.getInstance().mNotFinish) {
                                                        if (onDialogPaymentListener != null) {
                                                            onDialogPaymentListener.onPaymentSuccess();
                                                        }
                                                        dismissLoadingDialog();
                                                        mAct.finish();
                                                        mAct = null;
                                                    } else {
                                                        if (onDialogPaymentListener != null) {
                                                            onDialogPaymentListener.onPaymentSuccess();
                                                        }

                                                        dismissLoadingDialog();
                                                    }
                                            } else {
                                                if (onDialogPaymentListener != null) {
                                                    onDialogPaymentListener.onPaymentSuccess();
                                                }
                                                dismissLoadingDialog();
                                                mAct.finish();
                                                mAct = null;
                                            }
                                        }
                                    }
                                }
                            } else if (error == -406) {
                                // -406 discards the stored purchase and its record without
                                // notifying the payment listener.
                                Log.e("kiendeptrai", "mOnRechaseListener. Bo qua 406:" + purchase.getSkus());
                                for (int i = 0; i < listConfirmError.size(); i++) {
                                    if (listConfirmError.get(i).getOrderId().equals(purchase.getOrderId())) {
                                        listConfirmError.remove(i);
                                        saveConfirmError();
                                        Log.e("kiendeptrai1", "Xóa: " + purchase.getOrderId());
                                        break;
                                    }
                                }
                                for (int i = 0; i < listOrderNo.size(); i++) {
                                    if (listOrderNo.get(i).getOrderNo().equals(mOrderNo)) {
                                        listOrderNo.remove(i);
                                        saveOrderNo();
                                        break;
                                    }
                                }
                            } else {
                                // Any other code leaves the purchase in listConfirmError so
                                // checkGoogleIAP can retry it.
                                Utils.showToastError(mAct, error, message);
                            }
                            // onCancelPayment runs after every server result, including after
                            // onPaymentSuccess above on success.
                            if (onDialogPaymentListener != null) {
                                onDialogPaymentListener.onCancelPayment();
                            }
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(String error) {
                            logEvent("Confirm: Error " + error);
                            sendEventGA("5-confirm-after api", "from:onError", error);

                            // A transport error keeps the purchase stored. The toast is shown only
                            // in a user flow.
                            if (!needCheck) {
                                Utils.showToast(mAct, "Xác nhận giao dịch: " + error);
                            }
                            if (onDialogPaymentListener != null) {
                                onDialogPaymentListener.onCancelPayment();
                            }
                            dismissLoadingDialog();
                        }
                    });
                    mVegaIDLogin.getSalt();
                }
            });
        }

        /**
         * Consume result. OK finds the purchase in listConfirmError by token, requests
         * acknowledgement too, and sends the server confirmation; only the first match is used.
         * DEVELOPER_ERROR and SERVICE_DISCONNECTED still send a silent reconfirm for the matching
         * purchase. Other codes show a toast and report failure with amount 0.
         */
        @Override
        public void onConsumeFinished(final String token, final int result) {
            logEvent("onConsumeFinished: result " + result + " - " + token);
            Log.e("kiendeptrai", "onConsumeFinished-token:" + token + "-result:" + result);
            sendEventGA("4-consume-after api", "hasOwnerItem:" + hasOwnerItem, result, getErrorMessage(result), token);

            if (result == BillingClient.BillingResponseCode.OK) {
                if (listConfirmError != null && listConfirmError.size() > 0) {
                    logEvent("onConsumeFinished: mPurchaseList > 0 " + new Gson().toJson(listConfirmError));
                    Iterator iterator = listConfirmError.iterator();
                    while (iterator.hasNext()) {
                        Purchase purchase = (Purchase) iterator.next();
                        Log.e("kiendeptrai", "OrderId1:" + purchase.getOrderId());
                        Log.e("kiendeptrai", "PackageName1:" + purchase.getPackageName());
                        Log.e("kiendeptrai", "PurchaseToken1:" + purchase.getPurchaseToken());
                        // compareTo equal to 0 means the tokens are equal strings.
                        if (token.compareTo(purchase.getPurchaseToken()) == 0) {
                            sendEventGA("5-confirm-before api", "from:onConsumeFinished");
                            saveNoNeedCheckArray();
                            // An OK result from this acknowledgement reaches
                            // onAcknowledgePurchaseFinished, which then sends its own server
                            // confirmation as well.
                            iapHelper.handleAcknowledgePurchase(purchase);
                            if (isReConfirmPayment) {
                                reConfirmPaymentError(purchase, false);
                            } else {
                                confirmPayment(purchase);
                            }
                            break;
                        }
                    }
                }
            } else if (result == BillingClient.BillingResponseCode.DEVELOPER_ERROR
                    || result == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                // The purchase is found by token, and reConfirmPaymentError takes its order number
                // from mOrderNo or from listOrderNo.
                Iterator iterator = listConfirmError.iterator();

                while (iterator.hasNext()) {
                    Purchase purchase = (Purchase) iterator.next();
                    if (purchase.getPurchaseToken().equals(token)) {
                        reConfirmPaymentError(purchase, false);
                        break;
                    }
                }

            } else {
                // The payment listener is called without a null check on this path.
                Utils.showToastError(mAct, result, getErrorMessage(result));
                NativeVegaID.getInstance().mPaymentListener.onPayment(result, getErrorMessage(result), SDKHelper.VegaIDPaymentWay.GOOGLE, 0);
            }
        }

        /**
         * Purchase-flow error from billing. It always closes the UI, clears mCurrentPackageLast
         * and calls destroyService. A user cancel with a known SKU reports a server cancel, and
         * the code is then passed to the payment listener. An owned one-time item restarts
         * checkGoogleIAP to recover the stored purchase. Other errors also cancel and report.
         */
        @Override
        public void onError(final String sku, String type, int error) {
            if (onDialogPaymentListener != null) {
                onDialogPaymentListener.onCancelPayment();
            }
            dismissLoadingDialog();
            mCurrentPackageLast = null;
            Log.e("123123123 Util", "onError " + error);
            // destroyService runs before cancelPayment, and cancelPayment reads mOrderNo later
            // when its time callback fires.
            destroyService();
            Log.e("kiendeptrai", "onError: sku:" + sku + "-type:" + type + "-result:" + error);
            String message = getErrorMessage(error);
            sendEventGA("3-check payment-onError", "hasOwnerItem:" + hasOwnerItem, error, message, sku);

            // The server cancel needs a non-blank SKU, but the listener is notified either way,
            // without a null check.
            if (error == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.e("kiendeptrai", "onError: USER_CANCELED");
                if (sku != null && sku.trim().length() > 0) {
                    cancelPayment(4);
                }

                NativeVegaID.getInstance().mPaymentListener.onPayment(error, getErrorMessage(error), SDKHelper.VegaIDPaymentWay.GOOGLE, 0);
            } else if (error == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Only one-time items trigger the replay. For an owned subscription only the final
                // toast is shown. mCurrentPackage must be non-null here.
                if (mCurrentPackage.isSub.equals("0")) {
                    hasOwnerItem = true;
                    checkGoogleIAP(mAct);
                }

            } else {
                // Unlike the cancel case, this path checks the payment listener for null.
                if (sku != null && sku.trim().length() > 0) {
                    cancelPayment(4);
                }
                if (NativeVegaID.getInstance().mPaymentListener != null) {
                    NativeVegaID.getInstance().mPaymentListener.onPayment(error, getErrorMessage(error), SDKHelper.VegaIDPaymentWay.GOOGLE, 0);
                }
            }
            // The toast is suppressed during background checks, as in the other handlers.
            if (!needCheck) {
                Utils.showToast(mAct, "Thanh toán: " + message);
            }
        }

        /**
         * Maps the integer result codes that callers take from billing responses to user messages.
         * Codes 1 to 8 have their own text, and any other value, including 0 and negative codes,
         * gets the generic failure text.
         */
        private String getErrorMessage(int errorCode) {
            String message = "";
            switch (errorCode) {
                case 1:
                    message = "Bạn đã huỷ giao dịch này!";
                    break;
                case 2:
                    message = "Kết nối đến Google bị gián đoạn!";
                    break;
                case 3:
                    message = "Bạn chưa đăng nhập CHPlay hoặc đang sử dụng phiên bản CHPlay cũ!";
                    break;
                case 4:
                    message = "Gói vật phẩm chưa được đăng ký với Google!";
                    break;
                case 5:
                    message = "Có lỗi kỹ thuật! Vui lòng liên hệ CSKH";
                    break;
                case 6:
                    message = "Thanh toán Google thất bại!";
                    break;
                case 7:
                    message = "Bạn đã sở hữu gói vật phẩm này rồi!";
                    break;
                case 8:
                    message = "Google xác thực gói vật phẩm thất bại!";
                    break;
                default:
                    message = "Thanh toán Google thất bại! Vui lòng liên hệ CSKH";
                    break;
            }
            return message;
        }
    }


    /**
     * Returns one "-"-separated segment of the purchaseToken field in the purchase's original
     * JSON: index 1 when isManual, else index 0. For example, "abc-def-ghi" gives "abc" or "def".
     * A token with no "-" has only index 0, so the manual form throws an
     * IndexOutOfBoundsException, which the JSONException catch does not handle. A null JSON
     * returns null.
     */
    private String getDeveloperPayload(Purchase purchaseData, boolean isManual) {
        Log.e("kiendeptrai", "getDeveloperPayload.Purchase:" + purchaseData);
        if (purchaseData.getOriginalJson() == null)
            return null;
        JSONObject object = null;
        try {
            object = new JSONObject(purchaseData.getOriginalJson());
            // optString returns "" for a missing field, and splitting "" yields [""], so the
            // default form then returns "".
            String purchaseToken = object.optString("purchaseToken");

            // The token is split on "-": first part is the user id, second the order number
            if (isManual) {
                return Arrays.asList(purchaseToken.split("-")).get(1);
            } else {
                return Arrays.asList(purchaseToken.split("-")).get(0);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the JSON cannot be parsed.
        return null;
    }


    /**
     * Writes the no-check list as Gson JSON. apply updates the in-memory store at once and writes
     * to disk in the background. It needs mAct to be non-null.
     */
    private void saveNoNeedCheckArray() {
        Log.e("kiendeptrai", "saveNoNeedCheckArray:" + mNoCheckPurchaseList);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mAct);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new GsonBuilder().create();
        editor.putString("mNoCheckPurchaseList", gson.toJson(mNoCheckPurchaseList)).apply();
    }

    /**
     * Replaces mNoCheckPurchaseList with the stored copy. A missing key, or JSON that Gson turns
     * into null, gives an empty list, so callers can iterate it without a null check.
     */
    private void getNoNeedCheckArray() {

        mNoCheckPurchaseList = new ArrayList<>();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mAct);
        Gson gson = new GsonBuilder().create();
        String data = mPrefs.getString("mNoCheckPurchaseList", null);
        if (data == null) {
            mNoCheckPurchaseList = new ArrayList<>();
            Log.e("kiendeptrai", "getNoNeedCheckArray:" + mNoCheckPurchaseList);
        } else {
            Type type = new TypeToken<ArrayList<Purchase>>() {
            }.getType();
            mNoCheckPurchaseList = gson.fromJson(data, type);
            if (mNoCheckPurchaseList == null) {
                mNoCheckPurchaseList = new ArrayList<>();
                Log.e("kiendeptrai", "getNoNeedCheckArray2:" + mNoCheckPurchaseList);

            }
            Log.e("kiendeptrai", "getNoNeedCheckArray3:" + mNoCheckPurchaseList);
        }
        Log.e("123123123 mNoChec", new Gson().toJson(mNoCheckPurchaseList));
    }

    /**
     * Only logs the purchase's order id.
     */
    private void getItemGoogle(Purchase purchase) {
        Log.e("123123123", purchase.getOrderId());
    }

    /**
     * Auto-renewing purchases are acknowledged and others are consumed, with results arriving in
     * the listener callbacks. Any exception, including one from a null iapHelper, is dropped, and
     * the purchase then stays in listConfirmError.
     */
    private void checkAndConfirm(Purchase purchase) {
        try {
            if (purchase.isAutoRenewing()) {
                logEvent("checkAndConfirm: Gói subs " + new Gson().toJson(purchase));
                iapHelper.handleAcknowledgePurchase(purchase);
            } else {
                logEvent("checkAndConfirm: Gói inapp " + new Gson().toJson(purchase));
                iapHelper.consumeAsync(purchase.getPurchaseToken());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Persists listConfirmError with an explicit list type under "saveConfirmError". It is called
     * after every add or remove so a restart can replay unconfirmed purchases.
     */
    private void saveConfirmError() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mAct);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new GsonBuilder().create();
        Type listType = new TypeToken<ArrayList<Purchase>>() {
        }.getType();
        Log.e("kiendeptrai1", "saveConfirmError:" + gson.toJson(listConfirmError, listType));
        editor.putString("saveConfirmError", gson.toJson(listConfirmError, listType)).apply();
    }

    /**
     * Persists the order-number records under "saveOrderNo". Like the other savers it resolves
     * preferences through mAct.
     */
    private void saveOrderNo() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mAct);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new GsonBuilder().create();
        Type listType = new TypeToken<ArrayList<VegaIdOrderNo>>() {
        }.getType();
        editor.putString("saveOrderNo", gson.toJson(listOrderNo, listType)).apply();
    }

    /**
     * Reloads listOrderNo from preferences and returns it. Missing or null-decoding data gives an
     * empty list, and the in-memory list is always replaced, so unsaved changes are lost.
     */
    private ArrayList<VegaIdOrderNo> getOrderNo() {
        Gson gson = new GsonBuilder().create();
        Type listType = new TypeToken<ArrayList<VegaIdOrderNo>>() {
        }.getType();
        listOrderNo = new ArrayList<>();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mAct);
        String data = sharedPref.getString("saveOrderNo", null);
        if (data == null) {
            listOrderNo = new ArrayList<>();
        } else {
            listOrderNo = gson.fromJson(data, listType);
            if (listOrderNo == null) {
                listOrderNo = new ArrayList<>();
                Log.e("kiendeptrai", "listOrderNo:" + gson.fromJson(data, listType));
            }
            Log.e("kiendeptrai1", "listOrderNo:" + gson.fromJson(data, listType));
        }
        Log.e("123123123 orderNos", new Gson().toJson(listOrderNo));
        return listOrderNo;
    }

    /**
     * Reloads listConfirmError from "saveConfirmError" and returns it, replacing the in-memory
     * list. Missing data or JSON that decodes to null gives an empty list.
     */
    private List<Purchase> getListConfirmError() {
        Gson gson = new GsonBuilder().create();

        Type listType = new TypeToken<ArrayList<Purchase>>() {
        }.getType();
        listConfirmError = new ArrayList<>();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mAct);
        String data = sharedPref.getString("saveConfirmError", null);
        if (data == null) {
            listConfirmError = new ArrayList<>();
            Log.e("kiendeptrai", "getListConfirmError:" + gson.fromJson(data, listType));
        } else {
            listConfirmError = gson.fromJson(data, listType);
            if (listConfirmError == null) {
                listConfirmError = new ArrayList<>();
                Log.e("kiendeptrai", "getListConfirmError:" + gson.fromJson(data, listType));
            }
            Log.e("kiendeptrai1", "getListConfirmError:" + gson.fromJson(data, listType));
        }
        Log.e("123123123 listConfirmError", new Gson().toJson(listConfirmError));
        return listConfirmError;
    }


    /**
     * Receives the one-time items, sorted by ascending VND price, when auto-selection is off.
     */
    public interface OnGoogleItemListListener {
        void onResult(ArrayList<PaywayObject> mListGoogle);

    }

    /**
     * Folds one extra value into the detail. For example, ("5-confirm-after api", "from:onError",
     * "timeout") sends the detail "from:onError-error:timeout".
     */
    private void sendEventGA(String messGA, String detail, String data1) {
        sendEventGA(messGA, detail + "-error:" + data1);
    }

    /**
     * Folds a code, message and data into the detail. A null detail is concatenated as the text
     * "null", so (null, 0, "ok", "datanull") becomes "null-code:0-msg:ok-data:datanull".
     */
    private void sendEventGA(String messGA, String detail, int data1, String data2, String data3) {
        sendEventGA(messGA, detail + "-code:" + data1 + "-msg:" + data2 + "-data:" + data3);
    }

    /**
     * Builds one analytics label from a fixed version tag, the account id and name or
     * placeholders, needCheck as "manual", the amount, the current item id, the order number and
     * the detail. It sends the label under the "android-iap" category with messGA as the action.
     */
    private void sendEventGA(String messGA, String detail) {
        Log.e("123123123", messGA + " - " + detail);
        String data = "version:" + "4.1.0";
        VegaIDAccountObject account = NativeVegaID.getInstance().mAccount;
        if (account != null) {
            if (account.mId != null) {
                data = data + "-userId:" + account.mId;
            } else {
                data = data + "-userId:idnull";
            }

            if (account.mName != null) {
                data = data + "-userName:" + account.mName;
            } else {
                data = data + "-userName:namenull";
            }
        } else {
            data = data + "-account:accountnull";
        }

        data = data + "-manual:" + needCheck;
        data = data + "-amount:" + NativeVegaID.getInstance().mAmount;
        if (mCurrentPackage != null) {
            data = data + "-itemId:" + mCurrentPackage.mProductIDGoogle;
        } else {
            data = data + "-itemId:idnull";
        }
        // The order number appears only while a billing listener exists, so after destroyService
        // the label reads "nonull".
        if (mBillingUpdateListener != null && mOrderNo != null) {
            data = data + "-OrderNo:" + mOrderNo;
        } else {
            data = data + "-OrderNo:nonull";
        }

        if (detail != null) {
            data = data + "-" + detail;
        }

        // GaUtil is given mAct, so it is called with whatever activity the session currently
        // holds.
        GaUtil.getInstant(mAct).sendEvent("android-iap", messGA, data);
    }

    /**
     * Lets the hosting screen react to the end of a flow: cancel paths and every server confirm
     * result call onCancelPayment, and a completed purchase that finishes or keeps the activity
     * calls onPaymentSuccess.
     */
    public interface OnDialogPaymentListener {
        void onCancelPayment();

        void onPaymentSuccess();
    }

}
