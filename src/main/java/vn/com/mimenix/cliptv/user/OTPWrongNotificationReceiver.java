/*
 * Handles the delayed broadcast: when a user is signed in, it sets the integer preference keyed by
 * that user's phone number back to 0 and posts one auto-cancelling notification on a
 * high-importance channel.
 */
package vn.com.mimenix.cliptv.user;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.vn.fa.base.util.SharedPrefsUtils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;

/**
 * The alarm that ConfirmOTPDeleteAccountFragment sets after the third wrong code, 10 minutes
 * later: clears the per-phone lock flag, so EditAccountActivity lets the delete flow start again,
 * and reminds the user once.
 */
public class OTPWrongNotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "cliptv_channel";
    /**
     * A fixed id, so a later alarm replaces the earlier notification instead of adding a second
     * one.
     */
    private static final int NOTIFY_ID = 1010;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no signed-in account there is no phone number to use as the key, so the lock flag
        // is left as it is and no notification is shown.
        if (ClipApplication.account == null) {
            return;
        }
        SharedPrefsUtils.setIntegerPreference(context, ClipApplication.account.getPhone(), 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating the same channel id again on a later alarm
        // has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        String message = "Bạn có thể nhập lại OTP để xóa tài khoản.";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_new)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
