/*
 * Shows the photos of a newly loaded album. Models whose paths are already in the activity's
 * selection are marked checked, the grid gets the list, and it scrolls back to the top. A null or
 * empty list hides the grid instead.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.view.View;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;

import java.util.List;

class PhotoListCallback implements PhotoSelectorActivity.PhotoListListener {
    final PhotoSelectorActivity activity;

    PhotoListCallback(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotosLoaded(List<PhotoModel> photos) {
        if (photos != null && !photos.isEmpty()) {
            for (PhotoModel photo : photos) {
                // The selection is kept as paths, so fresh models are matched by path to show
                // their mask again.
                if (activity.arrayList.contains(photo.getPath())) {
                    photo.setChecked(true);
                }
            }
            activity.gridAdapter.replaceItems(photos);
            activity.gridViewPhotos.setVisibility(View.VISIBLE);
            activity.gridViewPhotos.smoothScrollToPosition(0);
        } else {
            //暂无图片
            activity.gridViewPhotos.setVisibility(View.GONE);
        }
    }
}
