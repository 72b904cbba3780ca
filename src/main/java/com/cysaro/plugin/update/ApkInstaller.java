package com.cysaro.plugin.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.cysaro.host.utils.common.SDCardUtil;

import java.io.File;

public class ApkInstaller {

  private Activity activity;
  private String apkPath;

  public ApkInstaller(Activity activity) {
    this.activity = activity;
    this.apkPath = SDCardUtil.getESDString() + "/Download/jm.apk";
  }

  public void install() {
    launchInstaller();
  }

  private void launchInstaller() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // From Android 7 a file:// URI may not leave the app: the installer reads the file through the
    // app's FileProvider.
    intent.setDataAndType(Build.VERSION.SDK_INT >= 24
        ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(apkPath))
        : Uri.parse("file://" + apkPath),
      "application/vnd.android.package-archive");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    activity.startActivity(intent);
  }
}
