/*
 * Delivers album lists. It casts msg.obj to List<AlbumInfo> and passes it to onAlbumsLoaded on
 * this handler's Looper thread. PhotoLoader pairs it with AlbumLoadTask, whose message carries
 * exactly that list type.
 */
package cn.pelderix.meetoftuhao.common.base.photo.loader;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.AlbumInfo;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;

import java.util.List;

class PhotoCallbackHandler extends Handler {

	final PhotoLoader loader;
	final PhotoSelectorActivity.AlbumListListener callback;
	
	PhotoCallbackHandler(PhotoLoader loader, PhotoSelectorActivity.AlbumListListener callback) {
		this.loader = loader;
		this.callback = callback;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		List<AlbumInfo> lstInfo = (List<AlbumInfo>)msg.obj;
		this.callback.onAlbumsLoaded(lstInfo);
	}
}
