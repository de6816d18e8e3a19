/*
 * Derives a sign key by joining device fields, the build id and two key parts with pipes, hashing
 * the result with MD5, and writing the 16-byte digest as 32 lowercase hex characters.
 */
package vn.com.mimenix.cliptv.utils;

import java.security.MessageDigest;

public class ValidateUtil {

    /**
     * A null argument is appended as the text null, so it changes the hash instead of failing.
     * Changing the field order or the separator changes every key produced.
     */
    public static String generateSignKey(String deviceID, String brand, String model, String buildId, String keysec1, String keysec2) {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(deviceID);
        stringBuilder.append("|");
        stringBuilder.append(brand);
        stringBuilder.append("|");
        stringBuilder.append(model);
        stringBuilder.append("|");
        stringBuilder.append(buildId);
        stringBuilder.append("|");
        stringBuilder.append(keysec1);
        stringBuilder.append("|");
        stringBuilder.append(keysec2);

        String sign = ValidateUtil.MD5(stringBuilder.toString());
        return sign;
    }


    /**
     * Each byte gives two characters, high nibble first, so byte 0x3c gives 3 and then c. The loop
     * body runs twice per byte before the counter ends it.
     */
    private static String convertToHex(byte[] data) {
        int halfByte;
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < data.length; i++) {
            int halvesWritten = 0;
            // first pass writes the high nibble, second pass the low nibble
            halfByte = (data[i] >>> 4) & 0xf;
            do {
                if ((halfByte >= 0) && (halfByte <= 9)) {
                    buffer.append((char) ('0' + halfByte));
                } else {
                    buffer.append((char) ('a' + (halfByte - 10)));
                }
                halfByte = data[i] & 0xf;
                halvesWritten++;
            } while (halvesWritten <= 1);
        }
        return buffer.toString();
    }

    public static String MD5(String input) {
        byte[] inData;
        MessageDigest messagedigest;
        int length;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            // ISO-8859-1 encodes each char as one byte, so input.length() equals the byte count;
            // characters outside that set become ? before hashing.
            inData = input.getBytes("iso-8859-1");
            length = input.length();
            messagedigest.update(inData, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return convertToHex(messagedigest.digest());
    }
}
