/*
 * Starts the system installer for the APK at a fixed Download path, built from SDCardUtil's
 * directory, through the given activity.
 */
package com.cysaro.plugin.update;

import android.app.Activity;
import android.content.Intent;

import cn.pelderix.meetoftuhao.utils.ApkDownloadUtils;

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
    intent.setDataAndType(ApkDownloadUtils.apkUri(activity, new File(apkPath)),
      "application/vnd.android.package-archive");
    // Read-URI permission lets the installer app open the URI handed to it; NEW_TASK starts it in
    // its own task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    activity.startActivity(intent);
  }
}
