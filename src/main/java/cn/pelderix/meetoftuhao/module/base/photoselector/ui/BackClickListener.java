/*
 * Makes back close the floating album list when it is open, and finish the activity only when the
 * list is already closed.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhotoSelectorActivity activity;
    BackClickListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isAlbumOpening) {
            activity.dismissFloat(activity.listViewAlbums);
        } else {
            activity.finish();
        }
    }
}
