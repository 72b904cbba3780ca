/*
 * Runs the album query on whatever thread executes it and posts the list as msg.obj to the
 * handler. PhotoLoader pairs it with PhotoCallbackHandler, which casts that object back.
 */
package cn.pelderix.meetoftuhao.common.base.photo.loader;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.AlbumInfo;

class AlbumLoadTask implements Runnable {
	
	final PhotoLoader loader;
	
	final Handler handler;
	
	AlbumLoadTask(PhotoLoader loader, Handler handler) {
		this.loader = loader;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		List<AlbumInfo> albums = loader.query.loadAlbums();
		Message msg = new Message();
		msg.obj = albums;
		
		this.handler.sendMessage(msg);
	}
}
