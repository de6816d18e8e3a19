package vn.com.mimenix.clipvn.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.floating.FloatingButton;

import wei.mark.standout.StandOutWindow;

/**
 * Short-lived screen. It shows the floating button when the overlay permission is held and
 * otherwise asks for it. It closes itself once either path ends.
 */
public class RequestPermissionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permission);

        checkPhonePermission();
    }

    private void checkPhonePermission() {
        // If SYSTEM_ALERT_WINDOW is not reported as granted, it is the only entry queued for the
        // request below.
        int hasPermission = checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
        List<String> permissions = new ArrayList<String>();
        if (hasPermission != PackageManager.PERMISSION_GRANTED) permissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        else {
            // In the granted branch the floating button is shown, and this screen finished, only
            // when the shared flag says it is not yet showing. The flag is then set either way, so
            // later launches skip the show.
            if (!NativeVegaID.getInstance().isShowFloatingButton) { // nếu chưa hiên, gọi hiển thị nó lên
            StandOutWindow.show(this, FloatingButton.class, StandOutWindow.DEFAULT_ID);
            finish();
        }
        NativeVegaID.getInstance().isShowFloatingButton = true;
            }
        if (!permissions.isEmpty()) {
            // Must match case 1 in onRequestPermissionsResult.
            int permissionRequestCode = 1;
            requestPermissions(permissions.toArray(new String[permissions.size()]), permissionRequestCode);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // grantResults lines up with permissions index by index. Each granted entry shows
                // the button at most once, guarded by the shared flag.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("open permission", permissions[i].toString());
                        if (!NativeVegaID.getInstance().isShowFloatingButton) { // nếu chưa hiên, gọi hiển thị nó lên
                            StandOutWindow.show(this, FloatingButton.class, StandOutWindow.DEFAULT_ID);
                        }
                        NativeVegaID.getInstance().isShowFloatingButton = true;
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Runs for every request code, so this screen closes after any permission answer, granted
        // or denied.
        finish();
    }
}
