/*
 * Hides the progress bar and shows imageFile decoded with a limit of 720; if decoding returns
 * null, the view keeps its previous image.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.image.BitmapUtils;

/**
 * [隐藏进度条，根据本地图片文件创建缩放图并显示]
 */
class SelectImgHandler extends Handler {
    final SelectImgActivity activity;

    SelectImgHandler(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.what is never checked, so any message sent to this handler runs the whole redraw.
        activity.progressBar.setVisibility(View.GONE);
        Bitmap bitmap = BitmapUtils.decodeScaled(activity.imageFile, 720);
        if (bitmap != null)
            activity.photoView.setImageBitmap(bitmap);
    }
}
