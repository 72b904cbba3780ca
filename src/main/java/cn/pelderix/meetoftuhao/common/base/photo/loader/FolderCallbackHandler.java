package cn.pelderix.meetoftuhao.common.base.photo.loader;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;

import java.util.List;

/**
 * Expects msg.obj to be a List<PhotoModel>; onPhotosLoaded runs on the Looper of the thread that
 * created this handler.
 */
class FolderCallbackHandler extends Handler {

	final PhotoLoader loader;
	final PhotoSelectorActivity.PhotoListListener callback;
	
	FolderCallbackHandler(PhotoLoader loader, PhotoSelectorActivity.PhotoListListener callback) {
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
