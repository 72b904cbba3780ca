/*
 * Lists local image paths as square thumbnails for choosing pictures. Each path is loaded either
 * through Fresco, or through AsyncImageLoader when the image exceeds the screen's maxSize in
 * either dimension. Both routes decode at half the cell size. Clicks are not handled here: each
 * thumbnail forwards its position to the Handler passed in.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.image.BitmapUtils;
import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.h.dynamic.publish.AsyncImageLoader;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import imagecache.ImagePipelineHelper;

import java.util.LinkedList;

/**
 * 发动态选择图片的列表
 * */
 
public class LocalImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Package-visible so that LocalImageClickListener can post messages to it.
	 */
	Handler handler;
	private int itemSize;
	private LinkedList<String> paths;

	public LocalImageAdapter(Context context, Handler handler, LinkedList<String> paths) {
		this.context = context;
		this.handler = handler;
		if (paths == null) {
			paths = new LinkedList<String>();
		}
		this.paths = paths;
		ScreenInfo screenInfo = MyApplication.screenInfo;
		// Four cells share the screen width after a 78dp allowance; e.g. 1080px wide, with 78dp
		// equal to 234px, gives (1080 - 234) / 4 = 211px.
		itemSize = (screenInfo.width - screenInfo.dpToPx(78)) / 4;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalImageHolder holder = null;
		if (convertView == null) {
			holder = new LocalImageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fg, null);
			holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.ql);
			// The size is set only when the view is inflated; recycled views keep it.
			holder.photo.getLayoutParams().width = itemSize;
			holder.photo.getLayoutParams().height = itemSize;
			convertView.setTag(holder);
		} else {
			holder = (LocalImageHolder) convertView.getTag();
		}
		
		String url = paths.get(position);
		LogUtil.Log2("url", url);
		if (!TextUtils.isEmpty(url)) {
			if (isSmallEnough(url)) {
				// 小图
				com.facebook.drawee.interfaces.DraweeController controller = ImagePipelineHelper
						.loadImage(holder.photo, Uri.parse("file://" + url), itemSize / 2, itemSize / 2);
				holder.photo.setController(controller);

			} else {
				// 大图
				AsyncImageLoader asyncLoader = new AsyncImageLoader(url,
						"local", null);
				asyncLoader.load(holder.photo, itemSize / 2, itemSize / 2);
			}
		}

		// A new listener is set on every bind because a recycled view may now show a different
		// position.
		holder.photo.setOnClickListener(new LocalImageClickListener(LocalImageAdapter.this, position));
		
		return convertView;
	}

	/*
	 * 判断是否小图,决定是否调用不同的显示方法
	 */
	private boolean isSmallEnough(String imgLocalPath) {
		BitmapFactory.Options options = BitmapUtils.getImageOptions(imgLocalPath);

		if (options != null) {
			return options.outWidth <= MyApplication.screenInfo.maxSize
					&& options.outHeight <= MyApplication.screenInfo.maxSize;
		}
		// When the bounds cannot be read, the path counts as small and is loaded through Fresco.
		return true;
	}

	class LocalImageHolder {
		private SimpleDraweeView photo;
	}

}
