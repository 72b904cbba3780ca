/*
 * Background pass over the publish state's images that compresses each image still needing it and
 * records the new local path. It then sends message 114, so PublishHandler starts the uploads.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean;

import java.io.File;

class CompressImagesRunnable implements Runnable {
    final DynamicPublisher publisher;

    CompressImagesRunnable(DynamicPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void run() {
        for (PublishImgFileBean item : publisher.state.getImgFileList()) {
            // Skips items that already have a server file name, and items whose earlier compressed
            // copy still exists on disk.
            if (TextUtils.isEmpty(item.getFileName()) && (TextUtils.isEmpty(item.getLocalPath()) || !new File(item.getLocalPath()).exists())) {
                String path = publisher.compressImage(item);
                // Null means compression was skipped or failed; the item then keeps its old path,
                // and ImageUploadTask uploads the original.
                if (path != null) {
                    item.setLocalPath(path);
                }
            }
        }
        publisher.handler.obtainMessage(114).sendToTarget();
    }
}
