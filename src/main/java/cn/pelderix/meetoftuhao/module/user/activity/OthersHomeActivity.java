/*
 * Shows another user's profile page and the actions a viewer can take on it. onCreate reads the
 * target id from SharedPrefs and sends request 111; onResult parses the reply into the shared
 * fields personalHome and user, and recordDailyLogin then draws each section from them. Clicks go
 * through onClick, which starts requests whose numeric codes come back to onResult (113 follow,
 * 118 greeting, 119 accepting a date, 331 and 332 call setup, 110 call state), and each success
 * updates the shared fields before the page is redrawn. Gift and mall screens receive the target
 * through MyApplication.savedUser and goodsList, which onRestart reads back to merge newly sent
 * gifts. finish hands resultIntent to the caller only when a greeting was sent or the user ended
 * up removed from the blacklist.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoadTask;
import app.widget.ClickDelayListener;
import app.net.http.ApiResponse;
import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.Statistics.LogSDKEvent;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.rtm.RtmManager;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.PersonalHome;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.database.UserInfoDao;
import cn.pelderix.meetoftuhao.module.agoracall.activity.SingleTalkCallActivity;
import cn.pelderix.meetoftuhao.module.base.activity.ImageDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.PublishDateActivity;
import cn.pelderix.meetoftuhao.module.date.view.AgreeDateDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicMyselfActivity;
import cn.pelderix.meetoftuhao.module.mall.activity.MallActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ClickFilter;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import frame.analytics.MicrospotEvents;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OthersHomeActivity extends BaseActivity implements View.OnClickListener{
	private ImageView photo0Lock;
	private ImageView photo1Lock;
	private ImageView photo2Lock;
	/**
	 * Starts as an empty, non-null object and is replaced by the parsed reply in onResult 111.
	 * Because it is never null at first, the early checks that depend on loaded data rely on user
	 * being null instead.
	 */
	PersonalHome personalHome = new PersonalHome();
	private LinearLayout photoAlbumLayout;
	private ImageView photo0;
	private ImageView photo1;
	private ImageView photo2;
	private RelativeLayout photoEmptyLayout;
	private TextView zodiacText;
	private SimpleDraweeView avatarView;
	private TextView verifiedBadgeText;
	private ImageView followIcon;
	private LinearLayout backButton;
	private TextView locationText, distanceText, signatureText;
	private RelativeLayout moreMenuButton;
	private TextView followerCountText, friendCountText, nameText, maleAgeText, femaleAgeText,relationText, regionText,
	cityText, verifiedLabel, userIdText, educationText, heightWeightText, bioText, hometownText, jobText, wantText,
	dateCountText, dateTitleText, dateStatusText, dateTimeText, dateLocationText, dateDescText, dynamicCountText;

	private LinearLayout friendsLayout, infoLayout, maleAgeLayout, femaleAgeLayout, dynamicLayout,
	noDateLayout,dynamicEmptyLayout;
	private RelativeLayout idLayout, educationLayout, heightWeightLayout,bioLayout,
	hometownLayout, jobLayout, wantLayout, dateLayout, relationLayout;
	private RelativeLayout  giftLayout, agreeDateButton, appointmentButton;
	private LinearLayout chatButton, callButton, sayHelloLayout, actionLayout,appointmentLayout;
	private TextView sayHelloText;
	private ImageView sayHelloIcon, callIcon, vipIcon;
	/**
	 * Read from SharedPrefs in onCreate. It may be null if nothing was stored under that key; the
	 * self-visit check in onCreate only runs when it is non-null.
	 */
	Long othersUserId;
	private Handler mHandler;
	private CacheStore<ConcurrentHashMap<String, Object>> paramCache = new CacheStore<ConcurrentHashMap<String,Object>>();
	ConcurrentHashMap<String, Object> extraParams;
	private ImageView dynamicPhoto0, dynamicPhoto1, dynamicPhoto2;
	private ImageView wantGoImage;
	private TextView wantGoTitle;
	private TextView wantGoSubtitle;
	private LinearLayout wantGoLayout;
	private ImageView situationImage;
	private TextView situationText;
	private TextView situationTime;
	/**
	 * Copied from user.getSex() in onResult 111 and passed to WantGoActivity when the want-go row
	 * is tapped.
	 */
	private int userSex;
	private boolean isFirstGift = true;
	/**
	 * Filled by onResult 110 and 331; in case 331 it carries the channel data handed to
	 * SingleTalkCallActivity.
	 */
	private Agora agoraInfo;
	/**
	 * Null until onResult 111 assigns personalHome.getUser(). Most drawing and click code reads it
	 * without a check, so those paths are only reachable once the profile has loaded.
	 */
	User user;
	/**
	 * Cleared on the first say-hello tap so a second tap cannot start another hello request while
	 * the first is in flight.
	 */
	Boolean canSayHello = true;
	/**
	 * Collects the isQAOver and removeBlack flags across the screen's lifetime; finish sends it
	 * back as RESULT_OK only when one of them is true.
	 */
	Intent resultIntent = new Intent();

	/**
	 * Binds every view once and wires them to this activity's onClick. It must run before any
	 * request is sent, because onResult and recordDailyLogin write into these fields.
	 */
	private void initView() {
		backButton = (LinearLayout) findViewById(R.id.al_);
		locationText = (TextView) findViewById(R.id.am_);
		distanceText = (TextView) findViewById(R.id.alp);
		signatureText = (TextView) findViewById(R.id.an_);
		moreMenuButton = (RelativeLayout) findViewById(R.id.ana);

		followerCountText = (TextView) findViewById(R.id.alt);
		infoLayout = (LinearLayout) findViewById(R.id.als);
		friendCountText = (TextView) findViewById(R.id.alv);
		friendsLayout = (LinearLayout) findViewById(R.id.alu);
		nameText = (TextView) findViewById(R.id.amf);
		vipIcon = (ImageView) findViewById(R.id.anf);
		maleAgeText = (TextView) findViewById(R.id.ank);
		maleAgeLayout = (LinearLayout) findViewById(R.id.anl);

		femaleAgeText = (TextView) findViewById(R.id.ama);
		femaleAgeLayout = (LinearLayout) findViewById(R.id.amb);

		relationText = (TextView) findViewById(R.id.an8);
		relationLayout = (RelativeLayout) findViewById(R.id.an7);

		cityText = (TextView) findViewById(R.id.alg);
		followIcon = (ImageView) findViewById(R.id.al8);
		zodiacText = (TextView) findViewById(R.id.an3);
		avatarView = (SimpleDraweeView) findViewById(R.id.ams);
		verifiedBadgeText = (TextView) findViewById(R.id.amr);
		photo0 = (ImageView) findViewById(R.id.amv);
		photo0Lock = (ImageView) findViewById(R.id.amy);
		photo1 = (ImageView) findViewById(R.id.amw);
		photo1Lock = (ImageView) findViewById(R.id.amz);
		photo2 = (ImageView) findViewById(R.id.amx);
		photo2Lock = (ImageView) findViewById(R.id.an0);

		photoAlbumLayout = (LinearLayout) findViewById(R.id.amu);
		photoEmptyLayout = (RelativeLayout) findViewById(R.id.an1);
		verifiedLabel = (TextView) findViewById(R.id.anb);
		userIdText = (TextView) findViewById(R.id.and);
		idLayout = (RelativeLayout) findViewById(R.id.anc);
		educationText = (TextView) findViewById(R.id.amd);
		educationLayout = (RelativeLayout) findViewById(R.id.amc);
		heightWeightText = (TextView) findViewById(R.id.am2);
		heightWeightLayout = (RelativeLayout) findViewById(R.id.am1);
		bioText = (TextView) findViewById(R.id.ami);
		bioLayout = (RelativeLayout) findViewById(R.id.amh);
		hometownText = (TextView) findViewById(R.id.am5);
		hometownLayout = (RelativeLayout) findViewById(R.id.am4);
		jobText = (TextView) findViewById(R.id.am8);
		jobLayout = (RelativeLayout) findViewById(R.id.am7);
		wantText = (TextView) findViewById(R.id.aml);
		wantLayout = (RelativeLayout) findViewById(R.id.amk);
		dateCountText = (TextView) findViewById(R.id.alh);
		dateTitleText = (TextView) findViewById(R.id.an9);
		dateStatusText = (TextView) findViewById(R.id.amn);
		dateTimeText = (TextView) findViewById(R.id.alm);
		dateLocationText = (TextView) findViewById(R.id.al7);
		dateDescText = (TextView) findViewById(R.id.alk);
		noDateLayout = (LinearLayout) findViewById(R.id.ali);
		dateLayout = (RelativeLayout) findViewById(R.id.alj);

		wantGoImage = (ImageView) findViewById(R.id.anh);
		wantGoSubtitle = (TextView) findViewById(R.id.anj);
		wantGoTitle = (TextView) findViewById(R.id.ang);
		wantGoLayout = (LinearLayout) findViewById(R.id.ani);
		situationImage = (ImageView) findViewById(R.id.an5);
		situationText = (TextView) findViewById(R.id.an4);
		situationTime = (TextView) findViewById(R.id.an6);

		dynamicLayout = (LinearLayout) findViewById(R.id.alq);
		dynamicCountText = (TextView) findViewById(R.id.alz);
		dynamicPhoto0 = (ImageView) findViewById(R.id.alw);
		dynamicPhoto1 = (ImageView) findViewById(R.id.alx);
		dynamicPhoto2 = (ImageView) findViewById(R.id.aly);
		dynamicEmptyLayout = (LinearLayout) findViewById(R.id.am0);
		giftLayout = (RelativeLayout) findViewById(R.id.amt);
		regionText = (TextView) findViewById(R.id.alo);
		sayHelloLayout = (LinearLayout) findViewById(R.id.aln);
		sayHelloIcon = (ImageView) findViewById(R.id.alc);
		sayHelloText = (TextView) findViewById(R.id.ale);
		actionLayout = (LinearLayout) findViewById(R.id.alb);
		callIcon = (ImageView) findViewById(R.id.ala);
		callButton = (LinearLayout) findViewById(R.id.alf);
		chatButton = (LinearLayout) findViewById(R.id.ald);
		agreeDateButton = (RelativeLayout) findViewById(R.id.amp);
		appointmentButton = (RelativeLayout) findViewById(R.id.amq);
		appointmentLayout = (LinearLayout) findViewById(R.id.amo);
		/*******************  click listener  ******************/
		avatarView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreMenuButton.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		friendsLayout.setOnClickListener(this);
		followIcon.setOnClickListener(this);
		photoAlbumLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		wantGoLayout.setOnClickListener(this);
		dynamicLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		sayHelloLayout.setOnClickListener(this);
		actionLayout.setOnClickListener(this);
		// The call button alone is wrapped in ClickDelayListener with 1000 as its argument around
		// this activity, rather than being registered directly like the other views.
		callButton.setOnClickListener(new ClickDelayListener(this, 1000));
		chatButton.setOnClickListener(this);
		agreeDateButton.setOnClickListener(this);
		appointmentButton.setOnClickListener(this);
		/******************  control height  *********************/
		int itemWidth = (getWindowManager().getDefaultDisplay().getWidth()
				- dpToPx(this, 94)) / 3;
		// The photo strip is made square by using the computed item width as its height. itemWidth
		// is the screen width minus a 94dp margin, split into three. For example, a 1080px screen
		// at density 3 gives (1080 − 282) / 3 = 266px.
		photoAlbumLayout.getLayoutParams().height = itemWidth;
		photoEmptyLayout.getLayoutParams().height = itemWidth;
		// Both the gift row and the gift-related empty view follow the same
		// MyApplication.isDataConfigDisabled switch that recordDailyLogin applies again later.
		giftLayout.setVisibility(MyApplication.isDataConfigDisabled() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
	 * example, 94dp at density 2.75 gives 258.5 + 0.5 = 259px.
	 */
	public int dpToPx(Context c, float dpValue) {
		final float scale = c.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Asks RongIM for the last two private messages with the target user. The result is handled in
	 * LatestMessageCallback, which receives this activity.
	 */
	private void loadLatestMessages() {
		RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, user.getUserId() + "", 2,
				new LatestMessageCallback(this));
	}

	/*******************  约会  ***********************/
	private String buildAgreeDateExtra() {
		// Builds the JSON extra attached to the agree-date chat message, tagging it with extratype
		// agree_date and the appointment id as a string. If a put fails, the trace is printed and
		// whatever was added so far is still returned.
		JSONObject json = new JSONObject();
		try {
			json.put("extratype", "agree_date");
			json.put("date_id", "" + personalHome.getAppointmentId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is always a JSON object string, even if a put failed.
		return json.toString();
	}

	/**
	 * Price state for the agree-date dialog. basePrice is the discount unit, totalPrice is the
	 * full price, discount is what is currently subtracted, and finalPrice is what the pay button
	 * compares against the coin balance.
	 */
	private long basePrice, totalPrice, discount, finalPrice;
	/**
	 * Assigned outside the code shown here. onResume and refreshAgreeDate only use it when it is
	 * non-null and showing.
	 */
	private AgreeDateDialog agreeDateDialog;

	/**
	 * Recomputes all dialog prices from personalHome.getPrice() and then reapplies the current
	 * discount checkbox state. finalPrice is reset to the full total first, so a tag that matches
	 * neither case in updateAgreeDateState leaves the undiscounted price in place.
	 */
	private void refreshAgreeDate () {
		// basePrice comes from AppUtils.computeCappedValue of the same price. It is used both as
		// the discount amount and, multiplied by ten, in the hint text.
		basePrice = AppUtils.computeCappedValue(personalHome.getPrice());
		// formatNumber's output is parsed back as a long. A price that formats with a decimal
		// point or separators would make parseLong throw.
		totalPrice = Long.parseLong(AppUtils.formatNumber(personalHome.getPrice()));
		// The hint string receives two arguments, basePrice × 10 and basePrice. For example, a
		// basePrice of 5 formats with "50" and "5".
		agreeDateDialog.priceHintText.setText(AppUtils.getFormattedString(getSelf(), new String[]{"" + basePrice * 10, "" + basePrice}, R.string.vd));
		finalPrice = totalPrice;
		agreeDateDialog.totalText.setText(AppUtils.getFormattedString(getSelf(), new String[]{"" + totalPrice}, R.string.v6));
		// The checkbox stores its state as a String tag, which updateAgreeDateState casts and
		// compares.
		updateAgreeDateState(agreeDateDialog.discountCheck.getTag());
	}

	/**
	 * Applies the discount choice and decides whether the user can pay. The tag "selected"
	 * subtracts basePrice; for example, a total of 100 with basePrice 10 gives finalPrice 90 and
	 * discount 10. Then the current coin balance is compared with finalPrice: at least equal gives
	 * the pay-button tag "pay", otherwise "charge" and the recharge tip is shown.
	 */
	private void updateAgreeDateState(Object tag) {
		String tagStr = (String) tag;
		if (TextUtils.equals(tagStr, "unselected")) {
			finalPrice = totalPrice;
			discount = 0;
			agreeDateDialog.discountCheck.setImageResource(R.drawable.mt);
			agreeDateDialog.amountText.setText(finalPrice + getString(R.string.a1i));
		} else if (TextUtils.equals(tagStr, "selected")) {
			finalPrice = totalPrice - basePrice;
			discount = basePrice;
			agreeDateDialog.discountCheck.setImageResource(R.drawable.mu);
			agreeDateDialog.amountText.setText(finalPrice + getString(R.string.a1i));
		}
		agreeDateDialog.amountText.setText(finalPrice + getString(R.string.a1i));
		// The balance goes through the same formatNumber/parseLong round trip as the price, so
		// both sides of the comparison are whole numbers.
		if (Long.parseLong(AppUtils.formatNumber(MyApplication.currentUser.getCoin())) >= finalPrice) {
			agreeDateDialog.rechargeTip.setVisibility(View.GONE);
			agreeDateDialog.payButton.setText(R.string.vr);
			agreeDateDialog.payButton.setTag("pay");
		} else {
			agreeDateDialog.rechargeTip.setVisibility(View.VISIBLE);
			agreeDateDialog.payButton.setText(R.string.vs);
			agreeDateDialog.payButton.setTag("charge");
		}
	}

	/**
	 * Sends a fixed text message with the agree_date JSON extra into the private conversation with
	 * the target. Only onResult 119 calls it, after the server accepts the date.
	 */
	protected void sendAgreeDateMessage() {
		TextMessage myMessage = TextMessage.obtain(getString(R.string.xn));
		myMessage.setExtra(buildAgreeDateExtra());
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, user.getUserId() + "", myMessage, null, null,
				new FollowMessageCallback(this),null);
	}

	/***************************************************************************/
	protected void sendGreetMessage(Greet greet) {
		// Turns the server's Greet reply into a chat message: the title becomes the message text
		// and the content becomes its extra. The greet count is passed to SayHelloCallback, which
		// handles the send result.
		Integer type = greet.getType();
		Integer score = greet.getCount();
		String title = greet.getTitle();
		String content = greet.getContent();
		TextMessage myMessage = TextMessage.obtain(title);
		myMessage.setExtra(content);
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, user.getUserId() + "", myMessage, null, null,
				new SayHelloCallback(this, score),null);
	}

	/**
	 * Shows a cancellable loader and posts the hello request under result code 118. onResult 118
	 * then parses the Greet and calls sendGreetMessage.
	 */
	protected void sendSayHello() {
		showLoadingWithCancel(null);
		ApiRequests.sendHello("" + user.getUserId(), "" + user.getSex(), user.getGreetMode())
				.send(getSelf(), 118, "obtain_sayHello_info");
	}

	/**显示用户信息**/
	void recordDailyLogin() {
		// Redraws the whole page from personalHome and user. It is called after every change to
		// them: load, follow/unfollow and gift merging. Its guard returns while user is still null
		// before the first response arrives.
		if (personalHome == null || user == null) {
			return;
		}
		// Base info
		avatarView.setImageURI(AppUtils.ensureHttpUrl(personalHome.getUser().getHeadImg()));
		// An audit flag of 1, copied from the user JSON in onResult 111, shows the verified badge
		// over the avatar.
		verifiedBadgeText.setVisibility(personalHome.getHeadImgAudit() == 1 ? View.VISIBLE : View.GONE);
		nameText.setText(personalHome.getUser().getName());
		// A VIP level that is null or 0 hides the icon; any other level shows the same single
		// drawable.
		if (personalHome.getUser().getVipLevel() == null || personalHome.getUser().getVipLevel() == 0) {
			vipIcon.setVisibility(View.GONE);
		} else {
			vipIcon.setVisibility(View.VISIBLE);
			vipIcon.setImageResource(R.drawable.ya);
		}
		// A sex value of 0 uses one age badge layout, and every other value uses the other. Only
		// one of the two is ever visible.
		if (personalHome.getUser().getSex() == 0) {
			maleAgeLayout.setVisibility(View.VISIBLE);
			femaleAgeLayout.setVisibility(View.GONE);
			maleAgeText.setText("" + personalHome.getUser().getAge());
		} else {
			maleAgeLayout.setVisibility(View.GONE);
			femaleAgeLayout.setVisibility(View.VISIBLE);
			femaleAgeText.setText("" + personalHome.getUser().getAge());
		}
		// The index is used directly into MyApplication.ageRanges, so it must stay within that
		// array's bounds. Index 0 is treated like null and hides the row.
		if(personalHome.getUser().getAgeRangeIndex() != null && personalHome.getUser().getAgeRangeIndex() != 0) {
			relationLayout.setVisibility(View.VISIBLE);
			relationLayout.setBackgroundResource(R.drawable.fn);
			relationText.setText(MyApplication.ageRanges[personalHome.getUser().getAgeRangeIndex()]);
		} else {
			relationLayout.setVisibility(View.GONE);
			relationText.setText("");
		}
		// cityText is filled with the zodiac sign that MeHomeActivity derives from the birthday
		// string, and is cleared when there is no birthday.
		if(!TextUtils.isEmpty(personalHome.getUser().getBirthday())) {
			cityText.setText(MeHomeActivity.getZodiacSign(personalHome.getUser().getBirthday()));
		}
		else {
			cityText.setText("");
		}
		// Follow state 0 and 1 pick the two icons. Null or any other value leaves the icon
		// unchanged.
		if (personalHome.getFollowState() !=null && personalHome.getFollowState() == 0) {
			followIcon.setImageResource(R.drawable.se);
		} else if (personalHome.getFollowState() != null && personalHome.getFollowState() == 1) {
			followIcon.setImageResource(R.drawable.sf);
		}

		// 星座
		if (!TextUtils.isEmpty(personalHome.getUser().getConstellation())) {
			zodiacText.setText(personalHome.getUser().getConstellation());
		}
		// The label text is always set, but it is only shown when the personal-data audit flag
		// copied in onResult 111 is 1.
		verifiedLabel.setText("(" + getString(R.string.a0g) + ")");
		verifiedLabel.setVisibility(personalHome.getPersonalDataAudit() == 1 ? View.VISIBLE : View.GONE);

		// Details
		userIdText.setText("" + othersUserId);
		// The id row is always shown; the id text comes from othersUserId, not from the parsed
		// user.
		idLayout.setVisibility(View.VISIBLE);
		// Relationship codes 1 through 5 each map to one string. Null or any other code hides the
		// row.
		if (user.getRelationship() != null) {
			educationLayout.setVisibility(View.VISIBLE);
			switch (user.getRelationship()) {
				case 1:
					educationText.setText(R.string.ll);
					break;
				case 2:
					educationText.setText(R.string.li);
					break;
				case 3:
					educationText.setText(R.string.lj);
					break;
				case 4:
					educationText.setText(R.string.lh);
					break;
				case 5:
					educationText.setText(R.string.lk);
					break;
				default:
					educationLayout.setVisibility(View.GONE);
			}
		} else {
			educationLayout.setVisibility(View.GONE);
		}
		// The row needs both height and weight, and renders as prefix + height + "cm " + prefix +
		// weight + "kg".
		if (user.getHeight() != null && user.getWeight() != null) {
			heightWeightLayout.setVisibility(View.VISIBLE);
			heightWeightText.setText(getString(R.string.a0k) + user.getHeight() + "cm " + getString(R.string.a0p)
					+ user.getWeight() + "kg");
		} else {
			heightWeightLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(user.getBio())) {
			bioLayout.setVisibility(View.VISIBLE);
			bioText.setText(user.getBio());
		} else {
			bioLayout.setVisibility(View.GONE);
		}
		// Hometown is shown as "province-city" only when both parts are non-empty.
		if (!TextUtils.isEmpty(user.getHometownProvince()) && !TextUtils.isEmpty(user.getHometownCity())) {
			hometownLayout.setVisibility(View.VISIBLE);
			hometownText.setText(user.getHometownProvince() + "-" + user.getHometownCity());
		} else {
			hometownLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(user.getJob())) {
			jobLayout.setVisibility(View.VISIBLE);
			jobText.setText(user.getJob());
		} else {
			jobLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(user.getWant())) {
			wantLayout.setVisibility(View.VISIBLE);
			wantText.setText(user.getWant());
		} else {
			wantLayout.setVisibility(View.GONE);
		}

		// Dating
		Integer dateCount = personalHome.getDateCount();
		// A missing date count displays as "0".
		dateCountText.setText(dateCount == null ? "0" : "" + dateCount);
		// The date card is replaced by the empty view when there is no date object or the count is
		// null or not positive.
		if (personalHome.getDate() == null || dateCount == null || dateCount <= 0) {
			noDateLayout.setVisibility(View.VISIBLE);
		} else {
			noDateLayout.setVisibility(View.GONE);
			dateTitleText.setText(personalHome.getDate().getTitle());
			String date = DateUtils.formatMonthDay(personalHome.getDate().getDateTime());
			// Time type 0 shows a full date-time. Types 1 through 5 show month-day plus a fixed
			// suffix (type 2 formats the date into its string). Any other value leaves the time
			// text unchanged.
			if (personalHome.getDate().getTimeType() == 1) {
				dateTimeText.setText(date + " " + getString(R.string.g5));
			} else if (personalHome.getDate().getTimeType() == 2) {
				dateTimeText.setText(String.format(getString(R.string.ga), date));
			} else if (personalHome.getDate().getTimeType() == 3) {
				dateTimeText.setText(date + " " + getString(R.string.g_));
			} else if (personalHome.getDate().getTimeType() == 4) {
				dateTimeText.setText(date + " " + getString(R.string.g4));
			} else if (personalHome.getDate().getTimeType() == 5) {
				dateTimeText.setText(date + " " + getString(R.string.g7));
			} else if (personalHome.getDate().getTimeType() == 0) {
				dateTimeText.setText(DateUtils.formatShortDateTime(personalHome.getDate().getDateTime()));
			}

			dateLocationText.setText(personalHome.getDate().getLocation());
			dateDescText.setText(personalHome.getDate().getDescription());
			// Status 0, 1 and 2 each set a label. Other values keep whatever text the view already
			// had.
			switch (personalHome.getDate().getStatus()) {
				case 0:
					dateStatusText.setText(R.string.a0_);
					break;
				case 1:
					dateStatusText.setText(R.string.a0j);
					break;
				case 2:
					dateStatusText.setText(R.string.zz);
					break;
				default:
					break;
			}
			ScreenInfo screenInfo = MyApplication.screenInfo;
			// Caps the title width at the screen width minus 180dp so it leaves room for the other
			// views on that row. For example, 1080px at density 3 gives 1080 − 540 = 540px.
			dateTitleText.setMaxWidth(screenInfo.width - dpToPx(getSelf(), 180));
		}

		// Gifts
		if (personalHome.getGiftCount() == null || personalHome.getGiftCount() == 0) {
			// The gift row's visibility follows the data-config switch in both branches. Only the
			// empty view and the thumbnails differ by gift count.
			giftLayout.setVisibility(!MyApplication.isDataConfigDisabled() ? View.VISIBLE : View.GONE);
			dynamicEmptyLayout.setVisibility(!MyApplication.isDataConfigDisabled() ? View.VISIBLE : View.GONE);
		} else {
			giftLayout.setVisibility(!MyApplication.isDataConfigDisabled() ? View.VISIBLE : View.GONE);
			dynamicEmptyLayout.setVisibility(View.GONE);
			dynamicCountText.setText("" + personalHome.getGiftCount());
			dynamicPhoto0.setVisibility(View.GONE);
			dynamicPhoto1.setVisibility(View.GONE);
			dynamicPhoto2.setVisibility(View.GONE);
			// At most three thumbnails are shown: indices past 2 fall into the default branch.
			// Each cache key is the URL plus its index, for example url + "1" for the second
			// image. A non-zero count needs a non-null getGiftUrls array, or the length read
			// throws.
			for (int i = 0; i < personalHome.getGiftUrls().length; i++) {
				switch (i) {
					case 0:
						dynamicPhoto0.setVisibility(View.VISIBLE);
						new ImageLoadTask(personalHome.getGiftUrls()[0], personalHome.getGiftUrls()[0] + i, 1000).display(
								dynamicPhoto0, 200);
						break;
					case 1:
						dynamicPhoto1.setVisibility(View.VISIBLE);
						new ImageLoadTask(personalHome.getGiftUrls()[1], personalHome.getGiftUrls()[1] + i, 1000).display(
								dynamicPhoto1, 200);
						break;
					case 2:
						dynamicPhoto2.setVisibility(View.VISIBLE);
						new ImageLoadTask(personalHome.getGiftUrls()[2], personalHome.getGiftUrls()[2] + i, 1000).display(
								dynamicPhoto2, 200);
						break;
					default:
						break;
				}
			}
		}

		// A null situation hides its section. Otherwise the content's @REPLACE_CONTENT@ marker is
		// replaced with replaceContent when one is present.
		if (personalHome.getSituation() == null) {
			dynamicLayout.setVisibility(View.GONE);
		} else {
			dynamicLayout.setVisibility(View.VISIBLE);
			if (personalHome.getSituation().getImageUrl() != null) {
				new ImageLoadTask(personalHome.getSituation().getImageUrl(), personalHome.getSituation().getImageUrl() + "situation", 1000)
						.display(situationImage, 450);
			}
			if (personalHome.getSituation().getReplaceContent() != null) {
				situationText.setText(personalHome.getSituation().getContent().replace("@REPLACE_CONTENT@", personalHome.getSituation().getReplaceContent()));
			} else {
				situationText.setText(personalHome.getSituation().getContent());
			}
			situationTime.setText(personalHome.getSituation().getTime());
		}

		// The want-go section is filled with its title, subtitle and image but stays hidden in
		// both branches.
		if (personalHome.getWantGo() != null) {
			wantGoLayout.setVisibility(View.GONE);
			wantGoTitle.setText(personalHome.getWantGo().getTitle());
			wantGoSubtitle.setText(personalHome.getWantGo().getSubtitle());
			new ImageLoadTask(personalHome.getWantGo().getImageUrl(), 200).display(wantGoImage, 450);
		} else {
			wantGoLayout.setVisibility(View.GONE);
		}

		// The region line reuses user.getWant() behind a fixed prefix, or is cleared when that is
		// empty.
		if (user != null && !TextUtils.isEmpty(user.getWant())) {
			regionText.setText(getString(R.string.a01) + user.getWant());
		} else {
			regionText.setText("");
		}
		// Photo
		photo0Lock.setVisibility(View.GONE);
		// Lock icons and placeholder backgrounds are reset first, so a redraw after data changes
		// does not keep a lock from the previous state.
		photo1Lock.setVisibility(View.GONE);
		photo2Lock.setVisibility(View.GONE);
		photo0.setBackgroundResource(R.drawable.za);
		photo1.setBackgroundResource(R.drawable.za);
		photo2.setBackgroundResource(R.drawable.za);
		// No pictures shows the empty view. One or more shows all three photo slots, even if fewer
		// than three URLs exist, and only indices 0 through 2 are loaded.
		if (personalHome.getPics() == null || personalHome.getPics().size() <= 0) {
			photoEmptyLayout.setVisibility(View.VISIBLE);
			photo0.setVisibility(View.GONE);
			photo1.setVisibility(View.GONE);
			photo2.setVisibility(View.GONE);
		} else {
			// Each photo is cached under its URL plus the slot digit, and a lockState of 1
			// overlays that slot's lock icon.
			for (int i = 0; i < personalHome.getPics().size(); i++) {
				photoEmptyLayout.setVisibility(View.GONE);
				photo0.setVisibility(View.VISIBLE);
				photo1.setVisibility(View.VISIBLE);
				photo2.setVisibility(View.VISIBLE);
				switch (i) {
					case 0:
						new ImageLoadTask(personalHome.getPics().get(0).getUrl(), personalHome.getPics().get(i)
								.getUrl() + "0").displayWithPlaceholder(photo0, R.drawable.za, 200);
						if (personalHome.getPics().get(0).getLockState() == 1) {
							photo0Lock.setVisibility(View.VISIBLE);
						}

						break;
					case 1:
						new ImageLoadTask(personalHome.getPics().get(1).getUrl(), personalHome.getPics().get(i)
								.getUrl() + "1").displayWithPlaceholder(photo1, R.drawable.za, 200);
						if (personalHome.getPics().get(1).getLockState() == 1) {
							photo1Lock.setVisibility(View.VISIBLE);
						}
						break;
					case 2:
						new ImageLoadTask(personalHome.getPics().get(2).getUrl(), personalHome.getPics().get(i)
								.getUrl() + "2").displayWithPlaceholder(photo2, R.drawable.za, 200);
						if (personalHome.getPics().get(2).getLockState() == 1) {
							photo2Lock.setVisibility(View.VISIBLE);
						}
						break;
					default:
						break;
				}
			}
		}

		// Location joins city and province via AppUtils.joinWords; follower and follow counts come
		// straight from user.
		if (user != null) {
			followerCountText.setText("" + user.getFollowerCount());
			friendCountText.setText("" + user.getFollowsNo());
			String province = user.getProvince();
			String city = user.getCity();
			locationText.setText(AppUtils
					.joinWords(city,province));
		}
		if (user != null && !TextUtils.isEmpty(user.getSignature())) {
			signatureText.setText(user.getSignature());
		}
		// The distance is divided by 1000 to show kilometres and is only shown when present; the
		// view is never hidden again here.
		if (user != null && user.getDistance() != null) {
			distanceText.setVisibility(View.VISIBLE);
			distanceText.setText(AppUtils.formatNumber(user.getDistance() / 1000 ) + "km");
		}
		// Each redraw also re-queries the last two chat messages through loadLatestMessages.
		loadLatestMessages();
	}

	/**
	 * Routes every registered view's click by id. Most branches either open another screen with
	 * values placed in SharedPrefs or MyApplication, or start a request whose reply comes back to
	 * onResult under a fixed code.
	 */
	@Override
	public void onClick(View v) {
		// When ClickFilter does not allow the click, the method returns before any branch runs.
		if (!ClickFilter.isClickAllowed()) {
			return;
		}
		switch (v.getId()) {
			case R.id.ald:
				MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_siliao_01");
				// The chat button needs loaded data; before onResult 111 a toast is shown instead.
				if (personalHome == null || user == null) {
					showMessageToast(getString(R.string.zj));
					return;
				}
				// The target's name and avatar are cached in UserInfoDao before any chat action,
				// so the chat screen has the profile locally.
				UserInfo info = new UserInfo("" + othersUserId, user.getName(),
						Uri.parse(user.getHeadImg()));
				UserInfoDao.saveUserInfo(info);
				// The tag set by updateSayHelloButton picks the action. "private_chat" opens the
				// conversation, "say_hello" sends a greeting once per canSayHello, and
				// "already_say_hello" or no tag does nothing.
				if ("private_chat".equals(chatButton.getTag())) {
					RongIM.getInstance().startPrivateChat(this, "" + othersUserId,
							user.getName());
				} else if ("say_hello".equals(chatButton.getTag()) && canSayHello) {
					canSayHello = false;
					MobclickAgentUtil.reportSayHello();
					sendSayHello();
				}
				break;
			case R.id.alf:
				// With RTM available, a call balance of at least the configured call price opens
				// dialog type 1, and a lower balance opens type 2 after the block is tracked. Both
				// use chat type 1.
				if(RtmHelper.isRtmAvailable()) {
					if(MyApplication.currentUser.getCallBalance() >= MyApplication.userDataConfig.getCallPrice()) {
						showPayDialog(1, 1);
					} else {
						MicrospotEvents.trackAudioTalkEnterCoinBlock();
						showPayDialog(2, 1);
					}
				} else {
					showMessageToast(getString(R.string.yp));
				}
				break;
			case R.id.amp:					// 赴约
				MobclickAgentUtil.reportListTypeView(3);
				// A limit of -1 skips the count check entirely, and onResult 119 also skips
				// incrementing the count in that case. Otherwise, for example, a limit of 3 with a
				// count of 3 opens the VIP screen, and a count of 2 sends the request.
				if(MyApplication.userDataConfig.getAgreeApptLimit() == -1) {
					requestAgreeAm("" + personalHome.getAgreeFee(), personalHome.getAppointmentId(), null, null,119);
					break;
				} else if(MyApplication.userDataConfig.getAgreeApptCount() >= MyApplication.userDataConfig.getAgreeApptLimit()) {
					startActivityWithClassExtra(VipActivity.class, "jump_class_after_openvip_success", OthersHomeActivity.class);
				} else {
					requestAgreeAm("" + personalHome.getAgreeFee(), personalHome.getAppointmentId(), null, null,119);
				}
				break;
			case R.id.al_:
				finish();
				break;
			case R.id.ana: {
				// createMorePopup unboxes getBlackState(), so a null state would throw there. This
				// check stops that and shows a toast instead.
				if(personalHome == null || personalHome.getBlackState() == null) {
					showMessageToast(getString(R.string.zr));
					break;
				}
				PopupWindow morePopup = createMorePopup();
				morePopup.showAsDropDown(moreMenuButton);
				break;
			}
			case R.id.amq:
				// The appointment id, the viewer's own id and a page tag are handed to the detail
				// screen through SharedPrefs rather than intent extras.
				SharedPrefs.putLong("appointmentID", personalHome.getAppointmentId());
				SharedPrefs.putLong("issueID", MyApplication.currentUser
						.getUserId());
				SharedPrefs.putString("pageTag","OthersHome");
				startActivity2(DetailTestActivitiy.class);
				break;
			case R.id.al8:
				MobclickAgent.onEvent(getSelf(), " yonghu_zhuye_guanzhu_01");
				// 1为已关注，0为未关注
				if (personalHome != null && personalHome.getFollowState() != null
						&& personalHome.getFollowState() == 0) {
					// Only an unfollowed state (0) sends the follow request under code 113. A
					// followed state (1) just disables further clicks on the icon, and a missing
					// state shows a toast.
					followIcon.setClickable(true);
					showLoadingWithCancel("follow");
					ApiRequests.fetchPersonProfile(othersUserId).send(getSelf(),
							113, "follow");
				} else if (personalHome != null && personalHome.getFollowState() != null
						&& personalHome.getFollowState() == 1) {
					followIcon.setClickable(false);
				} else {
					showMessageToast(getString(R.string.zr));
				}
				break;
			case R.id.amt:
				// The gift screen gets the target via the "gift_userId" pref and
				// MyApplication.savedUser. goodsList is reset to an empty Vector here so that
				// onRestart can tell which gifts were sent during this visit.
				if (!MyApplication.isDataConfigDisabled()) {
					MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_liwu_01");
					SharedPrefs.putLong("gift_userId", othersUserId);
					MyApplication.savedUser = user;
					MyApplication.goodsList = new Vector<Goods>();
					startActivity2(GiftActivity.class);
				}else {
					showMessageToast(getString(R.string.yh));
				}
				break;
			case R.id.ani:
				MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_xiangqu_01");
				// The target id and sex go to WantGoActivity as intent extras; userSex is only set
				// after onResult 111.
				startActivityWithExtras(WantGoActivity.class,"wantgo_person_id",othersUserId,"wantgo_sex",userSex);
				break;
			case R.id.alj:
				// getDateCount() is unboxed here, but the non-null date check before it runs
				// first.
				if (personalHome != null && personalHome.getDate() != null
						&& personalHome.getDateCount() > 0) {
					MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_yuehui_01");
					SharedPrefs
							.putLong("PublishDate_userid", othersUserId);
					startActivity2(PublishDateActivity.class);
				}
				break;
			case R.id.alq:
				MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_dongtai_01");
				// The feed screen learns whose posts to show from the
				// "DynamicMyselfActivity_userid" key written just before it is opened.
				SharedPrefs.putLong("DynamicMyself_userid", othersUserId);
				startActivity2(DynamicMyselfActivity.class);
				break;
			case R.id.amu:
				// The album only opens when at least one picture exists, matching the empty view
				// drawn by recordDailyLogin.
				if (personalHome != null && personalHome.getPics() != null && personalHome.getPics().size() > 0) {
					MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_xiangce_01");
					SharedPrefs.putLong("videoAndPhoto_userId",othersUserId);
					startActivity2(VideoAndPhotoActivity.class);
				}
				break;
			case R.id.ams:
				MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_touxiang_01");
				// The full-size and thumbnail avatar URLs are both normalised with ensureHttpUrl.
				// The audit flag of 1 adds the verified text as an overlay mark; otherwise null is
				// passed.
				if (personalHome.getUser() != null) {
					Intent i = new Intent(getSelf(), ImageDetailActivity.class);
					i.putExtra("photoUri",
							Uri.parse(AppUtils.ensureHttpUrl(personalHome.getUser().getHeadImgOriginal())));
					i.putExtra("thumbUri",
							Uri.parse(AppUtils.ensureHttpUrl(personalHome.getUser().getHeadImg())));
					i.putExtra("textMark", personalHome.getHeadImgAudit() == 1 ? getString(R.string.a0g) : null);
					startActivity(i);
				} else {
					showMessageToast(getString(R.string.mz));
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Sets up the page in a fixed order: it leaves if no one is logged in or if the target is the
	 * viewer, then builds the views and the handler, and only then sends request 111. This order
	 * matters because onResult writes into the views built here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hv);
		// Without a logged-in user, Navigator is asked to start this screen through its login
		// check, and this instance closes.
		if(MyApplication.currentUser == null) {
			Navigator.startActivityIfLoggedIn(getSelf(), OthersHomeActivity.class);
			finish();
			return;
		}
		// The target id is taken from SharedPrefs, not from the Intent, so the caller must write
		// "othersHome_userId" before starting this screen.
		othersUserId = SharedPrefs.getLong("othersHome_userId");
		// Viewing one's own id redirects to MeHomeActivity instead of showing this page.
		if (othersUserId != null && MyApplication.currentUser.getUserId().longValue() == othersUserId.longValue()) {
			startActivity2(MeHomeActivity.class);
			finish();
			return;
		}
		// MallEntryHandler must exist before any message with what = 33 arrives.
		mHandler = new MallEntryHandler();
		initView();
		showLoadingWithCancel(null);
		// The result code 111 routes the reply to the profile-parsing case in onResult; the tag
		// includes the viewer's id.
		ApiRequests.fetchPersonById(othersUserId).send(getSelf(), 111, "others_home_" + MyApplication.getUserLongId());
		// Called before the data arrives, this returns at its null guard; the real fill happens in
		// onResult 111.
		recordDailyLogin();
		MicrospotEvents.trackEnterOthersHome();
	}

	/**
	 * Builds a new focusable popup each time it is shown, with a blacklist entry and a report
	 * entry. The blacklist text depends on blackState: 0 shows one string and any other value
	 * shows the other. The listeners receive both this activity and the popup.
	 */
	private PopupWindow createMorePopup() {
		View popupContentView = LayoutInflater.from(getSelf()).inflate(
				R.layout.hw, null, false);
		PopupWindow popupWindow = new PopupWindow(popupContentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		LinearLayout blackList = (LinearLayout) popupContentView
				.findViewById(R.id.anm);
		LinearLayout report = (LinearLayout) popupContentView
				.findViewById(R.id.anp);
		TextView blackListText = (TextView) popupContentView
				.findViewById(R.id.ann);
		// This unboxing is why onClick checks for a null blackState before calling this method.
		if (personalHome.getBlackState() == 0) {
			blackListText.setText(R.string.b4);
		} else {
			blackListText.setText(R.string.nn);
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置好参数之后再show
		popupWindow.setOnDismissListener(new OthersHomeDismissListener(this));
		// The dismiss listener is set before the popup is returned, because the caller shows it
		// right away.
		blackList.setOnClickListener(new BlackListClickListener(this, popupWindow));
		report.setOnClickListener(new ImpeachClickListener(this, popupWindow));
		return popupWindow;
	}

	/**
	 * On return from the gift or mall screen, merges gifts sent there into personalHome, then
	 * redraws. The merge only runs when goodsList is non-empty and savedUser still points at the
	 * same target id.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (personalHome != null && MyApplication.goodsList != null
				&& MyApplication.goodsList.size() > 0 && MyApplication.savedUser != null &&
				othersUserId != null && othersUserId.longValue() == MyApplication.savedUser.getUserId().longValue()) {
			// New goods are added newest-first by walking goodsList backwards, then the existing
			// gift URLs follow. For example, goods [A, B] with gifts [X] gives [B, A, X] and adds
			// 2 to the gift count.
			List<String> urls = new ArrayList<String>();
			for (int i = 0; i < MyApplication.goodsList.size(); i++) {
				urls.add(MyApplication.goodsList.get(MyApplication.goodsList.size() - 1 - i)
						.getImageUrl());
			}
			// Existing gift URLs are only appended when the array is non-null and non-empty.
			if (personalHome.getGiftUrls() != null && personalHome.getGiftUrls().length > 0) {
				for (int i = 0; i < personalHome.getGiftUrls().length; i++) {
					urls.add(personalHome.getGiftUrls()[i]);
				}
			}
			String[] pictures = new String[urls.size()];
			for (int i = 0; i < urls.size(); i++) {
				pictures[i] = urls.get(i);
			}
			/*******可将背包里面的物品加入到默认列表显示*******/
			personalHome.setGiftUrls(pictures);
			/*******刷新头部的礼物总数*******/
			personalHome.setGiftCount(personalHome.getGiftCount() + MyApplication.goodsList.size());
			// Clearing savedUser and goodsList makes the merge run once per batch, so a later
			// restart does not add the same gifts again.
			MyApplication.savedUser = null;
			MyApplication.goodsList = new Vector<Goods>();
			recordDailyLogin();
		}
	}
	/**
	 * Handles only message code 33, which opens the mall for the loaded target. Like the gift
	 * button, it sets savedUser and an empty goodsList so onRestart can merge whatever is bought.
	 */
	public class MallEntryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 33) {
				/***********商城入口***********/
				MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_daoju_o1");
				// Before the profile loads, user is null and a toast is shown instead of opening
				// the mall.
				if (personalHome != null && user != null) {
					MyApplication.savedUser = user;
					MyApplication.goodsList = new Vector<Goods>();
					startActivity2(MallActivity.class);
				} else {
					showMessageToast(getString(R.string.zr));
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/********友盟统计*******/
		MobclickAgent.onEvent(getSelf(), "yonghu_zhuye_01");
		// If the agree-date dialog is still open on return, prices and the pay/charge choice are
		// recomputed against the current coin balance.
		if (agreeDateDialog != null && agreeDateDialog.isShowing()) {
			refreshAgreeDate();
		}
	}

	/**
	 * Creates a RechargeDialog of the given type. The listener receives the dialog, its type and
	 * the chat type, so it can act on the same values.
	 */
	private void showPayDialog(int dialogType, int chat_type) {
		RechargeDialog payDialog = new RechargeDialog(getSelf(), dialogType);
		payDialog.setListener(new RechargeDialogListener(this, payDialog, dialogType, chat_type));
		payDialog.show();
	}

	/**
	 * Shows a loader tagged "agree_am" and posts the buy request. The res argument becomes the
	 * result code; callers here pass 119.
	 */
	protected void requestAgreeAm(String price, long appt_id, Double latitude, Double longitude,int res) {
		showLoadingWithCancel("agree_am");
		ApiRequests.buyPrivileges(price, appt_id, latitude, longitude).send(getSelf(), res, "agree_am");
	}

	/**
	 * Receives every request started on this page and branches on the result code each one was
	 * sent with.
	 */
	@Override
	public void onResult(ApiResponse res, int resultCode) {
		super.onResult(res, resultCode);
		// The loader is dismissed for every result before the code is checked, so each branch
		// starts with no spinner.
		dismissDialog();
		// optInt returns 0 when "ret" is missing, so a reply without that field goes down the
		// success paths.
		int ret = res.getJson().optInt("ret");
		switch (resultCode) {
			// Follow success sets state 1 and increments the follower count locally, then redraws,
			// without refetching the profile.
			case 113:// 关注其他
				if (ret == 0) {
					// Unfollow success under 114 mirrors this, setting state 0 and decrementing
					// the count.
					this.personalHome.setFollowState(1);
					User user = this.user;
					user.setFollowerCount(user.getFollowerCount() + 1);
					// 刷新列表显示
					recordDailyLogin();
					showMessageToast(getString(R.string.ns));
					followIcon.setImageResource(R.drawable.sf);
				} else {
					showMessageToast(res.getJson().optString("msg"));
				}
				break;
			case 114:// 取消关注
				if (ret == 0) {
					this.personalHome.setFollowState(0);
					User user = this.user;
					user.setFollowerCount(user.getFollowerCount() - 1);
					// 刷新列表显示
					recordDailyLogin();
					showMessageToast(getString(R.string.nu));
					followIcon.setImageResource(R.drawable.se);
				} else {
					showMessageToast(res.getJson().optString("msg"));
				}
				break;
			case 115:// 加入黑名单
				if (ret == 0) {
					this.personalHome.setBlackState(1);
					// Blacklisting sets removeBlack to false. This overwrites an earlier true from
					// case 116, so blacklist then unblacklist then blacklist leaves nothing for
					// finish to return on that flag.
					resultIntent.putExtra("removeBlack", false);
					showMessageToast(getString(R.string.nt));
				} else {
					showMessageToast(res.getJson().optString("msg"));
				}
				break;
			case 116:// 移除黑名单
				if (ret == 0) {
					this.personalHome.setBlackState(0);
					// A true removeBlack makes finish return RESULT_OK with resultIntent.
					resultIntent.putExtra("removeBlack", true);
					showMessageToast(getString(R.string.nu));
				} else {
					showMessageToast(res.getJson().optString("msg"));
				}
				break;
			case 117:// 举报
				if (ret == 0) {
					showMessageToast(getString(R.string.nw));
				} else {
					showMessageToast(res.getJson().optString("msg"));
				}
				break;
			case 119: 	// 约会
				JSONObject json = res.getJson();
				// A successful date acceptance zeroes likes, visits and rating on the local copy
				// and shows the chat/call row through updateActionButtons(0).
				if (json.optInt("ret") == 0) {
					showMessageToast(getString(R.string.nm));
					personalHome.setLikes(0L);
					personalHome.setVisits(0L);
					personalHome.setRating(0D);
					updateActionButtons(0);
					if (agreeDateDialog != null && agreeDateDialog.isShowing()) {
						agreeDateDialog.dismiss();
					}
					// The accepted-date count only grows when a limit exists, keeping it
					// consistent with the -1 check in onClick.
					if (MyApplication.userDataConfig.getAgreeApptLimit() != -1) {
						UserDataConfig dataConfig = MyApplication.userDataConfig;
						dataConfig.setAgreeApptCount(dataConfig.getAgreeApptCount() + 1);
					}
					if(isFirstGift) {
						MobclickAgentUtil.reportDefaultEvent();
					}
					// The reply's coin and fcoin values are passed to MyApplication.updateLatLng.
					// The confirmation chat message is sent only after that.
					MyApplication.updateLatLng(json.optDouble("coin"), json.optDouble("fcoin"));
					sendAgreeDateMessage();
				} else {
					showMessageToast(json.optString("msg"));
				}
				break;
			case 110:
				if (res.getJson().optInt("ret") == 0) {
					// Stores the parsed Agora state from a state report, for example the one sent
					// by the failure branch of case 331.
					agoraInfo = ResponseParser.parseAgora(res.getJson());
					LogUtil.Log2("add", "Service_state="+agoraInfo.getServiceState());
				}
				break;
			case 118: // 打招呼
				json = res.getJson();
				if (json.optInt("ret") == 0) {
					// A sent greeting sets isQAOver so finish returns RESULT_OK, and the local
					// user's QA state is set to 0.
					resultIntent.putExtra("isQAOver", true);
					this.user.setQaState(0);
					// The server's Greet reply supplies the message title, content and count that
					// sendGreetMessage sends.
					Greet greet = ResponseParser.parseGreet(json);
					sendGreetMessage(greet);
					MicrospotEvents.trackInitiateQA();
					LogSDKEvent.flush();
				} else {
					showMessageToast(res.getJson().optString("msg"));
				}
				break;
			case 111:
				if (ret == 0) {
					JSONObject json1 = res.getJson();
					// Both personalHome and user are replaced here. Every later read of either
					// field sees this reply.
					personalHome = ResponseParser.parsePersonalHome(json1);
					user = personalHome.getUser();
					/**************处理同性不能查看信息**************/
					if(MyApplication.currentUser.getSex() == 1 && user.getSex() == 1) {
						// When both the viewer and the target have sex value 1, a toast is shown
						// and the page closes before anything is drawn.
						showMessageToast(getString(R.string.nv));
						finish();
						return;
					}
					/************************************************/
					UserInfo info = new UserInfo("" + othersUserId, user.getName(),
							Uri.parse(user.getHeadImg()));
					// The profile's name and avatar are cached for chat, the same as on the chat
					// button path.
					UserInfoDao.saveUserInfo(info);
					// An open date (id above 0) shows the appointment row; otherwise chat/call.
					updateActionButtons(personalHome.getAppointmentId());
					// userSex is kept separately for the want-go screen's extras.
					userSex = user.getSex();
					// The audit flags are read from the raw "user" object, overriding what the
					// parser produced. They default to 0 when absent.
					JSONObject othersObj = json1.optJSONObject("user");
					if(othersObj != null) {
						personalHome.setHeadImgAudit(othersObj.optInt("headimg_audit"));
						personalHome.setPersonalDataAudit(othersObj.optInt("personaldata_audit"));
					}
					recordDailyLogin();
				} else {
					showMessageToast(res.getJson().optString("msg"));
				}
				break;
			case 331:
				dismissDialog();
				if (res.getJson().optInt("ret") == 0) {
					json = res.getJson();
					// agora_operation 1 means a call channel was granted; any other value tracks a
					// failed match and shows the server message or a fallback.
					if (json.optInt("agora_operation") == 1) {
						MicrospotEvents.trackAudioTalkMatchSuccessed();
						agoraInfo = ResponseParser.parseAgoraChannel(res.getJson());
						// If the channel's target uid equals the local uid, a toast is shown and
						// the method returns before the call starts and before the fcoin update
						// below.
						if (TextUtils.equals(agoraInfo.getTargetUid(), agoraInfo.getLocalUid())) {
							showMessageToast(getString(R.string.ya));
							return;
						}
						// The call state on the local user is set to 1 before the call screen
						// opens. That screen receives the user, the channel, a false delay flag
						// and the signalling value 1002.
						user.setCallState(1);
						startActivityWithFourExtras(SingleTalkCallActivity.class, "showCallUserInfo", user, "showCallAgoraInfo", agoraInfo, "bool_audio_talk_delay", false, "key_signaling", 1002);
					} else {
						MicrospotEvents.trackAudioTalkMatchFailed();
						String message = json.optString("msg");
						showMessageToast(TextUtils.isEmpty(message) ? getString(R.string.yk) : message);
					}
					// The fcoin balance is only updated when the field is present. The coin value
					// passed is null.
					if (!res.getJson().isNull("fcoin")) {
						double fcoin = res.getJson().optDouble("fcoin");
						MyApplication.updateLatLng(null, fcoin);
					}
				}else {
					// A non-zero ret shows a toast and reports Agora state (2, 4, now, 0, 0). That
					// reply comes back as code 110.
					showMessageToast(getString(R.string.y_));
					ApiRequests.reportAgoraState(2, 4, System
							.currentTimeMillis(), 0, 0).send(getSelf(), 110,"requestAgoraState");
				}
				break;
			case 332:
				json = res.getJson();
				if (json.optInt("ret") == 0) {
					// The RTM token from the reply renews the token if the current one has
					// expired; otherwise it logs in with the configured RTM user id.
					String rtmToken = json.optString("rtmToken");
					if(RtmHelper.isRtmAvailable()) {
						if(RtmManager.getInstance().isTokenExpired()) {
							RtmManager.getInstance().renewToken(rtmToken);
						} else {
							RtmManager.getInstance().login(rtmToken, MyApplication.userDataConfig.getRtmUserId());
						}
					}
				}
			default:
				break;
		}

	}

	/**
	 * Switches the bottom bar between the appointment row (id above 0) and the chat/call row.
	 * onResult 111 passes the loaded appointment id and onResult 119 passes 0. The call button
	 * needs both RTM enabled and a VIP level.
	 */
	private void updateActionButtons(long appt_id) {
		if(appt_id > 0) {
			actionLayout.setVisibility(View.GONE);
			appointmentLayout.setVisibility(View.VISIBLE);
		} else {
			actionLayout.setVisibility(View.VISIBLE);
			chatButton.setVisibility(View.VISIBLE);
			if(RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel()) {
				callButton.setVisibility(View.VISIBLE);
				callIcon.setVisibility(View.VISIBLE);
			} else {
				callButton.setVisibility(View.GONE);
				callIcon.setVisibility(View.GONE);
			}
			appointmentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the chat button's tag, which onClick reads to choose the action. Greet mode 0 gives
	 * "private_chat" or "already_say_hello" depending on the argument, and any other mode, or a
	 * null mode, gives "say_hello".
	 */
	void updateSayHelloButton(boolean isPrivateChat) {
		if (user != null && user.getGreetMode() != null && user.getGreetMode() == 0) {
			if (isPrivateChat) {
				sayHelloText.setText(R.string.y5);
				sayHelloIcon.setImageResource(R.drawable.tx);
				chatButton.setTag("private_chat");
			} else {
				sayHelloText.setText(R.string.xi);
				sayHelloText.setTextColor(getResources().getColor(R.color.bk));
				sayHelloIcon.setImageDrawable(null);
				chatButton.setTag("already_say_hello");
			}
		} else {
			sayHelloText.setText(R.string.y6);
			sayHelloIcon.setImageResource(R.drawable.lb);
			chatButton.setTag("say_hello");
		}
	}

	@Override
	public void finish() {
		// Either flag being true returns RESULT_OK with all collected extras. Otherwise no result
		// is set before closing.
		if (resultIntent.getBooleanExtra("isQAOver", false) || resultIntent.getBooleanExtra("removeBlack", false)) {
			setResult(Activity.RESULT_OK, resultIntent);
		}
		super.finish();
	}

	/**
	 * Chooses how to start a call from the RTM state. When RTM is active, it asks for the talk
	 * state under code 331. When RTM is idle or the token has expired, it first fetches a channel
	 * under code 332, whose reply logs in or renews the token. In any other state it does nothing.
	 */
	void startCallTalk(int callType, int operation_type) {
		if(RtmHelper.isActive()) {
			showLoadingWithCancel("requestCallTalk");
			ApiRequests.fetchTalkState(user.getUserId(), callType, operation_type).send(getSelf(), 331, "requestCallTalk");
		} else if(RtmHelper.isIdle() || RtmManager.getInstance().isTokenExpired()){
			ApiRequests.fetchAgoraChannel().sendUntagged(getSelf(), 332);
		}
	}

}
