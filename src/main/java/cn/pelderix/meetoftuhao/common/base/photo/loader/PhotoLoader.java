/*
 * Starts each load on a new thread. The handler is built first, on the caller's thread, so it
 * binds to that thread's Looper; a caller without a Looper makes the Handler constructor throw.
 * The task then runs the matching PhotoQuery method on the new thread through the shared query
 * field and posts the result back to the handler.
 */
package cn.pelderix.meetoftuhao.common.base.photo.loader;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.pelderix.meetoftuhao.common.base.photo.dao.PhotoQuery;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;

@SuppressLint("HandlerLeak")
public class PhotoLoader {
	
	PhotoQuery query;
	
	public PhotoLoader(Context context) {
		this.query = new PhotoQuery(context);
	}
	
	public void loadPhotos(PhotoSelectorActivity.PhotoListListener callback) {
		final AlbumCallbackHandler handler = new AlbumCallbackHandler(this, callback);
		new Thread(new PhotoLoadTask(this, handler)).start();
	}
	
	public void loadAlbums(PhotoSelectorActivity.AlbumListListener callback) {
		final PhotoCallbackHandler handler = new PhotoCallbackHandler(this, callback);
		new Thread(new AlbumLoadTask(this, handler)).start();
	}
	
	public void loadPhotosInAlbum(String folder, PhotoSelectorActivity.PhotoListListener callback) {
		final FolderCallbackHandler handler = new FolderCallbackHandler(this, callback);
		new Thread(new FolderPhotoLoadTask(this, folder, handler)).start();
	}
}
