/*
 * Checks a purchase in two steps. verifyPurchase first rejects empty input. generatePublicKey then
 * turns the Base64 X.509 key into an RSA PublicKey, and verify decodes the Base64 signature and
 * checks it against the signed data with SHA1withRSA. A key that cannot be read comes out as an
 * IOException. A signature that is malformed or does not match is logged and gives false.
 */
package vn.com.mimenix.clipvn.google.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that purchase data was signed by Google Play with the app's licence key (RSA, SHA1).
 */
public class Security {
    private static final String TAG = "IABUtil/Security";

    /**
     * false when any part is missing or the signature does not match; IOException when the key
     * itself cannot be read.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        // The key is parsed before any signature work, so a malformed key throws instead of giving
        // false.
        return verify(generatePublicKey(base64PublicKey), signedData, signature);
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // The Java platform standard requires RSA, so a missing algorithm is an environment
            // failure, not a bad key.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on malformed input, so a badly encoded
            // key also lands here.
            throw new IOException("Invalid key specification: " + e);
        }
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        try {
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // getBytes uses the platform default charset, which on Android is UTF-8.
            verifier.update(signedData.getBytes());
            if (!verifier.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException | IllegalArgumentException e) {
            Log.w(TAG, "Signature verification failed: " + e);
        }
        return false;
    }
}
