/*
 * Keeps SDK session state in one lazily created, process-wide object, read and written directly
 * through its public fields by other classes such as UserPagerAdapter. The fields hold
 * configuration strings, payment and product details, the signed-in account, UI flags and many
 * callback listeners. getProductName builds a display label from the product fields and, for one
 * service and product type, from soiModel's nut count and promotions. destroyData clears the
 * account, the social type, the forgot-password list and a set of listeners. The configuration
 * values, the other flags and the remaining listeners keep their values.
 */
package vn.com.mimenix.clipvn;

import android.app.Activity;
import android.content.BroadcastReceiver;

import java.util.ArrayList;
import java.util.Map;

import vn.com.mimenix.clipvn.home.GabaIDLoginListener;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnAddMoreTCListener;
import vn.com.mimenix.clipvn.object.OnChangeOrientationScreenListener;
import vn.com.mimenix.clipvn.object.OnCloseSDKListener;
import vn.com.mimenix.clipvn.object.OnCloseScreenListener;
import vn.com.mimenix.clipvn.object.OnGetUserListListener;
import vn.com.mimenix.clipvn.object.OnRestoreBillingGoogleListener;
import vn.com.mimenix.clipvn.object.OnScreenChangeListener;
import vn.com.mimenix.clipvn.object.OnScrollTabListener;
import vn.com.mimenix.clipvn.object.OnTokenExpiredListener;
import vn.com.mimenix.clipvn.object.OnVegaIDAutoLoginListener;
import vn.com.mimenix.clipvn.object.OnVegaIDChangePasswordListener;
import vn.com.mimenix.clipvn.object.OnVegaIDCloseSDKListener;
import vn.com.mimenix.clipvn.object.OnVegaIDGetAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIDLoginGameListener;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIdLoginListener;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.OnVegaIdVerifyListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRecharseCoinObject;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.object.SoiModel;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.object.VegaIDLoginWithAutoLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDRechargeVxuListener;
import vn.com.mimenix.clipvn.object.VegaIDRegisterByPhoneNhacVNListener;
import vn.com.mimenix.clipvn.util.OnReceiveDataListener;
import vn.com.mimenix.clipvn.util.Utils;

/**
 * Class für Merkmale von SDK bekannt. Die Daten, die im Zusammenhang mit SDK mit Anwendungen / Spielen verwendet werden.
 */
public class NativeVegaID {

    /**
     * Single shared instance. Nothing in this class resets it, so once created it lives as long as
     * the class stays loaded.
     */
    private static NativeVegaID instance;

    /**
     * @return: Die Instanz der Klasse
     */
    public static NativeVegaID getInstance() {
        // Created on the first call and returned on every later call, so all fields below are
        // state shared by every caller.
        if (instance == null) {
            instance = new NativeVegaID();
        }
        return instance;
    }

    public boolean isFloatingEventClick;
    public ServiceOTT mServiceOTT;
    public Map<String, String> mAddMoreTC;
    public boolean isIapAuto = false;
    public boolean isBuyBookWaka = false;
    public String mAgency_id;
    public String mPartnerId;
    public boolean isDestroyView = false;
    public int typeShowPurchase = 0;
    public boolean isShow = true;
    public String listPayment = "";
    public boolean isActivityRunning = true;
    public boolean isForeign = false;
    /**
     * UserPagerAdapter treats the value 1 as review mode and then reports only the first tab. Any
     * other value shows every tab.
     */
    public int checkReview = 0;
    public boolean isShowHistory = false;
    public boolean isLogined = false;
    public boolean isActiveMethodSetSandbox = false;
    public boolean isShowFloatingButton = false;
    public ArrayList<String> mForgetPassUserList;
    public String mSocialType = null;
    public boolean isShowRegister;
    public SDKProductObject mProductObject;
    /**
     * Cleared by destroyData. It stays null until some caller assigns it.
     */
    public VegaIDAccountObject mAccount = null;
    public String mAppId;
    public String baseUrlCache;
    public int mAmount = 0;
    public int amountCompare = 0;
    public int fee = 0;
    public boolean hasSub = true;
    public boolean isQuickLogin = false;
    public boolean isSanboxUrl;
    public boolean isVerifyMailPhone = false;
    /**
     * Read only by getProductName, and only when the service is WAKA and mProductType is "8". When
     * it is null, the plain mProductName is used instead.
     */
    public SoiModel soiModel = null;
    public VegaIDRechargeVxuListener mOnRechargeVxuListener;
    public boolean mNotFinish;
    public BroadcastReceiver myBroadcast;
    public OnScrollTabListener mScrollTabListener;
    public OnChangeOrientationScreenListener mOnChangeOrientation;
    public OnAddMoreTCListener mAddMoreTVListener;
    public VegaIDRegisterByPhoneNhacVNListener mRegisterPhoneNhacListener;
    public OnVegaIDLoginGameListener mLoginGameListener;
    public OnReceiveDataListener mCallBack;
    public OnVegaIdLoginListener mLoginListener;
    public OnVegaIDAutoLoginListener mAutoLoginListener;
    public OnVegaIDGetAccountInfoListener mGetAccountLisnter;
    public OnVegaIDShowAccountInfoListener mShowAccountListener;
    public OnVegaIdPaymentListener mPaymentListener;
    public OnVegaIdVerifyListener mVerifyListener;
    public OnVegaIDChangePasswordListener mChangePasswordListener;
    public OnCloseSDKListener mOnCloseSDKListener;
    public OnVegaIDCloseSDKListener mOnCloseListener;
    public OnGetUserListListener mNeedUserListListener;
    public GabaIDLoginListener mGabaIdLoginListener;
    public OnTokenExpiredListener onTokenExpired;
    public String mCampaignId;
    public String mChannelId;
    public String mServerId = "0";
    public String mRoleId = "";
    public String mRoleName = "";
    public String mPlayer = "";
    public int mDurationProduct = 0;
    public int mNumSoi = 0;
    public boolean isGooglePayForce = false;
    public OnRestoreBillingGoogleListener onRestoreBillingGoogleListener;
    public boolean isExtent = false;
    public Activity mCtx;
    public VegaIDLoginWithAutoLoginListener onLoginWithAutoListener;
    public OnCloseScreenListener onCloseScreenListener;
    public SDKHelper.VegaIDRegisterWayFirst mTypeFirstRegister = SDKHelper.VegaIDRegisterWayFirst.NORMAL_REGISTER;
    public OnScreenChangeListener mOnChangeScreenListener;
    public String mAppNameCurrent = "game";
    /**
     * UserPagerAdapter reads this to choose the billing base URL: ZENID selects the ZenID billing
     * URL, and any other value selects the standard one.
     */
    public SDKHelper.VegaIDServiceType mServiceType = SDKHelper.VegaIDServiceType.VEGAID;
    public SDKHelper.VegaIDVerifyType mVerifyType = SDKHelper.VegaIDVerifyType.PHONE;
    public boolean isCloseSDK = false;
    public String mExtGame = "";
    public String mZenAmount = "0";
    public boolean mCanPaymentTelco = true;
    public boolean mCanPaymentPhone = true;
    public SDKBaseRequest instanceRequest;
    public String mMerchantId;
    public String mServiceName;
    public String mPaycode;
    public String mProductId;
    /**
     * Default result of getProductName. It is returned unchanged, including null, when the WAKA
     * branch does not apply.
     */
    public String mProductName;
    /**
     * Must be non-null whenever mServiceOTT is WAKA, because getProductName calls equals on it at
     * that point.
     */
    public String mProductType;
    public String CLIENT_SECRET;
    public String CLIENT_KEY;
    public String build_version;
    public String build_number;
    public String mIosVersion;
    public String mPlatform;
    public String mSalt;
    public String mRefcode;

