/*
 * Static helpers that check user input, shrink bitmaps and encode them as Base64, hash text to an
 * MD5 hex string, encrypt and decrypt text with Triple DES, read network and device identifiers,
 * format and parse timestamps, and turn media content URIs into file paths. The class holds no
 * state, so its methods can be called in any order. The Triple DES pair builds its key from MD5,
 * so both methods must derive the key the same way for ciphertext to round-trip. Every getUtc
 * overload leads to the two-argument form, and getCurrentTime reaches it too.
 */
package vn.com.mimenix.clipvn.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.loader.content.CursorLoader;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class VegaUtil {
    /**
     * True only when Integer.parseInt accepts the text. "12" and "-5" pass, while "1.5", "" and
     * "3000000000" (beyond int range) fail. Null also fails, because parseInt throws
     * NumberFormatException for it.
     */
    public static boolean isNum(String strNum) {
        boolean ret = true;
        try {
            Integer.parseInt(strNum);
        } catch (NumberFormatException e) {
            ret = false;
        }
        return ret;
    }

    public static boolean isEmail(String email) {
        String expression = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        return Pattern.compile(expression).matcher(email).matches();
    }

    /**
     * Only Latin letters are rejected, so spaces, dashes and a leading plus all count toward the 9
     * to 15 character limit: "+84 912 345" has 11 characters and passes.
     */
    public static boolean isPhone(String phone) {
        if (Pattern.matches(".*[a-zA-Z].*", phone)) {
            return false;
        }

        if (phone.length() < 9 || phone.length() > 15) {
            return false;
        }

        return true;
    }

    public static String convertBitmapToString(Bitmap bitmap) {
        // The output is always 200 by 200 pixels whatever the source aspect ratio, and the false
        // flag skips filtering.
        bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 20 does not reduce the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 20, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT wraps lines, so the returned string holds line breaks once it passes 76
        // characters.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public static Bitmap getResizedBitmap(int newHeight, int newWidth, Bitmap bitmap) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        int width = options.outWidth;
        int height = options.outHeight;

        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return resizedBitmap;
    }

    /**
     * Hashes the text's bytes in the platform default charset. Returns 32 lowercase hex
     * characters, or null if the digest cannot be computed.
     */
    public static String MD5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits, so the substring keeps a leading zero:
                // byte 0x0A gives "10a", then "0a".
                sb.append(Integer.toHexString(0x100 + (bytes[i] & 0xff)).substring(1, 3));
            }
            return sb.toString();
        } catch (Exception exc) {
            return null;
        }
    }

    // 3-DES
    public static String tripleDesEncrypt(String key, String text) {
        // The key is the first 24 ASCII characters of the passphrase's MD5 hex string, used as raw
        // DESede key bytes. If MD5 returns null, the resulting exception lands in the catch block.
        try {
            String md5Key = MD5(key);
            byte[] md5KeyByte = md5Key.getBytes();
            byte[] keyBytes = new byte[24];
            for (int i = 0; i < 24; i++) {
                keyBytes[i] = md5KeyByte[i];
            }

            // encrypt
            DESedeKeySpec keySpec2 = new DESedeKeySpec(keyBytes);
            SecretKey secretKey2 = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec2);
            Cipher cipher2 = Cipher.getInstance("DESede/ECB/PKCS7Padding");
            cipher2.init(Cipher.ENCRYPT_MODE, secretKey2);
            byte[] plainTextBytes = text.getBytes("UTF8");
            // Padding always adds at least one byte, so even empty text yields an 8-byte block and
            // a non-empty Base64 string.
            byte[] buf = cipher2.doFinal(plainTextBytes);
            String base64EncryptedString = Base64.encodeToString(buf, Base64.DEFAULT);
            return base64EncryptedString;

        } catch (Exception ex) {
        }
        // An empty result therefore means only that some step threw, such as an unsupported cipher
        // name.
        return "";
    }

    public static String tripleDesDecrypt(String key, String text) {

        try {
            // Key derivation must match tripleDesEncrypt exactly, or decryption fails.
            String md5Key = MD5(key);
            byte[] md5KeyByte = md5Key.getBytes();
            byte[] keyBytes = new byte[24];
            for (int i = 0; i < 24; i++) {
                keyBytes[i] = md5KeyByte[i];
            }

            // decrypt
            DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
            SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            String base64Decoded = text;

            // Base64.DEFAULT decoding accepts the line breaks that tripleDesEncrypt inserts.
            byte[] raw = Base64.decode(base64Decoded, Base64.DEFAULT);
            byte[] stringBytes = cipher.doFinal(raw);
            // The decrypted bytes are turned back into text with the platform default charset.
            String decryptString = new String(stringBytes);
            return decryptString;
        } catch (Exception ex) {
        }
        // Malformed Base64, a wrong key that makes the padding check fail, or any other exception
        // ends here with an empty string.
        return "";
    }

    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first IPv4
     * address that is not loopback, logging it. IPv6 addresses are skipped. Returns "" when none
     * is found or enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        Log.e("IP", inetAddress.getHostAddress().toString());
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Formats the current instant moved by the given seconds; negative values move it back. With
     * pattern yyyyMMddHHmmss and 60 at 10:00:00 UTC, the time part reads 100100.
     */
    public static String getUtc(String formatTime, int seconds) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatTime, Locale.getDefault());
        // Setting UTC on the formatter makes the text independent of the device zone. The
        // Calendar's own zone does not matter, because only its instant is used.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, seconds);

        String formatted = formatter.format(cal.getTime());

        return formatted;
    }

    public static String getUtc(String formatTime) {
        return getUtc(formatTime, 0);
    }

    public static String getUtc(int secondS) {
        return getUtc("yyyyMMddHHmmss", secondS);
    }

    public static String getUtc() {
        return getUtc("yyyyMMddHHmmss", 0);
    }


    /**
     * No zone is set on this formatter, so the text is read in the device default zone. Returns
     * null when parsing throws.
     */
    public static Date getDateFrom(String str, String formatTime) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formatTime, Locale.getDefault());
            Date formatted = formatter.parse(str);
            return formatted;
        } catch (Exception ex) {
        }
        return null;

    }

    public static Date getDateFrom(String str) {
        return getDateFrom(str, "yyyyMMddHHmmss");
    }

    /**
     * Returns the current UTC time as yyyyMMddHHmmss through getUtc.
     */
    public static String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        return getUtc();
    }

    /**
     * Prefers the ANDROID_ID setting and falls back to the Wi-Fi MAC string from getMacAddr only
     * if reading that setting throws.
     */
    public static String getDeviceId(Context ctx) {
        try {
            String deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e("DEVICE ID", deviceId);
            return deviceId;
        } catch (Exception e) {
            Log.e("DEVICE ID - MAC", getMacAddr());
            return getMacAddr();
        }
    }

    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is used.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // Returns an empty string when the interface reports no hardware address.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Bytes are written without zero padding, so 0x0A becomes "a". The colons are
                    // stripped at return, so bytes 0A 1B give "a1b".
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString().replace(":", "");
            }
        } catch (Exception ex) {
            Log.e("error mac", ex.toString());
        }
        // Reached when no wlan0 interface exists or enumeration throws. This fallback keeps its
        // colons, unlike the value built above.
        return "02:00:00:00:00:00";
    }

    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        // Takes the part after the first colon of the document ID, so "image:1234" gives 1234, and
        // looks up that _ID in external images. An ID without a colon throws here, and no matching
        // row leaves the result "".
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        String[] column = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);
        String filePath = "";
        int columnIndex = cursor.getColumnIndex(column[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
        // loadInBackground runs the query on the calling thread, so this call blocks until the
        // query returns.
        Cursor cursor = cursorLoader.loadInBackground();

        // The result stays null when there is no cursor or no row. The finally block closes the
        // cursor even if the column lookup throws.
        if (cursor != null) {
            try {
                int column_index =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    result = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        // Returns null when the resolver gives no cursor. The finally block closes the cursor on
        // every other path.
        if (cursor == null) {
            return null;
        }
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    public static String getPhotoPathFromUri(Context context, Uri uri) {
        // Always takes the document-ID route, so the URI must be a document URI whose ID contains
        // a colon.
        return getRealPathFromURI_API19(context, uri);
    }
}
