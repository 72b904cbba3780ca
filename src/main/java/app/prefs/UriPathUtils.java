/*
 * Resolves a Uri to a path by its scheme. A file scheme is answered from the Uri itself; a content
 * scheme needs one content-resolver query. Any other scheme, or any failure, gives null.
 */
package app.prefs;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a content or file Uri into a file-system path.
 */
public class UriPathUtils {

    /**
     * A file Uri gives its path; a content Uri gives the media store's data column; null when
     * neither is known.
     */
    public static String getPath(Context context, Uri uri) {
        // Calling equalsIgnoreCase on the literal accepts a null scheme, which then falls through
        // to null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // The cursor closes on exit. A null cursor or an empty result skips to the final null.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the provider lacks the column; the catch
                    // logs it and the method returns null.
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                LogUtil.Log2("UriPathUtils", "query failed: " + e);
            }
        }
        return null;
    }
}
