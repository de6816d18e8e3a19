/*
 * Sends app analytics events to Firebase Analytics under one fixed event name, with the category,
 * action and a number-prefixed label stored as parameters in a Bundle. getInstant makes a single
 * shared instance. It reads the ga_id string resource once to decide whether tracking is on, and
 * only then obtains the FirebaseAnalytics handle. Every send helper fixes a category, and often an
 * action, then forwards to sendEvent, so all events pass through that one method and its
 * upper-casing. Calls made while tracking is off only write an error log line.
 */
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
    /**
     * Event name used for every logEvent call; the three keys below name the parameters filled by
     * sendEvent.
     */
    private static final String CLIPVN = "CLIPVN";
    private static final String CLIPVN_CATEGORY = "CLIPVN_CATEGORY";
    private static final String CLIPVN_ACTION = "CLIPVN_ACTION";
    private static final String CLIPVN_LABEL = "CLIPVN_LABEL";
    /**
     * Stays null when ga_id is empty, because getInstant then never fetches it; sendEvent checks
     * both the flag and null.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;
    protected boolean isGaEnable = false;
    /**
     * Shared instance, built on the first getInstant call and reused afterwards, so contexts
     * passed to later calls are ignored.
     */
    private static FirebaseAnalyticsLogEvent instant;

    public FirebaseAnalyticsLogEvent(Context context) {
        super(context);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made under
     * the class lock, stops two threads that both saw null from building two instances. The first
     * caller's context is the one handed to the superclass and used to read the resource.
     */
    public static FirebaseAnalyticsLogEvent getInstant(Context context) {
        if (instant == null) {
            synchronized (FirebaseAnalyticsLogEvent.class) {
                if (instant == null) {
                    instant = new FirebaseAnalyticsLogEvent(context);
                    // An empty ga_id resource turns tracking off for the life of the process,
                    // since this is evaluated only once.
                    instant.isGaEnable = !TextUtils.isEmpty(context.getString(R.string.ga_id));
                    if (instant.isGaEnable) {
                        instant.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    }
                }
            }
        }
        return instant;
    }

    /**
     * Upper-cases category, action and label with the default locale and puts the number in front
     * of the label. For example, sendEvent("Menu", "open", "home", 3) sets CLIPVN_CATEGORY to
     * MENU, CLIPVN_ACTION to OPEN and CLIPVN_LABEL to 3_HOME. A null category, action or label
     * throws inside the try and is only printed, so that event is dropped without the caller
     * knowing.
     */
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

    /**
     * This helper and the ones below keep the caller's action and pass the given id or text as the
     * label. Their parameter order is action, index, label, which differs from sendEvent.
     */
    public void sendAccEvent(String action, int eventIndex, String cliptv_transaction_id) {
        sendEvent("Tài khoản", action, cliptv_transaction_id, eventIndex);

    }

    public void sendVodEvent(String action, int eventIndex, String instance_id) {
        sendEvent("Xem VOD", action, instance_id, eventIndex);

    }

    public void senLiveTVEnvent(String action, int eventIndex, String livetv_transaction_id) {
        sendEvent("Live TV", action, livetv_transaction_id, eventIndex);

    }

    public void sendTrangInfoEnvent(String action, int eventIndex, String trang_info) {
        sendEvent("Trang info", action, trang_info, eventIndex);

    }

    public void sendMenuEvent(String action, int eventIndex, String menu_item) {
        sendEvent("Menu", action, menu_item, eventIndex);

    }

    /**
     * The action is fixed, so only the keyword and index vary; the keyword is upper-cased in the
     * label.
     */
    public void sendSearchEvent(int eventIndex, String keyword) {
        sendEvent("Tìm kiếm", "click tìm kiếm nội dung", keyword, eventIndex);

    }

    public void sendHomeEvent(String action, int eventIndex, String menu_item) {
        sendEvent("HOME", action, menu_item, eventIndex);

    }

    public void sendPhimeEvent(String action, int eventIndex, String menu_item) {
        sendEvent("Phim", action, menu_item, eventIndex);

    }

    public void sendSussgestVODEvent(String action, int eventIndex, String menu_item) {
        sendEvent("Gợi ý xem tiếp VOD", action, menu_item, eventIndex);

    }

    public void sendSussgestLiveAgainProgramvent(String action, int eventIndex, String menu_item) {
        sendEvent("Gợi ý xem lại truyền hình", action, menu_item, eventIndex);

    }

    /**
     * From here on, each helper pairs either the live page category or the replay page category
     * with a fixed click action. The one exception is sendNotLivePlayerLichPhatSongTua, which
     * takes its action from the caller. Each Live and NotLive pair differs only in category.
     */
    public void sendLivePlayerLichPhatSong(int eventIndex, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click lịch phát sóng", pragram, eventIndex);
    }

    public void sendNotLivePlayerLichPhatSongTua(String action, int eventIndex, String pragram) {
        sendEvent("Trang xem lại truyền hình", action, pragram, eventIndex);
    }

    public void sendNotLivePlayerLichPhatSong(int eventIndex, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click lịch phát sóng", pragram, eventIndex);
    }

    public void sendLivePlayerThuGonPlayer(int eventIndex, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click thu gọn player", pragram, eventIndex);
    }


    public void sendNotLivePlayerThuGonPlayer(int eventIndex, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click thu gọn player", pragram, eventIndex);
    }


    public void sendLivePlayerYeuThich(int eventIndex, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click yêu thích", pragram, eventIndex);
    }

    public void sendNotLivePlayerYeuThich(int eventIndex, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click yêu thích", pragram, eventIndex);
    }

    public void sendLivePlayerBoYeuThich(int eventIndex, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click bỏ yêu thích", pragram, eventIndex);
    }

    public void sendNotLivePlayerBoYeuThich(int eventIndex, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click bỏ yêu thích", pragram, eventIndex);
    }

    public void sendLivePlayerXemLaiCTTH(int eventIndex, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click xem lại chương trình truyền hình", pragram, eventIndex);
    }

    public void sendNotLivePlayerXemLaiCTTH(int eventIndex, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click xem lại chương trình truyền hình", pragram, eventIndex);
    }

    public void sendLivePlayerShare(int eventIndex, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click share", pragram, eventIndex);
    }

    public void sendNotLivePlayerShare(int eventIndex, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click share", pragram, eventIndex);
    }

    public void sendLivePlayerKenhYeuThich(int eventIndex, String pragram) {
        sendEvent("Trang xem live truyền hình", "Click kênh yêu thích", pragram, eventIndex);
    }

    public void sendNotLivePlayerKenhYeuThich(int eventIndex, String pragram) {
        sendEvent("Trang xem lại truyền hình", "Click kênh yêu thích", pragram, eventIndex);
    }
}
