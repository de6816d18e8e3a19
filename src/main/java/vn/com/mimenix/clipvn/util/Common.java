package vn.com.mimenix.clipvn.util;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.analytic.FirebaseAnalyticsLogEvent;

/**
 * Analytics events of the library: a category, an action and a label.
 */
public class Common {

    public enum TypeLogin {
        AUTO_LOGIN, USERNAME_LOGIN, QUICK_LOGIN, REGISTER, FACEBOOK_LOGIN, GOOGLE_LOGIN
    }

    public enum TypePayment {
        GOOGLE_PAYMENT
    }

    public static void eventGA(String category, String action, String label) {
        FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent(category, action, label, 0);
    }

    /**
     * An error of the SDK, under the "ERROR SDK" action.
     */
    public static void logErrorSDKEventGA(String category, String label) {
        eventGA(category, "ERROR SDK", label);
    }

    public static void loginEvent(TypeLogin type) {
        eventGA("LOGIN", type.name(), "");
    }

    public static void paymentEvent(TypePayment type) {
        eventGA("PAYMENT", type.name(), "");
    }
}
