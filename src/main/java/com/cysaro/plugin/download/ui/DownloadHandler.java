/*
 * Applies DownloadDialog messages on the handler's thread. Message 0 sets the bar's maximum and 1
 * updates the bar and text. Message 2 dismisses the dialog and notifies the listener with message
 * 0, while 3 notifies it with message 1 and leaves the dialog open.
 */
package com.cysaro.plugin.download.ui;

import android.os.Handler;
import android.os.Message;

import com.cysaro.host.utils.common.MessageUtils;

class DownloadHandler extends Handler {

    final DownloadDialog dialog;

    DownloadHandler(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                dialog.progressBar.setMax(dialog.maxProgress);
                break;
            case 1:
                dialog.progressBar.setProgress(dialog.progress);
                // Percent and speed are both truncated: progress 512000 of 1024000 gives 50, and a
                // speed of 204800 divided by 1024 shows as 200.
                float percent = (float) dialog.progress / (float) dialog.maxProgress * 100;
                int intPercent = (int) percent;
                int currentSpeed = dialog.speed / 1024;
                dialog.progressText.setText("当前下载  " + intPercent + "%" + "    下载速度 " + currentSpeed + "kb/s");
                break;
            case 2:
                dialog.dismiss();
                if (dialog.listener != null) {
                    dialog.listener.onMessage(MessageUtils.getMessage(0));
                }
                break;
            case 3:
                if (dialog.listener != null) {
                    dialog.listener.onMessage(MessageUtils.getMessage(1));
                }
                break;
            default:
                break;
        }
    }

}
