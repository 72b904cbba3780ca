/*
 * Shows a non-cancelable download dialog for an update and reacts to its outcome. The dialog is
 * created once with its listener and reshown on later calls. A message with what 0 starts the
 * package installer, and 1 finishes the activity.
 */
package com.cysaro.plugin.update;

import android.app.Activity;

import com.cysaro.plugin.download.ui.DownloadDialog;
import com.cysaro.plugin.body.version.model.CheckUpdateVersionModel;

public class UpdateChecker {

  private CheckUpdateVersionModel versionModel;
  private Activity activity;
  private DownloadDialog progressDialog;
  private String versionInfo;
  public boolean updateChecked = false;

  public UpdateChecker(Activity activity) {
    this.activity = activity;
  }

  /**
   * Creates the version model lazily, so repeated calls keep a single instance.
   */
  public void ensureVersionModel() {
    if (versionModel == null) {
      versionModel = new CheckUpdateVersionModel();
    }
  }

  public void showUpdateDialog() {
    if (progressDialog == null) {
      progressDialog = new DownloadDialog(activity);
      progressDialog.setUrl2(versionInfo);
      progressDialog.setCancelable(false);
      progressDialog.setListener(msg -> {
        progressDialog.dismiss();
        int code = msg.what;
        if (code == 0) {
          //安装
          new ApkInstaller(activity).install();
        } else if (code == 1) {
          // 取消
          activity.finish();
        }
      });
    }
    progressDialog.show();
  }
}
