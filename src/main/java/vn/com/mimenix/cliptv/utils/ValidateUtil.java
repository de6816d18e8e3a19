package vn.com.mimenix.cliptv.utils;

import java.security.MessageDigest;

public class ValidateUtil {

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


    private static String convertToHex(byte[] data) {
        int highIndata;
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < data.length; i++) {
            int status = 0;
            // first pass writes the high nibble, second pass the low nibble
            highIndata = (data[i] >>> 4) & 0xf;
            do {
                if ((highIndata >= 0) && (highIndata <= 9)) {
                    buffer.append((char) ('0' + highIndata));
                } else {
                    buffer.append((char) ('a' + (highIndata - 10)));
                }
                highIndata = data[i] & 0xf;
                status++;
            } while (status <= 1);
        }
        return buffer.toString();
    }

    public static String MD5(String mInput) {
        byte[] inData;
        MessageDigest messagedigest;
        int length;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            inData = mInput.getBytes("iso-8859-1");
            length = mInput.length();
            messagedigest.update(inData, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return convertToHex(messagedigest.digest());
    }
}
