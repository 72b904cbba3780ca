/*
 * Toggles the floating album list by the activity's isAlbumOpening flag: shows the list when the
 * flag is false and dismisses it when it is true.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.view.View;

class FloatToggleClickListener implements View.OnClickListener {
    final PhotoSelectorActivity activity;
    FloatToggleClickListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isAlbumOpening) {
            activity.showAlbumFloat(activity.listViewAlbums);
        } else {
            activity.dismissFloat(activity.listViewAlbums);
        }
    }
}