    public TypeRefreshToken typeRefreshToken;

    public int rateClientServer;

    public boolean isShowPopupAutoPayment;
    public int mRateRecharge;
    public OnScrollTabListener mOnScrollListener;
    public SDKRecharseCoinObject mRechaseCoinObject;
    public SDKHelper.VGSDKCLType typeShowClipCard;

    public SDKHelper.VegaIDQuickRegisterType mQuickRegisterType;

    /**
     * @param nameService - tên khuyến mãi cần tìm
     * @return - tên sản phẩm (số Hạt Sồi kèm khuyến mãi nếu có)
     */
    public static String getProductName(String nameService) {

        // Starts from the plain product name. It is replaced only for WAKA product type "8" when a
        // soiModel is loaded.
        String result = getInstance().mProductName;
        // The service check comes first, so mProductType is dereferenced only for WAKA.
        if (getInstance().mServiceOTT == ServiceOTT.WAKA && getInstance().mProductType.equals("8") && getInstance().soiModel != null) {
            // Base label when no promotion named nameService exists: the nut count with no
            // decimals followed by " Hạt Sồi.".
            result = Utils.doubleToStringNoDecimal(getInstance().soiModel.getNut()) + " Hạt Sồi.";
            // The loop never breaks, so if several promotions share the name, the last match
            // decides the label.
            for (int i = 0; i < getInstance().soiModel.getPromotion().size(); i++) {
                if (getInstance().soiModel.getPromotion().get(i).getName().equals(nameService)) {
                    double numberRate = 0;
                    // Unit 1 treats rate as a percentage of the price. For example, price 100 and
                    // rate 20 give a bonus of 100 * 20 / 100 = 20.
                    if (getInstance().soiModel.getPromotion().get(i).getUnit() == 1) {
                        numberRate = ((double) getInstance().soiModel.getPrice() * getInstance().soiModel.getPromotion().get(i).getRate()) / 100;
                    } else {
                        // Any other unit takes the rate itself as the bonus count. For example,
                        // rate 5 gives a bonus of 5.
                        numberRate = getInstance().soiModel.getPromotion().get(i).getRate();
                    }
                    // A bonus of zero or less keeps the plain label, so the text never announces a
                    // gift of 0.
                    if (numberRate > 0) {
                        result = Utils.doubleToStringNoDecimal(getInstance().soiModel.getNut()) + " Hạt Sồi và được tặng " + Utils.doubleToStringNoDecimal(numberRate) + " Hạt Sồi";
                    } else {
                        result = Utils.doubleToStringNoDecimal(getInstance().soiModel.getNut()) + " Hạt Sồi.";
                    }
                }

            }

        }

        return result;
    }

    /**
     * Giải phóng tài nguyên
     */
    public void destroyData() {

        // Drops the references to the account and to the per-flow listeners listed here. mCtx,
        // mOnCloseSDKListener, mOnCloseListener, the product fields and all flags are left as they
        // are.
        mAccount = null;
        mOnRechargeVxuListener = null;
        mScrollTabListener = null;
        mOnChangeOrientation = null;
        mRegisterPhoneNhacListener = null;
        mLoginGameListener = null;
        mCallBack = null;
        mLoginListener = null;
        mAutoLoginListener = null;
        mGetAccountLisnter = null;
        mShowAccountListener = null;
        mPaymentListener = null;
        mVerifyListener = null;
        mChangePasswordListener = null;
        mSocialType = null;
        mNeedUserListListener = null;
        mForgetPassUserList = null;

    }

}
