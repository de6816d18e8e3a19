/*
 * Static entry points that a host app calls to drive the account SDK, with all shared state kept
 * in the NativeVegaID singleton. Setters copy settings, listeners, product and role data into that
 * singleton. Screen methods start VegaIDActivityHome with a "screen show" extra and leave the
 * caller's listener in TransportData. Network methods first ask SDKUtils.setOnTime for a time
 * value, then build a request object carrying that time and a callback that maps its errorCode to
 * listener methods. Nearly everything reads NativeVegaID.mCtx, so initContext must run first; some
 * methods return quietly when it is null and others dereference it directly.
 */
package vn.com.mimenix.clipvn.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.ApplicationBaseVegaID;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDAutoLogin;
import vn.com.mimenix.clipvn.api.VegaIDCheckReview;
import vn.com.mimenix.clipvn.api.VegaIDConfirmOTP;
import vn.com.mimenix.clipvn.api.VegaIDGetMessageGame;
import vn.com.mimenix.clipvn.api.VegaIDLogout;
import vn.com.mimenix.clipvn.api.VegaIDProfile;
import vn.com.mimenix.clipvn.api.VegaIDRegisterByPhoneNhacVN;
import vn.com.mimenix.clipvn.api.VegaIDSendOTP;
import vn.com.mimenix.clipvn.api.nhacnew.OnCheckPhoneListenner;
import vn.com.mimenix.clipvn.api.nhacnew.OnConfirmOTPListenner;
import vn.com.mimenix.clipvn.api.nhacnew.OnSendOTPListenner;
import vn.com.mimenix.clipvn.api.nhacnew.VegaIDConfirmOTPNhac;
import vn.com.mimenix.clipvn.api.nhacnew.VegaIDNhacCheckPhone;
import vn.com.mimenix.clipvn.api.nhacnew.VegaIDSendOTPNhac;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetBalanceGame;
import vn.com.mimenix.clipvn.floating.FloatingButton;
import vn.com.mimenix.clipvn.object.MessageObject;
import vn.com.mimenix.clipvn.object.OnAddMoreTCListener;
import vn.com.mimenix.clipvn.object.OnCheckReviewListener;
import vn.com.mimenix.clipvn.object.OnCloseSDKListener;
import vn.com.mimenix.clipvn.object.OnGetUserListListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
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
import vn.com.mimenix.clipvn.object.PaywayObject;
import vn.com.mimenix.clipvn.object.ResultBlock;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;
import vn.com.mimenix.clipvn.object.SoiModel;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.object.VegaIDGetBalanceListener;
import vn.com.mimenix.clipvn.object.VegaIDLoginWithAutoLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDRegisterByPhoneNhacVNListener;
import vn.com.mimenix.clipvn.payment.GoogleIAPUtil;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.TransportData;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;

import wei.mark.standout.StandOutWindow;

public class SDKHelper {
    /**
     * Shared Volley queue. The first setupAvatar call creates it from that call's Context, and
     * every later avatar request reuses it.
     */
    static RequestQueue queue;
    /**
     * Maps the first character of a short name to an avatar colour. getRandomColor fills it once,
     * so the colours come from the resources of the first Context passed, and every later call
     * reuses them.
     */
    static HashMap<String, Integer> listColor = new HashMap<>();
    public static boolean checkKIEN = true;

    /**
     * Only stores the value in the singleton; nothing in this class reads typeShowClipCard back.
     */
    public static void setShowClipK(VGSDKCLType typeShowClipCard) {
        NativeVegaID.getInstance().typeShowClipCard = typeShowClipCard;
    }

    /**
     * The Activity stored here is used by most other methods for intents, toasts, dialogs,
     * receivers and requests. Call this before them, and call it again after cleanContext.
     */
    public static void initContext(Activity mCtx) {
        NativeVegaID.getInstance().mCtx = mCtx;
    }

    /**
     * Starts Crashlytics through Fabric for the given Activity.
     */
    public static void initFabric(Activity mCtx) {
        Fabric.with(mCtx, new Crashlytics());
    }

    /**
     * Only sends the "com.action.CLOSE_SDK" broadcast and changes no state here. Any closing is
     * done by whatever receiver is registered for that action.
     */
    public static void closeSDK(Context mContext) {
        Intent intent = new Intent();
        intent.setAction("com.action.CLOSE_SDK");
        mContext.sendBroadcast(intent);
    }

    /**
     * The boolean overload writes isShow and the int overload writes typeShowPurchase, so calling
     * one does not reset the field set by the other.
     */
    public static void setEnableShowPurchase(boolean isShow) {
        NativeVegaID.getInstance().isShow = isShow;
    }

    public static void setEnableShowPurchase(int isShowPurchase) {
        NativeVegaID.getInstance().typeShowPurchase = isShowPurchase;
    }

    public static void setOnCloseSDK(OnCloseSDKListener mOnCloseSDKListener) {
        NativeVegaID.getInstance().mOnCloseSDKListener = mOnCloseSDKListener;
    }

    /**
     * Kept in the singleton. This class never calls it.
     */
    public static void setOnTokenExpired(OnTokenExpiredListener onTokenExpired) {
        NativeVegaID.getInstance().onTokenExpired = onTokenExpired;
    }

    /**
     * Only MODEL gets a null guard that maps to "". BRAND, ID and DEVICE below are returned as
     * Build holds them.
     */
    public static String getModelNumberDevice() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getBrandDevice() {
        return Build.BRAND;
    }

    public static String getDisplayIDDevice() {
        return Build.ID;
    }

    public static String getNameOfIndustrialDesignDevice() {
        return Build.DEVICE;
    }

    /**
     * Logs, for each signing certificate of the app, the SHA digest of its bytes encoded as
     * Base64, which is the key-hash form Facebook login uses. Nothing is returned, and a lookup or
     * digest failure is only logged.
     */
    public static void getHashKey(Context mCtx) {
        try {
            PackageInfo info = mCtx.getPackageManager().getPackageInfo(mCtx.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest is created for each signature, so one certificate's bytes never mix
                // into the next digest.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("Facebook hash:",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Facebook hash error:",
                    e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("Facebook hash error:",
                    e.toString());
        }
    }

    /**
     * Reports 0 with the success string when an invite goes through, and 1 with the cancel or
     * failure string otherwise. If mCtx is null or the invite dialog cannot be shown, it returns
     * without calling resultBlock at all.
     */
    public static void FBInviteApp(final ResultBlock resultBlock) {
        final Context mCtx = NativeVegaID.getInstance().mCtx;
        if (mCtx == null) {
            return;
        }
        final String appLinkUrl = mCtx.getString(R.string.app_link_url);
        String previewImageUrl = mCtx.getString(R.string.preview_image_url);
        if (NativeVegaID.getInstance().mCtx == null) {
            return;
        }
        // When canShow() is false no dialog opens and no result is reported.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog appInviteDialog = new AppInviteDialog(NativeVegaID.getInstance().mCtx);
            // The callback is registered on the shared CallbackManager, so it fires only after the
            // host forwards its onActivityResult, for example through
            // onActivityResultShareFacebook.
            appInviteDialog.registerCallback(ApplicationBaseVegaID.mCallBackManager, new FacebookCallback<AppInviteDialog.Result>() {
                @Override
                public void onSuccess(AppInviteDialog.Result result) {
                    resultBlock.onResult(0, mCtx.getString(R.string.success_invite_facebook));
                }

                @Override
                public void onCancel() {
                    resultBlock.onResult(1, mCtx.getString(R.string.invite_facebook_cancel));
                }

                @Override
                public void onError(FacebookException e) {
                    resultBlock.onResult(1, mCtx.getString(R.string.invite_facebook_fail));
                }
            });
            appInviteDialog.show(content);
        }
    }

    /**
     * Returns the value cached by the last successful checkStatus. Before any such call it is
     * whatever the singleton holds by default.
     */
    public static int getStatus() {
        return NativeVegaID.getInstance().checkReview;
    }

