package cn.pelderix.meetoftuhao.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import frame.analytics.LocalMicrospotUtil;

import java.io.File;

/**
 * Helpers for the advertised apps: checks whether an app is installed, opens it, downloads its APK
 * into the public Downloads folder and installs it, recording each step as a tracking event.
 */
public class ApkDownloadUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static void launchApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        activity.startActivity(intent);
    }

    public static boolean isApkPresent(File file) {
        return file.exists();
    }

    /**
     * A download still being written does not parse as a package yet.
     */
    public static boolean isApkComplete(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /**
     * The URI the installer reads a downloaded APK by: from Android 7 a file:// URI may not leave
     * the app, so it is the app's FileProvider URI.
     */
    public static Uri apkUri(Context context, File apk) {
        return Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
    }

    public static void installApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void downloadApk(Context context, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Same naming rule as MicrospotEvents' ad events: "ADLaunch_com_a_b".
     */
    public static void reportAppLaunch(String packageName) {
        LocalMicrospotUtil.recordEvent("ADLaunch_" + packageName.replaceAll("\\.", "_"));
    }

    public static void trackPackage(String packageName) {
        LocalMicrospotUtil.recordEvent("ADInstall_" + packageName.replaceAll("\\.", "_"));
    }
}
