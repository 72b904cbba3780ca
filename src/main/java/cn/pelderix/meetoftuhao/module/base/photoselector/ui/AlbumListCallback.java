package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.AlbumModel;

import java.util.List;

class AlbumListCallback implements PhotoSelectorActivity.OnAlbumsLoadedListener {
    final PhotoSelectorActivity activity;

    AlbumListCallback(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumsLoaded(final List<AlbumModel> albums) {
        activity.albumAdapter.setData(albums);
    }
}
