/*
 * Closes the floating album list on click while it is open; a click with the list already closed
 * does nothing.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.view.View;

class DismissFloatClickListener implements View.OnClickListener {
    final PhotoSelectorActivity activity;
    DismissFloatClickListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isAlbumOpening) {
            activity.dismissFloat(activity.listViewAlbums);
        }
    }
}
