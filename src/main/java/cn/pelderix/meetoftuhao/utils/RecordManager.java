/*
 * Serialises writes to the record log. getInstance lazily creates one shared manager. writeRecord
 * marks records as pending and queues a WriteFileTask carrying this manager, the path, the content
 * and the append flag, and the one-thread executor runs those tasks in submission order.
 * createRecordFile makes the file and its folders when missing and reports whether the file exists
 * afterwards. The volatile flags are read and written from more than one thread.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the IM record log: each record line is appended to the log file on a single worker
 * thread, so lines from different callers never interleave.
 */
public class RecordManager {

    /** Request code of the log-file upload. */
    public static final int requestCode = 0x5a1;

    private static RecordManager instance;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One worker thread means tasks run one after another in the order writeRecord queued them, so
     * appends never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Lines written since the last upload. */
    int recordCount;

    /** Set once a record is written; PackLogTask clears it after the log was uploaded. */
    volatile boolean hasPendingRecords;

    /** Set by UploadCallback when the server took the log file. */
    volatile boolean uploadFinished;

    /**
     * Synchronized so two threads asking at the same time can't each create a manager.
     */
    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /** The record log, in the app's own files. */
    public static String recordLogPath() {
        return MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/recode.log";
    }

    public static String formatTime(long time) {
        // A new SimpleDateFormat per call because instances of that class are not thread-safe;
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public void writeRecord(String content, boolean append, String filePath) {
        // Set before the task is queued, so a check made right after writeRecord returns already
        // sees pending records.
        hasPendingRecords = true;
        worker.execute(new WriteFileTask(this, filePath, content, append));
    }

    boolean createRecordFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The mkdirs result is not checked; if the folder still can't be made, createNewFile
            // throws and false is returned.
            dir.mkdirs();
        }
        try {
            // createNewFile also returns false when the file was created by someone else between
            // the exists check and here.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
