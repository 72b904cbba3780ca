/*
 * Shows a list of StringPair items as image cells, loading each image from the pair's second
 * value. Cell width comes from half the screen width and height is four ninths of the width, both
 * fixed in the constructor. Each bound cell gets a MallItemClickListener2 for its item.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.StringPair;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	Context context;
	private List<StringPair> items;
	private int itemWidth, itemHeight;
	public ImageGridAdapter(Context context, List<StringPair> items) {
		super();
		this.context = context;
		this.items = items;
		ScreenInfo screenInfo = MyApplication.screenInfo;
		int w = screenInfo.dpToPx(6 * 3);
		itemWidth = screenInfo.width / 2 - w;
		// For example, width 1080 px with dpToPx(18) returning 54 gives 540 - 54 = 486 wide and
		// 486 * 4 / 9 = 216 high, using integer division.
		itemHeight = itemWidth * 4 / 9;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.g3, null);
			holder = new ImageGridViewHolder();
			holder.image = (SimpleDraweeView) convertView
					.findViewById(R.id.a0e);
			holder.container  = (RelativeLayout) convertView.findViewById(R.id.a0f);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		// Layout params are applied on every bind, so recycled and new cells get the same size.
		holder.container.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
		StringPair item = items.get(position);
		holder.image.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(item.getSecond())));
		// A new listener replaces the one a recycled view carried, so clicks always refer to the
		// item now shown.
		convertView.setOnClickListener(new MallItemClickListener2(this, item));
		return convertView;
	}

	private class ImageGridViewHolder {
		SimpleDraweeView image;
		RelativeLayout container;
	}
}
