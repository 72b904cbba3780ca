/*
 * Binds pages of AppointmentMessage into cards for a paged list, on top of the frame.base
 * PageListAdapter base class. getView fills each card from the message and its partner: a status
 * badge, cover image, title, and content split over up to three text lines by measuring with the
 * view's Paint. It also sets gender, VIP, age range, a date label, theme tag, price, distance,
 * credit stars and counts. Screen size and the current user come from static MyApplication state.
 * Row taps go to AppointmentClickListener, the badge posts to the handler through
 * DateButtonClickListener, and a theme tag opens DateThemeDetailActivity.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.FrameActivity;
import frame.base.bean.PageList;

import java.io.Serializable;

public class PushListDateAdapter extends frame.base.PageListAdapter<AppointmentMessage>  implements Serializable{
	private FrameActivity activity;
	private LayoutInflater inflater;
	private int screenWidth;
	private int photoWidth;
	private int extraWidth;
	Handler handler;

	/**
	 * The context must be a FrameActivity, or the cast throws. This constructor leaves handler
	 * unset; only the four-argument one assigns it.
	 */
	public PushListDateAdapter(Activity context,PageList<AppointmentMessage> dynamicList,String cacheFile){
		super(context,dynamicList,cacheFile);
		this.activity = (FrameActivity) context;
		this.inflater = LayoutInflater.from(this.context);
		ScreenInfo screenInfo = MyApplication.screenInfo;
		this.screenWidth = screenInfo.width;
		this.photoWidth = (screenInfo.height * (screenInfo.dip2px(90) / 288));
		this.extraWidth = (screenWidth * 0);
	}
	/**
	 * nameWidth, breakIndex and avatarUrl are scratch values that every getView call overwrites;
	 * nothing in them carries from one row to the next.
	 */
	private float nameWidth;
	private int breakIndex;
	private String avatarUrl;

	@Override
	public String getCacheKey() {
		return "0";
	}

	@Override
	public String getSerialName() {
		return this.getPages().pageNo;
	}

	@Override
	public View getView(final int position, final View convertView,
						ViewGroup parent) {
		View view;
		AppointmentViewHolder holder;
		// Only a new row inflates layout e4 and looks up its views. Recycled rows get the holder
		// back from the tag, so every view below is set or hidden explicitly on each bind.
		if (convertView == null) {
			view = this.inflater.inflate(R.layout.e4, null);
			holder = new AppointmentViewHolder();
			holder.themeLayout = ((LinearLayout) view.findViewById(R.id.gv));
			holder.categoryView = ((TextView) view.findViewById(R.id.h3));
			holder.colorLayout = ((LinearLayout) view.findViewById(R.id.gx));
			holder.avatarView = ((SimpleDraweeView) view.findViewById(R.id.gr));
			holder.nicknameView = ((TextView) view.findViewById(R.id.gw));
			holder.verifiedView = ((TextView) view.findViewById(R.id.ga));
			holder.contentLine1 = ((TextView) view.findViewById(R.id.h4));
			holder.contentLine2 = ((TextView) view.findViewById(R.id.h7));
			holder.locationView = ((TextView) view.findViewById(R.id.h_));
			holder.tagView = ((TextView) view.findViewById(R.id.g9));
			holder.titleView = ((TextView) view.findViewById(R.id.gn));
			holder.priceView = ((TextView) view.findViewById(R.id.gp));
			holder.countView = ((TextView) view.findViewById(R.id.h0));
			holder.genderIcon = ((ImageView) view.findViewById(R.id.h1));
			holder.levelView = ((TextView) view.findViewById(R.id.g_));
			holder.vipIcon = ((ImageView) view.findViewById(R.id.ha));
			holder.infoView = ((TextView) view.findViewById(R.id.gm));
			holder.typeIcon = ((ImageView) view.findViewById(R.id.gd));
			holder.memberCountView = ((TextView) view.findViewById(R.id.gc));
			holder.likeCountView = ((TextView) view.findViewById(R.id.gf));
			holder.positiveRatingBar = ((RatingBar) view.findViewById(R.id.gz));
			holder.negativeRatingBar = ((RatingBar) view.findViewById(R.id.gu));
			holder.genderLayout = ((LinearLayout) view.findViewById(R.id.h2));
			holder.priceLayout = ((LinearLayout) view.findViewById(R.id.go));
			holder.tagLayout = ((LinearLayout) view.findViewById(R.id.gq));
			holder.coverLayout = ((RelativeLayout) view.findViewById(R.id.gi));
			holder.coverImage = ((SimpleDraweeView) view.findViewById(R.id.gk));
			holder.dateView = ((TextView) view.findViewById(R.id.gh));
			holder.timeLayout = ((LinearLayout) view.findViewById(R.id.gg));
			holder.cardLayout = ((RelativeLayout) view.findViewById(R.id.gy));
			holder.backgroundLayout = ((RelativeLayout) view.findViewById(R.id.gb));
			holder.overflowText = ((TextView) view.findViewById(R.id.h6));
			holder.iconView = ((ImageView) view.findViewById(R.id.ge));
			holder.statusLayout = ((LinearLayout) view.findViewById(R.id.gj));
			holder.statusText = ((TextView) view.findViewById(R.id.gl));
			holder.extraLayout = ((LinearLayout) view.findViewById(R.id.he));
			new RelativeLayout.LayoutParams(this.photoWidth, -1);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AppointmentViewHolder) view.getTag();
		}
		AppointmentMessage message = itemAt(position);
		// The badge starts visible on every bind and is hidden when the partner is the current
		// user. The ids are compared by long value, so two equal Long objects still match.
		holder.statusLayout.setVisibility(View.VISIBLE);
		if(message.getPartner().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()){
			holder.statusLayout.setVisibility(View.GONE);
		}
		// A like count of exactly 1 wins over the age switch. Otherwise getAge picks the label: 0
		// uses t9 on background f5, 1 to 3 each have their own string on bl, and 4, 5 and 6 share
		// t6. A null age hides the badge.
		if (message.getLikeCount() != null && message.getLikeCount().intValue() == 1) {
			holder.statusText.setText(R.string.t5);
			holder.statusLayout.setBackgroundResource(R.drawable.bl);
		} else if (message.getAge() != null) {
			switch (message.getAge()) {
				case 0:
					holder.statusText.setText(R.string.t9);
					holder.statusLayout.setBackgroundResource(R.drawable.f5);
					break;
				case 1:
					holder.statusText.setText(R.string.xk);
					holder.statusLayout.setBackgroundResource(R.drawable.bl);
					break;
				case 2:
					holder.statusText.setText(R.string.t7);
					holder.statusLayout.setBackgroundResource(R.drawable.bl);
					break;
				case 3:
					holder.statusText.setText(R.string.t8);
					holder.statusLayout.setBackgroundResource(R.drawable.bl);
					break;
				case 4:
				case 5:
				case 6:
					holder.statusText.setText(R.string.t6);
					holder.statusLayout.setBackgroundResource(R.drawable.bl);
					break;
			}
		} else {
			holder.statusLayout.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind, so the position and message they hold match this
		// row after recycling.
		holder.statusLayout.setOnClickListener(new DateButtonClickListener(this,position));
		view.setOnClickListener(new AppointmentClickListener(this,message));
		if (message.getPageNo().intValue() == 1) {
			holder.tagLayout.setVisibility(View.VISIBLE);
		} else {
			holder.tagLayout.setVisibility(View.GONE);
		}
		// getSourceName() is used as the cover image address and goes through ensureHttpUrl before
		// loading. A null value hides the whole cover area.
		String coverImage = message.getSourceName();
		if (coverImage!=null) {
			holder.coverImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(coverImage)));
			holder.coverLayout.setVisibility(View.VISIBLE);
		}else{
			holder.coverLayout.setVisibility(View.GONE);
		}

		message.getFavorCount();
		holder.titleView.setText(message.getCityName());
		this.nameWidth = measureTextWidth(holder.titleView, message.getCityName());
		// The first line gets what is left of the screen after the title's measured width and 174
		// dp; the second line gets the screen minus 166 dp. For example, on a 1080 px screen with
		// a 200 px title, if dip2px(174) gives 522, the first line is 358 px wide.
		final int contentWidth = (int) (screenWidth - this.nameWidth - MyApplication.screenInfo.dip2px(174));
		final int secondLineWidth = screenWidth - MyApplication.screenInfo.dip2px(166);
		// The card height is fixed at 164 dp through dpToPx and written straight into the view's
		// existing layout params.
		this.cardHeight = (dpToPx(context, 164.0F));
		holder.cardLayout.getLayoutParams().height = this.cardHeight;
		String contentText = message.getContent();
		String titleText = message.getTheme();
		// Theme and content are joined with a tab so one string can be broken across the lines.
		// Empty content leaves the theme alone.
		if (!TextUtils.isEmpty(contentText)) {
			titleText = titleText + "\t" +contentText;
		}
		// split the text over the first line, the second line and the overflow line
		Paint paint = holder.contentLine1.getPaint();
		// breakText measures forward and counts how many leading characters fit in contentWidth.
		// That count splits the text into line one and the remainder.
		this.breakIndex = paint.breakText(titleText, true, contentWidth, null);
		String contentLine1 = titleText.substring(0, breakIndex);
		String contentLeft = titleText.substring(breakIndex, titleText.length());
		this.breakIndex = paint.breakText(contentLeft, true, this.extraWidth + secondLineWidth, null);
		// If the whole remainder fits the second width, the overflow row is hidden. Otherwise the
		// rest spills into overflowText: with 25 characters, 10 fitting on line one and 12 on line
		// two, the last 3 go to the overflow row.
		if (this.breakIndex == contentLeft.length()) {
			holder.extraLayout.setVisibility(View.GONE);
			String contentLine2 = contentLeft.substring(0, breakIndex);
			holder.contentLine2.setMaxWidth(secondLineWidth);
			holder.contentLine1.setMaxWidth(contentWidth);
			holder.contentLine1.setText(contentLine1);
			holder.contentLine2.setText(contentLine2);
		}else if(breakIndex < contentLeft.length()){
			holder.extraLayout.setVisibility(View.VISIBLE);
			breakIndex = paint.breakText(contentLeft, true, this.extraWidth + secondLineWidth, null);
			String contentLine2 = contentLeft.substring(0, breakIndex);
			String overflowText = contentLeft.substring(breakIndex, contentLeft.length());
			holder.contentLine2.setMaxWidth(this.extraWidth + secondLineWidth);
			holder.contentLine1.setMaxWidth(contentWidth);
			holder.overflowText.setMaxWidth(secondLineWidth + this.extraWidth);
			holder.contentLine1.setText(contentLine1);
			holder.contentLine2.setText(contentLine2);
			holder.overflowText.setText(overflowText);
		}
		holder.nicknameView.setText(message.getPartner().getName());
		holder.verifiedView.setVisibility(message.getStatusCode() == 1 ? View.VISIBLE: View.GONE);
		int level = message.getPartner().getLevel();
		holder.levelView.setText("" + level);
		// Gender 0 selects the fo background with icon ow; any other value selects fm with ov.
		if (message.getPartner().getGender().intValue() == 0) {
			holder.genderLayout.setBackgroundResource(R.drawable.fo);
			holder.genderIcon.setImageResource(R.drawable.ow);
		} else {
			holder.genderLayout.setBackgroundResource(R.drawable.fm);
			holder.genderIcon.setImageResource(R.drawable.ov);
		}

		if (message.getPartner().getVipLevel().intValue() > 0) {
			holder.vipIcon.setVisibility(View.VISIBLE);
			holder.vipIcon.setBackgroundResource(R.drawable.ya);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}

		// A non-null age range index is used directly as an index into MyApplication.ageRanges, so
		// it must lie within that array's bounds.
		if(message.getPartner().getAgeRangeIndex() != null){
			String categoryName = MyApplication.ageRanges[message.getPartner().getAgeRangeIndex()];
			holder.categoryView.setText(categoryName);
			holder.categoryView.setVisibility(View.VISIBLE);
		}else{
			holder.categoryView.setVisibility(View.GONE);
		}
		String shortDate = DateUtils.formatMonthDay(message.getDateTime());
		// getCardViewX picks the date label. Values 1, 3, 4 and 5 append a fixed string after the
		// month-day date, 2 formats the date into string ga, and 0 uses the full short date-time.
		// Any other value leaves the text view as it was.
		if(message.getCardViewX() == 1){
			holder.locationView.setText(shortDate + " " + context.getString(R.string.g5));
		}else if (message.getCardViewX() == 2) {
			holder.locationView.setText(String.format(context.getString(R.string.ga), shortDate));
		}else if (message.getCardViewX() == 3) {
			holder.locationView.setText(shortDate + " " + context.getString(R.string.g_));
		}else if (message.getCardViewX() == 4) {
			holder.locationView.setText(shortDate + " " + context.getString(R.string.g4));
		}else if (message.getCardViewX() == 5) {
			holder.locationView.setText(shortDate + " " + context.getString(R.string.g7));
		}else if (message.getCardViewX() == 0) {
			holder.locationView.setText(DateUtils.formatShortDateTime(message.getDateTime()));
        }

		LogUtil.Log2("xxx", "nihaoniaho   " +message.getTimestamp());
		// A nonzero timestamp serves as the theme id: the tag gets background g6 and white text,
		// and the theme layout opens DateThemeDetailActivity with that id. Zero clears the
		// background and the listener, which a recycled row would otherwise keep.
		if(message.getTimestamp() != 0) {
			holder.tagView.setBackgroundResource(R.drawable.g6);
			holder.tagView.setTextColor(Color.parseColor("#ffffff"));
			ThemeClickListener listener = new ThemeClickListener(message.getTimestamp());
			holder.themeLayout.setOnClickListener(listener);
		}else{
			holder.tagView.setBackgroundResource(0);
			holder.tagView.setTextColor(Color.parseColor("#a7a6a8"));
			holder.themeLayout.setOnClickListener(null);
		}
		holder.tagView.setText(message.getAddress());

		// A rating of exactly 0 hides the price and uses the ce background with drawable iu. Any
		// other value is shown through string fs as a whole number cut by longValue, so 12.9 shows
		// as 12.
		if(message.getRating().doubleValue() == 0){
			holder.priceLayout.setVisibility(View.GONE);
			holder.backgroundLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.ce));
			holder.colorLayout.setBackgroundResource(R.drawable.iu);
		}
		else{
			String priceText = String.format(this.activity.getResources().getString(R.string.fs), message.getRating().longValue()+"");
			holder.priceView.setText(priceText);
			holder.priceLayout.setVisibility(View.VISIBLE);
			holder.backgroundLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.dj));
			holder.colorLayout.setBackgroundResource(R.drawable.iv);

		}

		String distance = String.format(this.activity.getResources().getString(R.string.fl), formatDistance(message.getPartner().getDistance()));

		holder.infoView.setText(distance);
		int rating = message.getPartner().getCredit();

		// A credit of 0 is shown as one star. Zero or above uses the five-star bar. A negative
		// credit switches to the second bar with as many stars as its absolute value, so -3 shows
		// three filled stars.
		if (rating == 0) {
			rating = 1;
		}
		if (rating >= 0) {
			holder.positiveRatingBar.setVisibility(View.VISIBLE);
			holder.negativeRatingBar.setVisibility(View.GONE);
			holder.positiveRatingBar.setNumStars(5);
			holder.positiveRatingBar.setRating(rating);
		}else{
			holder.positiveRatingBar.setVisibility(View.GONE);
			holder.negativeRatingBar.setVisibility(View.VISIBLE);
			holder.negativeRatingBar.setNumStars(Math.abs(rating));
			holder.negativeRatingBar.setRating(Math.abs(rating));
		}
		holder.memberCountView.setText(message.getTypeCode()+"");

		// Reply counts above 10 show as 10+; 10 itself still prints as 10.
		if(message.getReplyCount()>10){
			holder.countView.setText("10+");
		}else{
			holder.countView.setText(message.getReplyCount()+"");
		}
		holder.likeCountView.setText(message.getSortOrder()+"");

		// The partner avatar goes through ensureHttpUrl before being parsed as a Uri for the
		// drawee view.
		avatarUrl = AppUtils.ensureHttpUrl(message.getPartner().getAvatarUrl());
		holder.avatarView.setImageURI(Uri.parse(avatarUrl));
		return view;
	}

	/**
	 * Holds the views of one card and is stored in the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	public static class AppointmentViewHolder {
		public LinearLayout extraLayout;
		public RelativeLayout cardLayout;
		private LinearLayout themeLayout;
		public TextView categoryView;
		private LinearLayout colorLayout;
		public SimpleDraweeView avatarView;
		public TextView nicknameView;
		private TextView verifiedView;
		public TextView contentLine1;
		public TextView contentLine2;
		public TextView locationView;
		public TextView tagView;
		public TextView titleView;
		public TextView priceView;
		public TextView countView;
		private TextView memberCountView;
		private TextView likeCountView;
		private ImageView genderIcon;
		private TextView levelView;
		private ImageView vipIcon;
		private TextView infoView;
		public TextView dateView;
		public LinearLayout timeLayout;
		private RatingBar negativeRatingBar;
		private RatingBar positiveRatingBar;
		private RelativeLayout coverLayout;
		private SimpleDraweeView coverImage;
		private LinearLayout tagLayout;
		private LinearLayout priceLayout;
		private LinearLayout genderLayout;
		public TextView overflowText;
		private RelativeLayout backgroundLayout;
		private ImageView typeIcon;
		public ImageView iconView;
		private LinearLayout statusLayout;
		private TextView statusText;
	}
	/**
	 * Holds the last computed card height in pixels; getView recomputes it on every bind.
	 */
	private int cardHeight;
	/**
	 * Opens the theme detail screen for the theme id captured when the row was bound, passing it
	 * as a string under theme_id.
	 */
	class ThemeClickListener implements View.OnClickListener {
		long themeId = 0;
		public ThemeClickListener(long themeId) {
			this.themeId = themeId;
		}
		@Override
		public void onClick(View view) {
			Navigator.startActivityWithSerializable(context, DateThemeDetailActivity.class, "theme_id",themeId+"");
		}
	}


	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 164 dp at density 2.625 gives
	 * 430.5, plus 0.5 is 431.
	 */
	public int dpToPx(Context context, float dp) {
		return (int) (0.5F + dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Divides by 1000, multiplies by 100, rounds with Math.round, then divides by 100, keeping two
	 * decimals: 1234.5 becomes 123.45, rounds to 123, and is returned as "1.23"; 2000 gives "2.0".
	 * A null distance throws when unboxed.
	 */
	private String formatDistance(Double distance) {
		double value = Math.round(distance / 1000 * 100);
		return String.valueOf(value / 100);
	}

	@Override
	public String getItemKey(AppointmentMessage appointment) {
		return ""+appointment.getOwnerId();
	}
	/**
	 * Same setup as the three-argument constructor, plus the handler that DateButtonClickListener
	 * posts message 36 to.
	 */
	public PushListDateAdapter(Activity context, PageList<AppointmentMessage> list, String cacheFile, Handler handler){
		super(context, list, cacheFile);
		this.activity = (FrameActivity) context;
		this.inflater = LayoutInflater.from(this.context);
		ScreenInfo screenInfo = MyApplication.screenInfo;
		this.screenWidth = screenInfo.width;
		this.photoWidth = (screenInfo.height * (screenInfo.dip2px(90) / 288));
		this.extraWidth = (this.screenWidth * 0);
		this.handler = handler;
	}
	/**
	 * Measures the text's pixel width with the view's own Paint, so the result follows that view's
	 * current text size and typeface.
	 */
	public float measureTextWidth(TextView textView, String text) {
		return textView.getPaint().measureText(text);
	}
}
