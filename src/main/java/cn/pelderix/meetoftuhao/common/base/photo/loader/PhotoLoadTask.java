/*
 * Runs loadAllPhotos on the executing thread and posts the list as msg.obj. PhotoLoader pairs it
 * with AlbumCallbackHandler, whose handleMessage expects exactly this List<PhotoModel>.
 */
package cn.pelderix.meetoftuhao.common.base.photo.loader;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;

import java.util.List;

class PhotoLoadTask implements Runnable {
	
	final PhotoLoader loader;
	
	final Handler handler;
	
	PhotoLoadTask(PhotoLoader loader, Handler handler) {
		this.loader = loader;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		List<PhotoModel> photos = loader.query.loadAllPhotos();
		Message msg = new Message();
		msg.obj = photos;
		
		this.handler.sendMessage(msg);
	}
}
