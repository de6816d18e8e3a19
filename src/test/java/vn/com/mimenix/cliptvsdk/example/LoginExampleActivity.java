/*
 * Serves as a minimal host for the login library. onCreate builds its layout in code, and its
 * button calls SDKHelper.showLogin with a listener that copies the account, the result code and
 * the message into public fields. Tests click login and read those fields. code starts at
 * Integer.MIN_VALUE so a test can tell whether the listener has run yet.
 */
package vn.com.mimenix.cliptvsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

/**
 * Example host of the login library: opens the library's login screen and shows what its
 * listener is told.
 */
public class LoginExampleActivity extends Activity {

    public TextView result;
    public Button login;
    /**
     * Integer.MIN_VALUE marks that no result has arrived; tests wait until it changes.
     */
    public int code = Integer.MIN_VALUE;
    public SDKAccountObject account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        login = new Button(this);
        login.setText("Đăng nhập");
        login.setOnClickListener(v -> SDKHelper.showLogin(this, (resultCode, message, signedIn) -> {
            // The account is stored before the code because tests wait on code and then read
            // account.
            account = signedIn;
            code = resultCode;
            result.setText(message);
        }));
        result = new TextView(this);
        root.addView(login);
        root.addView(result);
        setContentView(root);
    }
}
