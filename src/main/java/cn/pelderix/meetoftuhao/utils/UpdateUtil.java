/*
 * Opens the Google Play listing for this app's own package with an ACTION_VIEW intent; if nothing
 * on the device can handle it, startActivity throws ActivityNotFoundException.
 */
package cn.pelderix.meetoftuhao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to the app's store page to install a newer version.
 */
public class UpdateUtil {

    public static void startUpdate(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
