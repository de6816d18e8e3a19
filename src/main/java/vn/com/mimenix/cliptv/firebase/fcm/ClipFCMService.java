/*
 * Receives FCM messages and turns them into local notifications. handleMessage passes any message
 * whose data names Insider as its source to the Insider SDK and returns. Otherwise it posts the
 * notification body, if there is one, and then parses the data map into a SlideItem stored under
 * "clip_data". generateNotification puts that bundle under NOTIFY_DATA in an intent to
 * SplashActivity and posts it under an id that getNotifyId derives from the message id. onNewToken
 * stores each new token through GcmSharePreferenUtil.
 */
package vn.com.mimenix.cliptv.firebase.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.fa.firebase.fcm.FAFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.useinsider.insider.Insider;

import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DetailActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.splash.SplashActivity;
import vn.com.mimenix.projectbase.gcm.GcmSharePreferenUtil;

/**
 * Turns incoming FCM messages into local notifications. Tapping one opens the splash with the
 * parsed item in a bundle, and the splash hands it to ClipProcessDataService.
 */
public class ClipFCMService extends FAFirebaseMessagingService {

    public static final String TAG = ClipFCMService.class.getName();
    /**
     * Fallback notification id, and so PendingIntent request code, for a message id that is empty
     * or not an integer.
     */
    public static final int NOTIFICATION_ID = 1333;
    /**
     * Action of the broadcast that ClipProcessDataService sends; NOTIFY_DATA, SHOW_NOTIFI and
     * UPDATE_VERSION below key its extras, and NOTIFY_DATA also keys the bundle in the splash
     * intent.
     */
    public static String ACTION_RECEIVE_NOTIFY = "receive_notify_from_gcm";
    public static String NOTIFY_DATA = "Notify_Data";
    public static String SHOW_NOTIFI = "Show Notifi";
    public static String UPDATE_VERSION = "update_verson";

