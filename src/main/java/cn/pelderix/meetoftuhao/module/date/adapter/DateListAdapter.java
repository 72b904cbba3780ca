/*
 * Binds each CreateDateList row of a paged list into a recycled row view whose widgets are cached
 * in a holder. The row status (0, 2 or 3) chooses the background, avatar icon set, avatar top
 * margin, status text and action button. Any other status leaves those widgets as the recycled
 * view had them. The time text comes from the date and its time-slot code. The tag is highlighted
 * only when its id is non-zero. Clicks and long clicks go to listener objects built with this
 * adapter and the row position.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.CreateDateList;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

public class DateListAdapter extends PageListAdapter<CreateDateList> {
	private LayoutInflater inflater;
	private Context context9;
	Handler handler;
	
	/**
	 * Default display width in pixels, read once in the constructor and used to cap the name
	 * width; a later change in display width is not picked up here.
	 */
	int screenWidth;

	public DateListAdapter(Handler handler, Context context, PageList<CreateDateList> pageList) {
		super(context, pageList);
		this.handler = handler;
		this.context9 = context;
		inflater = LayoutInflater.from(context);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		DateListViewHolder holder;
		// Only a new row is inflated and searched for its children; a recycled row reuses the
		// holder stored as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dy, null);

			holder = new DateListViewHolder();
			holder.container = (RelativeLayout) convertView.findViewById(R.id.ek);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.asw);
			holder.avatar = (ImageView) convertView.findViewById(R.id.asx);
			holder.statusText = (TextView) convertView.findViewById(R.id.asy);
			holder.nameText = (TextView) convertView.findViewById(R.id.el);
			holder.timeText = (TextView) convertView.findViewById(R.id.em);
			holder.tagText = (TextView) convertView.findViewById(R.id.eg);
			holder.actionText = (TextView) convertView.findViewById(R.id.eh);
			holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.ei);
			holder.countText = (TextView) convertView.findViewById(R.id.ej);

			convertView.setTag(holder);
		} else {
			holder = (DateListViewHolder) convertView.getTag();
		}

		// The status colour is reset first because accepted status-0 rows and status-3 rows
		// override it; without this, a recycled row would keep the previous row's colour.
		holder.statusText.setTextColor(context9.getResources().getColor(R.color.d5));		
		if (getListItem(location).getStatus() == 0) {
			holder.container.setBackgroundColor(Color.parseColor("#ffffff"));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The avatar's left margin is always 13dp; its top margin depends on status: 20dp
			// here, 34dp for status 2 and 48dp for status 3.
			params.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(20), 0, 0);
			holder.imageLayout.setLayoutParams(params);
			// Status 0 takes its avatar from ageIconsSmall by icon type, while statuses 2 and 3
			// use rankIcons.
			holder.avatar.setImageResource(MyApplication.ageIconsSmall.get(getListItem(location).getDate().getIconType()));

			if (getListItem(location).getDate().getAcceptStatus() == 1) {
				holder.statusText.setText(R.string.a0g);
				holder.statusText.setTextColor(context9.getResources().getColor(R.color.ba));
			} else {
				holder.statusText.setText(R.string.m_);
			}

			holder.countText.setVisibility(View.GONE);
			// The badge and action button appear only when there are applications; the count is
			// shown as a decimal string, for example 3 becomes "3".
			if (getListItem(location).getApplyCount() > 0) {
				holder.countText.setVisibility(View.VISIBLE);
				holder.countText.setText(getListItem(location).getApplyCount() + "");

				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.actionText.setText(R.string.e8);
				holder.actionText.setTextColor(Color.parseColor("#ffffff"));
				holder.actionText.setBackgroundResource(R.drawable.ca);

				holder.actionLayout.setOnClickListener(new ItemClickListener(this, location));
			} else {
				holder.actionLayout.setVisibility(View.GONE);
				holder.countText.setVisibility(View.GONE);
			}
			holder.container.setOnLongClickListener(new ItemLongClickListener(this, location));
		} else if (getListItem(location).getStatus() == 2) {
			holder.container.setBackgroundColor(Color.parseColor("#ffffff"));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(34), 0, 0);
			holder.imageLayout.setLayoutParams(params);
			holder.avatar.setImageResource(MyApplication.rankIcons.get(getListItem(location).getDate().getIconType()));

			holder.statusText.setText(R.string.m5);
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.countText.setVisibility(View.GONE);

			// A flag of 1 hides the action button; any other value shows it with a secondary click
			// listener.
			if (getListItem(location).getFlag() == 1) {
				holder.actionLayout.setVisibility(View.GONE);
			} else {
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.actionText.setText(R.string.e9);
				holder.actionText.setBackgroundResource(R.drawable.c_);
				holder.actionLayout.setOnClickListener(new ItemSecondaryClickListener(this, location));
			}
		} else if (getListItem(location).getStatus() == 3) {

			// Status 3 greys both the row background and the status text, and resets the action
			// text colour that status 0 sets to white.
			holder.container.setBackgroundColor(Color.parseColor("#f0f0f0"));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(48), 0, 0);
			holder.imageLayout.setLayoutParams(params);
			holder.avatar.setImageResource(MyApplication.rankIcons.get(getListItem(location).getDate().getIconType()));
			
			holder.statusText.setTextColor(Color.parseColor("#a7a6a8"));

			holder.statusText.setText(R.string.m7);
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.actionText.setText(R.string.ff);
			holder.actionText.setTextColor(context9.getResources().getColor(R.color.d5));
			holder.actionText.setBackgroundResource(R.drawable.c_);
			holder.actionLayout.setOnClickListener(new ItemTagClickListener(this, location));
			holder.countText.setVisibility(View.GONE);
		}

		// Time slots 1, 3, 4 and 5 append a string after the month-day, and slot 2 fills the
		// month-day into a format template. Slot 0 shows a short date-time instead. Any other slot
		// leaves the recycled row's time text unchanged.
		String time = DateUtils.formatMonthDay(getListItem(location).getDate().getDateTime());
		if (getListItem(location).getDate().getTimeSlot() == 1) {
			holder.timeText.setText(time + " " + context9.getString(R.string.g5));
		} else if (getListItem(location).getDate().getTimeSlot() == 2) {
			holder.timeText.setText(String.format(context9.getString(R.string.ga), time));
		} else if (getListItem(location).getDate().getTimeSlot() == 3) {
			holder.timeText.setText(time + " " + context9.getString(R.string.g_));
		} else if (getListItem(location).getDate().getTimeSlot() == 4) {
			holder.timeText.setText(time + " " + context9.getString(R.string.g4));
		} else if (getListItem(location).getDate().getTimeSlot() == 5) {
			holder.timeText.setText(time + " " + context9.getString(R.string.g7));
		} else if (getListItem(location).getDate().getTimeSlot() == 0) {
			holder.timeText.setText(DateUtils.formatShortDateTime(getListItem(location).getDate().getDateTime()));
		}

		// A non-zero tag id gets a drawable background and white text; zero removes the background
		// (resource 0) and uses grey text.
		if (getListItem(location).getDate().getTagId() != 0) {
			holder.tagText.setBackgroundResource(R.drawable.g6);
			holder.tagText.setTextColor(Color.parseColor("#ffffff"));
		} else {
			holder.tagText.setBackgroundResource(0);
			holder.tagText.setTextColor(Color.parseColor("#a7a6a8"));
		}
		holder.tagText.setText(getListItem(location).getDate().getTagName());
		holder.nameText.setText(getListItem(location).getDate().getName());
		// Caps the name at the screen width minus 195dp; for example, if 195dp converts to 585px
		// on a 1080px screen, the cap is 495px.
		holder.nameText.setMaxWidth(screenWidth - MyApplication.screenInfo.dpToPx(195));

		// Listeners are created anew on every bind, so they carry the current position and not the
		// one the recycled view was built for.
		holder.container.setOnClickListener(new ItemDetailClickListener(this, location));
		holder.container.setOnLongClickListener(new ItemStatusLongClickListener(this, location));
		return convertView;
	}

	@Override
	public String getCacheKey() {
		// Fixed cache key "0", while DateThemeAdapter2 returns "1".
		return "0";
	}

	/**
	 * Holds the child views of one row so the findViewById lookups run once per inflated view.
	 */
	public class DateListViewHolder {

		RelativeLayout container;
		LinearLayout imageLayout;
		ImageView avatar;
		TextView statusText;

		TextView actionText;
		RelativeLayout actionLayout;
		TextView countText;

		TextView nameText;
		TextView timeText;
		TextView tagText;
	}

	@Override
	public String getSerialName() {
		return getPages().pageNo;
	}

	@Override
	public String getItemKey(CreateDateList t) {
		// Returns null for every item, so no item has its own key.
		return null;
	}
}
