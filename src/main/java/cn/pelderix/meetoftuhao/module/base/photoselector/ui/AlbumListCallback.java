/*
 * Passes each loaded album list to the owning activity's album adapter, which replaces the albums
 * it showed before with the new ones.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.AlbumInfo;

import java.util.List;

class AlbumListCallback implements PhotoSelectorActivity.AlbumListListener {
    final PhotoSelectorActivity activity;

    AlbumListCallback(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumsLoaded(final List<AlbumInfo> albums) {
        activity.albumListAdapter.replaceItems(albums);
    }
}
