/*
 * Links the account screen's view to the static account state in ClipApplication and to the logout
 * request. loadData and getAccount only read ClipApplication.account. logOut shows a confirmation
 * dialog, and its accept button calls doLogOut. doLogOut starts the POST, then navigates away and
 * finishes the screen at once, while the request callbacks clear the stored user state later,
 * whichever way the request ends.
 */
package vn.com.mimenix.cliptv.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;

/**
 * Presenter of the account screen: supplies the signed-in Account to the view and logs out after
 * the user confirms.
 */
public class ManagerAccountPresenter implements AccountContract.IPresenter {

    /**
     * Used to build the Dialog and to start the next activity, so it must be an Activity context,
     * not the application.
     */
    private final Context context;
    private final AccountContract.IView view;

    public ManagerAccountPresenter(Context context, AccountContract.IView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Asks for confirmation with dialog_logout; only its accept button logs out.
     */
    @Override
    public void logOut() {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        // A tap outside the dialog closes it like cancel does, without logging out.
        dialog.setCanceledOnTouchOutside(true);
        TextView txtAccept = dialog.findViewById(R.id.btn_accept_logout);
        TextView txtCancel = dialog.findViewById(R.id.btn_cancel_logout);
        txtCancel.setOnClickListener(v -> dialog.dismiss());
        txtAccept.setOnClickListener(v -> {
            // Dismissing first means the dialog is no longer showing when doLogOut finishes the
            // activity.
            dialog.dismiss();
            doLogOut();
        });
        dialog.show();
    }

    @Override
    public Account getAccount() {
        return ClipApplication.account;
    }

    /**
     * Sends the server logout without waiting for it; both answers clear the stored user, the SDK
     * data and the static account state. The screen then goes to Welcome (or sign-in when
     * isStatus is off) and finishes.
     */
    @Override
    public void doLogOut() {
        // The loading indicator is hidden again only in clearAccount, which both onFinish and
        // onError reach.
        view.visibleLoading(true);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOG_OUT_REQUEST)
                .params(new HashMap<String, Object>()).type(RequestType.POST)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<Account> data) {
                        // These two events go out only on success; on error only the local state
                        // is cleared.
                        view.sendEvent(new NotifyEvent(NotifyEvent.Type.CLEAN_POTISION));
                        view.sendEvent(new NotifyEvent(NotifyEvent.Type.CLOSE_MINI_PLAYER));
                        clearAccount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed server logout still signs the user out locally, so the app
                        // never stays signed in after the user confirmed.
                        clearAccount();
                    }
                }).container(view).doRequest();
        // Runs right after doRequest returns and before either callback, so the next screen starts
        // while the request may still be running.
        Intent intent;
        if (ClipApplication.isStatus) {
            intent = new Intent(context, WelcomeActivity.class);
        } else {
            intent = new Intent(context, AuthActivity.class);
            // Tells AuthActivity that this is not a trial sign-in.
            intent.putExtra("BUNDLE_LOGIN_IS_TRIAL", false);
        }
        context.startActivity(intent);
        view.finishActivity();
    }

    private void clearAccount() {
        view.visibleLoading(false);
        SharedPrefsUtils.setStringPreference(context, "vega_user", null);
        SDKHelper.clearDataSDK(context);
        // Clearing the static fields after the stored user means that getAccount and loadData see
        // no account from this point on.
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        ClipApplication.isExpired = true;
    }

    /**
     * Shows the avatar and the account's names from the Account already loaded.
     */
    @Override
    public void loadData() {
        view.loadAvatar();
        Account account = ClipApplication.account;
        // Without an account only the avatar is loaded and the name fields keep whatever they
        // showed before.
        if (account != null) {
            view.setAccountName(account.getFullname(), account.getAccount_name(), account.getPhone());
        }
    }
}
