package vn.com.mimenix.cliptv.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fa.firebase.ga.FAFireBaseAnalytic;
import com.google.firebase.analytics.FirebaseAnalytics;

import vn.com.mimenix.cliptv.R;

public class FirebaseAnalyticsLogEvent extends FAFireBaseAnalytic {
    private static final String TAG = FirebaseAnalyticsLogEvent.class.getName();
    private static final String CLIPVN = "CLIPVN";
    private static final String CLIPVN_CATEGORY = "CLIPVN_CATEGORY";
    private static final String CLIPVN_ACTION = "CLIPVN_ACTION";
    private static final String CLIPVN_LABEL = "CLIPVN_LABEL";
    protected FirebaseAnalytics mFirebaseAnalytics;
    protected boolean isGaEnable = false;
    private static FirebaseAnalyticsLogEvent instant;

    public FirebaseAnalyticsLogEvent(Context context) {
        super(context);
    }

    public static FirebaseAnalyticsLogEvent getInstant(Context context) {
        if (instant == null) {
            synchronized (FirebaseAnalyticsLogEvent.class) {
                if (instant == null) {
                    instant = new FirebaseAnalyticsLogEvent(context);
                    instant.isGaEnable = !TextUtils.isEmpty(context.getString(R.string.ga_id));
                    if (instant.isGaEnable) {
                        instant.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    }
                }
            }
        }
        return instant;
    }

    @Override
    public void sendEvent(String category, String action, String label, int number) {
        try {
            if (isGaEnable) {
                if (mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(CLIPVN_CATEGORY, category.toUpperCase());
                    bundle.putString(CLIPVN_ACTION, action.toUpperCase());
                    bundle.putString(CLIPVN_LABEL, number + "_" + label.toUpperCase());
                    mFirebaseAnalytics.logEvent(CLIPVN, bundle);
                }
            } else {
                Log.e(TAG, "Have not enable Ga Tracking");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendAccEvent(String action, int clip_id, String cliptv_transaction_id) {
        sendEvent("Tài khoản", action, cliptv_transaction_id, clip_id);

    }

    public void sendVodEvent(String action, int clip_id, String instance_id) {
        sendEvent("Xem VOD", action, instance_id, clip_id);

    }

    public void senLiveTVEnvent(String action, int clip_id, String livetv_transaction_id) {
        sendEvent("Live TV", action, livetv_transaction_id, clip_id);

    }

    public void sendTrangInfoEnvent(String action, int clip_id, String trang_info) {
        sendEvent("Trang info", action, trang_info, clip_id);

    }

    public void sendMenuEvent(String action, int clip_id, String menu_item) {
        sendEvent("Menu", action, menu_item, clip_id);

    }

    public void sendSearchEvent(int clip_id, String keyword) {
        sendEvent("Tìm kiếm", "click tìm kiếm nội dung", keyword, clip_id);

    }

    public void sendHomeEvent(String action, int clip_id, String menu_item) {
        sendEvent("HOME", action, menu_item, clip_id);

    }

    public void sendPhimeEvent(String action, int clip_id, String menu_item) {
        sendEvent("Phim", action, menu_item, clip_id);

    }

    public void sendSussgestVODEvent(String action, int clip_id, String menu_item) {
        sendEvent("Gợi ý xem tiếp VOD", action, menu_item, clip_id);

    }

    public void sendSussgestLiveAgainProgramvent(String action, int clip_id, String menu_item) {
        sendEvent("Gợi ý xem lại truyền hình", action, menu_item, clip_id);

    }

    public void sendLivePlayerLichPhatSong(int clip_id, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click lịch phát sóng", pragram, clip_id);
    }

    public void sendNotLivePlayerLichPhatSongTua(String action, int clip_id, String pragram) {
        sendEvent("Trang xem lại truyền hình", action, pragram, clip_id);
    }

    public void sendNotLivePlayerLichPhatSong(int clip_id, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click lịch phát sóng", pragram, clip_id);
    }

    public void sendLivePlayerThuGonPlayer(int clip_id, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click thu gọn player", pragram, clip_id);
    }


    public void sendNotLivePlayerThuGonPlayer(int clip_id, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click thu gọn player", pragram, clip_id);
    }


    public void sendLivePlayerYeuThich(int clip_id, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click yêu thích", pragram, clip_id);
    }

    public void sendNotLivePlayerYeuThich(int clip_id, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click yêu thích", pragram, clip_id);
    }

    public void sendLivePlayerBoYeuThich(int clip_id, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click bỏ yêu thích", pragram, clip_id);
    }

    public void sendNotLivePlayerBoYeuThich(int clip_id, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click bỏ yêu thích", pragram, clip_id);
    }

    public void sendLivePlayerXemLaiCTTH(int clip_id, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click xem lại chương trình truyền hình", pragram, clip_id);
    }

    public void sendNotLivePlayerXemLaiCTTH(int clip_id, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click xem lại chương trình truyền hình", pragram, clip_id);
    }

    public void sendLivePlayerShare(int clip_id, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click share", pragram, clip_id);
    }

    public void sendNotLivePlayerShare(int clip_id, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click share", pragram, clip_id);
    }

    public void sendLivePlayerKenhYeuThich(int clip_id, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click kênh yêu thích", pragram, clip_id);
    }

    public void sendNotLivePlayerKenhYeuThich(int clip_id, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click kênh yêu thích", pragram, clip_id);
    }
}
