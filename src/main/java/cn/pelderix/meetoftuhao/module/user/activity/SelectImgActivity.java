/*
 * Takes the picture path from the "img" extra, shrinks it off the main thread and writes it as a
 * JPEG into the app's cache directory. onCreate wires the confirm, cancel and close buttons to
 * listener objects and starts SelectImgLoadThread. compressImage leaves its result in imageFile,
 * which the rest of the screen reads. No file is written when the extra is missing or the picture
 * cannot be decoded.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import app.image.BitmapUtils;

import com.chat.videochat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture at the "img" extra, scaled down and saved as a JPEG; confirming returns
 * RESULT_OK with the saved file's "path".
 */
public class SelectImgActivity extends BaseActivity {
    File imageFile;
    /**
     * Created during construction on the main thread, so it is bound to the main looper and work
     * posted from the load thread runs on the UI thread.
     */
    Handler handler = new SelectImgHandler(this);
    ProgressBar progressBar;
    ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_user_selectimg);
        progressBar = (ProgressBar) findViewById(R.id.selectimg_progress);
        photoView = (ImageView) findViewById(R.id.selectimg_photo);
        findViewById(R.id.selectimg_confirm).setOnClickListener(new SelectImgConfirmListener(this));
        findViewById(R.id.selectimg_cancel).setOnClickListener(new SelectImgCancelListener(this));
        findViewById(R.id.selectimg_close).setOnClickListener(new SelectImgCloseListener(this));
        new SelectImgLoadThread(this).start();
    }

    /**
     * Runs on SelectImgLoadThread. imageFile stays null when the picture cannot be read or saved.
     */
    final void compressImage() {
        String path = getIntent().getStringExtra("img");
        // Without the extra nothing is decoded and imageFile stays null.
        if (path == null) {
            return;
        }
        // 720 is the size bound handed to decodeScaled; null means the file could not be decoded.
        Bitmap bitmap = BitmapUtils.decodeScaled(new File(path), 720);
        if (bitmap == null) {
            return;
        }
        // The millisecond timestamp gives each saved copy its own name, as in
        // selectimg_<millis>.jpg inside getCacheDir().
        File file = new File(getCacheDir(), "selectimg_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 80 of 100, which trades some detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            // Assigned only after both the write and the close finish without an IOException.
            imageFile = file;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
