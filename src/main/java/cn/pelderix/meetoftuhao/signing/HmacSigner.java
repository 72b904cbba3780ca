/*
 * Computes HMAC-SHA1 over a byte payload with a string or byte key and renders the 20-byte result
 * as lowercase hex for SignatureBuilder.
 */
package cn.pelderix.meetoftuhao.signing;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

    static byte[] hmacSha1Str(String key, byte[] content) throws NoSuchAlgorithmException, InvalidKeyException {
        // The key string is turned into bytes with the platform default charset.
        return hmacSha1(key.getBytes(), content);
    }

    static byte[] hmacSha1(byte[] key, byte[] content) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = new SecretKeySpec(key, "RAW");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return mac.doFinal(content);
    }

    static String toHex(final byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // %02x prints each byte as two unsigned hex digits, e.g. -1 becomes "ff", so 20 bytes
            // give 40 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
