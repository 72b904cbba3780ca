/*
 * Measures and empties three folders: the context's internal and external cache directories and
 * the one named by FrameApplication.imageCacheDir. cacheDirs builds that list again on every call,
 * with null for any folder that is absent. sizeOf and clearDir both accept null, so getCacheSize
 * and clearCache walk the same list without checks. Sizes are summed recursively and shown in
 * 1024-based units.
 */
package app.prefs;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import frame.base.FrameApplication;

/**
 * Size and clearing of the app's caches: the internal and external cache folders and the image
 * cache folder that FrameApplication sets. CacheStore's files are kept.
 */
public class CacheHelper {

    /**
     * Total size of the cache folders, e.g. "0.0KB", "12.5MB".
     */
    public static String getCacheSize(Context context) {
        long size = 0;
        // getExternalCacheDir can return null, for example when external storage is unavailable;
        // sizeOf counts such an entry as 0.
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        for (File dir : cacheDirs(context)) {
            clearDir(dir);
        }
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    private static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // deleteFile recurses into sub-folders, so nothing below the folder survives.
                FileUtils.deleteFile(child);
            }
        }
    }

    /**
     * Any path works; only that folder's contents are removed.
     */
    public static void clearCache(String dirPath) {
        clearDir(new File(dirPath));
    }

    private static File[] cacheDirs(Context context) {
        return new File[]{
                context.getCacheDir(),
                context.getExternalCacheDir(),
                FrameApplication.imageCacheDir == null ? null : new File(FrameApplication.imageCacheDir)};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // listFiles returns null for a plain file, so that case counts the file's own length;
        // folders add only what they hold.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static String formatSize(long bytes) {
        // Example: 1536 bytes gives 1.5, shown as "1.5KB". 5,242,880 bytes gives 5120 KB, which is
        // past the KB limit, so the result is "5.0MB". Locale.US keeps a dot as the decimal
        // separator.
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024.0);
    }
}
