/*
 * Passes download events from the HTTP layer to DownloadDialog by writing its progress fields and
 * posting numbered messages to the dialog's handler. It posts 0 after the maximum changes, 1 after
 * progress and speed change, 2 on success and 3 on failure.
 */
package com.cysaro.plugin.download.ui;

import com.cysaro.host.utils.common.http.HttpCallback;
import com.cysaro.host.utils.common.http.HttpResult;

import org.json.JSONObject;

class DownloadCallback extends HttpCallback {

    final DownloadDialog dialog;

    DownloadCallback(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void downloadProgress(long current, long max, float progress,
                                 long speed) {
        // Each field is written before its message is sent, so the handler reads the new values;
        // the long values are cast to int.
        dialog.maxProgress = (int) max;
        dialog.sendMessage(0);
        dialog.speed = (int) speed;
        dialog.progress = (int) current;
        dialog.sendMessage(1);
    }

    @Override
    public void onFinish(HttpResult httpResult) {
        // Only these codes post a message, so any other result code leaves the dialog with no
        // outcome message.
        switch (httpResult.getResultCode()) {
            case 10002:
            case 10004:
                dialog.sendMessage(3);
                break;
            case 100001:
                String json = httpResult.getResult();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Success needs errcode 0 in the JSON body; an unparsable body or a missing
                    // errcode goes to the catch and counts as a failure.
                    if (jsonObject.getInt("errcode") == 0) {
                        dialog.sendMessage(2);
                    } else {
                        dialog.sendMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.sendMessage(3);
                }
                break;
        }
    }

}
