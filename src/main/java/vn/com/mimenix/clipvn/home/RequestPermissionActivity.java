/*
 * Makes sure the app may draw over other apps, then shows the floating button window once.
 * onCreate checks the overlay permission. If it is allowed and the shared NativeVegaID flag says
 * the button is not yet showing, the StandOut window is shown and the activity finishes; if it is
 * not allowed, the system overlay settings screen is opened with request code 1. When that screen
 * returns, onActivityResult reads the permission again and passes it to
 * onRequestPermissionsResult, which shows the button on a grant and then finishes. The
 * isShowFloatingButton flag on the shared singleton keeps a second floating window from being
 * shown.
 */
package vn.com.mimenix.clipvn.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.floating.FloatingButton;

import wei.mark.standout.StandOutWindow;

public class RequestPermissionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permission);

        checkPhonePermission();
    }

    private void checkPhonePermission() {
        // SYSTEM_ALERT_WINDOW is granted only on the system's overlay settings screen, so when
        // overlays are not allowed that screen is opened below.
        int hasPermission = Settings.canDrawOverlays(this) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        List<String> permissions = new ArrayList<String>();
        // At most one permission is ever collected here; the list only signals, by being
        // non-empty, that the settings screen must be opened below.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) permissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        else {
            if (!NativeVegaID.getInstance().isShowFloatingButton) { // nếu chưa hiên, gọi hiển thị nó lên
            StandOutWindow.show(this, FloatingButton.class, StandOutWindow.DEFAULT_ID);
            finish();
        }
        // The flag is set whether or not the window was shown just now, so later calls see the
        // button as already showing and never show it twice.
        NativeVegaID.getInstance().isShowFloatingButton = true;
            }
        if (!permissions.isEmpty()) {
            // This value must match case 1 in onRequestPermissionsResult, because onActivityResult
            // passes the request code straight through to it.
            int permissionRequestCode = 1;
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), permissionRequestCode);
        }
    }

    /**
     * The settings screen returns no answer of its own: the permission is read again and handled
     * as the answer to the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW},
                new int[]{Settings.canDrawOverlays(this) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // The arrays built in onActivityResult hold one element each, so this loop runs
                // once for that path.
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
        // Reached for every request code, granted or denied, so the activity closes once the
        // settings screen has returned.
        finish();
    }
}
