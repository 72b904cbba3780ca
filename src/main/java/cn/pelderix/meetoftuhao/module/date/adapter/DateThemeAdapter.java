/*
 * Binds DateTheme items into fixed-height banner rows, reusing each row's view holder through the
 * view tag. The row height is derived once from the screen width in the constructor. Each bind
 * attaches a DateThemeClickListener that turns the click into a handler message. setThemes swaps
 * the backing list and triggers a redraw.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DateThemeAdapter extends BaseAdapter {

	private Context context;
	private List<DateTheme> themes;
	Handler handler;

	private ScreenInfo screenInfo;
	private int itemHeight;
	private int topMargin;


	public DateThemeAdapter(Context context, List<DateTheme> themes, Handler handler) {
		this.context = context;
		// A null list is replaced by an empty one, so getCount and getView have a list to read
		// from.
		if (themes == null) {
			themes = new ArrayList<DateTheme>();
		}
		this.themes = themes;
		this.handler = handler;

		screenInfo = MyApplication.screenInfo;
		// Keeps a 710:300 width-to-height ratio over the screen width minus 20dp; e.g. width 1080
		// with dpToPx(20) = 60 gives 1020*300/710 = 430 after integer division.
		itemHeight = ((screenInfo.width - screenInfo.dpToPx(20)) * 300) / 710;
		topMargin = screenInfo.dpToPx(10);

	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the DateTheme at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		DateThemeViewHolder viewHolder = null;
		DateTheme theme = themes.get(position);

		if (convertView == null) {
			viewHolder = new DateThemeViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.eo, null);
			viewHolder.container = (RelativeLayout) view.findViewById(R.id.iz);
			viewHolder.coverImage = (SimpleDraweeView) view.findViewById(R.id.iw);
			viewHolder.titleText = (TextView) view.findViewById(R.id.j0);
			viewHolder.tagIcon1 = (ImageView) view.findViewById(R.id.j2);
			viewHolder.tagIcon2 = (ImageView) view.findViewById(R.id.iy);
			viewHolder.countText = (TextView) view.findViewById(R.id.j1);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (DateThemeViewHolder) view.getTag();
		}

		// Params are rebuilt on every bind, so a recycled view first shown at position 0 loses the
		// extra top margin when reused for another row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight);
		if (position == 0) {
			params.topMargin = topMargin;
		}
		viewHolder.container.setLayoutParams(params);

		// The cover image is loaded and the title text view is hidden.
		viewHolder.coverImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(theme.getImageUrl())));
		viewHolder.titleText.setVisibility(View.GONE);
		// The format string resource must hold a placeholder that accepts the theme's count.
		viewHolder.countText.setText(String.format(context.getString(R.string.gd), theme.getCount()));
		// Both tag icons are set on every bind because recycled views keep the previous row's
		// visibility.
		viewHolder.tagIcon1.setVisibility(theme.getEnabled() ? View.VISIBLE : View.GONE);
		viewHolder.tagIcon2.setVisibility(theme.getVisible() ? View.VISIBLE : View.GONE);


		// A fresh listener per bind makes the click report this row's position and theme, not
		// those of the row the view was first built for.
		view.setOnClickListener(new DateThemeClickListener(this, position, theme));
		return view;
	}


	/**
	 * Null keeps the current list, but the list is still redrawn.
	 */
	public void setThemes(List<DateTheme> themes) {
		if (themes != null) {
			this.themes = themes;
		}
		notifyDataSetChanged();
	}

	class DateThemeViewHolder {
		public SimpleDraweeView coverImage;
		public TextView titleText;
		public ImageView tagIcon1;
		public ImageView tagIcon2;
		public TextView countText;
		public RelativeLayout container;
	}
}
