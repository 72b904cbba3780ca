/*
 * Photo-tap listener that closes ImageDetailActivity on any tap on the photo; the tap coordinates
 * x and y are ignored.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoViewAttacher;

class ImageDetailPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener{
    final ImageDetailActivity activity;

    ImageDetailPhotoTapListener(ImageDetailActivity act) {
        this.activity = act;
    }
    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finish();
    }
}
