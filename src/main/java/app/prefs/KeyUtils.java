/*
 * The key comes from HashUtil, so it is always 32 lowercase hex digits.
 */
package app.prefs;

/**
 * Turns a URL into a key that is safe as a file name: the same URL always gives the same key.
 */
public class KeyUtils {

    public static String keyOf(String url) {
        return HashUtil.hash(url);
    }
}
