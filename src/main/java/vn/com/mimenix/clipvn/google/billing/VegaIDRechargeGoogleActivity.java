/*
 * Buys a recharge package through the BillingProcessor and sends the signed purchase to the
 * backend. Then it updates the SDK state, calls the SDK listeners and closes. onCreate either
 * reads the product id and order number from the intent extras, or loads a product list and picks
 * a package priced at or above the requested amount; in that case an order number comes back
 * through VegaIDSaltLogin and mRechargePackageListener. Once a processor exists,
 * onBillingInitialized starts the purchase and onActivityResult passes the result back to it.
 * onProductPurchased saves the purchase and submits it; mOnRechaseListener handles the server
 * reply. The fields mProductId, mNoOrder and bp are shared by all these callbacks and are
 * overwritten whenever a new order number arrives.
 */
package vn.com.mimenix.clipvn.google.billing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.util.BillingProcessor;
import com.android.vending.billing.util.TransactionDetails;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.analytic.EventIndex;
import vn.com.mimenix.clipvn.analytic.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetProduct;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.PaywayObject;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDRechargeGoogleActivity extends NativeActivityBase implements BillingProcessor.IBillingHandler {

    private String ITEM_SKU = "android.test.purchased";
    /**
     * Product bought by onBillingInitialized and written into every analytics string. It comes
     * from the intent extras in onCreate, or from the chosen package in mRechargePackageListener.
     */
    private String mProductId;

    /**
     * Billing processor. It is built in onCreate or in mRechargePackageListener, used by
     * onBillingInitialized and onActivityResult, and released in onDestroy; until one of those
     * paths runs it is null.
     */
    private BillingProcessor bp;
    /**
     * Loaded from resources at the start of onCreate. Every BillingProcessor built here is given
     * this value, so it must be set before any processor exists.
     */
    private String licensekey = "";
    /**
     * Set in onProductPurchased and read only by the analytics strings in mOnRechaseListener.
     */
    private String gpaId = "";
    /**
     * Order number attached to the processor with setOrderNo, stored in preferences, and sent with
     * the purchase confirmation.
     */
    private String mNoOrder;
    /**
     * Requested amount as an integer string, compared with each package's VND price during
     * selection. The default "0" is at most any non-negative price, so it selects the cheapest
     * package; it is replaced by NativeVegaID mAmount only in the product-list path.
     */
    private String mPackageAmount = "0";
    private PaywayObject coin;

    /**
     * Packages whose issub is not "0". They are appended in the already sorted order, so the list
     * runs from cheapest to dearest.
     */
    private ArrayList<PaywayObject> arrItemGoogleSub = new ArrayList<>();
    /**
     * Packages whose issub is "0", also in ascending VND price. The selection loops below rely on
     * this order to find the cheapest package that covers the amount.
     */
    private ArrayList<PaywayObject> arrItemGoogleNoSub = new ArrayList<>();
    /**
     * Callback for VegaIDGetProduct in onCreate. It parses the product list, picks one package and
     * requests an order number for it.
     */
    private OnResponseBaseRequestListener listener = new OnResponseBaseRequestListener() {
        @Override
        public void onStart() {
            // The dialog is hidden once a non-empty list has been split, or in onError.
            showProgressDialog(getString(R.string.loading_please), null);
        }

        @Override
        public void onResult(int code, String message, String data) {
            // Code 0 means data holds a JSON array of products; any other code shows the message
            // and closes the activity.
            if (code == 0) {
                try {
                    // Every element needs id, product_id, product_name, price_usa, an integer
                    // price_vnd, price_vega and issub. A missing key or wrong type throws
                    // JSONException, which jumps to the catch and skips the whole package
                    // selection.
                    JSONArray jArrTmp = new JSONArray(data);
                    ArrayList<PaywayObject> arrTmp = new ArrayList<>();
                    if (jArrTmp.length() != 0) {
                        for (int i = 0; i < jArrTmp.length(); i++) {
                            PaywayObject item = new PaywayObject();
                            JSONObject jObjectTmp = jArrTmp.getJSONObject(i);
                            item.mIDGoogle = jObjectTmp.getString("id");
                            item.mProductIDGoogle = jObjectTmp.getString("product_id");
                            item.mProductNameGoogle = jObjectTmp.getString("product_name");
                            item.mPriceUSAGoogle = jObjectTmp.getString("price_usa");
                            // The integer price is kept as a decimal string and parsed back with
                            // Integer.parseInt for sorting and comparison.
                            item.mPriceVNDGoogle = "" + jObjectTmp.getInt("price_vnd");
                            item.mPriceVegaGoogle = jObjectTmp.getString("price_vega");
                            item.isSub = jObjectTmp.getString("issub");
                            arrTmp.add(item);
                        }
                    }
                    // sort products by VND price, ascending
                    for (int i = 0; i < arrTmp.size() - 1; i++) {
                        // Exchange sort: for each i, any later entry with a lower price is swapped
                        // into slot i, so slot i ends with the minimum of the rest. Example:
                        // 50000, 20000, 10000 becomes 20000, 50000, 10000 and then 10000, 50000,
                        // 20000 on i=0. It becomes 10000, 20000, 50000 on i=1.
                        for (int j = i + 1; j < arrTmp.size(); j++) {
                            int priceVND = Integer.parseInt(arrTmp.get(i).mPriceVNDGoogle);
                            int priceVNDTmp = Integer.parseInt(arrTmp.get(j).mPriceVNDGoogle);
                            PaywayObject tmp = new PaywayObject();
                            if (priceVND > priceVNDTmp) {
                                tmp = arrTmp.get(i);
                                arrTmp.set(i, arrTmp.get(j));
                                arrTmp.set(j, tmp);
                            }
                        }
                    }

                    // With an empty list no package is chosen and no order is requested; only the
                    // analytics after the try block run.
                    int sizeTmp = arrTmp.size();
                    if (sizeTmp > 0) {
                        for (int k = 0; k < arrTmp.size(); k++) {
                            // Only the exact string "0" counts as a one-time package; any other
                            // value, including an empty string, puts the item in the subscription
                            // list.
                            if (arrTmp.get(k).isSub.equals("0")) {
                                arrItemGoogleNoSub.add(arrTmp.get(k));
                            } else {
                                arrItemGoogleSub.add(arrTmp.get(k));
                            }
                        }
                        hideProgressDialog();
                        // When the auto-payment popup flag is on and subscriptions exist,
                        // subscriptions are tried first; otherwise only one-time packages are
                        // considered.
                        if (NativeVegaID.getInstance().isShowPopupAutoPayment) {
                            if (arrItemGoogleSub != null && arrItemGoogleSub.size() > 0) {
                                int g = 0;
                                // Looks for the first, and therefore cheapest, subscription priced
                                // at or above the amount. On a match it calls showAutoPayPackage
                                // and breaks, which leaves g below the list size.
                                for (g = 0; g < arrItemGoogleSub.size(); g++) {
                                    int itemValue = Integer.parseInt(arrItemGoogleSub.get(g).mPriceVNDGoogle);
                                    int valuePackageAmount = Integer.parseInt(mPackageAmount);
                                    if (itemValue >= valuePackageAmount) {
                                        showAutoPayPackage("inapp://?action=google_addpackage");
                                        break;
                                    }
                                }
                                // The one-time search runs only when the loop above ran off the
                                // end, meaning no subscription covers the amount. Example: amount
                                // 30000 with subscriptions 10000 and 20000 gives g == 2 == size,
                                // so one-time packages are tried.
                                if (g == arrItemGoogleSub.size() && arrItemGoogleNoSub != null && arrItemGoogleNoSub.size() != 0) {
                                    int j = 0;
                                    // Takes the first one-time package priced at or above the
                                    // amount. Example: packages 10000, 20000, 50000 with amount
                                    // 30000 stop at j=2, the 50000 package.
                                    for (j = 0; j < arrItemGoogleNoSub.size(); j++) {
                                        int itemValue = Integer.parseInt(arrItemGoogleNoSub.get(j).mPriceVNDGoogle);
                                        int valuePackageAmount = Integer.parseInt(mPackageAmount);
                                        if (itemValue >= valuePackageAmount) {
                                            // ZENID builds the request with the short constructor
                                            // plus setters and screen 16. Other service types use
                                            // the long constructor with 17, the add-package link,
                                            // quantity "1" and mPackageAmount.
                                            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                                                // The loop index keeps changing, so a final copy is
                                                // taken for the anonymous listener to capture.
                                                final int finalJ = j;
                                                // The request is built only inside the time
                                                // callback, because setTime must receive the
                                                // returned time string before getSalt sends the
                                                // request.
                                                SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                    @Override
                                                    public void onResult(String message) {
                                                        VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                                                        mSaltRecharPackage.setItemId(arrItemGoogleNoSub.get(finalJ).mProductIDGoogle);
                                                        mSaltRecharPackage.setAccount(NativeVegaID.getInstance().mAccount.mName);
                                                        mSaltRecharPackage.setScreen(16);
                                                        mSaltRecharPackage.setTime(message);
                                                        // The listener is bound to this package's product
                                                        // id, so the order number it receives is paired with
                                                        // the package that was requested.
                                                        mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ).mProductIDGoogle));
                                                        mSaltRecharPackage.getSalt();
                                                    }
                                                });
                                            } else {
                                                final int finalJ1 = j;
                                                SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                    @Override
                                                    public void onResult(String message) {
                                                        VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(finalJ1).mProductIDGoogle, "1", mPackageAmount + "",
                                                                NativeVegaID.getInstance().mAccount.mName, null);
                                                        mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ1).mProductIDGoogle));
                                                        mSaltRecharPackage.setTime(message);
                                                        mSaltRecharPackage.getSalt();
                                                    }
                                                });
                                            }
                                            // Stops at the first covering package. j then stays
                                            // below the size, so the fallback below does not run.
                                            break;
                                        }
                                    }
                                    // no package covers the amount: fall back to the most expensive one
                                    if (j == arrItemGoogleNoSub.size()) {
                                        // j equals the size here, so decrementing gives the last
                                        // index, the highest-priced package. Example: three
                                        // packages give j=2.
                                        j--;
                                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                                            final int finalJ2 = j;
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String message) {
                                                    VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                                                    mSaltRecharPackage.setItemId(arrItemGoogleNoSub.get(finalJ2).mProductIDGoogle);
                                                    mSaltRecharPackage.setAccount(NativeVegaID.getInstance().mAccount.mName);
                                                    mSaltRecharPackage.setScreen(16);
                                                    mSaltRecharPackage.setTime(message);
                                                    mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ2).mProductIDGoogle));
                                                    mSaltRecharPackage.getSalt();
                                                }
                                            });
                                        } else {
                                            final int finalJ3 = j;
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String message) {
                                                    VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(finalJ3).mProductIDGoogle, "1", mPackageAmount + "",
                                                            NativeVegaID.getInstance().mAccount.mName, null);
                                                    mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ3).mProductIDGoogle));
                                                    mSaltRecharPackage.setTime(message);
                                                    mSaltRecharPackage.getSalt();
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                // The popup flag is on but there are no subscriptions, so
                                // selection uses only one-time packages.
                                if (arrItemGoogleNoSub != null && arrItemGoogleNoSub.size() != 0) {
                                    int j = 0;
                                    for (j = 0; j < arrItemGoogleNoSub.size(); j++) {
                                        int itemValue = Integer.parseInt(arrItemGoogleNoSub.get(j).mPriceVNDGoogle);
                                        int valuePackageAmount = Integer.parseInt(mPackageAmount);
                                        if (itemValue >= valuePackageAmount) {
                                            // A covering package found in this branch always uses
                                            // the long constructor with 17, whatever the service
                                            // type; only the fallback below branches on ZENID.
                                            final int finalJ3 = j;
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String message) {
                                                    VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(finalJ3).mProductIDGoogle, "1", mPackageAmount + "",
                                                            NativeVegaID.getInstance().mAccount.mName, null);
                                                    mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ3).mProductIDGoogle));
                                                    mSaltRecharPackage.setTime(message);
                                                    mSaltRecharPackage.getSalt();
                                                }
                                            });
                                            break;
                                        }
                                    }
                                    // Same fallback as above: no package reaches the amount, so
                                    // the last and dearest package is ordered instead.
                                    if (j == arrItemGoogleNoSub.size()) {
                                        j--;
                                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                                            final int finalJ4 = j;
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String message) {
                                                    VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                                                    mSaltRecharPackage.setItemId(arrItemGoogleNoSub.get(finalJ4).mProductIDGoogle);
                                                    mSaltRecharPackage.setAccount(NativeVegaID.getInstance().mAccount.mName);
                                                    mSaltRecharPackage.setScreen(16);
                                                    mSaltRecharPackage.setTime(message);
                                                    mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ4).mProductIDGoogle));
                                                    mSaltRecharPackage.getSalt();
                                                }
                                            });
                                        } else {
                                            final int finalJ5 = j;
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String message) {
                                                    VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(finalJ5).mProductIDGoogle, "1", mPackageAmount + "",
                                                            NativeVegaID.getInstance().mAccount.mName, null);
                                                    mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ5).mProductIDGoogle));
                                                    mSaltRecharPackage.setTime(message);
                                                    mSaltRecharPackage.getSalt();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } else {
                            // The popup flag is off, so subscriptions are ignored even when
                            // present.
                            if (arrItemGoogleNoSub != null && arrItemGoogleNoSub.size() != 0) {
                                int j = 0;
                                for (j = 0; j < arrItemGoogleNoSub.size(); j++) {
                                    int itemValue = Integer.parseInt(arrItemGoogleNoSub.get(j).mPriceVNDGoogle);
                                    int valuePackageAmount = Integer.parseInt(mPackageAmount);
                                    // The first covering package is also the cheapest, thanks to
                                    // the ascending sort.
                                    if (itemValue >= valuePackageAmount) {
                                        final int finalJ6 = j;
                                        SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                            @Override
                                            public void onResult(String message) {
                                                VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(finalJ6).mProductIDGoogle, "1", mPackageAmount + "", NativeVegaID.getInstance().mAccount.mName, null);
                                                mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ6).mProductIDGoogle));
                                                mSaltRecharPackage.setTime(message);
                                                mSaltRecharPackage.getSalt();
                                            }
                                        });
                                        break;
                                    }
                                }
                                // Nothing covered the amount. For example, amount 100000 with
                                // packages 10000 and 50000 ends at j=2, which is decremented to 1,
                                // the 50000 package.
                                if (j == arrItemGoogleNoSub.size()) {
                                    j--;
                                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                                        final int finalJ7 = j;
                                        SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                            @Override
                                            public void onResult(String message) {
                                                VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                                                mSaltRecharPackage.setItemId(arrItemGoogleNoSub.get(finalJ7).mProductIDGoogle);
                                                mSaltRecharPackage.setAccount(NativeVegaID.getInstance().mAccount.mName);
                                                mSaltRecharPackage.setScreen(16);
                                                mSaltRecharPackage.setTime(message);
                                                mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ7).mProductIDGoogle));
                                                mSaltRecharPackage.getSalt();
                                            }
                                        });
                                    } else {
                                        final int finalJ8 = j;
                                        SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                            @Override
                                            public void onResult(String message) {
                                                VegaIDSaltLogin mSaltRecharPackage = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(finalJ8).mProductIDGoogle, "1", mPackageAmount + "",
                                                        NativeVegaID.getInstance().mAccount.mName, null);
                                                mSaltRecharPackage.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(finalJ8).mProductIDGoogle));
                                                mSaltRecharPackage.setTime(message);
                                                mSaltRecharPackage.getSalt();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These analytics run on any code-0 reply, including one whose JSON failed to
                // parse. mMobile is used as the identifier when non-empty, otherwise mId.
                VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
                /*Google analytics event billing*/
                Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - TRƯỚC KHI GỌI API", (mAccount.mMobile != null && !mAccount.mMobile.isEmpty() ? mAccount.mMobile : mAccount.mId) + " - " + mNoOrder + " - " + mProductId);

                /*Google FireBase event billing*/
                String event_value = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId;
                FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Trước khi gọi API", event_value, EventIndex.PAY_BY_IAP_BEFORE);
            } else {
                // A non-zero code closes the activity straight away, after showing the server's
                // message.
                showToast(message);
                finish();

            }
        }

        @Override
        public void onError(String error) {
            // A network-level failure is shown with code -404, but the activity stays open with no
            // processor.
            hideProgressDialog();
            showToastError(-404, error);
        }
    };
    private boolean isAutoPayment = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already be finishing the activity during its own onCreate; in that
        // case nothing else is set up.
        if (isFinishing())
            return;
        licensekey = this.getString(R.string.licensekey_google);
        setContentView(R.layout.activity_native_recharge_google);
        // Without an intent there are no extras to read; an error toast is shown and finish runs
        // 500 ms later.
        if (getIntent() == null) {
            showToast("Có lỗi xảy ra. Bạn vui lòng thử lại một lần nữa!");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        }
        final VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
        // With no signed-in account there is nothing to bill, so the activity closes after 500 ms
        // without a message.
        if (mAccount == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);

            return;
        }

        // This condition picks the flow. When it holds for a non-ZENID service, the package is
        // chosen from the product list; in every other case the product and order come from the
        // intent extras.
        if (NativeVegaID.getInstance().typeShowPurchase == 2 || NativeVegaID.getInstance().checkReview == 1) {
            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                // The intent must carry extras with the keys "product id recharge package" and "no
                // order".
                mProductId = getIntent().getExtras().getString("product id recharge package");
                mNoOrder = getIntent().getExtras().getString("no order");
                // The processor reports through this activity's IBillingHandler methods;
                // onBillingInitialized is where the purchase actually starts.
                bp = new BillingProcessor(this, licensekey, this);
                bp.setContext(this);
                // The order number is attached before the processor initializes and starts a
                // purchase.
                bp.setOrderNo(mNoOrder);

                /*Google analytics event billing*/
                Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - TRƯỚC KHI GỌI API", (mAccount.mMobile != null && !mAccount.mMobile.isEmpty() ? mAccount.mMobile : mAccount.mId) + " - " + mNoOrder + " - " + mProductId);

                /*Google FireBase event billing*/
                String event_value = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId;
                FirebaseAnalyticsLogEvent.newInstance(this).sendEvent("OTT payment", "In App Purchase - Trước khi gọi API", event_value, EventIndex.PAY_BY_IAP_BEFORE);
            } else {
                // The amount is stored as a string because the selection code parses it with
                // Integer.parseInt.
                mPackageAmount = NativeVegaID.getInstance().mAmount + "";
                // No processor is built on this path yet; mRechargePackageListener creates it once
                // the server returns an order number.
                VegaIDGetProduct vegaIDGetProduct = new VegaIDGetProduct(VegaIDRechargeGoogleActivity.this);
                vegaIDGetProduct.setCallbackNew(listener);
                vegaIDGetProduct.doGetProduct();
            }
        } else {
            // Same setup as the ZENID branch above: product and order from the extras, then a
            // processor bound to that order.
            mProductId = getIntent().getExtras().getString("product id recharge package");
            mNoOrder = getIntent().getExtras().getString("no order");
            bp = new BillingProcessor(this, licensekey, this);
            bp.setContext(this);
            bp.setOrderNo(mNoOrder);
            if (mAccount == null)
                return;

            /*Google analytics event billing*/
            Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - TRƯỚC KHI GỌI API", (mAccount.mMobile != null && !mAccount.mMobile.isEmpty() ? mAccount.mMobile : mAccount.mId) + " - " + mNoOrder + " - " + mProductId);

            /*Google FireBase event billing*/
            String event_value = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId;
            FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Trước khi gọi API", event_value, EventIndex.PAY_BY_IAP_BEFORE);
        }
    }

    private void showAutoPayPackage(String arcLink) {

    }

    /**
     * Builds a callback for the order-number request of one package. productID is captured so the
     * reply can set the product id together with the order number.
     */
    private OnResponseBaseRequestListener mRechargePackageListener(final String productID) {
        OnResponseBaseRequestListener mListener = new OnResponseBaseRequestListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResult(int code, String message, String data) {
                // The dialog shown while loading products is hidden whatever the outcome.
                hideProgressDialog();
                if (code == 0) {
                    // On code 0, data is the new order number. Both fields are replaced before the
                    // processor is built, so onBillingInitialized and the analytics use this
                    // package and order.
                    mProductId = productID;
                    mNoOrder = data;
                    // Building the processor here is what leads to onBillingInitialized and the
                    // purchase on the product-list path.
                    bp = new BillingProcessor(VegaIDRechargeGoogleActivity.this, licensekey, VegaIDRechargeGoogleActivity.this);
                    bp.setContext(VegaIDRechargeGoogleActivity.this);
                    bp.setOrderNo(mNoOrder);
                } else {
                    // On failure the error is shown and the activity stays open without a
                    // processor.
                    showToastError(code, message);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", error);
                showToastError(-404, error);
                hideProgressDialog();
            }
        };
        return mListener;
    }

    @Override
    protected Intent getIntentStartSplash() {
        // No splash intent is supplied by this activity.
        return null;
    }

    @Override
    protected void onMainScreenChangeListener(Fragment fragment) {

    }

    @Override
    public void onProductPurchased(String gpaId, final String productId, final TransactionDetails details, final String signature) {
        // An empty signature is treated as a failed payment: only a toast is shown, nothing is
        // stored and the activity stays open.
        if (!signature.isEmpty()) {
            this.gpaId = gpaId;
            // The signature and raw purchase JSON are stored before the server call, together with
            // the order, product and account name. Only the code-0 reply in mOnRechaseListener
            // clears the billing data again.
            PreferenceUtil.saveDataBilling(signature, details.purchaseInfo.responseData);
            PreferenceUtil.saveDataToConfirmGooglePlay(mNoOrder, productId, NativeVegaID.getInstance().mAccount.mName, signature, details.purchaseInfo.responseData);
            // As with the order requests, the confirmation is built only after setOnTime delivers
            // the time string.
            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                @Override
                public void onResult(String message) {
                    VegaIDSaltLogin mSaltCallBackPayment = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                    mSaltCallBackPayment.setAccount(NativeVegaID.getInstance().mAccount.mName);
                    mSaltCallBackPayment.setScreen(30);
                    mSaltCallBackPayment.setItemId(productId);
                    mSaltCallBackPayment.setTime(message);
                    mSaltCallBackPayment.setOrderNo(mNoOrder);
                    // The signature and purchase JSON are URL-encoded before they go into the
                    // request, so characters that are reserved in URLs survive.
                    mSaltCallBackPayment.setSignature(URLEncoder.encode(signature));
                    mSaltCallBackPayment.setPurchaseData(URLEncoder.encode(details.purchaseInfo.responseData));
                    // The server's reply to this confirmation is handled by mOnRechaseListener.
                    mSaltCallBackPayment.setCallbackNew(mOnRechaseListener());
                    mSaltCallBackPayment.getSalt();
                }
            });
        } else {
            Toast.makeText(VegaIDRechargeGoogleActivity.this, getString(R.string.payment_google_fail), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Clears the saved intent and the stored order record.
        PreferenceUtil.saveIntent(0, 0, null);
        PreferenceUtil.setOrderIDBillingGoogle("", "", "", "");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // A billing error logs both analytics events with the error code and message, shows a
        // failure toast and clears the stored order. It then closes the activity.
        VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
        /*Google analytics event billing*/
        Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - TRƯỚC KHI GỌI API", (mAccount.mMobile != null && !mAccount.mMobile.isEmpty() ? mAccount.mMobile : mAccount.mId) + " - " + mNoOrder + " - " + mProductId
                + " - " + errorCode + " - " + (error != null ? error.getMessage() : null));

        /*Google FireBase event billing*/
        String event_value = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId + "_"
                + errorCode + "_" + (error != null ? error.getMessage() : null);

        FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Sau khi gọi API", event_value, EventIndex.PAY_BY_IAP_AFTER);

        // The toast and log are wrapped so that a failure in either still lets the cleanup and
        // finish below run.
        try {
            Toast.makeText(VegaIDRechargeGoogleActivity.this, getString(R.string.payment_google_fail), Toast.LENGTH_SHORT).show();
            Log.e("VEGA", "GOOGLE-IAP:onBillingError:" + (error != null ? error.toString() : " Không xác định được lỗi"));
        } catch (Exception exp) {
            Log.e("VEGA", exp.toString());
        }

        PreferenceUtil.saveIntent(0, 0, null);
        PreferenceUtil.setOrderIDBillingGoogle("", "", "", "");
        // finish is posted so that it runs after this callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onBillingInitialized() {
        // A product that is already owned is consumed first, so the same consumable product can be
        // bought again.
        if (bp.loadOwnedPurchasesFromGoogle()) {
            bp.consumePurchase(mProductId);
        }
        // Starts the purchase screen; its result comes back through onActivityResult.
        bp.purchase(this, mProductId);

        VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
        // Stores the order, product, account name and account id. The code-0 success path,
        // onBillingError and onPurchaseHistoryRestored clear this record.
        PreferenceUtil.setOrderIDBillingGoogle(mNoOrder, mProductId, mAccount.mName, mAccount.mId);
        Log.e("product ID", mProductId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is handed to the processor, and super gets it only if the processor
        // does not claim it. A cancelled or any other result closes the activity.
        if (resultCode == RESULT_OK) {
            if (!bp.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            Log.e("VEGA", "GOOGLE-IAP:onActivityResult:CANCEL");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // bp exists only after one of the setup paths has run, so it is released only when set.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    /**
     * Handles the server's reply to the purchase confirmation sent from onProductPurchased. Code 0
     * and code -1 both count as success; every branch ends by closing the activity.
     */
    private OnResponseBaseRequestListener mOnRechaseListener() {
        OnResponseBaseRequestListener mListener = new OnResponseBaseRequestListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResult(int code, String message, String data) {
                // Code 0: the stored billing data, saved intent and order record are all cleared
                // before the success callbacks run.
                if (code == 0) {
                    PreferenceUtil.saveDataBilling("", "");
                    PreferenceUtil.saveIntent(0, 0, null);
                    PreferenceUtil.setOrderIDBillingGoogle("", "", "", "");
                    VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
                    /*Google analytics event*/
                    Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", (mAccount.mMobile != null && !mAccount.mMobile.isEmpty() ? mAccount.mMobile : mAccount.mId) + " - " + mNoOrder + " - " + mProductId
                            + " - " + gpaId + " - Google - " + "0" + " -" + message);

                    /*Google FireBase event*/
                    String event_value = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId + "_"
                            + "Google_" + "0" + "_" + message;
                    FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Sau khi gọi API", event_value, EventIndex.PAY_BY_IAP_AFTER);

                    // This SDK-wide flag is set on both success codes.
                    NativeVegaID.getInstance().isCloseSDK = true;

                    Log.e("VEGA", "PURCHASE GOOGLE SUCCESS! (CODE 0)");
                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                        // ZENID balance update: the stored string is parsed as a double, 10 /
                        // mRateRecharge is added, and the sum is written back as a string.
                        double zenVal = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                        double tmp = 10 / NativeVegaID.getInstance().mRateRecharge;
                        zenVal += tmp;
                        NativeVegaID.getInstance().mZenAmount = "" + zenVal;
                    }
                    // The amount logged is mPackageAmount, which is still "0" on the intent-extras
                    // path.
                    SDKHelper.logEventFacebookPayment("inapp://?action=vxu_addpackage", VegaUtil.getCurrentTime(), mPackageAmount);
                    Log.e("VEGA", "CODE 0 CALLBACK PAYMENT");
                    if (NativeVegaID.getInstance().mPaymentListener != null) {
                        Log.e("VEGA", "CALLBACK PAYMENT IS CALLED!");
                        // Both listeners receive the server code and message, the GOOGLE payment
                        // way and NativeVegaID mAmount, not the package price.
                        NativeVegaID.getInstance().mPaymentListener.onPayment(code, message, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                    }
                    Log.e("VEGA", "CODE 0 CALLBACK RECHARGE");
                    if (NativeVegaID.getInstance().mOnRechargeVxuListener != null) {
                        Log.e("VEGA", "CALLBACK RECHARGE IS CALLED!");
                        NativeVegaID.getInstance().mOnRechargeVxuListener.onResult(code, message, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                    }
                    Common.paymentEvent(Common.TypePayment.GOOGLE_PAYMENT);
                    Log.e("VEGA", "CLOSE SDK GOOGLE BILLING CODE 0");
                    // The activity closes after every callback and event above has run.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else {
                    VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
                    /*Google analytics event*/
                    Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", (mAccount.mMobile != null && !mAccount.mMobile.isEmpty() ? mAccount.mMobile : mAccount.mId) + " - " + mNoOrder + " - " + mProductId
                            + " - " + code + " -" + message);

                    /*Google FireBase event*/
                    String event_value = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId + "_"
                            + code + "_" + message;
                    FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Sau khi gọi API", event_value, EventIndex.PAY_BY_IAP_AFTER);

                    // Code -1 is also handled as a success, with the same balance update and
                    // listener calls. Unlike code 0, it leaves the stored billing data and order
                    // record in place and logs no Facebook or payment event.
                    if (code == -1) {
                        Log.e("VEGA", "CONFIRM GG SUCCESS");
                        NativeVegaID.getInstance().isCloseSDK = true;
                        Log.e("VEGA", "PURCHASE GOOGLE SUCCESS! (CODE -1)");
                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                            double zenVal = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                            double tmp = 10 / NativeVegaID.getInstance().mRateRecharge;
                            zenVal += tmp;
                            NativeVegaID.getInstance().mZenAmount = "" + zenVal;
                        }

                        Log.e("VEGA", "CODE -1 CALLBACK PAYMENT");
                        if (NativeVegaID.getInstance().mPaymentListener != null) {
                            Log.e("VEGA", "CALLBACK PAYMENT IS CALLED!");
                            NativeVegaID.getInstance().mPaymentListener.onPayment(code, message, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                        }
                        Log.e("VEGA", "CODE -1 CALLBACK RECHARGE");
                        if (NativeVegaID.getInstance().mOnRechargeVxuListener != null) {
                            Log.e("VEGA", "CALLBACK RECHARGE IS CALLED!");
                            NativeVegaID.getInstance().mOnRechargeVxuListener.onResult(code, message, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                        }
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        Log.e("VEGA", "CLOSE SDK GOOGLE BILLING CODE -1");
                    } else if (code == -102) {
                        showToast(getString(R.string.accesstoken_error));
                        Log.e("VEGA", "GOOGLE-IAP:mOnRechaseListener:Error -102");
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    } else if (code == -103) {
                        showToast(getString(R.string.phienlamviechethan));
                        Log.e("VEGA", "GOOGLE-IAP:mOnRechaseListener:Error -103");
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    } else {
                        showToast(message);
                        Log.e("VEGA", "GOOGLE-IAP:mOnRechaseListener:Error code " + code);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A failed confirmation shows the error and logs it with code 404. The activity
                // closes, and the stored billing data is left in preferences.
                showToast(error);
                VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
                /*Google analytics event*/
                Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API", (mAccount.mMobile != null && !mAccount.mMobile.isEmpty() ? mAccount.mMobile : mAccount.mId) + " - " + mNoOrder + " - " + mProductId
                        + "- " + gpaId + "- - 404 - " + error);

                /*Google FireBase event*/
                String event_value = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId + "_"
                        + "404_" + error;

                FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Sau khi gọi API", event_value, EventIndex.PAY_BY_IAP_AFTER);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        return mListener;
    }
}