    /**
     * Reports one of three outcomes. A request error gives (-1, message, -1), a success gives (0,
     * message, data) and also caches data, and a failure response gives (code, message, data)
     * parsed from the JSON body.
     */
    public static void checkStatus(final OnCheckReviewListener onCheck) {
        if (NativeVegaID.getInstance().mCtx == null) return;
        VegaIDCheckReview vegaIDCheckReview = new VegaIDCheckReview();
        vegaIDCheckReview.setContext(NativeVegaID.getInstance().mCtx);
        vegaIDCheckReview.setListener(new LoadObjectListenerV1() {
            @Override
            public void onRequestError(String message) {
                onCheck.onResultReview(-1, message, -1);
            }

            @Override
            public void onFinish(boolean status, VegaObject vegaObject, VegaJsonV1 json) {
                // Only this success branch updates checkReview. A JSONException here is printed,
                // and the listener is not called.
                if (status) {
                    try {
                        JSONObject response = new JSONObject(json.toString());
                        // "data" arrives as a string and is parsed to an int, so a body with
                        // "data":"1" caches 1.
                        int data = Integer.parseInt(response.getString("data"));
                        String message = response.getString("message");
                        NativeVegaID.getInstance().checkReview = data;
                        onCheck.onResultReview(0, message, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // If "code" or "data" cannot be parsed as an int, for example when data is
                    // null, the error is logged and onCheck gets no call.
                    try {
                        JSONObject response = new JSONObject(json.toString());
                        int code = Integer.parseInt(response.getString("code"));
                        int data = Integer.parseInt(response.getString("data"));
                        String message = response.getString("message");
                        onCheck.onResultReview(code, message, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException nfe) {
                        // Lỗi null data
                        Log.e("checkreview", "data null");
                    }
                }
            }
        });
        vegaIDCheckReview.doCheckReview();
    }

    /**
     * Sorts the server answer into three callbacks: errorCode -46 calls onExistAccount with the
     * data string, -50 calls onNotExistAccount with the message, and any other code, or a
     * transport error, calls onError.
     */
    public static void checkPhone(final OnCheckPhoneListenner onCheck, final String phone) {
        if (NativeVegaID.getInstance().mCtx == null) return;
        // setOnTime delivers a time value asynchronously. The request is built and sent only
        // inside this callback, so nothing goes out until the time is known.
        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDNhacCheckPhone vegaIDNhacCheckPhone = new VegaIDNhacCheckPhone(NativeVegaID.getInstance().mCtx);
                vegaIDNhacCheckPhone.setTime(time);
                vegaIDNhacCheckPhone.setPhone(phone);
                vegaIDNhacCheckPhone.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int errorCode, String message, String data) {
                        if (errorCode == -46) {
                            onCheck.onExistAccount(data);
                        } else if (errorCode == -50) {
                            onCheck.onNotExistAccount(message);
                        } else {
                            onCheck.onError(message);
                        }

                    }

                    @Override
                    public void onError(String error) {
                        onCheck.onError(error);
                    }
                });
                vegaIDNhacCheckPhone.doCheckPhone();
            }
        });

    }

    /**
     * Builds the avatar URL locally, with no network call. The MD5 of "VEGA ID" followed by the
     * account id gives three folders, one from each of its first three groups of three characters.
     * For example, a hash starting "a1b2c3d4e" gives folders a1b/2c3/d4e, followed by the full
     * hash and ".jpg".
     */
    public static String genAvatarByAccountID(String account_id) {
        String md5 = VegaUtil.MD5("VEGA ID" + account_id);
        Log.e("AVT", md5);
        // The three substrings need the hash to be at least nine characters long.
        String subFolder1 = md5.substring(0, 3);
        String subFolder2 = md5.substring(3, 6);
        String subFolder3 = md5.substring(6, 9);
        String appid = "99999999999";
        String avatarURL = "https://cdn.avatar.example/cU0spbfh3B/";
        avatarURL += appid + "/" + subFolder1 + "/" + subFolder2 + "/" + subFolder3 + "/" + md5 + ".jpg";
        return avatarURL;
    }

    /**
     * Sends the register OTP with type "3" and verify type "1". errorCode 0 calls onSuccess, and
     * any other code passes the server message to onError.
     */
    public static void sentRegisterOTP(final OnSendOTPListenner onSend, final String emailOrPhone) {
        if (NativeVegaID.getInstance().mCtx == null) return;
        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDSendOTPNhac sendOTPNhac = new VegaIDSendOTPNhac(NativeVegaID.getInstance().mCtx);
                sendOTPNhac.setTime(time);
                sendOTPNhac.setMailPhone(emailOrPhone);
                sendOTPNhac.setType("3");
                sendOTPNhac.setVerifyType("1");
                sendOTPNhac.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int errorCode, String message, String data) {
                        if (errorCode == 0) {
                            onSend.onSuccess();
                        } else onSend.onError(message);
                    }

                    @Override
                    public void onError(String error) {
                        onSend.onError(error);
                    }
                });
                sendOTPNhac.sendOTP();
            }
        });
    }

    /**
     * Uses the same request class as sentRegisterOTP, but with type "1", and the verify type comes
     * from the caller.
     */
    public static void sentForgotPassOTP(final OnSendOTPListenner onSend, final String emailOrPhone, final String type) {
        if (NativeVegaID.getInstance().mCtx == null) return;


        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDSendOTPNhac sendOTPNhac = new VegaIDSendOTPNhac(NativeVegaID.getInstance().mCtx);
                sendOTPNhac.setTime(time);
                sendOTPNhac.setMailPhone(emailOrPhone);
                sendOTPNhac.setType("1");
                sendOTPNhac.setVerifyType(type);
                sendOTPNhac.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int errorCode, String message, String data) {
                        if (errorCode == 0) {
                            onSend.onSuccess();
                        } else onSend.onError(message);
                    }

                    @Override
                    public void onError(String error) {
                        onSend.onError(error);
                    }
                });
                sendOTPNhac.sendOTP();
            }
        });
    }

    /**
     * Confirms the OTP together with the new password. On errorCode 0 the response data string
     * goes to onSuccess, and otherwise the message goes to onError.
     */
    public static void sentConfirmOTP(final OnConfirmOTPListenner onConfirmOTPListenner, final String emailOrPhone, final String otp, final String passNew) {
        if (NativeVegaID.getInstance().mCtx == null) return;


        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDConfirmOTPNhac vegaIDConfirmOTPNhac = new VegaIDConfirmOTPNhac(NativeVegaID.getInstance().mCtx);
                vegaIDConfirmOTPNhac.setTime(time);
                vegaIDConfirmOTPNhac.setMailPhone(emailOrPhone);
                vegaIDConfirmOTPNhac.setNewPass(passNew);
                vegaIDConfirmOTPNhac.setmOtp(otp);
                vegaIDConfirmOTPNhac.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int errorCode, String message, String data) {
                        if (errorCode == 0) {
                            onConfirmOTPListenner.onSuccess(data);
                        } else onConfirmOTPListenner.onError(message);
                    }

                    @Override
                    public void onError(String error) {
                        onConfirmOTPListenner.onError(error);
                    }
                });
                vegaIDConfirmOTPNhac.sendOTP();
            }
        });

    }

    /**
     * Uses VegaIDSendOTP rather than VegaIDSendOTPNhac, with flag "confirm register phone", remove
     * "0", type "2" and card display off.
     */
    public static void sentRegisterOTPWaka(final OnSendOTPListenner onSend, final String emailOrPhone) {
        if (NativeVegaID.getInstance().mCtx == null) return;


        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDSendOTP sendOTP = new VegaIDSendOTP(NativeVegaID.getInstance().mCtx);
                sendOTP.setMailPhone(emailOrPhone);
                sendOTP.setFlag("confirm register phone");
                sendOTP.setRemove("0");
                sendOTP.setType("2");
                sendOTP.setTime(time);
                sendOTP.isShowCard(false);
                sendOTP.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int errorCode, String message, String data) {
                        if (errorCode == 0) {
                            onSend.onSuccess();
                        } else onSend.onError(message);
                    }

                    @Override
                    public void onError(String error) {
                        onSend.onError(error);
                    }
                });
                sendOTP.sendOTP();
            }
        });


    }

    /**
     * Identical to sentRegisterOTPWaka except for the flag "resend otp email".
     */
    public static void reSentRegisterOTPWaka(final OnSendOTPListenner onSend, final String emailOrPhone) {
        if (NativeVegaID.getInstance().mCtx == null) return;

        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDSendOTP sendOTP = new VegaIDSendOTP(NativeVegaID.getInstance().mCtx);
                sendOTP.setMailPhone(emailOrPhone);
                sendOTP.setFlag("resend otp email");
                sendOTP.setRemove("0");
                sendOTP.setType("2");
                sendOTP.setTime(time);
                sendOTP.isShowCard(false);
                sendOTP.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int errorCode, String message, String data) {
                        if (errorCode == 0) {
                            onSend.onSuccess();
                        } else onSend.onError(message);
                    }

                    @Override
                    public void onError(String error) {
                        onSend.onError(error);
                    }
                });
                sendOTP.sendOTP();
            }
        });


    }

    /**
     * This three-argument overload confirms with VegaIDConfirmOTP (type "2", remove "0", verify
     * type "0"), while the four-argument overload uses VegaIDConfirmOTPNhac and also sends a new
     * password.
     */
    public static void sentConfirmOTP(final OnConfirmOTPListenner onConfirmOTPListenner, final String emailOrPhone, final String otp) {
        if (NativeVegaID.getInstance().mCtx == null) return;

        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDConfirmOTP vegaIDConfirmOTP = new VegaIDConfirmOTP(NativeVegaID.getInstance().mCtx);
                vegaIDConfirmOTP.setTime(time);
                vegaIDConfirmOTP.setMailPhone(emailOrPhone);
                vegaIDConfirmOTP.setCode(otp);
                vegaIDConfirmOTP.setType("2");
                vegaIDConfirmOTP.setRemove("0");
                vegaIDConfirmOTP.setShowCard(false);
                vegaIDConfirmOTP.setVerifyType("0");
                vegaIDConfirmOTP.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int errorCode, String message, String data) {
                        if (errorCode == 0) {
                            onConfirmOTPListenner.onSuccess(data);
                        } else onConfirmOTPListenner.onError(message);
                    }

                    @Override
                    public void onError(String error) {
                        onConfirmOTPListenner.onError(error);
                    }
                });
                vegaIDConfirmOTP.ConfirmOTP();
            }
        });


    }

    /**
     * First asks for a Facebook login with publish permission. Only when that login succeeds does
     * it show a share dialog for the URL. Cancel and error are only printed, and a null or empty
     * URL or a missing context does nothing.
     */
    public static void shareFacebook(String mSubject) {
        if (mSubject == null || mSubject.isEmpty()) return;
        final Activity act = NativeVegaID.getInstance().mCtx;
        final String urlToShare = mSubject;

        if (act == null) return;

        List<String> permissions = Arrays.asList("publish_actions");
        // The login starts before the callback is registered. That still works because the result
        // arrives through the CallbackManager only when onActivityResult is forwarded later.
        LoginManager.getInstance().logInWithPublishPermissions(act, permissions);
        LoginManager.getInstance().registerCallback(ApplicationBaseVegaID.mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                ShareDialog shareDialog = new ShareDialog(act);
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(urlToShare))
                        .build();
                shareDialog.show(content);
            }

            @Override
            public void onCancel() {
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("onError" + exception.getMessage());
            }
        });
    }

    /**
     * The host Activity must call this from its onActivityResult. Without it, the invite, share
     * and login callbacks in this class never fire.
     */
    public static void onActivityResultShareFacebook(int requestCode, int responseCode, Intent data) {
        ApplicationBaseVegaID.mCallBackManager.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * Opens the system chooser with a plain-text ACTION_SEND. It does nothing when the context or
     * message is missing or the message is empty.
     */
    public static void shareWithSelectApp(String mMessage) {
        Activity mCtx = NativeVegaID.getInstance().mCtx;
        if (mCtx == null || mMessage == null) return;
        if (mMessage.isEmpty()) return;

        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, mMessage);
        mCtx.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Checks only the token stored locally. A non-empty remembered token counts as logged in, and
     * the server is not asked.
     */
    public static boolean hasLogin() {
        Activity act = NativeVegaID.getInstance().mCtx;
        if (act == null) {
            return false;
        }
        String mToken = PreferenceUtil.getRememberAccessToken(act);
        if (!mToken.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * After this, methods that check mCtx become no-ops until initContext runs again.
     */
    public static void cleanContext() {
        NativeVegaID.getInstance().mCtx = null;
    }

    /**
     * Delegates entirely to destroyData on the singleton.
     */
    public static void clearCache() {
        NativeVegaID.getInstance().destroyData();
    }

    /**
     * With no stored token it opens the login screen. With a token it tries a silent auto-login
     * first and falls back to the login screen if that fails. A success at any step goes to
     * onLoginWithAutoListener. A screen failure shows a toast such as "Wrong password (3)" for
     * description "Wrong password" and code 3.
     */
    public static void showLoginWithCheckAuto(VegaIDLoginWithAutoLoginListener onLoginWithAutoListener) {
        NativeVegaID.getInstance().onLoginWithAutoListener = onLoginWithAutoListener;
        if (PreferenceUtil.getRememberAccessToken(NativeVegaID.getInstance().mCtx) == null || PreferenceUtil.getRememberAccessToken(NativeVegaID.getInstance().mCtx).isEmpty()) {
            // Chua login
            showLoginGame(false, new OnVegaIDLoginGameListener() {
                @Override
                public void onLogin(int code, String description, VegaIDAccountObject objectInfo, VegaIDLoginType loginType) {
                    if (code == 0) {
                        // The result goes to the listener held in the singleton, not to the
                        // parameter, so a later call to this method that replaces the listener
                        // receives the result instead.
                        NativeVegaID.getInstance().onLoginWithAutoListener.onResult(description, objectInfo, loginType);
                    } else {
                        Toast.makeText(NativeVegaID.getInstance().mCtx, description + " (" + code + ")", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Da login
            showLoginGame(true, new OnVegaIDLoginGameListener() {
                @Override
                public void onLogin(int code, String description, VegaIDAccountObject objectInfo, VegaIDLoginType loginType) {
                    if (code == 0) {
                        NativeVegaID.getInstance().onLoginWithAutoListener.onResult(description, objectInfo, loginType);
                    } else {
                        // A failed auto-login is not reported to the caller. It reopens the login
                        // screen, and only that screen's outcome is reported or toasted.
                        showLoginGame(false, new OnVegaIDLoginGameListener() {
                            @Override
                            public void onLogin(int code, String description, VegaIDAccountObject objectInfo, VegaIDLoginType loginType) {
                                if (code == 0) {
                                    NativeVegaID.getInstance().onLoginWithAutoListener.onResult(description, objectInfo, loginType);
                                } else {
                                    Toast.makeText(NativeVegaID.getInstance().mCtx, description + " (" + code + ")", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Marks the pending operation as a balance request in typeRefreshToken before the request
     * starts. The caller's listener goes to the request object, not to the singleton.
     */
    public static void getBalance(VegaIDGetBalanceListener mBalanceListener) {
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_GET_BALANCE;
        VegaIDGetBalanceGame vegaIDGetBalanceGame = new VegaIDGetBalanceGame();
        vegaIDGetBalanceGame.setBalanceListener(mBalanceListener);
        vegaIDGetBalanceGame.doGetBalance();
    }

    /**
     * Fetches deferred app-link data, then reads the campaign, channel and partner ids from the
     * data URI of the current Activity's launching intent. When there is no usable URI, the ids
     * are reset to "0".
     */
    public static void setDeepLink() {
        try {
            if (NativeVegaID.getInstance().mCtx != null) {
                AppLinkData.fetchDeferredAppLinkData(NativeVegaID.getInstance().mCtx,
                        new AppLinkData.CompletionHandler() {
                            @Override
                            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                                //parsing cai activity
                                Activity mCtx = NativeVegaID.getInstance().mCtx;
                                Intent intent = mCtx.getIntent();
                                Uri data = intent.getData();

                                if (data != null && data.isHierarchical()) {
                                    String dataString = intent.getDataString();
                                    // Everything after the first '?' is dropped, so parameters in
                                    // a normal query string never reach the key search below.
                                    String[] temps = data.toString().split("\\?");
                                    String path = temps[0];
                                    Log.e("path", path + "|" + dataString);

                                    String sendEvent = path.toString();
                                    Common.eventGA("DEEP_LINK", sendEvent, Utils.getDeviceId(NativeVegaID.getInstance().mCtx));
                                    path = path.replace("//", "&");
                                    Log.e("uri", path + "|");
                                    String[] profiles = path.toString().split("&");
                                    if (profiles != null && profiles.length > 0) {
                                        for (int i = 0; i < profiles.length; i++) {
                                            // The match uses contains() with the resource strings,
                                            // and the value is whatever follows the first '='. A
                                            // matching segment without '=' and text after it is
                                            // ignored. A later matching segment overwrites an
                                            // earlier one.
                                            if (profiles[i].contains(mCtx.getString(R.string.campaign_id))) {
                                                // split("=") keeps only the text between the first
                                                // and second '=', so a value that itself contains
                                                // '=' is cut at that point.
                                                String[] params = profiles[i].split("=");
                                                if (params.length > 1)
                                                    NativeVegaID.getInstance().mCampaignId = params[1];
                                                Log.e("CAMPAIGN", NativeVegaID.getInstance().mCampaignId + "|");
                                            }
                                            if (profiles[i].contains(mCtx.getString(R.string.ads_channelid))) {
                                                String[] params = profiles[i].split("=");
                                                if (params.length > 1)
                                                    NativeVegaID.getInstance().mChannelId = params[1];
                                                Log.e("ads_channelId", NativeVegaID.getInstance().mChannelId + "|");
                                            }
                                            if (profiles[i].contains(mCtx.getString(R.string.partnerid))) {
                                                String[] params = profiles[i].split("=");
                                                if (params.length > 1)
                                                    NativeVegaID.getInstance().mPartnerId = params[1];
                                                Log.e("partnerId", NativeVegaID.getInstance().mPartnerId + "|");
                                            }

                                        }
                                    }
                                } else {
                                    // The no-data branch also resets mRefcode, which the parsing
                                    // branch above never sets.
                                    Log.e("Deep link", " | null | ");
                                    NativeVegaID.getInstance().mPartnerId = "0";
                                    NativeVegaID.getInstance().mRefcode = "0";
                                    NativeVegaID.getInstance().mCampaignId = "0";
                                    NativeVegaID.getInstance().mChannelId = "0";
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // This catch only covers exceptions thrown while starting the fetch. The completion
            // handler runs later and outside this try, so errors inside it do not reach here.
            e.printStackTrace();
            Log.e("Deep link", " | appLinkData null | ");
            NativeVegaID.getInstance().mPartnerId = "0";
            NativeVegaID.getInstance().mRefcode = "0";
            NativeVegaID.getInstance().mCampaignId = "0";
            NativeVegaID.getInstance().mChannelId = "0";
        }

    }

    public static void buyBookWaka(boolean bool) {
        // Only stores the flag in the singleton.
        NativeVegaID.getInstance().isBuyBookWaka = bool;
    }

    /**
     * Parses the JSON into a SoiModel with Gson. A syntax error throws before the assignment, so
     * the previous model is kept and the stack trace printed, while a null string gives a null
     * model.
     */
    public static void setDataPromotionSoi(String json) {
        try {
            Gson gson = new Gson();
            NativeVegaID.getInstance().soiModel = gson.fromJson(json, SoiModel.class);
            Log.d("aa", "aaaa");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * isActiveMethodSetSandbox records that this setter was called at all, separately from whether
     * sandbox is on or off.
     */
    public static void setSandboxMode(boolean isSandbox) {
        NativeVegaID.getInstance().isActiveMethodSetSandbox = true;
        NativeVegaID.getInstance().isSanboxUrl = isSandbox;
    }

    /**
     * Sets isShowRegister before starting the screen. The listener goes under the TransportData
     * key "put callback interface", which every screen launcher in this class shares, so the most
     * recently launched screen's listener is the one stored.
     */
    public static void showRegisterScreen(Context mCtx, OnVegaIdLoginListener mLoginScreenListener) {
        NativeVegaID.getInstance().isShowRegister = true;
        Intent startIntent = new Intent(mCtx, VegaIDActivityHome.class);
        startIntent.putExtra("screen show", "show register screen");
        TransportData.getInstant().putObject("put callback interface", mLoginScreenListener);
        mCtx.startActivity(startIntent);
    }

    /**
     * Uses the Context passed in rather than mCtx, and clears isShowRegister and
     * isFloatingEventClick before launching.
     */
    public static void showLoginScreen(Context mCtx, OnVegaIdLoginListener mLoginScreenListener) {
        NativeVegaID.getInstance().isShowRegister = false;
        NativeVegaID.getInstance().isFloatingEventClick = false;
        Intent startIntent = new Intent(mCtx, VegaIDActivityHome.class);
        startIntent.putExtra("screen show", "show login");
        TransportData.getInstant().putObject("put callback interface", mLoginScreenListener);
        mCtx.startActivity(startIntent);
    }

    /**
     * The listener is stored in the singleton before the request starts, and the request object
     * itself is given only the context and the phone.
     */
    public static void registerByPhoneNhacVN(Context context, String phone, VegaIDRegisterByPhoneNhacVNListener mRegisterPhoneNhacListener) {
        NativeVegaID.getInstance().mRegisterPhoneNhacListener = mRegisterPhoneNhacListener;
        VegaIDRegisterByPhoneNhacVN registerByPhoneNhacVN = new VegaIDRegisterByPhoneNhacVN(context);
        registerByPhoneNhacVN.setMailPhone(phone);
        registerByPhoneNhacVN.doRegisterPhone();
    }

    /**
     * With an empty token it reports (-1, is_not_login, null, null) at once. Otherwise it stores
     * the listener in mAutoLoginListener and starts VegaIDAutoLogin after the time arrives. The
     * listener is not handed to the request object.
     */
    private static void autoLogin(Activity act, OnVegaIDAutoLoginListener mAutoLoginListener) {
        NativeVegaID.getInstance().isFloatingEventClick = false;
        String mToken = PreferenceUtil.getRememberAccessToken(act);
        if (mToken.isEmpty()) {
            mAutoLoginListener.onResult(-1, act.getString(R.string.is_not_login), null, null);
            return;
        }
        NativeVegaID.getInstance().mAutoLoginListener = mAutoLoginListener;
        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDAutoLogin vegaidAutoLogin = new VegaIDAutoLogin(act, null);
                vegaidAutoLogin.setTime(time);
                vegaidAutoLogin.getProfile();
            }
        });


    }

    /**
     * Same flow as the private overload, but it uses mCtx both for the token lookup and for the
     * request.
     */
    public static void autoLogin(OnVegaIDAutoLoginListener mAutoLoginListener) {
        NativeVegaID.getInstance().isFloatingEventClick = false;
        String mToken = PreferenceUtil.getRememberAccessToken(NativeVegaID.getInstance().mCtx);
        if (mToken.isEmpty()) {
            mAutoLoginListener.onResult(-1, NativeVegaID.getInstance().mCtx.getString(R.string.is_not_login), null, null);
            return;
        }
        NativeVegaID.getInstance().mAutoLoginListener = mAutoLoginListener;
        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDAutoLogin vegaidAutoLogin = new VegaIDAutoLogin(NativeVegaID.getInstance().mCtx, null);
                vegaidAutoLogin.setTime(time);
                vegaidAutoLogin.getProfile();
            }
        });

    }

    /**
     * The two flags are cleared before the null check, so even a call that launches nothing resets
     * them.
     */
    public static void showLogin(OnVegaIdLoginListener mLoginListener) {
        NativeVegaID.getInstance().isFloatingEventClick = false;
        NativeVegaID.getInstance().isShowRegister = false;
        if (NativeVegaID.getInstance().mCtx == null) return;

        Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
        intent.putExtra("screen show", "show login");
        TransportData.getInstant().putObject("put callback interface", mLoginListener);
        NativeVegaID.getInstance().mCtx.startActivity(intent);
    }

    /**
     * Only stores the listener. setForgotPassUserList is the counterpart that supplies the list.
     */
    public static void needForgotPassUserList(OnGetUserListListener mNeedUserListListener) {
        NativeVegaID.getInstance().mNeedUserListListener = mNeedUserListListener;
    }

    /**
     * The list is stored before the "VegaIDSDK.requestForgotPass" broadcast is sent, so any
     * receiver reading the singleton sees the new list.
     */
    public static void setForgotPassUserList(ArrayList<String> mForgetPassUserList) {
        NativeVegaID.getInstance().mForgetPassUserList = mForgetPassUserList;
        Intent intent = new Intent();
        intent.setAction("VegaIDSDK.requestForgotPass");
        NativeVegaID.getInstance().mCtx.sendBroadcast(intent);
    }

    /**
     * Fetches a server message and shows it in a dialog only when parseJson finds the current time
     * inside its window. A request error is only printed.
     */
    public static void showNotice() {


        VegaIDGetMessageGame vegaIDGetMessageGame = new VegaIDGetMessageGame();
        vegaIDGetMessageGame.setListenerSuccess(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                boolean result = parseJson(response.toString());
                if (result) {
                    AlertDialog alertDialog = new AlertDialog.Builder(NativeVegaID.getInstance().mCtx).create();
                    alertDialog.setTitle("Thông báo");
                    alertDialog.setMessage(MessageObject.getInstance().getMsg());
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Pressing OK ends the whole app process, not just the dialog.
                                    System.exit(0);
                                }
                            });
                    alertDialog.show();
                }
            }
        });
        vegaIDGetMessageGame.setListenerError(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        vegaIDGetMessageGame.getMessage();
    }

    /**
     * Copies from, fts, to, tts and msg into the MessageObject singleton, then returns true only
     * when fts < now < tts in Unix seconds. For example, fts 100 and tts 200 give true at now 150
     * and false at now 200. A missing key raises a JSONException, which returns false after the
     * fields read so far are already stored.
     */
    public static boolean parseJson(String jsonString) {
        Log.e("log response", jsonString + "|");

        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            MessageObject mMessageObject = MessageObject.getInstance();
            mMessageObject.setFrom(jsonObject.getString("from"));
            mMessageObject.setFts(jsonObject.getString("fts"));
            mMessageObject.setTo(jsonObject.getString("to"));
            mMessageObject.setTts(jsonObject.getString("tts"));
            mMessageObject.setMsg(jsonObject.getString("msg"));

            // Milliseconds are divided by 1000 so that now is in the same seconds unit as fts and
            // tts.
            long now = System.currentTimeMillis() / 1000;
            long fts = Integer.parseInt(jsonObject.getString("fts"));
            long tts = Integer.parseInt(jsonObject.getString("tts"));

            Log.d("time", fts + ".." + now + ".." + tts);

            if (fts < now && now < tts)
                return true;
            else return false;

        } catch (JSONException e) {
            Log.e("error", e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With isAutoLogin false it opens the login-game screen and passes the listener through
     * TransportData. With true it tries a silent login from the stored token, storing the listener
     * in mLoginGameListener. An empty token is reported at once as -1 with null account and type.
     */
    public static void showLoginGame(boolean isAutoLogin, OnVegaIDLoginGameListener mLoginGameListener) {
        NativeVegaID.getInstance().isFloatingEventClick = false;
        NativeVegaID.getInstance().isShowRegister = false;
        if (!isAutoLogin) {
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show login game");
            TransportData.getInstant().putObject("put callback interface", mLoginGameListener);
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        } else {
            String mToken = PreferenceUtil.getRememberAccessToken(NativeVegaID.getInstance().mCtx);
            if (mToken.isEmpty()) {
                mLoginGameListener.onLogin(-1, "Chưa login", null, null);
                return;
            }
            NativeVegaID.getInstance().mLoginGameListener = mLoginGameListener;
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDAutoLogin vegaidAutoLogin = new VegaIDAutoLogin(NativeVegaID.getInstance().mCtx, null);
                    vegaidAutoLogin.setTime(time);
                    vegaidAutoLogin.getProfile();
                }
            });

        }
    }

    /**
     * Requires a logged-in mAccount. Setting status 1 makes isVerifyPhone return true.
     */
    public static void updatePhoneWaka(String strMobile) {
        NativeVegaID.getInstance().mAccount.mMobile = strMobile;
        NativeVegaID.getInstance().mAccount.mVerify_Mobile_Status = 1;

    }

    /**
     * Opens the account screen only when mAccount is set. Otherwise it shows the not_login toast
     * and keeps no listener.
     */
    public static void showAccountInfo(OnVegaIDShowAccountInfoListener mShowAccountInfoListener) {
        if (NativeVegaID.getInstance().mAccount != null) {
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show account information");
            TransportData.getInstant().putObject("put callback interface", mShowAccountInfoListener);
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        } else {
            Toast.makeText(NativeVegaID.getInstance().mCtx, NativeVegaID.getInstance().mCtx.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same screen and extra as showAccountInfo, but isShowHistory is set first. This method never
     * resets that flag.
     */
    public static void showHistory(OnVegaIDShowAccountInfoListener mShowAccountInfoListener) {
        if (NativeVegaID.getInstance().mAccount != null) {
            NativeVegaID.getInstance().isShowHistory = true;
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show account information");
            TransportData.getInstant().putObject("put callback interface", mShowAccountInfoListener);
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        } else {
            Toast.makeText(NativeVegaID.getInstance().mCtx, NativeVegaID.getInstance().mCtx.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the caller's Activity instead of mCtx for both the launch and the toast. The close
     * listener is stored only when the screen actually opens.
     */
    public static void showAccountInfoZenId(Activity mCtx, OnVegaIDShowAccountInfoListener mShowAccountInfoListener, OnVegaIDCloseSDKListener mOnCloseListener) {
        if (NativeVegaID.getInstance().mAccount != null) {
            Intent intent = new Intent(mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show account information");
            TransportData.getInstant().putObject("put callback interface", mShowAccountInfoListener);
            NativeVegaID.getInstance().mOnCloseListener = mOnCloseListener;
            mCtx.startActivity(intent);
        } else {
            Toast.makeText(mCtx, mCtx.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Two or more words give the first letters of the first two words ("Nguyen Van An" gives
     * "NV"). One word gives its first two letters ("lan" gives "LA"), and a one-letter word gives
     * that letter. Words may be separated by any run of whitespace, and leading or trailing
     * whitespace is ignored. An empty name returns "", and null throws.
     */
    public static String getShortName(String mFullName) {
        String mName = "";
        String regex = "\\s+";
        String[] words = mFullName.trim().split(regex);
        // The final else pairs with the outer if on words.length, so any name with two or more
        // words takes the two initials.
        if (words.length == 1)
            if (words[0].length() > 1) {
                mName = words[0].substring(0, 2);
            } else {
                mName = words[0];
            }
        else
            mName = words[0].substring(0, 1) + words[1].substring(0, 1);

        return mName.toUpperCase();

    }

    /**
     * When a BitmapDrawable already has a bitmap, that same bitmap is returned, not a copy.
     * Otherwise the drawable is drawn into a new ARGB_8888 bitmap of its intrinsic size, or into a
     * 1x1 bitmap when it reports no size, as a ColorDrawable does with -1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap result = ((BitmapDrawable) drawable).getBitmap();
            if (result != null) return result;
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the bounds on the caller's drawable as a side effect.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The key is the first character of the upper-cased short name. Letters, digits, '+' and '-'
     * map to one of six avatar colours, and anything else falls back to black. An empty short name
     * also falls back to black.
     */
    private static int getRandomColor(Context mContext, String mName) {
        String mShortName = getShortName(mName);
        // Only the first character is used as the key. For example, "Nguyen Van" gives "NV", then
        // "N", which maps to color_avatar3.
        if (!mShortName.isEmpty())
            mShortName = mShortName.substring(0, 1);
        // The map is filled only while it is empty, so the resource lookups run once for the life
        // of the process.
        if (listColor.size() == 0) {
            listColor.put("A", mContext.getResources().getColor(R.color.color_avatar1));
            listColor.put("B", mContext.getResources().getColor(R.color.color_avatar2));
            listColor.put("C", mContext.getResources().getColor(R.color.color_avatar3));
            listColor.put("D", mContext.getResources().getColor(R.color.color_avatar4));
            listColor.put("E", mContext.getResources().getColor(R.color.color_avatar5));
            listColor.put("F", mContext.getResources().getColor(R.color.color_avatar6));
            listColor.put("G", mContext.getResources().getColor(R.color.color_avatar1));
            listColor.put("H", mContext.getResources().getColor(R.color.color_avatar2));
            listColor.put("I", mContext.getResources().getColor(R.color.color_avatar3));
            listColor.put("J", mContext.getResources().getColor(R.color.color_avatar4));
            listColor.put("K", mContext.getResources().getColor(R.color.color_avatar5));
            listColor.put("L", mContext.getResources().getColor(R.color.color_avatar6));
            listColor.put("M", mContext.getResources().getColor(R.color.color_avatar1));
            listColor.put("N", mContext.getResources().getColor(R.color.color_avatar3));
            listColor.put("O", mContext.getResources().getColor(R.color.color_avatar3));
            listColor.put("P", mContext.getResources().getColor(R.color.color_avatar4));
            listColor.put("Q", mContext.getResources().getColor(R.color.color_avatar5));
            listColor.put("R", mContext.getResources().getColor(R.color.color_avatar6));
            listColor.put("S", mContext.getResources().getColor(R.color.color_avatar1));
            listColor.put("T", mContext.getResources().getColor(R.color.color_avatar2));
            listColor.put("U", mContext.getResources().getColor(R.color.color_avatar3));
            listColor.put("V", mContext.getResources().getColor(R.color.color_avatar4));
            listColor.put("W", mContext.getResources().getColor(R.color.color_avatar5));
            listColor.put("X", mContext.getResources().getColor(R.color.color_avatar6));
            listColor.put("Y", mContext.getResources().getColor(R.color.color_avatar1));
            listColor.put("Z", mContext.getResources().getColor(R.color.color_avatar2));
            listColor.put("0", mContext.getResources().getColor(R.color.color_avatar3));
            listColor.put("1", mContext.getResources().getColor(R.color.color_avatar4));
            listColor.put("2", mContext.getResources().getColor(R.color.color_avatar5));
            listColor.put("3", mContext.getResources().getColor(R.color.color_avatar6));
            listColor.put("4", mContext.getResources().getColor(R.color.color_avatar1));
            listColor.put("5", mContext.getResources().getColor(R.color.color_avatar2));
            listColor.put("6", mContext.getResources().getColor(R.color.color_avatar3));
            listColor.put("7", mContext.getResources().getColor(R.color.color_avatar4));
            listColor.put("8", mContext.getResources().getColor(R.color.color_avatar5));
            listColor.put("9", mContext.getResources().getColor(R.color.color_avatar6));
            listColor.put("+", mContext.getResources().getColor(R.color.color_avatar1));
            listColor.put("-", mContext.getResources().getColor(R.color.color_avatar2));
        }

        // The black default covers punctuation, lowercase-only keys never produced here, accented
        // letters and an empty short name.
        int col = mContext.getResources().getColor(R.color.black);
        if (listColor.containsKey(mShortName)) {
            col = listColor.get(mShortName);
        }
        return col;
    }

    /**
     * First sends a Volley GET for the URL only to learn whether it answers, and the response body
     * is ignored. On success Picasso loads the same URL at 200x200 and then crops it to a circle.
     * On any Volley error it draws the initials in white on a coloured 500x500 circle.
     */
    public static void setupAvatar(final Context mContext, final String avatarUrl, final String mFullName, final ImageView mAvatar) {
        if (queue == null) {
            queue = Volley.newRequestQueue(mContext);
        }
        StringRequest request = new StringRequest(Request.Method.GET, avatarUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Picasso.with(mContext)
                        .load(avatarUrl)
                        .placeholder(R.drawable.ic_personal_default)
                        .resize(200,200)
                        .into(mAvatar, new Callback() {
                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) mAvatar.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                // The radius is half of the larger side, so a 200x200 bitmap gets
                                // a radius of 100.
                                imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                mAvatar.setImageDrawable(imageDrawable);
                            }

                            @Override
                            public void onError() {
                                // If Picasso fails after Volley succeeded, the default icon is
                                // shown and no initials are drawn.
                                mAvatar.setImageResource(R.drawable.ic_personal_default);
                            }
                        });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String mShortName = getShortName(mFullName);
                TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                mTextPaint.setTextSize(250);
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                // The font ascent is negative, so the offset is positive and moves the baseline
                // below the centre at 250, which lowers the text towards the middle of the circle.
                float textOfset = -0.4f * mTextPaint.getFontMetrics().ascent;

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5);
                paint.setAntiAlias(true);
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                paint.setColor(getRandomColor(mContext, mFullName));
                paint.setStyle(Paint.Style.FILL);
                // textWidth is half the measured width, and the radius below uses half of that
                // again. The circle therefore only grows past 250 when the initials measure more
                // than 1000 px at size 250.
                float textWidth = 0.5f * mTextPaint.measureText(mShortName);
                canvas.drawCircle(250, 250, Math.max(canvas.getHeight() / 2, textWidth / 2), paint);
                // The text is drawn at 230 (250 × 0.92), while the vertical offset was computed
                // from the size-250 TextPaint.
                paint.setTextSize(250 * 0.92f);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setColor(Color.WHITE);
                canvas.drawText(mShortName, 250, 250 + textOfset, paint);
                mAvatar.setImageBitmap(bitmap);
            }
        });

        queue.add(request);
    }

    /**
     * Differs from the four-argument version in two ways. A loaded image is shown as Picasso
     * delivers it, without circular cropping, and the fallback fills the whole 500x500 square
     * instead of a circle.
     */
    public static void setupAvatar(final Context mContext, final String avatarUrl, final String mFullName, final ImageView mAvatar, boolean f) {
        if (queue == null) {
            queue = Volley.newRequestQueue(mContext);
        }
        StringRequest request = new StringRequest(Request.Method.GET, avatarUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Picasso.with(mContext)
                        .load(avatarUrl)
                        .placeholder(R.drawable.ic_personal_default)
                        .resize(200,200)
                        .into(mAvatar);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String mShortName = getShortName(mFullName);
                TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                mTextPaint.setTextSize(250);
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                float textOfset = -0.4f * mTextPaint.getFontMetrics().ascent;

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5);
                paint.setAntiAlias(true);
                Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                paint.setColor(getRandomColor(mContext, mFullName));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(0, 0, 500, 500, paint);
                mTextPaint.measureText(mShortName);
                paint.setTextSize(250 * 0.92f);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setColor(Color.WHITE);
                canvas.drawText(mShortName, 250, 250 + textOfset, paint);
                mAvatar.setImageBitmap(bitmap);
            }
        });
        queue.add(request);
    }

    public static void checkGoogleIAP(Activity mCtx) {
        // Delegates to the GoogleIAPUtil singleton. The two-argument overload below first stores
        // the payment listener in NativeVegaID.
        GoogleIAPUtil.getInstance().checkGoogleIAP(mCtx);
    }

    public static void checkGoogleIAP(Activity mCtx, OnVegaIdPaymentListener mPaymentListener) {
        NativeVegaID.getInstance().mPaymentListener = mPaymentListener;
        GoogleIAPUtil.getInstance().checkGoogleIAP(mCtx);
    }

    /**
     * Disables mSender while a purchase is in progress. It is re-enabled when the user is not
     * logged in, when the product is null or when the payment is cancelled, and it stays disabled
     * after a successful payment.
     */
    public static void callGoogle(final Activity act, final View mSender, SDKProductObject mProduct, OnVegaIdPaymentListener mPaymentListener) {
        boolean isException = false;
        if (mSender != null)
            mSender.setEnabled(false);
        if (NativeVegaID.getInstance().mAccount == null) {
            Toast.makeText(NativeVegaID.getInstance().mCtx, NativeVegaID.getInstance().mCtx.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
            if (mSender != null)
                mSender.setEnabled(true);
            return;
        }

        if (mProduct == null) {
            if (mSender != null)
                mSender.setEnabled(true);
            return;
        }
        // Every product field is copied into the singleton before addPayByGooglePackageMusic is
        // called, so the values are in place when the payment flow starts. isGooglePayForce is set
        // false here, and callGoogleForce sets it true.
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_PAYMENT;
        NativeVegaID.getInstance().mPaymentListener = mPaymentListener;
        NativeVegaID.getInstance().mProductId = mProduct.getProductId();
        NativeVegaID.getInstance().mProductName = mProduct.getProductName();
        NativeVegaID.getInstance().mProductType = mProduct.getProductType();
        NativeVegaID.getInstance().mAmount = mProduct.getProductRequestPrice();
        NativeVegaID.getInstance().mDurationProduct = mProduct.getDurationProduct();
        NativeVegaID.getInstance().mNumSoi = mProduct.getNumSoi();

        NativeVegaID.getInstance().amountCompare = mProduct.getAmountCompare();
        NativeVegaID.getInstance().hasSub = mProduct.isHasSub();
        NativeVegaID.getInstance().fee = mProduct.getFee();
        NativeVegaID.getInstance().isGooglePayForce = false;

        //Google IAP

        GoogleIAPUtil.getInstance().addPayByGooglePackageMusic(act, isException, new GoogleIAPUtil.OnGoogleItemListListener() {
            @Override
            public void onResult(ArrayList<PaywayObject> arrayAvaliable) {
                // The list of available payment ways is only logged and not returned.
                Log.e("payways", new Gson().toJson(arrayAvaliable).toString());
            }
        }, new GoogleIAPUtil.OnDialogPaymentListener() {
            @Override
            public void onCancelPayment() {
                if (mSender != null)
                    mSender.setEnabled(true);
            }

            @Override
            public void onPaymentSuccess() {
                if (mSender != null)
                    mSender.setEnabled(false);
            }
        });
    }


    /**
     * Disables mSender and, only when an account and a product are both present, stores notFinish.
     * Unlike callGoogle, no path here re-enables mSender, and the product's fields are not read.
     */
    public static void sendFlagNotFinish(final View mSender, SDKProductObject mProduct, boolean notFinish) {
        if (mSender != null)
            mSender.setEnabled(false);
        if (NativeVegaID.getInstance().mAccount == null) {
            Toast.makeText(NativeVegaID.getInstance().mCtx, NativeVegaID.getInstance().mCtx.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mProduct == null) {
            return;
        }
        NativeVegaID.getInstance().mNotFinish = notFinish;


    }


    // Google payment with isGooglePayForce set
    public static void callGoogleForce(final Activity act, final View mSender, SDKProductObject mProduct, OnVegaIdPaymentListener mPaymentListener, boolean isExtent) {
        boolean isException = false;
        if (mSender != null)
            mSender.setEnabled(false);
        if (NativeVegaID.getInstance().mAccount == null) {
            Toast.makeText(NativeVegaID.getInstance().mCtx, NativeVegaID.getInstance().mCtx.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
            if (mSender != null)
                mSender.setEnabled(true);
            return;
        }
        if (mProduct == null) {
            if (mSender != null)
                mSender.setEnabled(true);
            return;
        }
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_PAYMENT;
        NativeVegaID.getInstance().mPaymentListener = mPaymentListener;
        NativeVegaID.getInstance().mProductId = mProduct.getProductId();
        NativeVegaID.getInstance().mProductName = mProduct.getProductName();
        NativeVegaID.getInstance().mProductType = mProduct.getProductType();
        NativeVegaID.getInstance().mAmount = mProduct.getProductRequestPrice();
        NativeVegaID.getInstance().mDurationProduct = mProduct.getDurationProduct();
        NativeVegaID.getInstance().mNumSoi = mProduct.getNumSoi();

        NativeVegaID.getInstance().amountCompare = mProduct.getAmountCompare();
        NativeVegaID.getInstance().hasSub = mProduct.isHasSub();
        NativeVegaID.getInstance().fee = mProduct.getFee();
        NativeVegaID.getInstance().isGooglePayForce = true;

        //Google IAP
        NativeVegaID.getInstance().isExtent = isExtent;
        // Apart from isGooglePayForce being true and isExtent being stored, this follows the same
        // steps and sender handling as callGoogle.
        GoogleIAPUtil.getInstance().addPayByGooglePackageMusic(act, isException, new GoogleIAPUtil.OnGoogleItemListListener() {
            @Override
            public void onResult(ArrayList<PaywayObject> arrayAvaliable) {
                Log.e("payways", new Gson().toJson(arrayAvaliable).toString());
            }
        }, new GoogleIAPUtil.OnDialogPaymentListener() {
            @Override
            public void onCancelPayment() {
                if (mSender != null)
                    mSender.setEnabled(true);
            }

            @Override
            public void onPaymentSuccess() {
                if (mSender != null)
                    mSender.setEnabled(false);
            }
        });
    }

    /**
     * Logs a Facebook app event named eventName with the user id and name plus the given money and
     * date-time strings. It is skipped when nobody is logged in or there is no context, and logger
     * errors are only printed.
     */
    public static void logEventFacebookPayment(String eventName, String dateTime, String money) {
        VegaIDAccountObject account = NativeVegaID.getInstance().mAccount;
        Context mCtx = NativeVegaID.getInstance().mCtx;
        if (account == null || mCtx == null) return;
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(mCtx);
            Bundle parameters = new Bundle();
            parameters.putString("User ID", account.mId);
            parameters.putString("User Name", account.mName);
            parameters.putString("money", money);
            parameters.putString("date time", dateTime);
            logger.logEvent(eventName, parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs only mCtx. It marks the pending operation as an account request, stores the listener
     * in the singleton and requests the profile with type 2 once the time arrives.
     */
    public static void getAccountInfo(OnVegaIDGetAccountInfoListener mGetAccountLisnter) {
        if (NativeVegaID.getInstance().mCtx == null) return;

        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_GET_ACCOUNT;
        NativeVegaID.getInstance().mGetAccountLisnter = mGetAccountLisnter;
        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDProfile vegaIDProfile = new VegaIDProfile(NativeVegaID.getInstance().mCtx, null, "");
                vegaIDProfile.setType(2);
                vegaIDProfile.setTime(time);
                vegaIDProfile.getProfile();
            }
        });

    }

    /**
     * This overload checks mAccount instead of mCtx. It builds the profile request with the given
     * Activity, but still asks setOnTime through mCtx.
     */
    public static void getAccountInfo(Activity act, OnVegaIDGetAccountInfoListener mGetAccountLisnter) {
        if (NativeVegaID.getInstance().mAccount == null) {
            return;
        } else {
            NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_GET_ACCOUNT;
            NativeVegaID.getInstance().mGetAccountLisnter = mGetAccountLisnter;
            SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDProfile vegaIDProfile = new VegaIDProfile(act, null, "");
                    vegaIDProfile.setType(2);
                    vegaIDProfile.setTime(time);
                    vegaIDProfile.getProfile();
                }
            });

        }

    }


    public static void closeScreenSDK() {
        // Does nothing when no close-screen listener has been set.
        if (NativeVegaID.getInstance().onCloseScreenListener != null) {
            NativeVegaID.getInstance().onCloseScreenListener.onClose();
        }
    }

    /**
     * Sets typeRefreshToken to the verify type only when an account exists, before opening the
     * verify screen with the listener in TransportData.
     */
    public static void showVerifyScreen(OnVegaIdVerifyListener mVerifyListner) {
        Activity act = NativeVegaID.getInstance().mCtx;
        if (NativeVegaID.getInstance().mAccount != null) {
            NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_VERIFY_ACCOUNT;
            Intent intent = new Intent(act, VegaIDActivityHome.class);
            intent.putExtra("screen show", "verify");
            TransportData.getInstant().putObject("put callback interface", mVerifyListner);
            act.startActivity(intent);
        } else {
            Toast.makeText(act, act.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Local state is cleared before the server logout request: the login flag, the account and the
     * stored token. hasLogin therefore returns false at once, whatever the request's outcome.
     */
    public static void doLogout() {

        NativeVegaID.getInstance().isLogined = false;
        NativeVegaID.getInstance().mAccount = null;
        PreferenceUtil.removeRememberToken(NativeVegaID.getInstance().mCtx);
        SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDLogout vegaidLogout = new VegaIDLogout(NativeVegaID.getInstance().mCtx, null);
                vegaidLogout.setTime(time);
                vegaidLogout.doLogout();
            }
        });


    }

    /**
     * Copies role id, role name and server id. mRole must not be null.
     */
    public static void setRole(SDKRoleObject mRole) {
        NativeVegaID.getInstance().mRoleId = mRole.getRoleId();
        NativeVegaID.getInstance().mRoleName = mRole.getRoleName();
        NativeVegaID.getInstance().mServerId = mRole.getServerId();
    }

    public static boolean isVerifyPhone() {
        if (NativeVegaID.getInstance().mAccount != null) {
            // Any non-zero status counts as verified, and no account means false. isVerifyEmail
            // applies the same rule to the email status.
            return NativeVegaID.getInstance().mAccount.mVerify_Mobile_Status != 0;
        } else return false;
    }

    public static boolean isVerifyEmail() {
        if (NativeVegaID.getInstance().mAccount != null) {
            return NativeVegaID.getInstance().mAccount.mVerify_Email_Status != 0;
        } else return false;
    }

    /**
     * The string is parsed as a double. A positive value is stored exactly as given, so "1500"
     * stays "1500", while "0" or "-3" store "0". Non-numeric text throws NumberFormatException,
     * and null throws NullPointerException.
     */
    public static void setAmountZen(String zenAmount) {
        String number = zenAmount;
        if (Double.parseDouble(number) > 0) {
            NativeVegaID.getInstance().mZenAmount = zenAmount;
        } else NativeVegaID.getInstance().mZenAmount = "0";
    }

    /**
     * Passes two listeners through TransportData under separate keys, one for the account screen
     * and one for payment, and marks the pending operation as a profile request.
     */
    public static void showAccountZenId(OnVegaIDShowAccountInfoListener mShowAccountInfoListener, OnVegaIdPaymentListener mZenIdPaymentListener) {
        if (NativeVegaID.getInstance().mAccount != null) {
            NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_PROFILE;
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "show account information");
            TransportData.getInstant().putObject("put callback interface", mShowAccountInfoListener);
            TransportData.getInstant().putObject("passing callback payment", mZenIdPaymentListener);
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        } else {
            Toast.makeText(NativeVegaID.getInstance().mCtx, NativeVegaID.getInstance().mCtx.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers a receiver for the show-user and show-login actions on mCtx and keeps it in
     * myBroadcast. Without overlay permission it only offers the settings screen, using request
     * code 123, and shows no button in this call. With permission it shows the floating window
     * once, guarded by isShowFloatingButton.
     */
    public static void setFloatingPoint(final OnVegaIDShowAccountInfoListener onShow, final OnVegaIDLoginGameListener onLoginListener) {
        Log.e("SDKHelper", "FLOATING POINT - SET UP");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("SDKHelper", "FLOATING POINT - RECEIVED CLICK");
                // showLoginGame clears isFloatingEventClick when it starts, so setting it true
                // afterwards is what leaves the flag set for a click that came from the floating
                // button.
                if (intent.getAction().equals("com.action.SHOW_WINFORMATION_USER")) {
                    SDKHelper.showAccountInfo(onShow);
                } else if (intent.getAction().equals("com.action.SHOW_LOGIN_SCREEN")) {
                    SDKHelper.showLoginGame(false, onLoginListener);
                    NativeVegaID.getInstance().isFloatingEventClick = true;

                }
            }
        };
        NativeVegaID.getInstance().myBroadcast = receiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.SHOW_WINFORMATION_USER");
        intentFilter.addAction("com.action.SHOW_LOGIN_SCREEN");
        NativeVegaID.getInstance().mCtx.registerReceiver(NativeVegaID.getInstance().myBroadcast, intentFilter);
        // canDrawOverlays needs API level 23 or higher.
        if (!Settings.canDrawOverlays(NativeVegaID.getInstance().mCtx)) {
            Log.e("SDKHelper", "FLOATING POINT - CHECK PERMISSION");
            new AlertDialog.Builder(NativeVegaID.getInstance().mCtx)
                    .setMessage(NativeVegaID.getInstance().mCtx.getString(R.string.control_show_floating_button_screen))
                    .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + NativeVegaID.getInstance().mCtx.getPackageName()));
                    NativeVegaID.getInstance().mCtx.startActivityForResult(myIntent, 123);
                }
            }).create().show();
        } else {
            // isShowFloatingButton stops a second StandOutWindow from opening when this method is
            // called again.
            if (!NativeVegaID.getInstance().isShowFloatingButton) {
                Log.e("SDKHelper", "FLOATING POINT - SHOW FLOATING POINT");
                NativeVegaID.getInstance().isFloatingEventClick = true;
                StandOutWindow.show(NativeVegaID.getInstance().mCtx, FloatingButton.class, FloatingButton.DEFAULT_ID);

            }
            NativeVegaID.getInstance().isShowFloatingButton = true;


        }
    }

    /**
     * Same flow as setFloatingPoint, except that the login action opens showLoginScreen with an
     * OnVegaIdLoginListener instead of the login-game screen.
     */
    public static void setFloatingPointOTT(final OnVegaIDShowAccountInfoListener onShow, final OnVegaIdLoginListener onLoginListener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.action.SHOW_WINFORMATION_USER")) {
                    SDKHelper.showAccountInfo(onShow);
                } else if (intent.getAction().equals("com.action.SHOW_LOGIN_SCREEN")) {
                    SDKHelper.showLoginScreen(NativeVegaID.getInstance().mCtx, onLoginListener);
                    // showLoginScreen clears isFloatingEventClick, so the flag is set again after
                    // it returns.
                    NativeVegaID.getInstance().isFloatingEventClick = true;
                    Log.e("aa", "ahihi");

                }
            }
        };
        NativeVegaID.getInstance().myBroadcast = receiver;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.SHOW_WINFORMATION_USER");
        intentFilter.addAction("com.action.SHOW_LOGIN_SCREEN");
        NativeVegaID.getInstance().mCtx.registerReceiver(NativeVegaID.getInstance().myBroadcast, intentFilter);
        if (!Settings.canDrawOverlays(NativeVegaID.getInstance().mCtx)) {
            new AlertDialog.Builder(NativeVegaID.getInstance().mCtx)
                    .setMessage(NativeVegaID.getInstance().mCtx.getString(R.string.control_show_floating_button_screen))
                    .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + NativeVegaID.getInstance().mCtx.getPackageName()));
                    NativeVegaID.getInstance().mCtx.startActivityForResult(myIntent, 123);
                }
            }).create().show();
        } else {
            if (!NativeVegaID.getInstance().isShowFloatingButton) {
                NativeVegaID.getInstance().isFloatingEventClick = true;
                StandOutWindow.show(NativeVegaID.getInstance().mCtx, FloatingButton.class, FloatingButton.DEFAULT_ID);

            }
            NativeVegaID.getInstance().isShowFloatingButton = true;


        }
    }

    /**
     * true shows the floating window and registers the receiver kept by setFloatingPoint or
     * setFloatingPointOTT again. false closes the window and unregisters that receiver. One of
     * those setup methods must have run first so that myBroadcast exists.
     */
    public static void isHideFloatingButton(boolean isHide) {
        if (isHide) {
            NativeVegaID.getInstance().isFloatingEventClick = true;
            NativeVegaID.getInstance().isShowFloatingButton = true;
            StandOutWindow.show(NativeVegaID.getInstance().mCtx, FloatingButton.class, FloatingButton.DEFAULT_ID);
            if (NativeVegaID.getInstance().mCtx != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.action.SHOW_WINFORMATION_USER");
                intentFilter.addAction("com.action.SHOW_LOGIN_SCREEN");
                NativeVegaID.getInstance().mCtx.registerReceiver(NativeVegaID.getInstance().myBroadcast, intentFilter);
            }
        } else {
            // Unregistering happens only while the button is marked as shown. A second false call
            // therefore skips unregisterReceiver, which throws IllegalArgumentException for a
            // receiver that is not registered.
            if (NativeVegaID.getInstance().isShowFloatingButton) {
                StandOutWindow.closeAll(NativeVegaID.getInstance().mCtx, FloatingButton.class);
                if (NativeVegaID.getInstance().mCtx != null && NativeVegaID.getInstance().myBroadcast != null) {
                    NativeVegaID.getInstance().mCtx.unregisterReceiver(NativeVegaID.getInstance().myBroadcast);
                }
            }
            NativeVegaID.getInstance().isShowFloatingButton = false;
            NativeVegaID.getInstance().isFloatingEventClick = false;

        }
    }

    /**
     * The extra uses "screen show" as both key and value. The listener goes into the singleton,
     * not into TransportData as the other screen launchers do.
     */
    public static void changePassword(OnVegaIDChangePasswordListener mChangePasswordListener) {
        if (NativeVegaID.getInstance().mAccount != null) {
            Intent intent = new Intent(NativeVegaID.getInstance().mCtx, VegaIDActivityHome.class);
            intent.putExtra("screen show", "screen show");
            NativeVegaID.getInstance().mChangePasswordListener = mChangePasswordListener;
            NativeVegaID.getInstance().mCtx.startActivity(intent);
        } else {
            Toast.makeText(NativeVegaID.getInstance().mCtx, NativeVegaID.getInstance().mCtx.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the raw Map and its listener in the singleton without copying or checking them.
     */
    public static void addMoreTC(Map mAddMoreTC, OnAddMoreTCListener mAddMoreTVListener) {
        NativeVegaID.getInstance().mAddMoreTVListener = mAddMoreTVListener;
        NativeVegaID.getInstance().mAddMoreTC = mAddMoreTC;
    }

    /*TODO: chưa sử dụng*/
    public static void setExt(String extendApp) {


    }

    public static enum VegaIDRegisterWayFirst {
        QUICK_REGISTER,
        NORMAL_REGISTER
    }

    public static enum VegaIDQuickRegisterType {
        GONE_REGISTER_VIA_MAIL_PHONE,
        PHONE_REGISTER,
        EMAIL_REGISTER,
        PHONEORMAIL_REGISTER
    }

    /**
     * This is the loginType handed to OnVegaIDLoginGameListener.onLogin and to the auto-login
     * listener. It is null on the early failure paths here, such as an empty stored token.
     */
    public static enum VegaIDLoginType {
        REGISTER_USERNAME,
        REGISTER_EMAIL,
        REGISTER_PHONE,
        NORMAL_LOGIN,
        LOGIN_FACEBOOK,
        LOGIN_GOOGLE,
        LOGIN_QUICK,
        REGISTER_FACEBOOK,
        REGISTER_GOOGLE,
    }



    /**
     * The value chosen through setShowClipK.
     */
    public enum VGSDKCLType {
        VGSDK_EN_CLIPK, VGSDK_AN_CLIPK
    }

    public enum VegaIDServiceType{
        VEGAID, VEGAGAME, ZENID, GABAID, GAME_OFFLINE
    }

    public enum VegaIDUpdateAccountType {
        LOGOUT,
        CHANGE_AVATAR,
        CHANGE_EMAIL,
        CHANGE_PHONE,
        CONNECT_SOCIAL,
        UPDATE_INFO,
        UPDATE_IDENTITY,
        CANCEL_CONNECT,
        RECHASE_ZEN,
        RECHARGE_VXU,
        CLOSE_APP,
        CHANGE_PASSWORD,
        UPGRADE_ACCOUNT
    }

    public enum VegaIDPaymentWay {
        GOOGLE,
        VXU,
        CLOSE_APP
    }

    public enum VegaIDVerifyType {
        EMAIL,
        PHONE,
        EMAIL_OR_PHONE
    }

}
