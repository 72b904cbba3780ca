/*
 * Run on RecordManager's main handler after PackLogTask posts it. It sends the copied log file
 * through ApiRequests.uploadLogFile, with UploadCallback handling the response.
 */
package cn.pelderix.meetoftuhao.utils;

import java.io.File;
import java.io.FileNotFoundException;

import cn.pelderix.meetoftuhao.api.ApiRequests;

class UploadLogTask implements Runnable{
    final PackLogTask uploader;
    final File file;

    UploadLogTask(PackLogTask uploader, File file){
        this.uploader = uploader;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            // If the file cannot be opened, the exception is printed and no request is sent, so
            // uploadFinished is never set from here.
            ApiRequests.uploadLogFile(file).send(new UploadCallback(UploadLogTask.this), RecordManager.requestCode, "logFile");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
