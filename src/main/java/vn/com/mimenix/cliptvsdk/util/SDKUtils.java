package vn.com.mimenix.cliptvsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import vn.com.mimenix.cliptvsdk.R;

/**
 * Request helpers of the login library: the request time, the AES-encrypted data field and the
 * MD5 signs that go with every request.
 */
public class SDKUtils {

    private static final Pattern PHONE = Pattern.compile("^(\\+?84|0)\\d{9,10}$");

    /**
     * Request time as yyyyMMddHHmmss.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The value AES-encrypted with the secret key: Base64 as it is sent (isEncode), hex as it
     * goes into a sign.
     */
    public static String getData(Context ctx, String value, boolean isEncode) {
        return encrypt(ctx.getString(R.string.secret_key), value, isEncode);
    }

    /**
     * Like getData, with the client key alone, for calls made before the user is known.
     */
    public static String getDataOnlyKey(Context ctx, String value, boolean isEncode) {
        return encrypt(ctx.getString(R.string.client_key), value, isEncode);
    }

    /**
     * Data of the calls that send only a token: the client key.
     */
    public static String getDataDefault(Context ctx, boolean isEncode) {
        return getData(ctx, ctx.getString(R.string.client_key), isEncode);
    }

    public static String getSign(Context ctx, String data, String requestTime) {
        return MD5(data + "|" + requestTime + "|" + ctx.getString(R.string.secret_key));
    }

    public static String getSign(Context ctx, String data) {
        return MD5(data + "|" + ctx.getString(R.string.secret_key));
    }

    public static String getSignCurrentimeBefore(Context ctx, String data, String requestTime) {
        return MD5(requestTime + "|" + data + "|" + ctx.getString(R.string.secret_key));
    }

    public static String getSignOnlyKey(Context ctx, String data) {
        return MD5(data + "|" + ctx.getString(R.string.client_key));
    }

    /**
     * 32 lowercase hex characters of the UTF-8 bytes.
     */
    public static String MD5(String value) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Hides the digits between the first three and the last showLast ones, e.g. 091*****78.
     */
    public static String showPhoneNumber(String phone, int showLast) {
        if (phone == null || phone.length() <= 3 + showLast) {
            return phone;
        }
        StringBuilder builder = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - showLast; i++) {
            builder.append('*');
        }
        return builder.append(phone.substring(phone.length() - showLast)).toString();
    }

    private static String encrypt(String key, String value, boolean isEncode) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return isEncode ? Base64.encodeToString(encrypted, Base64.NO_WRAP) : toHex(encrypted);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
