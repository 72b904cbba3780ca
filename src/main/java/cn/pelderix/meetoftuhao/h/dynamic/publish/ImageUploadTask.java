/*
 * Uploads one publish image and reports the outcome to its handler as message 201 with a Boolean.
 * run sends the compressed local copy when it exists, otherwise the original, along with the
 * item's sort value and size; the response arrives in onResult as task 201. On success it stores
 * the returned file name and urls on the item and deletes the compressed copy. A missing file, a
 * network error, a null response, a nonzero ret or an unknown task id sends false.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import android.os.Handler;
import android.text.TextUtils;

import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.progress.ProgressListener;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class ImageUploadTask extends PublishTaskBase {
    private Handler handler;
    private PublishImgFileBean imageFile;
    ProgressListener progressListener = new UploadProgressListener(this);

    public ImageUploadTask(Handler handler, PublishImgFileBean imageFile) {
        this.handler = handler;
        this.imageFile = imageFile;

    }

    @Override
    public void onResult(ApiResponse result, int taskId) {
        final JSONObject json = result.getJson();
        LogUtil.Log2("json", json + "");
        if (json == null) {
            // 通讯失败
            sendResult(false);
            return;
        }

        int ret = json.optInt("ret");

        switch (taskId) {
            case 201:
                if (ret == 0) {
                    JSONObject jo = json.optJSONObject("video_pic");
                    String fileName = jo.optString("file_name");
                    String imgUrl = jo.optString("img_url");
                    String imgSmallUrl = jo.optString("img_small_url");
                    imageFile.setFileName(fileName);
                    imageFile.setImgUrl(imgUrl);
                    imageFile.setImgSmallUrl(imgSmallUrl);
                    // Only the compressed temp copy is deleted once the server holds the image;
                    // the original at getLocalImgUrl is kept.
                    if (!TextUtils.isEmpty(imageFile.getLocalPath())) {
                        File file = new File(imageFile.getLocalPath());
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                    }
                    sendResult(true);
                } else {
                    sendResult(false);
                }
                break;
            default:
                sendResult(false);
                break;
        }
    }

    @Override
    public void run() {
        // PublishTaskBase.run does nothing.
        super.run();
        File file = null;
        try {
            if (!TextUtils.isEmpty(imageFile.getLocalPath())) {
                file = new File(imageFile.getLocalPath());
            }

            // Falls back to the original image when there is no compressed copy; the sort value,
            // width and height sent along are the ones compressImage updates when it writes a
            // copy.
            ApiRequests.uploadImage((file == null || !file.exists()) ? new File(imageFile.getLocalImgUrl()) : file,
                    0, null, null, progressListener, imageFile.getSort(), imageFile.getImgWidth(), imageFile.getImgHeight()).send(this, 201, "uploadImg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            sendResult(false);
        }

    }

    private void sendResult(boolean result) {
        // The Boolean travels in msg.obj, where PublishHandler reads it back.
        handler.obtainMessage(201, result).sendToTarget();
    }

    @Override
    public void onNetworkError(int taskId) {
        sendResult(false);
    }
}
