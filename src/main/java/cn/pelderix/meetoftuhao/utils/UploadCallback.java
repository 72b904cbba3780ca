/*
 * Handles the response to a log upload. It logs the body and the time, and sets
 * RecordManager.uploadFinished only for a response that matches this request. Setting that flag is
 * what lets the waiting PackLogTask zip the log and stop looping.
 */
package cn.pelderix.meetoftuhao.utils;

import android.util.Log;

import org.json.JSONObject;

import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.h.dynamic.publish.PublishTaskBase;

import app.prefs.LogUtil;

class UploadCallback extends PublishTaskBase {
    final UploadLogTask task;

    UploadCallback(UploadLogTask task){
        this.task = task;
    }

    @Override
    public void onResult(ApiResponse httpClient, int requestCode) {
        LogUtil.Log2(">>>>>>>>>>> successHC", httpClient.getBody() + requestCode);
        Log.e(">>>>>>>服务上传成功", "successHC: "+ RecordManager.formatTime(System.currentTimeMillis()));
        JSONObject json = httpClient.getJson();
        // Both checks must pass: the request code must be RecordManager.requestCode and "ret" must
        // be 0. Any other response leaves the flag unchanged.
        if (requestCode == RecordManager.requestCode && json.optInt("ret") == 0) {
            task.uploader.logWriter.uploadFinished = true;
        }
    }
}
