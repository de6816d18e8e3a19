package vn.com.mimenix.cliptv.commons;

import android.text.Html;
import android.text.Spanned;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers shared by the screens: HTML text, money, phone numbers and dates.
 */
public final class Commons {

    private Commons() {
    }

    /**
     * The HTML text as styled text; null gives empty text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned asHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * An amount in dong with dots between thousands, e.g. 1500000 gives "1.500.000 đ".
     */
    public static String asMoney(long amount) {
        String digits = String.valueOf(Math.abs(amount));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                out.append('.');
            }
            out.append(digits.charAt(i));
        }
        return (amount < 0 ? "-" : "") + out + " đ";
    }

    /**
     * A phone number for display: a leading country code 84 becomes 0, e.g. "84912345678" gives
     * "0912345678". Null gives "".
     */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim();
        if (p.startsWith("+84")) {
            p = "0" + p.substring(3);
        } else if (p.startsWith("84") && p.length() > 9) {
            p = "0" + p.substring(2);
        }
        return p;
    }

    /**
     * An epoch time in seconds as "HH:mm dd/MM/yyyy" in the device's time zone.
     */
    public static String formatLongToDate(Long epochSeconds) {
        if (epochSeconds == null) {
            return "";
        }
        return new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault()).format(new Date(epochSeconds * 1000L));
    }
}
