/*
 * Builds its layout in code: a login button, an account button and a result text. Before that it
 * hands the activity to SDKHelper.initContext. The login callback writes the signed-in name into
 * the text, and the account callback writes the library's message into the same view.
 */
package vn.com.mimenix.clipvn.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIdLoginListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/**
 * Example host of the account library: hands the library its activity, then opens the
 * library's login screen or its account screens and shows what the library reports back.
 */
public class AccountExampleActivity extends Activity {

    /**
     * Public so tests can click the buttons and read the reported text.
     */
    public TextView result;
    public Button login, account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any button exists, so no click can reach SDKHelper before it has its
        // context.
        SDKHelper.initContext(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        login = new Button(this);
        login.setText("Đăng nhập");
        login.setOnClickListener(v -> SDKHelper.showLogin(new OnVegaIdLoginListener() {
            @Override
            public void onRegister() {
            }

            @Override
            public void onLogin(String phone, VegaIDAccountObject signedIn, SDKHelper.VegaIDLoginType type) {
                result.setText("Đã đăng nhập: " + signedIn.mName);
            }
        }));
        account = new Button(this);
        account.setText("Tài khoản");
        account.setOnClickListener(v -> SDKHelper.showAccountInfo(new OnVegaIDShowAccountInfoListener() {
            @Override
            public void onChanged(String message, VegaIDAccountObject changed, SDKHelper.VegaIDUpdateAccountType type) {
                result.setText(message);
            }
        }));
        // Created after the listeners that use it; they run only on later clicks, by which time
        // result is set.
        result = new TextView(this);
        root.addView(login);
        root.addView(account);
        root.addView(result);
        setContentView(root);
    }
}