    @Override
    protected void handleMessage(RemoteMessage remoteMessage) {
        Log.e(TAG, "from=" + remoteMessage.getFrom());
        Log.e(TAG, "abc" + remoteMessage.getData().toString());
        // The "message" value is only logged; the item is built from other keys below.
        String rawData = remoteMessage.getData().get("message");

        Log.e(TAG, "=======>" + rawData);

        if (getBaseContext() instanceof DetailActivity) {
            Toast.makeText(ClipFCMService.this, "DetailActivity", Toast.LENGTH_SHORT).show();
        }

        // A message from Insider goes wholly to the SDK and returns, so neither its notification
        // body nor its data map is handled here.
        if (remoteMessage.getData().containsKey("source")
                && remoteMessage.getData().get("source").equals("Insider")
        ) {
            Insider.Instance.handleFCMNotification(getApplicationContext(), remoteMessage);
            return;
        }

        if (remoteMessage.getNotification() != null) {
            // When a message has both a notification part and data, this post and the one at the
            // end of the data branch use the same id from getNotifyId, so if the data branch
            // succeeds its notification replaces this one.
            generateNotification(this, null, remoteMessage.getMessageId(), remoteMessage.getNotification().getBody());
        }
        try {
            Map<String, String> data = null;
            // An empty data map posts nothing more. If id or action is missing or not an integer,
            // parseInt throws, and a missing type throws on toUpperCase; either way the catch
            // below skips the item notification.
            if (remoteMessage.getData().size() > 0) {
                data = remoteMessage.getData();
                Bundle mBundle = new Bundle();
                int id = Integer.parseInt(data.get("id"));
                String type = data.get("type");
                int action = Integer.parseInt(data.get("action"));
                String title = data.get("title");


                SlideItem mItem = new SlideItem();
                mItem.setAction(action);
                mItem.setId(id);
                mItem.setTitle(title);
                // The type is matched case-insensitively by upper-casing it, e.g. "live_channel"
                // gives Type.LIVE_CHANNEL; a name not listed here leaves setType uncalled.
                if (type.toUpperCase().equals("FILM")) {
                    mItem.setType(Type.FILM);
                } else if (type.toUpperCase().equals("SHOW")) {
                    mItem.setType(Type.SHOW);
                } else if (type.toUpperCase().equals("LIVE_CHANNEL")) {
                    mItem.setType(Type.LIVE_CHANNEL);
                } else if (type.toUpperCase().equals("LIVE_CHANNEL_SCHEDULE")) {
                    mItem.setType(Type.LIVE_CHANNEL_SCHEDULE);
                } else if (type.toUpperCase().equals("CLIP")) {
                    mItem.setType(Type.CLIP);
                } else if (type.toUpperCase().equals("COLLECTION")) {
                    mItem.setType(Type.COLLECTION);
                } else if (type.toUpperCase().equals("LIST")) {
                    mItem.setType(Type.LIST);
                } else if (type.toUpperCase().equals("UPDATE_VERSION")) {
                    mItem.setType(Type.UPDATE_VERSION);
                } else if (type.toUpperCase().equals("OTHER")) {
                    mItem.setType(Type.OTHER);
                } else if (type.toUpperCase().equals("VIP")) {
                    mItem.setType(Type.VIP);
                }
                // ClipProcessDataService casts the value under "clip_data" back to SlideItem, so
                // the key has to match there.
                mBundle.putSerializable("clip_data", mItem);
                generateNotification(this, mBundle, remoteMessage.getMessageId(), data.get("title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A new FCM token (a fresh install, or FCM renewed it) is kept where the sign-in reads it and
     * hands it to device/exist and device/subscribe.
     */
    @Override
    public void onNewToken(String token) {
        GcmSharePreferenUtil.storeRegistrationId(getApplicationContext(), token);
    }

    protected int getLargeAppIcon() {
        return R.mipmap.ic_launcher;
    }

    private int getAppIcon() {
        return R.drawable.ic_notification_new;
    }

    /**
     * Posts one notification whose tap opens SplashActivity with mBundle (null for the plain-body
     * case) and whose text is message. The id from getNotifyId is both the PendingIntent request
     * code and the notify id, so a later post under the same id replaces both the visible
     * notification and the extras its tap delivers.
     */
    @SuppressLint("NewApi")
    protected void generateNotification(Context context, Bundle mBundle, String messageID, String message) {
        // The tap opens the splash itself: from Android 12 a service started by a notification tap
        // may not start an activity.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NOTIFY_DATA, mBundle);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;

        // From Android 12 a PendingIntent must declare its mutability: FLAG_IMMUTABLE is added,
        // keeping FLAG_UPDATE_CURRENT so that a notification posted again under its id carries
        // the new item.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }

        // The notification's id is the request code, so each notification keeps its own intent
        // and item.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, getNotifyId(messageID), intent, flag);

        // The single-argument builder carries no channel; on API 26+ the channel id is set further
        // down, before build.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        String ns = Context.NOTIFICATION_SERVICE;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
        int icon = getAppIcon();
        mBuilder.setSmallIcon(icon);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentText(message);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        // setDefaults replaces the earlier value, so DEFAULT_ALL (sound, vibration and lights) is
        // what takes effect.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            String channelId = "cliptv_channel";
            // Creating a channel whose id already exists only updates its name and description.
            // Importance, lights and vibration therefore keep the values from the first creation,
            // while the description follows the latest message.
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(message);
            // Configure the notification channel.
            channel.enableLights(true);
            channel.setLightColor(Color.YELLOW);
            // Pattern in milliseconds: wait 1 s, then vibrate and pause for 1 s each, in turn.
            channel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000});

            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(channelId);
        } else {
            // Below API 26 there is no channel to hold these settings, so the vibration pattern,
            // auto-cancel on tap and priority are set on the notification itself.
            mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(4);
        }

        mNotificationManager.notify(getNotifyId(messageID), mBuilder.build());
    }

    /**
     * Converts the message id to a notification id: "42" gives 42, while null, "" or any
     * non-integer text such as "a1" gives 1333. All notifications of the second kind therefore
     * share one slot and replace each other.
     */
    private int getNotifyId(String notifyID) {
        if (TextUtils.isEmpty(notifyID)) {
            return NOTIFICATION_ID;
        }
        try {
            return Integer.parseInt(notifyID);
        } catch (Exception ignored) {
        }
        return NOTIFICATION_ID;
    }

    private void sendNotification(String message) {
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    private boolean isNeedStartApplcation() {
        return !HomeActivity.isInited();
    }
}
