/*
 * Paged adapter that shows a user's appointments, built on PageListAdapter with AppointmentInfo
 * items. getView picks one of seven branches from the item's status to set the icon's vertical
 * offset, the icon set, the title and its color, and whether the row of action buttons appears. It
 * then formats the date line from the message's time type and styles the tag label by its badge
 * count. Every view an earlier branch might have changed must be reset by later branches, because
 * rows are recycled. Clicks and long clicks on the row go to listeners that receive this adapter
 * and the row position.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.AppointmentInfo;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import app.prefs.LogUtil;
import frame.base.PageListAdapter;
import frame.base.bean.PageList;

public class DateAdapter extends PageListAdapter<AppointmentInfo> {
	Handler handler;
	private LayoutInflater inflater;
	private Context context;
	int screenWidth;
	/**
	 * The Handler is kept for the listeners created in getView, which receive this adapter.
	 */
	public DateAdapter(Handler handler, Context context, PageList<AppointmentInfo> dateModelPages) {
		super(context, dateModelPages);
		this.handler = handler;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Display width in pixels, read once from the default display when the adapter is built.
		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	/**
	 * The serial name reported to the paging base class is the page number of the current
	 * PageList.
	 */
	@Override
	public String getSerialName() {
		return getPages().pageNo;
	}

	/**
	 * No per-item key is supplied; every item returns null.
	 */
	@Override
	public String getItemKey(AppointmentInfo datemodel) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DateViewHolder viewHolder = null;
		// Inflates and caches the child views only for a fresh row; recycled rows take their
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.eb, null);
			viewHolder = new DateViewHolder();
			viewHolder.root = (RelativeLayout) convertView.findViewById(R.id.a_t);

			viewHolder.iconContainer = (LinearLayout) convertView.findViewById(R.id.ayr);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.ays);
			viewHolder.title = (TextView) convertView.findViewById(R.id.ayt);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.a_u);
			viewHolder.detail = (TextView) convertView.findViewById(R.id.a_v);

			viewHolder.statusTag = (TextView) convertView.findViewById(R.id.a_p);

			viewHolder.actionPrimary = (TextView) convertView.findViewById(R.id.a_r);
			viewHolder.actionSecondary = (TextView) convertView.findViewById(R.id.a_s);

			viewHolder.actionRow = (LinearLayout) convertView.findViewById(R.id.a_q);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DateViewHolder) convertView.getTag();
		}
		// Icon position, labels and action buttons depend on the appointment status
		if (itemAt(position).getStatus() == 0) {
			// Statuses 0, 5 and 8 place the icon 20dp from the top, use the small age icons and
			// the m_ title in color d5. The horizontal margin is 13dp in every branch.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(20), 0, 0);
			viewHolder.iconContainer.setLayoutParams(params);
			// The message's icon index selects an entry from ageIconsSmall, so it must be a valid
			// index into that collection.
			viewHolder.icon.setImageResource(MyApplication.ageIconsSmall.get(this.itemAt(position).getMessage().getIconIndex()));
			viewHolder.title.setText(R.string.m_);
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.d5));
			// Status 0 shows no action buttons.
			viewHolder.actionRow.setVisibility(View.GONE);
		} else if (itemAt(position).getStatus() == 1) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Status 1 differs from status 0 only in its 34dp top offset and its m8 title.
			params.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(34), 0, 0);
			viewHolder.iconContainer.setLayoutParams(params);
			viewHolder.icon.setImageResource(MyApplication.ageIconsSmall.get(this.itemAt(position).getMessage().getIconIndex()));
			viewHolder.title.setText(R.string.m8);
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.d5));
			viewHolder.actionRow.setVisibility(View.GONE);
		} else if (itemAt(position).getStatus() == 3) {
			// Statuses 3, 4 and 9 place the icon 48dp down, pick it from rankIcons rather than
			// ageIconsSmall, and grey the title with #a7a6a8.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(48), 0, 0);
			viewHolder.iconContainer.setLayoutParams(params);
			viewHolder.icon.setImageResource(MyApplication.rankIcons.get(this.itemAt(position).getMessage().getIconIndex()));
			viewHolder.title.setText(R.string.m5);
			viewHolder.title.setTextColor(Color.parseColor("#a7a6a8"));
			// Status 3 shows a single grey, background-less m4 label in the primary action slot.
			viewHolder.actionPrimary.setText(R.string.m4);
			// Clearing the listener removes an accept handler that a recycled status 8 row may
			// have left on this view.
			viewHolder.actionPrimary.setOnClickListener(null);
			viewHolder.actionPrimary.setTextColor(Color.parseColor("#a7a6a8"));
			viewHolder.actionPrimary.setBackgroundResource(0);
			// The secondary button is hidden again because a status 8 row may have made it
			// visible.
			viewHolder.actionSecondary.setVisibility(View.GONE);
			viewHolder.actionRow.setVisibility(View.VISIBLE);
		} else if (itemAt(position).getStatus() == 4) {
			// Status 4 uses the same grey rank-icon layout but hides the action row entirely.
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(48), 0, 0);
			viewHolder.iconContainer.setLayoutParams(params2);
			viewHolder.icon.setImageResource(MyApplication.rankIcons.get(this.itemAt(position).getMessage().getIconIndex()));
			viewHolder.title.setText(R.string.m7);
			viewHolder.title.setTextColor(Color.parseColor("#a7a6a8"));
			viewHolder.actionRow.setVisibility(View.GONE);
		} else if (itemAt(position).getStatus() == 5) {
			// Status 5 produces the same layout and title as status 0.
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(20), 0, 0);
			viewHolder.iconContainer.setLayoutParams(params2);
			viewHolder.icon.setImageResource(MyApplication.ageIconsSmall.get(this.itemAt(position).getMessage().getIconIndex()));
			viewHolder.title.setText(R.string.m_);
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.d5));
			viewHolder.actionRow.setVisibility(View.GONE);

		} else if (itemAt(position).getStatus() == 8) {
			// Status 8 is the only branch that shows two active buttons: a white m6 label on q8
			// and a d5 m9 label on q9.
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(20), 0, 0);
			viewHolder.iconContainer.setLayoutParams(params2);
			viewHolder.icon.setImageResource(MyApplication.ageIconsSmall.get(this.itemAt(position).getMessage().getIconIndex()));
			viewHolder.title.setText(R.string.m_);
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.d5));
			viewHolder.actionPrimary.setText(R.string.m6);
			viewHolder.actionSecondary.setText(R.string.m9);
			viewHolder.actionPrimary.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.actionSecondary.setTextColor(context.getResources().getColor(R.color.d5));
			viewHolder.actionPrimary.setBackgroundResource(R.drawable.q8);
			viewHolder.actionSecondary.setBackgroundResource(R.drawable.q9);
			viewHolder.actionRow.setVisibility(View.VISIBLE);
			// Both buttons are made visible explicitly because status 3 or 9 rows hide the
			// secondary one and the view may be recycled from them.
			viewHolder.actionPrimary.setVisibility(View.VISIBLE);
			viewHolder.actionSecondary.setVisibility(View.VISIBLE);
			// New accept and reject listeners are bound to this row's position on each bind,
			// replacing any null or older listener.
			viewHolder.actionPrimary.setOnClickListener(new DateAcceptClickListener(this, position));
			viewHolder.actionSecondary.setOnClickListener(new DateRejectClickListener(this, position));
		} else if (itemAt(position).getStatus() == 9) {
			// Status 9 mirrors status 3 except that the inert primary label reads m9.
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(MyApplication.screenInfo.dpToPx(13), MyApplication.screenInfo.dpToPx(48), 0, 0);
			viewHolder.iconContainer.setLayoutParams(params2);
			viewHolder.icon.setImageResource(MyApplication.rankIcons.get(this.itemAt(position).getMessage().getIconIndex()));
			viewHolder.title.setText(R.string.m5);
			viewHolder.title.setTextColor(Color.parseColor("#a7a6a8"));
			viewHolder.actionPrimary.setText(R.string.m9);
			viewHolder.actionPrimary.setBackgroundResource(0);
			// As in status 3, the listener is removed and the background cleared so the label
			// cannot act as a button.
			viewHolder.actionPrimary.setOnClickListener(null);
			viewHolder.actionPrimary.setTextColor(Color.parseColor("#a7a6a8"));
			viewHolder.actionSecondary.setVisibility(View.GONE);
			viewHolder.actionRow.setVisibility(View.VISIBLE);
		}
		// The month-and-day text from DateUtils is the base for time types 1 to 5; type 0 uses a
		// short date-time instead.
		String dateText = DateUtils.formatMonthDay(itemAt(position).getMessage().getDateTime());
		LogUtil.Log2("xxx", "dapter" + dateText);
		if (itemAt(position).getMessage().getTimeType() == 1) {
			// Types 1, 3, 4 and 5 append a space and a suffix string (g5, g_, g4 or g7). Type 2
			// instead inserts the date into the ga format string.
			viewHolder.detail.setText(dateText + " " + context.getString(R.string.g5));
		} else if (itemAt(position).getMessage().getTimeType() == 2) {
			viewHolder.detail.setText(String.format(context.getString(R.string.ga), dateText));
		} else if (itemAt(position).getMessage().getTimeType() == 3) {
			viewHolder.detail.setText(dateText + " " + context.getString(R.string.g_));
		} else if (itemAt(position).getMessage().getTimeType() == 4) {
			viewHolder.detail.setText(dateText + " " + context.getString(R.string.g4));
		} else if (itemAt(position).getMessage().getTimeType() == 5) {
			viewHolder.detail.setText(dateText + " " + context.getString(R.string.g7));
		} else if (itemAt(position).getMessage().getTimeType() == 0) {
			// Time type 0 shows the full short date-time alone. Time types outside 0 to 5 leave
			// the detail view unchanged.
			viewHolder.detail.setText(DateUtils.formatShortDateTime(itemAt(position).getMessage().getDateTime()));
		}
		// A nonzero badge count shows the tag on the g6 background in white. Zero removes the
		// background and uses grey text.
		if (itemAt(position).getMessage().getBadgeCount() != 0) {
			viewHolder.statusTag.setBackgroundResource(R.drawable.g6);
			viewHolder.statusTag.setTextColor(Color.parseColor("#ffffff"));
		} else {
			viewHolder.statusTag.setBackgroundResource(0);
			viewHolder.statusTag.setTextColor(Color.parseColor("#a7a6a8"));
		}
		viewHolder.statusTag.setText(itemAt(position).getMessage().getTagText());
		viewHolder.subtitle.setText(itemAt(position).getMessage().getDescription());
		// Row click and long click handlers are rebuilt with the current position on every bind.
		viewHolder.root.setOnClickListener(new DateDetailClickListener(this, position));
		viewHolder.root.setOnLongClickListener(new DateLongClickListener(this, position));

		return convertView;
	}

	/**
	 * Returns the same cache key, "0", for every instance.
	 */
	@Override
	public String getCacheKey() {
		return "0";
	}

	/**
	 * Fields are package-private so that other classes in this package can reach them.
	 */
	public class DateViewHolder {
		TextView title;
		TextView subtitle;
		TextView detail;
		TextView statusTag;
		TextView actionPrimary;
		TextView actionSecondary;
		LinearLayout iconContainer;
		LinearLayout actionRow;
		ImageView icon;
		RelativeLayout root;
	}
}
