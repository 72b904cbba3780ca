/*
 * Shows the signed-in user's own profile page and refreshes it from the server. onCreate fills the
 * views first from the cached `MyApplication.currentUser` and then sends request 111. `onResult`
 * replaces `personalHome` with the parsed reply, keeps some locally held fields, saves the result
 * as the current user, and draws the page again. Clicks open editors, galleries and sub-screens.
 * Two of them use request codes 1 (media) and 2 (gifts), and `onActivityResult` writes their
 * results into `personalHome` and redraws. Every redraw goes through `recordDailyLogin`, which
 * rebuilds each section from `personalHome` alone.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoadTask;
import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PersonalHome;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.activity.ImageDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.CreateDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.PublishDateActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicMyselfActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ClickFilter;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class MeHomeActivity extends BaseActivity implements View.OnClickListener {
	private TextView likeCountText;
	private LinearLayout likeLayout;

	private TextView visitCountText;
	private LinearLayout visitLayout;

	private TextView nameText;
	private ImageView vipIcon;
	private TextView ageTextOne;
	private LinearLayout ageLayoutOne;
	private TextView ageTextTwo;
	private LinearLayout ageLayoutTwo;
	private TextView constellationText;
	private RelativeLayout constellationLayout;
	private TextView zodiacText;
	private LinearLayout backLayout;

	private ImageView editIcon;
	private TextView introText;
	private SimpleDraweeView avatarView;
	private TextView textMarkView;
	private ImageView picView0;
	private ImageView picBadge0;
	private ImageView picView1;
	private ImageView picBadge1;
	private ImageView picView2;
	private ImageView picBadge2;
	private LinearLayout photoLayout;
	private RelativeLayout noPicLayout;
	private TextView textMarkBadge;
	private TextView userIdText;
	private RelativeLayout badgeLayout;
	private TextView statusText;
	private RelativeLayout statusLayout;
	private TextView bodyText;
	private RelativeLayout bodyLayout;
	private TextView bioText;
	private RelativeLayout bioLayout;
	private TextView regionText;
	private RelativeLayout regionLayout;
	private TextView jobText;
	private RelativeLayout jobLayout;
	private TextView hobbyText;
	private RelativeLayout hobbyLayout;
	private TextView giftCountText;

	private TextView dateTitleText;
	private TextView dateTypeText;
	private TextView dateTimeText;
	private TextView dateAddressText;
	private TextView dateDescText;
	private LinearLayout noDateLayout;
	private RelativeLayout dateLayout;

	private ImageView wantGoImage;
	private TextView wantGoDescText;
	private TextView wantGoNameText;
	private LinearLayout wantGoLayout;

	private ImageView situationImage;
	private TextView situationText;
	private TextView situationSubText;
	private LinearLayout dynamicLayout;

	private TextView giftNumText;
	private ImageView giftImage0;
	private ImageView giftImage1;
	private ImageView giftImage2;
	private LinearLayout giftEmptyLayout;
	private RelativeLayout giftLayout;

	private TextView signTipText;
	private LinearLayout tipLayout;

	/**
	 * Holds the `MessageHandler` created in onCreate; its `handleMessage` acts on no message code.
	 */
	public Handler mHandler;

	/**
	 * Starts as an empty object so the first redraw in onCreate has something to read. `onResult`
	 * replaces it with the parsed server reply, which may be null, so readers check it for null.
	 */
	public PersonalHome personalHome = new PersonalHome();

	/**
	 * Reused by the avatar and gift clicks to build the Intent that is started.
	 */
	private Intent intent;

	/**
	 * Fills the badge, status, body, bio, region, job and hobby rows from `user`. Each row is
	 * shown only when its data is present and hidden otherwise, so a redraw with less data also
	 * clears rows shown before.
	 */
	private void bindUserInfo(User user) {
		textMarkBadge.setText("(" + getString(R.string.a0g) + ")");

		// `personalHome.getHeight()` is filled from the reply field "personaldata_audit" in
		// `onResult`, and the badge shows only when that value is 1.
		textMarkBadge.setVisibility(personalHome.getHeight() == 1 ? View.VISIBLE : View.GONE);

		badgeLayout.setVisibility(View.VISIBLE);

		// 使用关系动态配置状态显示
		if (user.getRelationship() != null) {
			statusLayout.setVisibility(View.VISIBLE);
			int relationship = user.getRelationship();
			// Only relationship values 1 to 5 have a label. Any other value, or null, hides the
			// whole status row rather than leaving old text visible.
			switch (relationship) {
				case 1:
					statusText.setText(R.string.ll);
					break;
				case 2:
					statusText.setText(R.string.li);
					break;
				case 3:
					statusText.setText(R.string.lj);
					break;
				case 4:
					statusText.setText(R.string.lh);
					break;
				case 5:
					statusText.setText(R.string.lk);
					break;
				default:
					statusLayout.setVisibility(View.GONE);
					break;
			}
		} else {
			statusLayout.setVisibility(View.GONE);
		}

		// 身材
		if (user.getHeight() != null && user.getWeight() != null) {
			bodyLayout.setVisibility(View.VISIBLE);

			// Needs both height and weight; with only one of them the row is hidden. For example,
			// 170 and 55 give the a0k text, then "170cm ", then the a0p text, then "55kg".
			bodyText.setText(getString(R.string.a0k) + user.getHeight() + "cm " + getString(R.string.a0p)
					+ user.getWeight() + "kg");
		} else {
			bodyLayout.setVisibility(View.GONE);
		}

		// 心声
		if (!TextUtils.isEmpty(user.getBio())) {
			bioLayout.setVisibility(View.VISIBLE);

			bioText.setText(user.getBio());
		} else {
			bioLayout.setVisibility(View.GONE);
		}

		// 城市
		if (!TextUtils.isEmpty(user.getProvince()) && !TextUtils.isEmpty(user.getCity())) {
			regionLayout.setVisibility(View.VISIBLE);

			// Needs both province and city to be non-empty, and joins them with a hyphen.
			regionText.setText(user.getProvince() + "-" + user.getCity());
		} else {
			regionLayout.setVisibility(View.GONE);
		}

		// 职业
		if (!TextUtils.isEmpty(user.getJob())) {
			jobLayout.setVisibility(View.VISIBLE);

			jobText.setText(user.getJob());
		} else {
			jobLayout.setVisibility(View.GONE);
		}

		// 兴趣
		if (!TextUtils.isEmpty(user.getHobby())) {
			hobbyLayout.setVisibility(View.VISIBLE);

			hobbyText.setText(user.getHobby());
		} else {
			hobbyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns a "yyyy-MM-dd" birthday into one entry of string array `R.array.a`. If the day is
	 * before that month's boundary in `zodiacBoundaryDays`, the index is month-1; otherwise it is
	 * month. For example, "1990-01-15" gives index 0 and "1990-01-25" gives 1. Late December gives
	 * 12, so the array is indexed from 0 to 12. A string that does not parse returns "" after the
	 * stack trace is printed.
	 */
	public static String getZodiacSign(String birthday) {
		String[] zodiacSigns = MyApplication.getInstance().getResources().getStringArray(R.array.a);
		SimpleDateFormat sdfMonth = new SimpleDateFormat("M");
		SimpleDateFormat sdfDay = new SimpleDateFormat("d");
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		String returnZodiac = "";
		try {
			Date birthdayForDate = sdfDate.parse(birthday);
			int month = Integer.valueOf(sdfMonth.format(birthdayForDate));
			int day = Integer.valueOf(sdfDay.format(birthdayForDate));
			int starNum = 0;
			// `month` runs from 1 to 12, so `month - 1` is always a valid index into the 12-entry
			// boundary table.
			if (day < zodiacBoundaryDays[month - 1]) {
				starNum = month - 1;
			} else {
				starNum = month;
			}
			returnZodiac = zodiacSigns[starNum];
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return returnZodiac;
	}

	/**
	 * Holds, for each month from January to December, the first day that moves the index up by
	 * one.
	 */
	private static final int[] zodiacBoundaryDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	/**
	 * Looks up every view once. Later methods use these fields without checking for null, so this
	 * must run before `bindClickListeners` and `recordDailyLogin`.
	 */
	private void initView() {
		backLayout = findViewById(R.id.aiq);
		likeCountText = findViewById(R.id.aj3);
		likeLayout = findViewById(R.id.aj2);
		visitCountText = findViewById(R.id.aj5);
		visitLayout = findViewById(R.id.aj4);
		nameText = findViewById(R.id.ajo);
		vipIcon = findViewById(R.id.akg);
		ageTextOne = findViewById(R.id.akl);
		ageLayoutOne = findViewById(R.id.akm);
		ageTextTwo = findViewById(R.id.ajj);
		ageLayoutTwo = findViewById(R.id.ajk);
		constellationText = findViewById(R.id.aka);
		constellationLayout = findViewById(R.id.ak_);
		zodiacText = findViewById(R.id.air);
		editIcon = findViewById(R.id.aj0);
		introText = findViewById(R.id.ak6);
		avatarView = findViewById(R.id.ajy);
		textMarkView = findViewById(R.id.ajx);
		picView0 = findViewById(R.id.ajz);
		picBadge0 = findViewById(R.id.ak2);
		picView1 = findViewById(R.id.ak0);
		picBadge1 = findViewById(R.id.ak3);
		picView2 = findViewById(R.id.ak1);
		picBadge2 = findViewById(R.id.ak4);
		photoLayout = findViewById(R.id.a50);
		noPicLayout = findViewById(R.id.ak5);
		textMarkBadge = findViewById(R.id.akc);
		userIdText = findViewById(R.id.ake);
		badgeLayout = findViewById(R.id.akd);
		statusText = findViewById(R.id.ajm);
		statusLayout = findViewById(R.id.ajl);
		bodyText = findViewById(R.id.ajb);
		bodyLayout = findViewById(R.id.aja);
		bioText = findViewById(R.id.ajr);
		bioLayout = findViewById(R.id.ajq);
		regionText = findViewById(R.id.aje);
		regionLayout = findViewById(R.id.ajd);
		jobText = findViewById(R.id.ajh);
		jobLayout = findViewById(R.id.ajg);
		hobbyText = findViewById(R.id.aju);
		hobbyLayout = findViewById(R.id.ajt);
		giftCountText = findViewById(R.id.ais);
		dateTitleText = findViewById(R.id.akb);
		dateTypeText = findViewById(R.id.ajw);
		dateTimeText = findViewById(R.id.aiv);
		dateAddressText = findViewById(R.id.aip);
		dateDescText = findViewById(R.id.aiw);
		noDateLayout = findViewById(R.id.ait);
		dateLayout = findViewById(R.id.aiu);
		wantGoImage = findViewById(R.id.aki);
		wantGoDescText = findViewById(R.id.akk);
		wantGoNameText = findViewById(R.id.akh);
		wantGoLayout = findViewById(R.id.akj);
		situationImage = findViewById(R.id.ak8);
		situationText = findViewById(R.id.ak7);
		situationSubText = findViewById(R.id.ak9);
		dynamicLayout = findViewById(R.id.aiz);
		giftNumText = findViewById(R.id.aj_);
		giftImage0 = findViewById(R.id.aj7);
		giftImage1 = findViewById(R.id.aj8);
		giftImage2 = findViewById(R.id.aj9);
		giftEmptyLayout = findViewById(R.id.aj6);
		giftLayout = findViewById(R.id.ayg);
		signTipText = findViewById(R.id.aiy);
		tipLayout = findViewById(R.id.aix);

		// Splits the screen width, less a 94dp margin, into three equal squares. For example,
		// 1080px at density 3 gives (1080 - 282) / 3 = 266px, used as the height of both the photo
		// row and the empty-photo placeholder.
		int itemWidth = (getWindowManager().getDefaultDisplay().getWidth() - dpToPx(this, 94)) / 3; // item宽度
		photoLayout.getLayoutParams().height = itemWidth;
		noPicLayout.getLayoutParams().height = itemWidth;

		// The gift section is hidden whenever `MyApplication.isDataConfigDisabled()` is true. The
		// gift redraw in `recordDailyLogin` applies the same test again.
		giftLayout.setVisibility(!MyApplication.isDataConfigDisabled() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sends every clickable section to `onClick`, which tells them apart by view id.
	 */
	private void bindClickListeners() {
		avatarView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		editIcon.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		wantGoLayout.setOnClickListener(this);
		dynamicLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		tipLayout.setOnClickListener(this);

	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before the int cast. For
	 * example, 94dp at density 2.75 gives 258.5 + 0.5, which is 259.
	 */
	public int dpToPx(Context context, float f) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (f * density + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hp);

		// Resets these shared application fields each time this screen is created.
		MyApplication.savedUser = null;
		MyApplication.goodsList = new Vector<>();

		// Without a cached current user there is nothing to show. The screen hands off to the
		// login-gated navigator and returns before any view or handler is set up.
		if (MyApplication.currentUser == null) {
			Navigator.startActivityIfLoggedIn(getSelf(), MeHomeActivity.class);
			finish();
			return;
		}

		// Created before the redraw and the network request that follow.
		mHandler = new MessageHandler();

		// Seeds the page with the cached user so the views are not empty while the request is
		// pending.
		personalHome.setUser(MyApplication.currentUser);

		initView();
		bindClickListeners();
		// Fills the views from the cached current user first, so the screen shows data while
		// request 111 is in flight; onResult fills them again with the server result.
		recordDailyLogin();

		// Concatenating with "" turns the long id into text.
		userIdText.setText("" + MyApplication.getUserLongId());

		showLoadingWithCancel(null);
		// Request code 111 must match the case in onResult. The last argument is keyed
		// per user id.
		ApiRequests.fetchPersonById(MyApplication.getUserLongId()).execute(getSelf(), 111,
				"me_home_" + MyApplication.getUserLongId());
	}

	/**
	 * Re-reads `MyApplication.currentUser` on return to this screen and redraws from it without
	 * sending a new request.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		// `personalHome` can be null here if the last parse in `onResult` returned null.
		if (personalHome != null) {
			personalHome.setUser(MyApplication.currentUser);
		}

		recordDailyLogin();
	}

	/**
	 * Draws the whole page from `personalHome`: user fields, counters, date, gifts, dynamic, the
	 * wanted place and photos. Every path that changes `personalHome` calls this afterwards, and a
	 * null `personalHome` leaves the views unchanged.
	 */
	void recordDailyLogin() {
		if (personalHome != null) {
			bindUserInfo(personalHome.getUser());
			// 显示头像
			avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(personalHome.getUser().getAvatarUrl())));
			// 显示头像标识
			textMarkView.setVisibility(personalHome.getGender() == 1 ? View.VISIBLE : View.GONE);
			// 显示用户名
			nameText.setText(personalHome.getUser().getName());
			// vip
			if (personalHome.getUser().getVipLevel() != null && personalHome.getUser().getVipLevel() != 0) {
				vipIcon.setVisibility(View.VISIBLE);
				vipIcon.setImageResource(R.drawable.ya);
			} else {
				vipIcon.setVisibility(View.GONE);
			}

			// 显示年龄
			if (personalHome.getUser().getGender() == 0) {
				ageLayoutTwo.setVisibility(View.GONE);
				ageLayoutOne.setVisibility(View.VISIBLE);
				ageTextOne.setText(personalHome.getUser().getAge() + "");
			} else {
				ageLayoutTwo.setVisibility(View.VISIBLE);
				ageLayoutOne.setVisibility(View.GONE);
				ageTextTwo.setText(personalHome.getUser().getAge() + "");
			}
			// 星座
			if (personalHome.getUser().getAgeRangeIndex() == null || personalHome.getUser().getAgeRangeIndex() == 0) {
				constellationLayout.setVisibility(View.GONE);
				constellationText.setText("");
			} else {
				constellationLayout.setVisibility(View.VISIBLE);
				constellationLayout.setBackgroundResource(R.drawable.fn);
				constellationText.setText(MyApplication.ageRanges[personalHome.getUser().getAgeRangeIndex()]
				);
			}
			// 根据生日显示星座
			if (!TextUtils.isEmpty(personalHome.getUser().getBirthday())) {
				zodiacText.setText(getZodiacSign(personalHome.getUser().getBirthday()));
			} else {
				zodiacText.setText("");
			}
			// 个人说明
			if (!TextUtils.isEmpty(personalHome.getUser().getIntro())) {
				introText.setText(personalHome.getUser().getIntro());
			}

			// 喜欢数
			likeCountText.setText(personalHome.getUser().getLikeCount() + "");
			visitCountText.setText(personalHome.getUser().getVisitCount() + "");
			Integer fans = personalHome.getFans();
			// A null fans count shows as "0".
			giftCountText.setText(fans == null ? "0" : (fans + ""));

			// 约会信息
			if (personalHome.getAppointment() != null && fans != null && fans > 0) {
				noDateLayout.setVisibility(View.GONE);

				dateTitleText.setText(personalHome.getAppointment().getTitle());

				String dateText = DateUtils.formatMonthDay(personalHome.getAppointment().getDateTime());
				// Types 1 to 5 add a fixed label after the month-day text; type 2 instead puts the
				// text into the `R.string.ga` format. Type 0 shows the short date-time format, and
				// any other type leaves the time text unchanged.
				if (personalHome.getAppointment().getType() == 1) {
					dateTimeText.setText(dateText + " " + getString(R.string.g5));
				} else if (personalHome.getAppointment().getType() == 2) {
					dateTimeText.setText(String.format(getString(R.string.ga), dateText));
				} else if (personalHome.getAppointment().getType() == 3) {
					dateTimeText.setText(dateText + " " + getString(R.string.g_));
				} else if (personalHome.getAppointment().getType() == 4) {
					dateTimeText.setText(dateText + " " + getString(R.string.g4));
				} else if (personalHome.getAppointment().getType() == 5) {
					dateTimeText.setText(dateText + " " + getString(R.string.g7));
				} else if (personalHome.getAppointment().getType() == 0) {
					dateTimeText
							.setText(DateUtils.formatShortDateTime(personalHome.getAppointment().getDateTime()));
				}

				dateAddressText.setText(personalHome.getAppointment().getAddress());

				dateDescText.setText(personalHome.getAppointment().getDescription());

				// Pay types 0, 1 and 2 map to labels; any other value leaves the previous label in
				// place.
				switch (personalHome.getAppointment().getPayType()) {
					case 0:
						dateTypeText.setText(R.string.a0_);
						break;
					case 1:
						dateTypeText.setText(R.string.a0j);
						break;
					case 2:
						dateTypeText.setText(R.string.zz);
						break;
					default:
						break;
				}

				// Limits the title width to the screen width less 180dp.
				dateTitleText.setMaxWidth(MyApplication.screenInfo.width - dpToPx(getSelf(), 180));
			} else {
				noDateLayout.setVisibility(View.VISIBLE);
			}

			// gift
			if (personalHome.getStatus() == null || (personalHome.getStatus() == 0
			)) {
				// A null or 0 status shows the empty-gift layout. Both this layout and the gift
				// section are still subject to the data-config switch.
				giftLayout.setVisibility(!MyApplication.isDataConfigDisabled() ? View.VISIBLE : View.GONE);
				giftEmptyLayout.setVisibility(!MyApplication.isDataConfigDisabled() ? View.VISIBLE : View.GONE);
			} else {
				giftLayout.setVisibility(!MyApplication.isDataConfigDisabled() ? View.VISIBLE : View.GONE);
				giftEmptyLayout.setVisibility(View.GONE);
				giftNumText.setText("" + personalHome.getStatus());
				giftImage0.setVisibility(View.GONE);
				giftImage1.setVisibility(View.GONE);
				giftImage2.setVisibility(View.GONE);
				// `status` is shown as the count, and up to the first three tags are loaded into
				// the three gift images. All three images are hidden first, so with fewer tags the
				// unused slots stay hidden, and tags after the third are ignored.
				for (int i = 0; i < personalHome.getTags().length; i++) {
					switch (i) {
						case 0:
							giftImage0.setVisibility(View.VISIBLE);
							// The cache key is the tag string with the slot index appended; for
							// tag "a" in slot 0 the key is "a0".
							new ImageLoadTask(personalHome.getTags()[0], personalHome.getTags()[0] + i, 1000)
									.display(giftImage0, 200);
							break;
						case 1:
							giftImage1.setVisibility(View.VISIBLE);
							new ImageLoadTask(personalHome.getTags()[1], personalHome.getTags()[1] + i, 1000)
									.display(giftImage1, 200);
							break;
						case 2:
							giftImage2.setVisibility(View.VISIBLE);
							new ImageLoadTask(personalHome.getTags()[2], personalHome.getTags()[2] + i, 1000)
									.display(giftImage2, 200);
							break;
					}

				}

			}

			// dynamic
			if (personalHome.getDynamic() == null) {
				dynamicLayout.setVisibility(View.GONE);
			} else {
				dynamicLayout.setVisibility(View.VISIBLE);

				if (personalHome.getDynamic().getCoverUrl() != null) {
					new ImageLoadTask(personalHome.getDynamic().getCoverUrl(),
							personalHome.getDynamic().getCoverUrl() + "situation", 1000)
							.display(situationImage, 450);
				}

				if (personalHome.getDynamic().getReplaceText() != null) {
					// The template text has "@REPLACE_CONTENT@" replaced by the replacement text
					// when that text is present; otherwise the template is shown as it is.
					situationText.setText(personalHome.getDynamic().getTemplate()
							.replace("@REPLACE_CONTENT@", personalHome.getDynamic().getReplaceText()));
				} else {
					situationText.setText(personalHome.getDynamic().getTemplate());
				}

				situationSubText.setText(personalHome.getDynamic().getSubtitle());
			}

			// 想去
			if (personalHome.getTheme() != null) {
				wantGoLayout.setVisibility(View.GONE);

				wantGoNameText.setText(personalHome.getTheme().getName());
				wantGoDescText.setText(personalHome.getTheme().getDesc());

				new ImageLoadTask(personalHome.getTheme().getImageUrl(), Integer.valueOf(200)).display(wantGoImage, 450);
			} else {
				wantGoLayout.setVisibility(View.GONE);
			}

			// An empty hobby clears the tip text instead of showing the a01 prefix on its own.
			if (personalHome.getUser() == null || TextUtils.isEmpty(personalHome.getUser().getHobby())) {
				signTipText.setText("");
			} else {
				signTipText.setText(getString(R.string.a01) + personalHome.getUser().getHobby());
			}

			// Hides every badge and resets every slot to the placeholder before loading. A list
			// shorter than before therefore leaves no old image or badge in the unused slots.
			picBadge0.setVisibility(View.GONE);
			picBadge1.setVisibility(View.GONE);
			picBadge2.setVisibility(View.GONE);
			picView0.setImageResource(R.drawable.za);
			picView1.setImageResource(R.drawable.za);
			picView2.setImageResource(R.drawable.za);

			// With at least one entry, all three slots are shown; slots without an entry keep the
			// placeholder. Entries after the third are not drawn.
			if (personalHome.getPics() != null && personalHome.getPics().size() > 0) {
				noPicLayout.setVisibility(View.GONE);

				picView0.setVisibility(View.VISIBLE);
				picView1.setVisibility(View.VISIBLE);
				picView2.setVisibility(View.VISIBLE);

				for (int i = 0; i < personalHome.getPics().size(); i++) {
					switch (i) {
						case 0:
							new ImageLoadTask(personalHome.getPics().get(0).getUrl(),
									personalHome.getPics().get(i).getUrl() + 0)
									.display(picView0, R.drawable.za, 200);
							// An entry with id 1 shows the slot's badge; `onActivityResult` gives
							// video entries id 1 and photos id 0.
							if (personalHome.getPics().get(0).getId() == 1) {
								picBadge0.setVisibility(View.VISIBLE);
							}
							break;
						case 1:
							new ImageLoadTask(personalHome.getPics().get(1).getUrl(),
									personalHome.getPics().get(i).getUrl() + 1)
									.display(picView1, R.drawable.za, 200);
							if (personalHome.getPics().get(1).getId() == 1) {
								picBadge1.setVisibility(View.VISIBLE);
							}
							break;
						case 2:
							new ImageLoadTask(personalHome.getPics().get(2).getUrl(),
									personalHome.getPics().get(i).getUrl() + 2)
									.display(picView2, R.drawable.za, 200);
							if (personalHome.getPics().get(2).getId() == 1) {
								picBadge2.setVisibility(View.VISIBLE);
							}
							break;
					}

				}

			} else {
				noPicLayout.setVisibility(View.VISIBLE);

				picView0.setVisibility(View.GONE);
				picView1.setVisibility(View.GONE);
				picView2.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Every message falls through to `default`, so apart from the base class call nothing is done.
	 */
	public class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				default:
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result changes nothing and leaves `personalHome` as it is.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 1:// 媒体
				// Request 1 comes from the photo-row click. Its result replaces the picture list
				// with videos first, then photos.
				List<Pic> picList = new ArrayList<Pic>();
				String[] videoArray = null;
				String[] photoArray = null;

				try {
					// A missing extras bundle leaves both arrays null, so the list comes out empty
					// and the page shows the no-photo layout.
					videoArray = data.getExtras().getStringArray("videos");
					photoArray = data.getExtras().getStringArray("pics");
				} catch (Exception ignored) {
				}

				// Adds every returned video with id 1, with no limit on count.
				if (videoArray != null && videoArray.length > 0) {
					for (int i = 0; i < videoArray.length; i++) {
						Pic pic = new Pic();
						pic.setId(1);
						pic.setUrl(videoArray[i]);

						picList.add(pic);
					}
				}

				// Photos are added only while the list holds fewer than three entries. For
				// example, 2 videos and 3 photos give 2 videos and 1 photo, while 4 videos leave
				// no room for any photo.
				if (photoArray != null && photoArray.length > 0) {
					for (int i = 0; i < photoArray.length; i++) {
						Pic pic = new Pic();
						pic.setId(0);
						pic.setUrl(photoArray[i]);

						if (picList.size() < 3) {
							picList.add(pic);
						} else {
							break;
						}
					}
				}

				// Replaces, rather than merges with, any pictures already in `personalHome`; the
				// redraw that follows shows them.
				personalHome.setPics(picList);

				recordDailyLogin();
				break;
			case 2:
				// Request 2 comes from the gift click. The tags and count are stored only when the
				// "gifts" array is present and `personalHome` exists, and then the page is
				// redrawn.
				String[] tags = data.getExtras().getStringArray("gifts");
				int status = data.getExtras().getInt("giftsNo");
				if (tags != null) {
					if (personalHome != null) {
						personalHome.setTags(tags);
						personalHome.setStatus(status);
						recordDailyLogin();
					}
				}
				break;
		}
	}

	@Override
	public void onResult(ApiResponse response, int requestCode) {
		switch (requestCode) {
			case 111:
				dismissDialog();

				// Only "ret" equal to 0 is treated as success; any other value shows the server's
				// "msg" as a toast and keeps the current page.
				if (response.getData().optInt("ret") == 0) {
					JSONObject json = response.getData();

					// May yield null, and that null is kept; the guard below and the null check in
					// the redraw both handle it.
					personalHome = ResponseParser.parsePersonalHome(json);

					if (personalHome != null && personalHome.getUser() != null) {
						// 从当前用户恢复部分本地字段
						personalHome.getUser().setCreditScore(MyApplication.currentUser.getCreditScore());
						// Copies these fields from the cached user onto the parsed user before the
						// parsed user replaces `currentUser`, so they are kept across the refresh.
						// This must happen before the assignment below, which makes `currentUser`
						// the new object.
						personalHome.getUser().setUserCode(MyApplication.currentUser.getUserCode());
						personalHome.getUser().setCityCode(MyApplication.currentUser.getCityCode());
						personalHome.getUser().setRegionCode(MyApplication.currentUser.getRegionCode());
						personalHome.getUser().setExpireTime(MyApplication.currentUser.getExpireTime());
						personalHome.getUser().setSessionToken(MyApplication.currentUser.getSessionToken());
						LogUtil.Log2("xxx", "到期时间        " + MyApplication.currentUser.getExpireTime());

						// The refreshed user becomes the shared current user and is persisted.
						// `onRestart` later reads this object.
						MyApplication.currentUser = personalHome.getUser();
						MyApplication.saveUserData();

						JSONObject user = json.optJSONObject("user");

						if (user != null) {
							// `personalHome`'s gender and height are set from the "headimg_audit"
							// and "personaldata_audit" fields, not from the user's own gender and
							// height. The avatar mark and profile badge tests read these two
							// values.
							personalHome.setGender(user.optInt("headimg_audit"));
							personalHome.setHeight(user.optInt("personaldata_audit"));
						}
					}

					recordDailyLogin();
				} else {
					showMessageToast(response.getData().optString("msg"));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		// `ClickFilter.isAllowed()` returning false drops the click.
		if (!ClickFilter.isAllowed())
			return;

		switch (view.getId()) {
			case R.id.ajy:
				MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_touxiang_01");

				intent = new Intent(getSelf(), ImageDetailActivity.class);
				// Passes the full photo and the avatar thumbnail, each normalised by
				// `ensureHttpUrl`, to the image viewer.
				intent.putExtra("photoUri", Uri.parse(AppUtils.ensureHttpUrl(personalHome.getUser().getPhotoUrl())));
				intent.putExtra("thumbUri", Uri.parse(AppUtils.ensureHttpUrl(personalHome.getUser().getAvatarUrl())));
				// The text mark is passed only when `getGender()` is 1, the same test that shows
				// the avatar mark.
				intent.putExtra("textMark", personalHome.getGender() == 1 ? getString(R.string.a0g) : null);
				startActivity(intent);
				break;
			case R.id.aj0:
				startActivity2(PersonalDetailsEditorActivity.class);
				break;
			case R.id.a50:
				SharedPrefs.putLong("videoAndPhoto_userId", MyApplication.getUserLongId());
				// Request code 1 must match the media case in `onActivityResult`; the user id is
				// stored in prefs before the screen starts.
				startActivityForResult(new Intent(MeHomeActivity.this, VideoAndPhotoActivity.class), 1);
				break;
			case R.id.aiu:
				if (personalHome != null) {

					// With a fans count above 0 this opens `PublishDateActivity`; otherwise,
					// including a null count, it opens `CreateDateActivity`. This is the same test
					// that decides whether the date card is shown.
					if (personalHome.getFans() != null && personalHome.getFans() > 0) {
						SharedPrefs.putLong("PublishDate_userid", MyApplication.getUserLongId());
						startActivity2(PublishDateActivity.class);
					} else {
						startActivity2(CreateDateActivity.class);
					}
				}
				break;
			case R.id.akj:
				startActivity2(WantGoActivity.class);
				break;
			case R.id.aiz:
				// Stores the id returned by `getUserId()`, not the long id used by the other prefs
				// keys here.
				SharedPrefs.putLong("DynamicMyself_userid", MyApplication.currentUser.getUserId());
				startActivity2(DynamicMyselfActivity.class);
				break;
			case R.id.ayg:
				if (!MyApplication.isDataConfigDisabled()) {
					SharedPrefs.putLong("gift_userId", MyApplication.getUserLongId());
					intent = new Intent(this, GiftActivity.class);
					// Request code 2 must match the gift case in `onActivityResult`. With the
					// data-config switch on, a toast is shown instead.
					startActivityForResult(intent, 2);
				} else {
					showMessageToast(getString(R.string.yh));
				}
				break;
			case R.id.aiq:
				finish();
				break;
			default:
				break;
		}
	}

}
