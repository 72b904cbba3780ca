/*
 * Collects a record log for upload. It copies the source file into a temp file under the external
 * storage cupid/tmp folder and posts an UploadLogTask for the copy to RecordManager's main
 * handler. It then loops while hasPendingRecords is set, waiting for UploadCallback to set
 * uploadFinished. Once that happens it zips the source, deletes the tmp folder and clears
 * hasPendingRecords.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.prefs.FileUtils;

class PackLogTask implements Runnable {

    final String sourcePath;
    final String tag;
    final RecordManager logWriter;

    PackLogTask(RecordManager logWriter, String tag, String sourcePath) {
        this.logWriter = logWriter;
        this.tag = tag;
        this.sourcePath = sourcePath;
    }

    @Override
    public void run() {
        // The file name combines the current tab index, the time in milliseconds and the tag. For
        // example, tab 2 with tag err gives 2-<millis>-err.log.
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cupid/tmp/" +
                MyApplication.getInstance().getCurrentTabIndex() + "-" + System.currentTimeMillis() + "-" + tag + ".log";
        File file = new File(targetPath);
        //创建收集文件
        logWriter.createRecordFile(targetPath);
        if (FileUtils.copyFile(sourcePath, targetPath)) {
            // The upload is posted only when the copy succeeded.
            logWriter.mainHandler.post(new UploadLogTask(PackLogTask.this,file));
        }
        // The loop ends once hasPendingRecords is cleared. This task clears it itself only after
        // it sees uploadFinished.
        while (logWriter.hasPendingRecords) {
            if (logWriter.uploadFinished) {
                FileUtils.zipFile(sourcePath);
                Log.e(">>>>>>>>>", "run: " + new File(sourcePath).length());
                FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cupid/tmp"));
                Log.e(">>>>>>>>", "run: " + new File(targetPath).exists());
                logWriter.hasPendingRecords = false;
            }
        }
    }


}
