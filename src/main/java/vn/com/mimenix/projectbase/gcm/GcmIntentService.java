package vn.com.mimenix.projectbase.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

/**
 * Nhận lớp cho GCM.
 */
public abstract class GcmIntentService extends IntentService {

    public static String NOTIFY_DATA = "Notify_Data";
    public static String ACTION_RECEIVE_NOTIFY = "receive_notify_from_gcm";
    public static final int NOTIFICATION_ID = 1333;

    protected abstract int getAppIcon();
    protected abstract int getLargeAppIcon();
    protected abstract String getAppName();
    protected abstract Class getGcmServiceClass();

    protected int getNotifyId() {
        return NOTIFICATION_ID;
    }

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Lớp đã nhận đươc sự kiện nhận đươc tin nhan từ google cloud message.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (needShowNotify(bundle)) {
            //gửi tin nhắn
            generateNotification(this, bundle);
        }
        // Nhận gửi đi thức dậy receiver(bộ thu mà đang giữ 1 dòng điện).
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Check xem co mở Notify hay khong
     *
     * @param bundle noi dung tin nhan
     * @return true cho phep để mở, false khong cho phep mở.
     */
    protected boolean needShowNotify(Bundle bundle) {
        // Nếu nội dung trong tin nhắn trống thì sẽ không u show tin nhắn nữa
        return !TextUtils.isEmpty(bundle.getString(Gcm.EXTRA_MESSAGE));
    }

    /**
     * thực hiên show notify
     *
     * @param context
     * @param data    nội dung tin nhắn
     */
    protected void generateNotification(Context context, Bundle data) {
        Intent intent = new Intent(this, getGcmServiceClass());
        intent.putExtra(NOTIFY_DATA, data);
        PendingIntent pIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int icon = getAppIcon();
        long when = System.currentTimeMillis();
        String appName = getAppName();

        String channelId = "gcm_notify";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            channelManager.createNotificationChannel(new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setAutoCancel(true);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), getLargeAppIcon()));
        builder.setWhen(when);
        builder.setContentTitle(appName);
        builder.setTicker(appName);
        builder.setContentIntent(pIntent);
        String contentMessage =  data.getString(Gcm.EXTRA_MESSAGE);
        builder.setContentText(contentMessage);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentMessage));
        builder.setDefaults(Notification.DEFAULT_ALL);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(getNotifyId(), builder.build());
    }
}
