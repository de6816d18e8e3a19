package vn.com.mimenix.projectbase.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Đây là lớp đã nhận trường hợp GCM đầu tiên.
 * Chúng tôi luôn đảm bảo chúng tôi nhận được một CPU bằng cách
 * sử dụng GcmBroadcastReceiver (ngủ và Wake_lock được quản lý tự động).
 */
public abstract class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Bắt đầu nhận GCM IntentService của bạn
        ComponentName comp = new ComponentName(context.getPackageName(),
                getGcmServiceClass());
        // Bắt đầu các dịch vụ, giữ thiết bị đang Chạy
        startWakefulService(context, (intent.setComponent(comp)));
        // Nhận GCM đã được xử lý hoàn toàn và chúng tôi không cần phải tiếp tục nó.
        setResultCode(Activity.RESULT_OK);
    }

    protected abstract String getGcmServiceClass();
}
