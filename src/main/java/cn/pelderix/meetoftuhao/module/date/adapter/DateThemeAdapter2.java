/*
 * Shows paged DateTheme entries as cover images whose height keeps a 710:300 ratio to the screen
 * width minus 20dp of side padding. Each bind loads the cover from the theme's image URL and
 * writes the count through a format string. It toggles the two badge icons from the enabled and
 * visible flags. It also attaches a click listener that passes the position and theme to the
 * handler.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

public class DateThemeAdapter2 extends PageListAdapter<DateTheme> {
	/**
	 * The same PageList given to the superclass; getCount and getView read it directly.
	 */
	private PageList<DateTheme> themes;
	Handler handler;

	private Context context10;

	private int coverHeight;
	private int itemMargin;

	public DateThemeAdapter2(Context context, PageList<DateTheme> themeList, Handler handler, String serialName) {
		super(context, themeList, serialName);
		this.context10 = context;
		this.themes = themeList;
		this.handler = handler;
		int pWidth = dpToPx(context, 20); // 左 右各10dp
		// Casts the context to Activity, so this constructor requires an Activity context.
		int screenWidth = ((Activity) context10).getWindowManager().getDefaultDisplay().getWidth();
		int realWidth = screenWidth - pWidth;
		// Example: a 1080px screen at density 3 gives pWidth 60 and realWidth 1020, so the cover
		// height is 1020 * 300 / 710 = 430 after integer division.
		coverHeight = realWidth * 300 / 710; // 图片标准尺寸710*300
		itemMargin = dpToPx(context, 10);
	}

	@Override
	public String getSerialName() {
		return getPages().pageNo;
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the theme.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DateTheme theme = themes.getPage(position);

		final DateThemeViewHolder holder;
		if (convertView == null) {
			holder = new DateThemeViewHolder();
			convertView = LayoutInflater.from(context10).inflate(R.layout.eo, null);
			herateView(holder, convertView);
			convertView.setTag(holder);

		} else {
			holder = (DateThemeViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, coverHeight);
		// Only the first row gets a top margin; other rows get fresh params with no margin, which
		// clears one left on a recycled view.
		if (position == 0)
			layoutParams.topMargin = itemMargin;
		holder.itemLayout.setLayoutParams(layoutParams);

		holder.cover.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(theme.getImageUrl())));
		// The title view is hidden on every bind, whatever the theme holds.
		holder.titleText.setVisibility(View.GONE);
		holder.countText.setText(String.format(context10.getString(R.string.gd), theme.getCount()));
		holder.hotIcon.setVisibility(theme.getEnabled() ? View.VISIBLE : View.GONE);
		holder.newIcon.setVisibility(theme.getVisible() ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new DateThemeClickListener2(this, position, theme));
		return convertView;
	}

	@Override
	public String getItemKey(DateTheme t) {
		// The item key is the theme id as a string.
		return t.getId() + "";
	}

	class DateThemeViewHolder {
		public RelativeLayout itemLayout;
		public SimpleDraweeView cover;
		public TextView titleText;
		public ImageView hotIcon;
		public ImageView newIcon;
		public TextView countText;
	}

	public int dpToPx(Context context, float dp) {
		// Adds 0.5 before truncating so the result rounds to the nearest pixel; for example, 10dp
		// at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Looks up the row's child views once, for a newly inflated row only.
	 */
	private void herateView(DateThemeViewHolder holder, View convertView) {
		holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.iz);
		holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.iw);
		holder.titleText = (TextView) convertView.findViewById(R.id.j0);
		holder.hotIcon = (ImageView) convertView.findViewById(R.id.j2);
		holder.newIcon = (ImageView) convertView.findViewById(R.id.iy);
		holder.countText = (TextView) convertView.findViewById(R.id.j1);
	}

	@Override
	public String getCacheKey() {
		return "1";
	}
}
