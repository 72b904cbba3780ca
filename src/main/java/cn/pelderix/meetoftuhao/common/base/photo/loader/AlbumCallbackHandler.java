package cn.pelderix.meetoftuhao.common.base.photo.loader;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;

import java.util.List;

/**
 * The no-arg Handler constructor binds to the creating thread's Looper, so onPhotosLoaded runs
 * there, not on the worker.
 */
class AlbumCallbackHandler extends Handler {

	final PhotoLoader loader;
	final PhotoSelectorActivity.PhotoListListener callback;
	
	AlbumCallbackHandler(PhotoLoader loader, PhotoSelectorActivity.PhotoListListener callback) {
		this.loader = loader;
		this.callback = callback;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		List<PhotoModel> lstInfo = (List<PhotoModel>)msg.obj;
		this.callback.onPhotosLoaded(lstInfo);
	}
}
