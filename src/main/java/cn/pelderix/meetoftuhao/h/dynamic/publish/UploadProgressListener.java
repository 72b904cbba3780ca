/*
 * Progress callback for image upload requests; it is tied to one ImageUploadTask and discards
 * every progress value.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import app.progress.ProgressListener;

class UploadProgressListener implements ProgressListener {
    final ImageUploadTask task;

    UploadProgressListener(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
    }
}
