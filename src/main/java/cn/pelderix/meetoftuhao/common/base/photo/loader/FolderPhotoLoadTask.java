/*
 * Queries the images of the bucket named by folder on the thread running it and posts the list as
 * msg.obj. PhotoLoader pairs it with FolderCallbackHandler, which forwards the list to its
 * listener.
 */
package cn.pelderix.meetoftuhao.common.base.photo.loader;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;

import java.util.List;

class FolderPhotoLoadTask implements Runnable {

	final PhotoLoader loader;

	final Handler handler;
	
	final String folder;

	FolderPhotoLoadTask(PhotoLoader loader, String folder, Handler handler) {
		this.loader = loader;
		this.folder = folder;
		this.handler = handler;
	}

	@Override
	public void run() {
		List<PhotoModel> photos = loader.query.loadPhotosInAlbum(folder);
		Message msg = new Message();
		msg.obj = photos;

		this.handler.sendMessage(msg);
	}
}
