/*
 * Displays one gift taken from the HistoryGiftObject in the launching intent and offers actions
 * that depend on its type. initView creates the Facebook callback manager and share dialog, then
 * initData fills the views and setStatusButton chooses the visible and enabled buttons. Every
 * button click goes to onClick. The recharge action sends a RECEIVE_GIFT_CODE request; a response
 * code of 10 opens a confirmation dialog whose accept button repeats the request with is_merge
 * set. onActivityResult forwards results to the Facebook callback manager so the login started in
 * shareFacebook can finish.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.widget.AutoResizeImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.model.HistoryGiftObject;

public class DetailGiftActivity extends BaseActivity implements View.OnClickListener {
    public final String TAG = getClass().getSimpleName();

    @BindView(R.id.btn_come_back)
    ImageView btnComeBack;

    @BindView(R.id.btn_share_facebook)
    ImageView btnShareFacebook;

    @BindView(R.id.btn_get_gift)
    ImageView btnGetGift;

    @BindView(R.id.btn_recharge_now)
    ImageView btnRechargeNow;

    @BindView(R.id.btn_send_to_your_friend)
    ImageView btnSendForFriend;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.img_gift)
    AutoResizeImageView imgGift;

    @BindView(R.id.tv_giftname)
    TextView tvGiftName;

    @BindView(R.id.tv_code)
    TextView tvCode;

    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Created in initView; the share dialog is used both directly and after a Facebook login.
     */
    private ShareDialog shareDialog;
    private CallbackManager mCallBackManager;
    /**
     * Set in initData and read again by onClick for the share text, share URL and gift code.
     */
    private HistoryGiftObject hisGiftObj;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Facebook objects are created first so they exist before any click handler can use them.
        FacebookSdk.sdkInitialize(this);
        mCallBackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        super.initView(savedInstanceState);

        // initData and listener dereference the view fields, so these must already be set when
        // they run.
        initData();

        listener();
    }

    private void listener() {
        btnBack.setOnClickListener(this);
        btnRechargeNow.setOnClickListener(this);
        btnGetGift.setOnClickListener(this);
        btnSendForFriend.setOnClickListener(this);
        btnShareFacebook.setOnClickListener(this);
        btnComeBack.setOnClickListener(this);
    }

    private void initData() {

        // Requires extras with a HistoryGiftObject under "SEND_GIFT"; missing extras or a null
        // type later throw NullPointerException.
        hisGiftObj = (HistoryGiftObject) getIntent().getExtras().getSerializable("SEND_GIFT");

        imgGift.error(R.drawable.ic_thumb_default)
                .placeholder(R.drawable.ic_thumb_default)
                .loadImage(hisGiftObj.getUrl());

        // Code and expiry rows are hidden when their value is null or empty; their text is still
        // set below.
        checkVisibleView(hisGiftObj.getCode(), tvCode);
        checkVisibleView(hisGiftObj.getExpired_time(), tvTime);

        tvGiftName.setText(hisGiftObj.getNameGift());

        // VIP_CARD gifts use a different label before the code; every other type uses the generic
        // label.
        if (hisGiftObj.getType().equals("VIP_CARD")) {
            tvCode.setText(getString(R.string.code_gift_hot_summer_vip_card) + " : " + hisGiftObj.getCode());
        } else {
            tvCode.setText(getString(R.string.code_gift_hot_summer_other) + " : " + hisGiftObj.getCode());
        }
        tvTime.setText(getString(R.string.expired_time_hot_summer) + " : " + hisGiftObj.getExpired_time());

        // Runs last, so for BONUS it hides the code and time rows even if checkVisibleView showed
        // them.
        setStatusButton(hisGiftObj.getType());
    }

    /**
     * Null and empty both give GONE, so the row takes no layout space.
     */
    private void checkVisibleView(String text, View view) {
        if (text == null) {
            view.setVisibility(View.GONE);
        } else if (text.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirmation dialog with the server's message; accept closes it and repeats the request via
     * receiveGiftCode with the same code, while dismiss only closes it.
     */
    private void popupCancelCurrentPackage(String content, final String code) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dialog_cancel_current_package_dialog);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        Button btnDismiss = (Button) dialog.findViewById(R.id.btn_dismiss);
        Button btnAccept = (Button) dialog.findViewById(R.id.btn_accept);

        tvContent.setText(content);

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                receiveGiftCode(code);
            }
        });
        dialog.show();
    }

    /**
     * Sends the gift code without is_merge. Code 0 shows the message and finishes; code 10 asks
     * for confirmation via popupCancelCurrentPackage; any other code just shows the message; a
     * null result shows the connection error.
     */
    private void checkCurrentPackage(final String code) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.RECEIVE_GIFT_CODE)
                .params(params)
                .dataType(new TypeToken<VegaObject<String>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Loading is hidden on every path before feedback is shown.
                        hideLoading();
                        throwable.printStackTrace();
                        showToastMessage(getString(R.string.err_connect_server));
                    }

                    @Override
                    public void onFinish(VegaObject<String> results) {
                        hideLoading();
                        if (results != null) {
                            if (results.getCode() == 0) {
                                showToastMessage(results.getMessage());
                                finish();
                            } else if (results.getCode() == 10) {
                                popupCancelCurrentPackage(results.getMessage(), code);
                            } else {
                                showToastMessage(results.getMessage());
                            }
                        } else {
                            showToastMessage(getString(R.string.err_connect_server));
                        }
                    }
                }).container(this).doRequest();
    }
    /**
     * Same request plus is_merge=1. The server message is always shown, and the screen finishes
     * only on code 0, so code 10 here gets no second dialog.
     */
    private void receiveGiftCode(String gift_code) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("code", gift_code);
        params.put("is_merge", "1");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.RECEIVE_GIFT_CODE)
                .params(params)
                .dataType(new TypeToken<VegaObject<String>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        throwable.printStackTrace();
                        showToastMessage(getString(R.string.err_connect_server));
                    }

                    @Override
                    public void onFinish(VegaObject<String> results) {
                        hideLoading();
                        if (results != null) {
                            showToastMessage(results.getMessage());
                            if (results.getCode() == 0) {
                                finish();
                            }
                        } else {
                            showToastMessage(getString(R.string.err_connect_server));
                        }
                    }
                }).container(this).doRequest();
    }

    @Override
    public void onClick(View view) {
        // Both back buttons finish; recharge starts the two-step code request; send-to-friend
        // shares the content text through a chooser.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_come_back:
                finish();
                break;
            case R.id.btn_share_facebook:
                shareFacebook(hisGiftObj.getUrlShare());
                break;
            case R.id.btn_get_gift:
                Intent intent = new Intent(DetailGiftActivity.this, RulesHotSummerActivity.class);
                // The rules screen is opened on top; this screen stays in the back stack.
                intent.putExtra("GET_GIFT", "FROM_DETAIL_GIFT");
                startActivity(intent);
                break;
            case R.id.btn_recharge_now:
                checkCurrentPackage(hisGiftObj.getCode());
                break;
            case R.id.btn_send_to_your_friend:
                shareTextUrl(hisGiftObj.getContentShare());
                break;
        }
    }

    /**
     * Null or empty URLs do nothing. If the share dialog can show link content it opens directly.
     * Otherwise a Facebook login with publish permissions starts, and the link is shared on
     * success, with the result arriving through onActivityResult.
     */
    private void shareFacebook(final String url) {
        if (url == null) return;
        if (url.isEmpty()) return;
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(linkContent);
        } else {
            LoginManager manager = LoginManager.getInstance();
            manager.logInWithPublishPermissions(this, Arrays.asList("email", "publish_actions"));
            manager.registerCallback(mCallBackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();
                    shareDialog.show(linkContent);
                }

                @Override
                public void onCancel() {
                    // Cancel and error only print to standard output; the user gets no message.
                    System.out.println("onCancel");
                }

                @Override
                public void onError(FacebookException exception) {
                    System.out.println("onError");
                }
            });
        }
    }

    /**
     * Plain-text ACTION_SEND through a chooser; the argument is the gift's share content, passed
     * as is even when null.
     */
    private void shareTextUrl(String url) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Add data to the intent, the receiving app will decide what to do with it.
        share.putExtra(Intent.EXTRA_TEXT, url);

        startActivity(Intent.createChooser(share, "Share link!"));
    }

    /**
     * Each known type sets visibility and enabled state together so hidden buttons cannot be
     * clicked; INVISIBLE keeps their layout space. Unknown types leave the layout defaults, and a
     * null type throws in the switch.
     */
    private void setStatusButton(String type) {
        switch (type) {
            // Item gifts can be shared or lead to the rules screen via get-gift.
            case "GIFT_ITEM":
                btnComeBack.setVisibility(View.INVISIBLE);
                btnShareFacebook.setVisibility(View.VISIBLE);
                btnGetGift.setVisibility(View.VISIBLE);
                btnRechargeNow.setVisibility(View.INVISIBLE);
                btnSendForFriend.setVisibility(View.INVISIBLE);

                btnComeBack.setEnabled(false);
                btnShareFacebook.setEnabled(true);
                btnGetGift.setEnabled(true);
                btnRechargeNow.setEnabled(false);
                btnSendForFriend.setEnabled(false);
                break;
            // Bonuses allow only come-back and share, and hide the code and expiry rows.
            case "BONUS":
                btnComeBack.setVisibility(View.VISIBLE);
                btnShareFacebook.setVisibility(View.VISIBLE);
                btnGetGift.setVisibility(View.INVISIBLE);
                btnRechargeNow.setVisibility(View.INVISIBLE);
                btnSendForFriend.setVisibility(View.INVISIBLE);

                btnComeBack.setEnabled(true);
                btnShareFacebook.setEnabled(true);
                btnGetGift.setEnabled(false);
                btnRechargeNow.setEnabled(false);
                btnSendForFriend.setEnabled(false);

                tvTime.setVisibility(View.GONE);
                tvCode.setVisibility(View.GONE);
                break;
            // VIP cards allow share, recharge (redeem the code) and send-to-friend.
            case "VIP_CARD":
                btnComeBack.setVisibility(View.INVISIBLE);
                btnShareFacebook.setVisibility(View.VISIBLE);
                btnGetGift.setVisibility(View.INVISIBLE);
                btnRechargeNow.setVisibility(View.VISIBLE);
                btnSendForFriend.setVisibility(View.VISIBLE);

                btnComeBack.setEnabled(false);
                btnShareFacebook.setEnabled(true);
                btnGetGift.setEnabled(false);
                btnRechargeNow.setEnabled(true);
                btnSendForFriend.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login result never reaches the callback registered
        // in shareFacebook.
        mCallBackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_gift_activity;
    }
}
