package vn.com.mimenix.clipvn.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vn.com.mimenix.clipvn.R;

/**
 * Small helpers of the account screens: masking of phone numbers and emails, number formats,
 * toasts and the device id.
 */
public class Utils {

    /**
     * Numbers with a dot between thousands, as the Vietnamese screens show them: 100000 gives
     * "100.000".
     */
    public static String formatNumber(int number) {
        return doubleToStringNoDecimal(number);
    }

    public static String doubleToStringNoDecimal(double number) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator('.');
        return new DecimalFormat("#,##0", symbols).format(number);
    }

    /**
     * Keeps the last visible characters and hides the rest with '*': ("0912345678", 3) gives
     * "*******678". Null or text no longer than visible comes back as is.
     */
    public static String showPhoneNumber(String text, int visible) {
        if (text == null || text.length() <= visible) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length() - visible; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - visible)).toString();
    }

    /**
     * Hides the name part of an email but its first two characters: "abcdef@mail.com" gives
     * "ab****@mail.com". Text without '@' is treated as a phone number.
     */
    public static String showEmail(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        if (at < 0) {
            return showPhoneNumber(email, 3);
        }
        int keep = Math.min(2, at);
        StringBuilder builder = new StringBuilder(email.substring(0, keep));
        for (int i = keep; i < at; i++) {
            builder.append('*');
        }
        return builder.append(email.substring(at)).toString();
    }

    /**
     * A server date ("yyyy-MM-dd", with or without a time) as dd/MM/yyyy; other text comes back as
     * is.
     */
    public static String showDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * true when the text holds a character other than a letter, a digit or a space (names and
     * addresses must not).
     */
    public static boolean hasSpecialCharacter(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && !Character.isSpaceChar(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * true when the app runs the library for the CLIP service (service_ott 1).
     */
    public static boolean isClip(Context context) {
        return context.getResources().getInteger(R.integer.service_ott) == 1;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void showToast(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server message, or the error code when there is none.
     */
    public static void showToastError(Activity activity, int code, String message) {
        showToast(activity, TextUtils.isEmpty(message) ? String.valueOf(code) : message);
    }

    /**
     * The clear button shows while the field holds text and empties it when pressed.
     */
    public static void clearTextForEdittext(final EditText editText, final ImageView clearButton) {
        if (editText == null || clearButton == null) {
            return;
        }
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
