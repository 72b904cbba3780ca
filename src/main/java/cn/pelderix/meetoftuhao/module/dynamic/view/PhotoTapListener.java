/*
 * Closes the picture viewer's dialog whenever the photo is tapped. The tapped view and both tap
 * coordinates are ignored.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.view.View;

import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final PictureViewerDialog.PictureAdapter viewer;

    PhotoTapListener(PictureViewerDialog.PictureAdapter viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        viewer.dialog.dismiss();
    }
}
