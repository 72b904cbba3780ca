/*
 * Writes one record line for RecordManager. If the file is missing it is created first with
 * createRecordFile. The content is then written with the given append flag, and recordCount is
 * incremented. Empty content writes nothing and leaves the count unchanged.
 */
package cn.pelderix.meetoftuhao.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import app.prefs.FileUtils;

class WriteFileTask implements Runnable {

    final String filePath;
    final String content;
    final boolean append;
    final RecordManager logWriter;

    WriteFileTask(RecordManager logWriter, String filePath, String content, boolean append) {
        this.logWriter = logWriter;
        this.filePath = filePath;
        this.content = content;
        this.append = append;
    }


    @Override
    public void run() {
        File file = new File(filePath);
        Log.e(">>>>>>writeFile", "run: " + file.exists()+"++"+filePath);
        if(!file.exists()){
            //创建收集文件
            Log.e(">>>>>>>", "run: " + logWriter.createRecordFile(filePath));
            if (!TextUtils.isEmpty(content)) {
                FileUtils.appendFile(filePath, content, append);
                // recordCount is incremented on whichever thread runs this task, once for each
                // non-empty write.
                logWriter.recordCount++;
            }
        }else {
            if (!TextUtils.isEmpty(content)) {
                FileUtils.appendFile(filePath, content, append);
                logWriter.recordCount++;
            }
        }

    }
}
