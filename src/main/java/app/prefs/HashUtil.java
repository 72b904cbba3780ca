/*
 * Turns any string into a fixed 32-character name; CacheStore uses it to name its files.
 */
package app.prefs;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string's UTF-8 bytes, as 32 lowercase hex digits.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte gives two digits, high nibble first. The mask drops the sign bits that
                // >> keeps: byte 0xAB (-85) gives "a" and then "b".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms always provide MD5 and UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
