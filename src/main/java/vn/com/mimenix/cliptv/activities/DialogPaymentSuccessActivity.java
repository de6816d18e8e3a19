/*
 * Confirms a successful payment and refreshes the signed-in account from the PROFILE request. The
 * refresh runs when the view is built, again on "back home", and again on the back key. On success
 * the refresh stores the account in ClipApplication.account and fills the message view. "Back
 * home" and the back key both post a menu event that selects the home page. The close button just
 * finishes.
 */
package vn.com.mimenix.cliptv.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.event.CategoryMenuEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.home.model.ClipCategory;
import vn.com.mimenix.cliptv.home.viewholder.ItemClipCategoryContent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.utils.Utils;

public class DialogPaymentSuccessActivity extends BaseActivity {

    @BindView(R.id.btnBackHome)
    Button btnBackHome;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_close_dialog)
    TextView btnCloseDialog;

    /**
     * Builds a home-page menu item from the R.string.home title and the HOME_PAGE click type, so
     * that listeners of CategoryMenuEvent switch to home.
     */
    private View.OnClickListener mOnBackHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClipCategory clipCategory = new ClipCategory();
            clipCategory.setTitle(getString(R.string.home));
            clipCategory.setTypeClick(ItemClipCategoryContent.TYPE_MENU_OFF.HOME_PAGE);

            // The cancel-payment event is posted before the home-navigation event. Listeners
            // therefore leave the payment flow first and then open home.
            sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
            sendEvent(new CategoryMenuEvent(CategoryMenuEvent.Type.CLICK_ITEM_MENU, clipCategory));
            // The profile request is started just before finish. Its callback may arrive after
            // this screen is gone.
            updateAccountInfo();
            finish();
        }
    };

    /**
     * Closing only finishes this activity. Unlike "back home", it posts no events and does not
     * refresh the account.
     */
    private View.OnClickListener onCloseDialogListener = v -> {
        finish();
    };

    @Override
    public void onBackPressed() {
        // Back refreshes the account and navigates home, but it posts no CANCEL_PAYMENT event.
        updateAccountInfo();
        ClipCategory clipCategory = new ClipCategory();
        clipCategory.setTitle(getString(R.string.home));
        clipCategory.setTypeClick(ItemClipCategoryContent.TYPE_MENU_OFF.HOME_PAGE);
        sendEvent(new CategoryMenuEvent(CategoryMenuEvent.Type.CLICK_ITEM_MENU, clipCategory));
        super.onBackPressed();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The first refresh fills tvMessage once the profile arrives. Until then the message shows
        // whatever the layout holds.
        updateAccountInfo();
        btnBackHome.setOnClickListener(mOnBackHomeListener);
        btnCloseDialog.setOnClickListener(onCloseDialogListener);
    }

    /**
     * Sends the PROFILE request with empty params and parses the reply as VegaObject<Account>. The
     * result is delivered to the callback below, and container(this) ties the request to this
     * activity.
     */
    private void updateAccountInfo() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<Account> data) {
                        hideLoading();
                        // A code of 0 means success. A null reply or any other code hides the
                        // message view instead.
                        if (data != null && data.getCode() == 0) {
                            Account account = data.getData();
                            // The fetched account replaces the global ClipApplication.account, so
                            // other screens read the refreshed profile.
                            ClipApplication.account = account;
                            try {
                                Utils.formetDatTime();
                                if (account.getLast_add_point() != 0) {
                                    account.getLast_transaction_price();
                                }
                                if (account.getLast_transaction_price() != 0) {
                                    account.getLast_add_point();
                                }
                                // The text is fixed HTML rendered through Commons.asHtml; no
                                // account fields are shown in it.
                                tvMessage.setText(Commons.asHtml("<font color=\"#747373\">------------<br /><br />Chúc các bạn có những phút giây thư giãn thoải mái trên ClipTV</font>"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // GONE also removes the message's space from the layout, rather than
                            // leaving a blank area.
                            tvMessage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // On error the loading indicator is hidden, but tvMessage and the stored
                        // account are left as they were.
                        hideLoading();
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_payment_success_activity;
    }
}
