/*
 * Progress callback passed to the video upload request; it ignores every progress value it
 * receives.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import app.progress.ProgressListener;

class CompressProgressListener implements ProgressListener {
    final DynamicPublisher publisher;

    CompressProgressListener(DynamicPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onProgress(int progress) {
    }
}
