/*
 * Shows one date posting in full and lets the viewer join it, comment, gift or manage it. The
 * posting is fetched by the id stored under "appointmentID" in SharedPrefs and parsed into the
 * shared appointment field. That field then drives the header: sponsor profile, media, participant
 * avatars, hot comments and a paged comment list. Every server call goes out through ApiRequests
 * with a numeric request code, and onResult switches on that code to patch appointment and the
 * lists before re-running refreshAppointmentView. The join flow runs through other activities and
 * comes back through onActivityResult or the "charge_replyData" intent extra. resultState picks
 * the result code that finish reports to the caller.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoadTask;
import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ReplyData;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.adapter.CommentAdapter;
import cn.pelderix.meetoftuhao.module.date.adapter.CommentListAdapter;
import cn.pelderix.meetoftuhao.module.date.adapter.GoodsAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.date.view.GoodsDialog;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.view.PictureViewerDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.user.activity.ChoiceFollowActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.BottomTabHolder;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.AudioPlayer;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.DateUtils;
import cn.pelderix.meetoftuhao.utils.MessageJson;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import cn.pelderix.meetoftuhao.view.DetailButtomScrollView;
import cn.pelderix.meetoftuhao.view.DetailListView;
import cn.pelderix.meetoftuhao.view.LinearLayoutForListView;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.analytics.MicrospotEvents;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods read appointment without a null check, so they can only run after the response to
 * request 222 has filled it in. Clicks go to two places: the goods dialog buttons and
 * bottomActionLayout use onClick here, and every other view uses clickListener.
 */
@SuppressLint("NewApi") public class DetailTestActivitiy extends BaseActivity implements View.OnClickListener {
	private TextView replyCountText;
	Button videoActionButton;
	private TextView dateTimeText;
	ProgressBar videoLoadingBar;
	private ImageView timeIcon;
	TextureVideoView videoView;
	private TextView addressText;
	private RelativeLayout videoContainer;
	private TextView extraText;
	RelativeLayout mediaLayout;
	private ImageView locationIcon;
	ImageView coverImage;
	private LinearLayout tagLayout;
	TextView titleLabel;
	private TextView descText;
	private LinearLayout agreeUserLayout;
	/**
	 * replyLevel and replyCount are the values that insertNewComment writes into the comment at
	 * selectedIndex through updateCommentCounts.
	 */
	int replyLevel;
	private SimpleDraweeView agreeAvatar1;
	int replyCount;
	private SimpleDraweeView agreeAvatar2;
	int selectedPosition;
	private SimpleDraweeView agreeAvatar3;
	AudioPlayer audioPlayer;
	private SimpleDraweeView agreeAvatar4;
	/**
	 * insertNewComment places this comment into the other list (hot or normal) at the entry whose
	 * floor matches its own.
	 */
	Comments selectedComment;
	private SimpleDraweeView agreeAvatar5;
	int selectedFloor;
	private SimpleDraweeView agreeAvatar6;
	/**
	 * This dialog exists only while a gift list is shown. It is rebuilt on each showGoodsDialog
	 * call, and onResume refreshes its balance text while it is showing.
	 */
	GoodsDialog goodsDialog;
	private RelativeLayout sexLayout;
	/**
	 * Set by updateGoodsDialog. When it is false the balance is short, and the y4 confirm button
	 * opens the recharge page instead of calling buyGood.
	 */
	private boolean needPay;
	/**
	 * Holds the string for whichever currency updateGoodsDialog chose (a1i for coin, a1j for
	 * fcoin). onClick compares it with a1i to pick chargeType 1 or 0.
	 */
	private String priceLabel;
	Goods selectedGoods;
	private ChoiceDialog choiceDialog;
	private RelativeLayout appointmentLayout;
	/**
	 * This is null until request 222 succeeds. Later results change its fields in place:
	 * sendCount, startTime, endTime, price and the reply user list.
	 */
	AppointmentMessage appointment;
	private View agreeDivider;
	private TextView resultTotalText;
	User selectedUser;
	/**
	 * These are the six avatar slots for participants, filled in list order by showAgreeUsers.
	 * Slots past the participant count are hidden.
	 */
	private List<SimpleDraweeView> CircleImageViewList;
	private List<User> agreeUsers;
	private List<Comments> commentList;
	private String[] dateOptions;
	private String[] timeOptions;
	private CommentListAdapter commentListAdapter;
	private List<String> dateItems;
	private TextView commentCountText;
	private List<String> timeItems;
	RelativeLayout rootLayout;
	Rect rect;
	RelativeLayout replyLayout;
	View headerView;
	private LinearLayout optionLayout;
	BottomTabHolder tabHolder;
	DetailButtomScrollView scrollView;
	private List<User> agreeUserList;
	DetailListView listView;
	LinearLayout inputLayout;
	private RatingBar lowRatingBar;
	private TextView sponsorNameText;
	Button submitButton;
	private LinearLayout activityLayout;
	private TextView distanceText;
	EditText commentInput;
	private TextView replyLevelText;
	private ImageView avatarImage;
	String commentContent;
	String mediaUrl;
	private ImageView headerImage;
	private ImageView vipIcon;
	/**
	 * The index, within the list named by sortType, of the comment whose counts
	 * updateCommentCounts overwrites. It must be non-null whenever insertNewComment runs, because
	 * the Integer is unboxed there.
	 */
	Integer selectedIndex;
	private TextView locationText;
	private ImageView certifyIcon;
	String replyToName;
	private LinearLayout ln_tips;
	private ImageView sexIcon;
	private Long replyId;
	/**
	 * Maps the joinCount-based type index to a color resource for dateTypeText. The keys are
	 * filled in by initColorMap.
	 */
	private HashMap<Integer, Integer> colorMap;
	private TextView ageText;
	long replyToUserId;
	User replyUser;
	private TextView jobText;
	private int commentTotal;
	private LinearLayout freeReplyLayout;
	private RatingBar creditRatingBar;
	private TextView ownerActionText;
	private Button payButton;
	private TextView payTypeText;
	private LinearLayoutForListView hotCommentListView;
	private Button hideButton;
	private TextView vipTagText;
	private List<Comments> hotComments;
	private Button cancelButton;
	private TextView themeLabelText;
	/**
	 * Selects the branch of insertNewComment. The values "hot" and "nomal" are compared literally.
	 */
	String sortType;
	private String chargeSuccess;
	private LinearLayout vipLayout;
	private CommentAdapter hotCommentAdapter;
	String menuOneText;
	private ImageView dateTypeIcon;
	private LinearLayout hotCommentLayout;
	String menuTwoText;
	private TextView dateTypeText;
	private ChoiceDialog2 confirmDialog;
	private LinearLayout bottomActionLayout;
	private LinearLayout heightLayout;
	LinearLayout primaryActionLayout;
	private RelativeLayout rl_top;
	private TextView heightText;
	private TextView primaryActionText;
	private TextView dateText;
	Button videoPlayButton;
	private MoreCommentsListener moreCommentsListener = new MoreCommentsListener();
	private boolean isIssuePage = false;
	private boolean isNewAppointment = false;
	/**
	 * When true, the next hideKeyboard call hides the reply bar and toggles the soft keyboard, and
	 * then it sets this back to false so repeated pauses do not toggle again.
	 */
	boolean needHideKeyboard = true;
	String emptyText = "";
	/**
	 * These formats use the default locale and time zone. dateFormat produces the date strings for
	 * the chooser and for publishAgain.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * 0 means no result is set, 1 means a join succeeded (RESULT_OK), and -1 means a join was
	 * cancelled (code 507). finish reads it.
	 */
	private int resultState = 0;
	/**
	 * The shared handler is also passed to adapters and to ChatMessageHelper, so they can post
	 * messages back to this page.
	 */
	Handler mHandler = new DetailTestHandler(this);
	View.OnClickListener clickListener = new DetailTestClickListener(this);
	private AbsListView.OnScrollListener scrollListener = new DetailScrollListener(this);
	Runnable scrollCheckTask = new ScrollCheckTask(this);

	/**
	 * Reached from openUserHome when isLoggedIn is false. It hands this class to
	 * Navigator.startActivityOrLoginClear.
	 */
	final void openDetailPage() {
		Navigator.startActivityOrLoginClear(getFrameActivity(), DetailTestActivitiy.class);
	}

	@Override
	public void finish() {
		// With resultState still 0 no result is set, so the caller gets Android's default
		// RESULT_CANCELED.
		if (resultState == 1) {
			setResult(Activity.RESULT_OK);
		} else if (resultState == -1) {
			setResult(507);
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches need a loaded appointment, and only RESULT_OK is acted on. Request 100 is
		// FreeReplyDateActivity started from startReplyFlow, and 101 is ChoiceFollowActivity
		// started from handleMenuOption.
		if (resultCode == Activity.RESULT_OK && appointment != null) {
			if (requestCode == 100) {
				// The data Intent is used without a null check, so a RESULT_OK return must always
				// carry one.
				Bundle extras = data.getExtras();
				if (extras != null) {
					LogUtil.Log2("xxx", "成功了");
					resultState = 1;
					ReplyData replyData = (ReplyData) extras.getSerializable("replyData");
					// After a join, sendCount 1 marks the current user as a participant, startTime
					// holds the reply id parsed from its string form, and endTime holds the
					// attached gift id or 0. refreshAppointmentView shows the cancel button when
					// endTime > 0 and the free-reply bar otherwise, and deleteReply sends
					// startTime back as the reply id.
					appointment.setSendCount(Integer.valueOf(1));
					appointment.setStartTime(Long.valueOf(Long.parseLong(replyData.getReply().getReplyId())));
					appointment.setEndTime(Long.valueOf((replyData.getReply().getGift() == null) ? 0L : replyData.getReply().getGift().getId()));
					// updateParticipants adds the current user only if they are absent, so a
					// repeated result does not duplicate the avatar.
					appointment.getReplyData().setUsers(updateParticipants(replyData.getUsers(), "add"));
					LogUtil.Log2("xxx", replyData.getUsers().size() + "   应约成功返回人数");
					appointment.setPrice(Double.valueOf(0.0));
					// Offset 1 counts the new join on top of the server's replyCount, which was
					// read before the join.
					showAgreeUsers(appointment.getReplyData().getUsers(), 1);
					refreshAppointmentView();
					LogUtil.Log2("xxx", replyData.getUsers().get(0).getAvatar() + "   应约头像地址");
				}
			} else if (requestCode == 101) {
				// The payment label is 0 -> a0_, 1 -> a0j, anything else -> zz. When vipOnlyFlag
				// is 1, "," plus f_ is appended, giving for example a0_ text + "," + f_ text.
				selectedUser = (User) data.getSerializableExtra("user");
				int cardType = appointment.getPayType();
				String str_type;
				if (cardType == 0) {
					str_type = getString(R.string.a0_);
				} else {
					if (cardType == 1) {
						str_type = getString(R.string.a0j);
					} else {
						str_type = getString(R.string.zz);
					}
				}
				str_type += ((appointment.getVipOnlyFlag().intValue() == 1) ? "," + getString(R.string.f_) : "");
				// Builds the "invitedate" extra from the date id, the sponsor's credit, the date
				// as yyyy-MM-dd, the label and the joinCount (0 when null). It is then sent as a
				// rich message to the friend picked in ChoiceFollowActivity.
				String chatMsg = MessageJson.buildDateExtra("invitedate", appointment.getDateId().longValue(), appointment.getSponsor().getCredit().intValue(), DateUtils.formatDate(appointment.getDateTime(), "yyyy-MM-dd"),
						str_type, (appointment.getJoinCount() == null) ? 0 : appointment.getJoinCount().intValue());
				ChatMessageHelper.sendRichContentMessage(getFrameActivity(), appointment.getContent(), appointment.getTheme(), appointment.getSourceName(), selectedUser, chatMsg, false, mHandler, 1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jo: {
			// The chat opens only while the IM client reports CONNECTED. In any other state the
			// tap does nothing.
			if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
				RongIM.getInstance().startPrivateChat(getFrameActivity(), "" + appointment.getSponsor().getId().longValue(), appointment.getSponsor().getName());
			}
			break;
		}
		case R.id.y3: {
			Dialog dialog = goodsDialog;
			if (dialog != null && dialog.isShowing()) {
				goodsDialog.dismiss();
				// Clearing selectedGoods makes the next updateGoodsDialog fall back to showing the
				// fcoin balance.
				selectedGoods = null;
			}
			break;
		}
		case R.id.y4: {
			Goods goods = selectedGoods;
			if (goods == null) {
				showToast(getString(R.string.fn));
			} else {
				// needPay comes from updateGoodsDialog. When it is false, both price labels lead
				// to the same recharge page.
				if (!needPay) {
					if (TextUtils.equals(priceLabel, getString(R.string.a1i))) {
						openActivityWithExtra(RechargeVoiceActivity.class, "jump_class_after_openvip_success", DetailTestActivitiy.class);
					} else {
						openActivityWithExtra(RechargeVoiceActivity.class, "jump_class_after_openvip_success", DetailTestActivitiy.class);
					}
				} else {
					// buyType 3 and num 0 are passed as fixed values. chargeType is 1 for the coin
					// price and 0 for fcoin, and the current reply id (startTime) ties the gift to
					// this user's join. The result arrives as request 203.
					buyGood(3, goods.getId(), TextUtils.equals(priceLabel, getString(R.string.a1i)) ? 1 : 0, "" + appointment.getSponsor().getId().longValue(), 0, appointment.getStartTime().longValue());
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This static value is shared by every DetailButtomScrollView instance, not only the one
		// on this page.
		DetailButtomScrollView.marginDp = 36;
		setContentView(R.layout.d7);
		replyUser = (User) getIntent().getSerializableExtra("reply_user_from_new_date");
		initTabHolder();
		// The list must exist before addHeaderView, and the header must be inflated before
		// bindViews, because bindViews looks up ln_tips and vipLayout inside headerView.
		listView = (DetailListView) findViewById(R.id.yl);
		addHeaderView();
		bindViews();
		setupListView();
		// Any tag other than "issue" starts the detail request. Under "issue" nothing is loaded
		// and appointment stays null.
		handlePageTag(SharedPrefs.getString("pageTag"));
		initColorMap();
		MicrospotEvents.trackEnterDateDetail();
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			videoView.stop();
		}
		// The first-launch flag flips to false after the first time this page is closed, and then
		// stays false.
		if (SharedPrefs.getBoolean("dateDetail_isFirstLaunch", true)) {
			SharedPrefs.putBoolean("dateDetail_isFirstLaunch", false);
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume read "charge_replyData" from the newest launch
		// rather than the first one.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		if (videoView != null) {
			videoView.stop();
		}
		if (needHideKeyboard) {
			hideKeyboard();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user may return from the recharge page with a new balance, so the open gift dialog
		// recomputes its balance and button text.
		if (goodsDialog != null && goodsDialog.isShowing()) {
			updateGoodsDialog();
		}
		// Another screen can deliver a finished paid join as this extra. It is applied like
		// request 100 in onActivityResult, except that the server's user list replaces the local
		// one directly.
		ReplyData replyData = (ReplyData) getIntent().getSerializableExtra("charge_replyData");
		if (replyData != null) {
			LogUtil.Log2("xxx", "nullnull");
			appointment.setSendCount(Integer.valueOf(1));
			appointment.setStartTime(Long.valueOf(Long.parseLong(replyData.getReply().getReplyId())));
			appointment.setEndTime(Long.valueOf((replyData.getReply().getGift() == null) ? 0L : replyData.getReply().getGift().getId()));
			appointment.getReplyData().setUsers(replyData.getUsers());
			appointment.setPrice(Double.valueOf(0.0));
			showAgreeUsers(appointment.getReplyData().getUsers(), 1);
			refreshAppointmentView();
			// The extra is cleared after use so that a later resume does not apply the same join
			// twice.
			getIntent().putExtra("charge_replyData", (Serializable) null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (audioPlayer != null) {
			// Only the stopped flag is raised. The player itself reacts to it.
			audioPlayer.stopped = true;
		}
	}

	final void showKeyboardDelayed() {
		LogUtil.Log2("", "键盘打开");
		// The 100 ms delay gives focus time to settle on commentInput before ShowKeyboardTask
		// runs.
		mHandler.postDelayed(new ShowKeyboardTask(this), 100L);
	}

	final void loadRecommendGift() {
		showLoading("detail_recommend_gift");
		// Request 201 brings back the sponsor's gift list, which onResult passes to
		// showGoodsDialog when it is not empty.
		ApiRequests.sendVipGift(appointment.getSponsor().getId().longValue()).send(getFrameActivity(), 201, "detail_recommend_gift");
	}

	void refreshCommentList() {
		setupCommentList();
	}

	/**
	 * Decides which bottom controls are shown. Status 1 or 8 swaps the scroll view for
	 * bottomActionLayout. Otherwise the sponsor always gets yq, tagged "2" when people have joined
	 * and "4" when none have. For other viewers, status 3 or 9 gives tag "3". With sendCount 0
	 * they get tag "5" (age 3) or tag "1". With sendCount 1 the result depends on status. Example:
	 * status 0, sendCount 1, endTime 0 hides the primary action and shows freeReplyLayout.
	 */
	private void refreshAppointmentView() {
		// A null status counts as 0. A null age becomes -1, which never matches the age 3 case.
		int type = appointment.getStatus() == null ? 0 : appointment.getStatus();
		int reply = (appointment.getAge() == null) ? -1 : appointment.getAge().intValue();
		if (type != 1 && type != 8) {
			bottomActionLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			// Slide is configured only when the viewer is not the sponsor.
			// MyApplication.currentUser must be set here, because its id is read directly.
			if (appointment != null && appointment.getSponsor() != null && appointment.getSponsor().getId().longValue() != MyApplication.currentUser.getId().longValue()) {
				scrollView.setSlide(MyApplication.enabled);
			}
			appointment.getReplyCount().longValue();
			if (isLoggedIn() && appointment.getSponsor().getId().longValue() == MyApplication.getUserLongId().longValue()) {
				primaryActionLayout.setVisibility(View.VISIBLE);
				primaryActionText.setText(R.string.yq);
				if (appointment.getReplyData() != null && appointment.getReplyData().getUsers() != null && appointment.getReplyData().getUsers().size() > 0) {
					primaryActionLayout.setTag("2");
					primaryActionLayout.setBackgroundResource(R.drawable.a9);
				} else {
					primaryActionLayout.setTag("4");
					primaryActionLayout.setBackgroundResource(R.drawable.bl);
				}
			} else {
				if (type == 3 || type == 9) {
					primaryActionLayout.setVisibility(View.VISIBLE);
					primaryActionLayout.setTag("3");
					primaryActionText.setText(R.string.ye);
					primaryActionLayout.setBackgroundResource(R.drawable.bf);
				} else {
					int resultStatus = appointment.getSendCount().intValue();
					if (resultStatus == 0) {
						if (reply == 3) {
							primaryActionLayout.setTag("5");
							primaryActionText.setText(R.string.yg);
							primaryActionLayout.setBackgroundResource(R.drawable.bf);
							primaryActionLayout.setVisibility(View.VISIBLE);
						} else {
							primaryActionLayout.setTag("1");
							primaryActionText.setText(R.string.t9);
							freeReplyLayout.setVisibility(View.GONE);
							cancelButton.setVisibility(View.GONE);
							primaryActionLayout.setBackgroundResource(R.drawable.a9);
							primaryActionLayout.setVisibility(View.VISIBLE);
						}
					} else if (resultStatus == 1) {
						// Status values other than 0, 4 and 5 leave the controls exactly as the
						// previous call set them.
						switch (type) {
						case 0:
						case 5:
							if (appointment.getEndTime() > 0L) {
								primaryActionLayout.setVisibility(View.GONE);
								freeReplyLayout.setVisibility(View.GONE);
								cancelButton.setVisibility(View.VISIBLE);
							} else {
								primaryActionLayout.setVisibility(View.GONE);
								cancelButton.setVisibility(View.GONE);
								freeReplyLayout.setVisibility(View.VISIBLE);
							}
							break;
						case 4:
							primaryActionLayout.setVisibility(View.VISIBLE);
							primaryActionLayout.setTag("5");
							primaryActionText.setText(getString(R.string.f2));
							primaryActionLayout.setBackgroundResource(R.drawable.bf);
							break;
						}
					}
				}
			}
		} else {
			bottomActionLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
	}

	private void scheduleInfoRefresh() {
		// A delayed refresh runs only when the page was opened with a "reply_user_from_new_date"
		// user. The 500 ms delay lets the first layout pass finish.
		if (replyUser != null) {
			mHandler.postDelayed(new DetailInfoRefresher(this), 500L);
		}
	}

	/**
	 * Runs after each successful detail load. The tab bar and action controls come first, then the
	 * header content, comments, media, and the optional delayed refresh.
	 */
	private void refreshAll() {
		updateTabHolder();
		refreshAppointmentView();
		bindAppointmentInfo();
		refreshCommentList();
		setupMedia();
		scheduleInfoRefresh();
	}

	private void bindAppointmentInfo() {
		User sponsor = appointment.getSponsor();
		tabHolder.titleText.setText(appointment.getContent());
		// Only VIP levels 1 and 2 change the icon. Other levels keep whatever the layout shows.
		if (sponsor.getVipLevel().intValue() == 1 || sponsor.getVipLevel().intValue() == 2) {
			vipIcon.setImageResource(R.drawable.oo);
		}
		sponsorNameText.setText(sponsor.getName());
		String url = appointment.getSponsor().getAvatar();
		ImageLoadTask avatarRequest = new ImageLoadTask(url, appointment.getSponsor().getId(), 100);
		avatarRequest.load(avatarImage, R.drawable.q5, 100);
		if (sponsor.getCertified().intValue() > 0) {
			certifyIcon.setBackgroundResource(R.drawable.ya);
			certifyIcon.setVisibility(View.VISIBLE);
		}
		// The sponsor's distance is converted from meters to kilometers before formatting, so
		// 2350.0 becomes 2.35. A null or NaN distance shows 0.0.
		String distance = String.format(getResources().getString(R.string.fl),
				sponsor.getDistance() != null && !Double.isNaN(sponsor.getDistance().doubleValue())
						? AppUtils.formatNumber(sponsor.getDistance().doubleValue() / 1000.0) : Double.valueOf(0.0));
		distanceText.setText(distance);
		String city = sponsor.getCity();
		String province = sponsor.getProvince();
		locationText.setText(AppUtils.joinWords(province, city));
		if (sponsor.getSex().intValue() == 0) {
			sexLayout.setBackgroundResource(R.drawable.fo);
			sexIcon.setImageResource(R.drawable.ow);
		} else {
			sexLayout.setBackgroundResource(R.drawable.fm);
			sexIcon.setImageResource(R.drawable.ov);
		}
		ageText.setText(sponsor.getAge().toString());
		jobText.setText(sponsor.getJob());
		// A positive credit shows 5 stars with that rating, so 3 gives 3 of 5. A negative credit
		// switches to the low bar with |credit| stars, all filled, so -2 gives 2 of 2. Zero shows
		// 1 of 5.
		int credit = sponsor.getCredit();
		if (credit > 0) {
			creditRatingBar.setVisibility(View.VISIBLE);
			lowRatingBar.setVisibility(View.GONE);
			creditRatingBar.setNumStars(5);
			creditRatingBar.setRating(credit);
		} else if (credit < 0) {
			LogUtil.Log2("credit", "" + credit);
			creditRatingBar.setVisibility(View.GONE);
			lowRatingBar.setVisibility(View.VISIBLE);
			lowRatingBar.setNumStars(Math.abs(credit));
			lowRatingBar.setRating(Math.abs(credit));
		} else {
			creditRatingBar.setVisibility(View.VISIBLE);
			lowRatingBar.setVisibility(View.GONE);
			creditRatingBar.setNumStars(5);
			creditRatingBar.setRating(1.0F);
		}
		if (appointment.getPayType() == 0) {
			payTypeText.setText(R.string.a0_);
		} else if (appointment.getPayType() == 1) {
			payTypeText.setText(getString(R.string.a0j));
		} else {
			payTypeText.setText(getString(R.string.zz));
		}
		vipTagText.setVisibility((appointment.getStatusCode() == 1) ? View.VISIBLE : View.GONE);
		String theme = appointment.getTheme();
		if (!TextUtils.isEmpty(appointment.getSubTheme())) {
			themeLabelText.setText(theme + " " + appointment.getSubTheme());
		} else {
			themeLabelText.setText(theme);
		}
		// One index, joinCount or 0 when null, picks both the icon from MyApplication.ageIcons and
		// the text color from colorMap.
		int typeIndex = (appointment.getJoinCount() == null) ? 0 : appointment.getJoinCount();
		dateTypeIcon.setImageResource(MyApplication.ageIcons.get(typeIndex).intValue());
		String text = appointment.getCityName();
		// City names longer than two characters are broken after the second character. A
		// four-character name "ABCD" becomes "AB\nCD". Names of length 2 or less are shown
		// unchanged.
		if (2 < text.length()) {
			text = new StringBuilder(text.substring(0, 2)).append("\n" + text.substring(2, text.length())).toString();
		}
		dateTypeText.setText(text);
		dateTypeText.setTextColor(getResources().getColor(colorMap.get(Integer.valueOf(typeIndex)).intValue()));
		if (1 == appointment.getVipOnlyFlag().intValue()) {
			vipLayout.setVisibility(View.VISIBLE);
		} else {
			vipLayout.setVisibility(View.GONE);
		}
		String response = String.format(getResources().getString(R.string.f0), "" + appointment.getState());
		replyCountText.setText(response);
		String dateSpec = String.format(getResources().getString(R.string.fh), DateUtils.formatDate(appointment.getCreateDateTime(), "MM/dd"));
		dateText.setText(dateSpec);
		String dateWithTime = DateUtils.formatMonthDay(appointment.getDateTime());
		// Slots 1, 3, 4 and 5 append a period word after the month and day, slot 2 formats the
		// month and day into ga, and slot 0 shows the full short date and time. Any other value
		// leaves the text as it was.
		if (appointment.getTimeSlot() == 1) {
			dateTimeText.setText(dateWithTime + " " + getString(R.string.g5));
		} else if (appointment.getTimeSlot() == 2) {
			dateTimeText.setText(String.format(getString(R.string.ga), dateWithTime));
		} else if (appointment.getTimeSlot() == 3) {
			dateTimeText.setText(dateWithTime + " " + getString(R.string.g_));
		} else if (appointment.getTimeSlot() == 4) {
			dateTimeText.setText(dateWithTime + " " + getString(R.string.g4));
		} else if (appointment.getTimeSlot() == 5) {
			dateTimeText.setText(dateWithTime + " " + getString(R.string.g7));
		} else if (appointment.getTimeSlot() == 0) {
			dateTimeText.setText(DateUtils.formatShortDateTime(appointment.getDateTime()));
		}
		if (appointment.getLatitude() == null || appointment.getLongitude() == null) {
			locationIcon.setImageResource(R.drawable.kb);
		}
		// The address width is what remains of the screen after the tag layout, the header image
		// and 78 dp. For example 1080 - 300 - 200 - 234 = 346 px, if dpToPx(78) gives 234.
		int remainingWidth = MyApplication.screenInfo.width - tagLayout.getWidth() - headerImage.getWidth()
				- MyApplication.screenInfo.dpToPx(78);
		addressText.setMaxWidth(remainingWidth);
		// A non-zero shopId styles the address as a highlighted chip and makes ln_tips clickable.
		// Without a shop the click listener is removed.
		if (appointment.getShopId() != 0L) {
			addressText.setBackgroundResource(R.drawable.g6);
			addressText.setTextColor(Color.parseColor("#ffffff"));
			ln_tips.setOnClickListener(clickListener);
		} else {
			addressText.setBackgroundResource(0);
			addressText.setTextColor(Color.parseColor("#a7a6a8"));
			ln_tips.setOnClickListener(null);
		}
		addressText.setText(appointment.getAddress());
		addressText.setVisibility(View.VISIBLE);
		descText.setText(appointment.getContent());
		// Offset 0 is used because replyCount from the server already includes every listed
		// participant.
		agreeUsers = appointment.getReplyData().getUsers();
		showAgreeUsers(agreeUsers, 0);
		hotComments = appointment.getCommentList();
		System.out.println("热门评论" + hotComments.size());
		// The hot list is shown only when it has entries. An empty list leaves hotCommentLayout as
		// the layout set it.
		if (hotComments.size() != 0) {
			hotCommentLayout.setVisibility(View.VISIBLE);
			hotCommentAdapter = new CommentAdapter(getFrameActivity(), DetailTestActivitiy.class, hotComments, mHandler);
			hotCommentListView.setAdapter(hotCommentAdapter);
		}
	}

	private void updateTabHolder() {
		// The right-hand icon and its click handler exist only for a logged-in user. Logged-out
		// viewers see no icon.
		if (isLoggedIn()) {
			tabHolder.rightIcon.setImageResource(R.drawable.b9);
			tabHolder.rightIcon.setVisibility(View.VISIBLE);
			tabHolder.rightLayout.setOnClickListener(clickListener);
		} else {
			tabHolder.rightIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs after request 999 succeeds. It writes replyLevel and replyCount into the comment at
	 * selectedIndex in the list named by sortType. It then copies selectedComment into the other
	 * list at the entry with the same floor and refreshes that list. It stops at the first match,
	 * and with no match the other list is left unchanged.
	 */
	private void insertNewComment() {
		if (("hot").equals(sortType)) {
			LogUtil.Log2("hot", "hot");
			// The hot list is always shown through a fresh CommentAdapter, so it is rebuilt here
			// rather than notified.
			hotCommentAdapter = new CommentAdapter(getFrameActivity(), DetailTestActivitiy.class, updateCommentCounts(hotComments, replyLevel, replyCount), mHandler);
			hotCommentListView.setAdapter(hotCommentAdapter);
			int floor = selectedComment.getFloor();
			for (int i = 0; i < commentList.size(); i++) {
				if (floor == commentList.get(i).getFloor().intValue()) {
					commentList.set(i, selectedComment);
					commentListAdapter.notifyDataSetChanged();
					return;
				}
			}
		} else if (("nomal").equals(sortType)) {
			// updateCommentCounts changes the entry in place, so commentList needs no
			// reassignment. The main adapter holds this same list.
			updateCommentCounts(commentList, replyLevel, replyCount);
			if (hotComments.size() != 0) {
				int floor = selectedComment.getFloor();
				for (int i = 0; i < hotComments.size(); i++) {
					LogUtil.Log2("ssss", "" + hotComments.get(i).getFloor());
					if (floor == hotComments.get(i).getFloor().intValue()) {
						LogUtil.Log2("ssss", hotComments.get(i).getFloor() + "hhhh" + floor);
						hotComments.set(i, selectedComment);
						hotCommentAdapter = new CommentAdapter(getFrameActivity(), DetailTestActivitiy.class, hotComments, mHandler);
						hotCommentListView.setAdapter(hotCommentAdapter);
						return;
					}
				}
				LogUtil.Log2("floor", floor + "aaaaa0");
			}
		}
	}

	/**
	 * Posts a top-level comment, marked by reply id -1, as request 333. The success branch builds
	 * its local entry from commentContent, not from this argument, so that field must hold the
	 * same text.
	 */
	final void submitComment(String content) {
		if (!"".equals(content)) {
			ApiRequests.addDateComment(appointment.getDateId().longValue(), content, -1).send(getFrameActivity(), 333, "addComment");
		} else {
			showToast(getString(R.string.gz));
		}
	}

	private void handlePageTag(String pageTag) {
		if (pageTag.equals("issue")) {
			isIssuePage = true;
		} else {
			isIssuePage = false;
			loadAppointment();
		}
	}

	private void addHeaderView() {
		// The header is inflated with no parent and then becomes the list's first row. The null
		// adapter attaches the header before the comment adapter arrives.
		headerView = getLayoutInflater().inflate(R.layout.ew, null);
		listView.addHeaderView(headerView);
		listView.setAdapter(null);
	}

	/**
	 * Produces, for example,
	 * {"extratype":"add_gift_reply_date","date_id":"42","send_user_id":"7"}, with both ids as
	 * strings. If put throws, the fields added so far are still returned.
	 */
	private String buildGiftExtra() {
		JSONObject giftData = new JSONObject();
		try {
			giftData.put("extratype", "add_gift_reply_date");
			giftData.put("date_id", appointment.getDateId().longValue() + "");
			giftData.put("send_user_id", MyApplication.getUserLongId().longValue() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftData.toString();
	}

	/**
	 * The sponsor cannot join their own date, and likeCount 1 also blocks joining. Otherwise age
	 * decides: 0 with sendCount 0 starts the join flow, 0 with sendCount 1 says the user already
	 * joined, 1 to 6 show a fixed message each, and any other value does nothing.
	 */
	final void handleReplyClick() {
		int reply = appointment.getAge();
		int canReply = appointment.getLikeCount();
		if (appointment.getSponsor().getId().longValue() == MyApplication.getUserLongId().longValue()) {
			showToast(getString(R.string.yc));
		} else if (canReply == 1) {
			showToast(getString(R.string.fo));
		} else {
			switch (reply) {
			case 0: {
				if (appointment.getSendCount().intValue() == 0) {
					startReplyFlow();
				} else if (appointment.getSendCount().intValue() == 1) {
					showToast(getString(R.string.y9));
				}
				break;
			}
			case 1: {
				showToast(getString(R.string.xk));
				break;
			}
			case 2: {
				showToast(getString(R.string.ye));
				break;
			}
			case 3: {
				showToast(getString(R.string.yg));
				break;
			}
			case 4:
			case 5:
			case 6: {
				showToast(getString(R.string.yd));
				break;
			}
			default:
				break;
			}
		}
	}

	private void bindViews() {
		rl_top = (RelativeLayout) findViewById(R.id.jq);
		bottomActionLayout = (LinearLayout) findViewById(R.id.jo);
		cancelButton = (Button) findViewById(R.id.jl);
		payButton = (Button) findViewById(R.id.x8);
		hideButton = (Button) findViewById(R.id.x6);
		freeReplyLayout = (LinearLayout) findViewById(R.id.x7);
		// ln_tips and vipLayout are looked up inside the inflated header instead of the activity
		// layout.
		ln_tips = (LinearLayout) headerView.findViewById(R.id.l3);
		appointmentLayout = (RelativeLayout) findViewById(R.id.k7);
		replyLayout = (RelativeLayout) findViewById(R.id.k6);
		this.replyLevelText = (TextView) findViewById(R.id.ki);
		this.replyLevelText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		activityLayout = (LinearLayout) findViewById(R.id.kg);
		primaryActionLayout = (LinearLayout) findViewById(R.id.jv);
		primaryActionText = (TextView) findViewById(R.id.gl);
		// The primary action starts with tag "1", and commentInput starts with tag "1" for plain
		// comment mode. startReplyAt and startReplyToUser change the input tag to "2".
		primaryActionLayout.setTag("1");
		headerImage = (ImageView) findViewById(R.id.k8);
		optionLayout = (LinearLayout) findViewById(R.id.le);
		hotCommentLayout = (LinearLayout) findViewById(R.id.ky);
		hotCommentListView = (LinearLayoutForListView) findViewById(R.id.kx);
		ownerActionText = (TextView) findViewById(R.id.ke);
		submitButton = (Button) findViewById(R.id.jr);
		commentInput = (EditText) findViewById(R.id.jn);
		commentInput.setTag("1");
		scrollView = (DetailButtomScrollView) findViewById(R.id.a1v);
		inputLayout = (LinearLayout) findViewById(R.id.ju);
		commentCountText = (TextView) findViewById(R.id.kh);
		resultTotalText = (TextView) findViewById(R.id.la);
		agreeDivider = findViewById(R.id.ka);
		sponsorNameText = (TextView) findViewById(R.id.l4);
		distanceText = (TextView) findViewById(R.id.kv);
		locationText = (TextView) findViewById(R.id.kf);
		avatarImage = (ImageView) findViewById(R.id.kw);
		vipIcon = (ImageView) findViewById(R.id.l5);
		certifyIcon = (ImageView) findViewById(R.id.lw);
		sexLayout = (RelativeLayout) findViewById(R.id.lk);
		sexIcon = (ImageView) findViewById(R.id.lj);
		ageText = (TextView) findViewById(R.id.g_);
		jobText = (TextView) findViewById(R.id.ll);
		locationText = (TextView) findViewById(R.id.kf);
		creditRatingBar = (RatingBar) findViewById(R.id.kn);
		lowRatingBar = (RatingBar) findViewById(R.id.km);
		payTypeText = (TextView) findViewById(R.id.kk);
		vipTagText = (TextView) findViewById(R.id.k_);
		themeLabelText = (TextView) findViewById(R.id.ln);
		dateTypeIcon = (ImageView) findViewById(R.id.l6);
		dateTypeText = (TextView) findViewById(R.id.l7);
		vipLayout = (LinearLayout) headerView.findViewById(R.id.kd);
		heightLayout = (LinearLayout) findViewById(R.id.ko);
		heightText = (TextView) findViewById(R.id.kp);
		dateText = (TextView) findViewById(R.id.l9);
		replyCountText = (TextView) findViewById(R.id.kb);
		dateTimeText = (TextView) findViewById(R.id.kr);
		timeIcon = (ImageView) findViewById(R.id.kq);
		addressText = (TextView) findViewById(R.id.k9);
		extraText = (TextView) findViewById(R.id.l1);
		locationIcon = (ImageView) findViewById(R.id.kz);
		tagLayout = (LinearLayout) findViewById(R.id.l0);
		descText = (TextView) findViewById(R.id.kt);
		agreeUserLayout = (LinearLayout) findViewById(R.id.l_);
		// The avatar slots go into the list in this fixed order, which is the order showAgreeUsers
		// fills them in.
		CircleImageViewList = new ArrayList<SimpleDraweeView>();
		agreeAvatar1 = (SimpleDraweeView) findViewById(R.id.lc);
		agreeAvatar2 = (SimpleDraweeView) findViewById(R.id.lf);
		agreeAvatar3 = (SimpleDraweeView) findViewById(R.id.lh);
		agreeAvatar4 = (SimpleDraweeView) findViewById(R.id.ld);
		agreeAvatar5 = (SimpleDraweeView) findViewById(R.id.lb);
		agreeAvatar6 = (SimpleDraweeView) findViewById(R.id.lg);
		CircleImageViewList.add(agreeAvatar1);
		CircleImageViewList.add(agreeAvatar2);
		CircleImageViewList.add(agreeAvatar3);
		CircleImageViewList.add(agreeAvatar4);
		CircleImageViewList.add(agreeAvatar5);
		CircleImageViewList.add(agreeAvatar6);
		videoContainer = (RelativeLayout) findViewById(R.id.lv);
		videoContainer.setOnClickListener(clickListener);
		coverImage = (ImageView) findViewById(R.id.ls);
		mediaLayout = (RelativeLayout) findViewById(R.id.lr);
		videoView = (TextureVideoView) findViewById(R.id.lp);
		videoPlayButton = (Button) findViewById(R.id.lt);
		videoPlayButton.setOnClickListener(clickListener);
		videoActionButton = (Button) findViewById(R.id.lu);
		videoActionButton.setOnClickListener(clickListener);
		titleLabel = (TextView) findViewById(R.id.lq);
		videoLoadingBar = (ProgressBar) findViewById(R.id.lo);
		if (videoView != null) {
			videoView.setScaleType(TextureVideoView.ScaleType.TOP);
			videoView.setListener(new DetailVideoListener(this));
		}
		setClickListeners();
		commentInput.setOnClickListener(new DetailInputClickListener(this));
		replyLayout.setOnClickListener(new DetailCancelClickListener(this));
		rootLayout = (RelativeLayout) findViewById(R.id.fs);
		// This listener is called on every layout pass of the root, which is how keyboard show and
		// hide changes are seen.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DetailKeyboardLayoutListener(this));
		hideButton.setVisibility(MyApplication.isDataConfigDisabled() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Takes the first page of replies and the total count from the loaded posting. An empty first
	 * page turns off load-more, because MoreCommentsListener reads the last element as its paging
	 * cursor.
	 */
	private void setupCommentList() {
		commentList = appointment.getReplies();
		commentTotal = appointment.getSortOrder();
		commentCountText.setText("" + commentTotal);
		commentListAdapter = new CommentListAdapter(DetailTestActivitiy.this, DetailTestActivitiy.class, commentList, mHandler, appointment.getSponsor().getId());
		if (commentList.size() == 0) {
			listView.setCanLoadMore(false);
			listView.setAdapter(commentListAdapter);
		} else {
			listView.setAdapter(commentListAdapter);
			commentListAdapter.setComments(commentList);
		}
	}

	/**
	 * The keys are 0 to 11 and 13 to 17, and they are matched against the joinCount index used in
	 * bindAppointmentInfo.
	 */
	private void initColorMap() {
		colorMap = new HashMap<Integer, Integer>();
		colorMap.put(0, R.color.ap);
		colorMap.put(1, R.color.aq);
		colorMap.put(2, R.color.au);
		colorMap.put(3, R.color.at);
		colorMap.put(4, R.color.b0);
		colorMap.put(5, R.color.ar);
		colorMap.put(6, R.color.an);
		colorMap.put(7, R.color.b2);
		colorMap.put(8, R.color.aw);
		colorMap.put(9, R.color.ay);
		colorMap.put(10, R.color.b1);
		colorMap.put(11, R.color.az);
		colorMap.put(13, R.color.ax);
		colorMap.put(14, R.color.av);
		colorMap.put(15, R.color.as);
		colorMap.put(16, R.color.ao);
		colorMap.put(17, R.color.am);
	}

	/**
	 * When the selected gift has a coin price, the coin balance and a1i label are shown. Otherwise
	 * the fcoin balance and a1j label are used. In either case an over-limit price shows the
	 * insufficient tip, sets needPay false and labels the button f6; otherwise needPay is true and
	 * the button is labelled f5. With nothing selected, only the fcoin balance is updated.
	 * goodsDialog must already exist.
	 */
	final void updateGoodsDialog() {
		if (selectedGoods != null) {
			if (isPriceSet(selectedGoods.getCoinPrice(), selectedGoods.getFcoinPrice())) {
				goodsDialog.balanceText.setText(getString(R.string.pj) + AppUtils.formatNumber(MyApplication.currentUser.getCoin().doubleValue()) + getString(R.string.a1j));
				priceLabel = getString(R.string.a1i);
				if (AppUtils.exceedsLimitD(selectedGoods.getCoinPrice())) {
					goodsDialog.insufficientTip.setVisibility(View.VISIBLE);
					needPay = false;
					goodsDialog.confirmButton.setText(R.string.f6);
				} else {
					goodsDialog.insufficientTip.setVisibility(View.GONE);
					needPay = true;
					goodsDialog.confirmButton.setText(R.string.f5);
				}
			} else {
				goodsDialog.balanceText.setText(getString(R.string.pj) + AppUtils.formatNumber(MyApplication.currentUser.getFcoin().doubleValue()) + getString(R.string.a1j));
				priceLabel = getString(R.string.a1j);
				if (AppUtils.exceedsLimitM(selectedGoods.getFcoinPrice())) {
					goodsDialog.insufficientTip.setVisibility(View.VISIBLE);
					needPay = false;
					goodsDialog.confirmButton.setText(R.string.f6);
				} else {
					goodsDialog.insufficientTip.setVisibility(View.GONE);
					needPay = true;
					goodsDialog.confirmButton.setText(R.string.f5);
				}
			}
		} else {
			goodsDialog.balanceText.setText(getString(R.string.pj) + AppUtils.formatNumber(MyApplication.currentUser.getFcoin().doubleValue()) + getString(R.string.a1j));
		}
	}

	private void setupListView() {
		// Paging is on and pull-to-refresh is off. The scroll listener is put in place here and
		// again after each detail load.
		listView.setOnLoadListener(moreCommentsListener);
		listView.setCanLoadMore(true);
		listView.setCanRefresh(false);
		listView.setOnRefreshListener(null);
		listView.userScrollListener = scrollListener;
	}

	private void setClickListeners() {
		activityLayout.setOnClickListener(clickListener);
		ownerActionText.setOnClickListener(clickListener);
		primaryActionLayout.setOnClickListener(clickListener);
		inputLayout.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		avatarImage.setOnClickListener(clickListener);
		optionLayout.setOnClickListener(clickListener);
		tagLayout.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		payButton.setOnClickListener(clickListener);
		hideButton.setOnClickListener(clickListener);
		// Unlike the other views, the bottom bar is routed to this activity's onClick, where its
		// id selects the private-chat case.
		bottomActionLayout.setOnClickListener(this);
	}

	private void initTabHolder() {
		tabHolder = new BottomTabHolder(getFrameActivity(), findViewById(R.id.b02));
		tabHolder.backLayout.setVisibility(View.VISIBLE);
		tabHolder.titleText.setVisibility(View.VISIBLE);
		tabHolder.rightIcon.setVisibility(View.GONE);
		tabHolder.backLayout.setOnClickListener(clickListener);
	}

	final boolean isLoggedIn() {
		return MyApplication.currentUser != null;
	}

	private void loadAppointment() {
		// An id of 0 means nothing was chosen, so the detail area is hidden and no request is
		// sent. Otherwise the request goes out with the current location, and its answer arrives
		// as 222.
		if (SharedPrefs.getLong("appointmentID") != 0L) {
			showLoading("detail");
			ApiRequests.getDateDetail(SharedPrefs.getLong("appointmentID"), MyApplication.getLatitude(), MyApplication.getLongitude(), 5, true).send(getFrameActivity(), 222, "detail");
		} else {
			appointmentLayout.setVisibility(View.GONE);
		}
	}

	protected String normalizeText(String content) {
		new StringBuilder();
		// Newlines become spaces first and then runs of two or more spaces collapse, so "a\n\nb"
		// becomes "a  b" and then "a b". A null argument throws.
		return content.replace('\n', ' ').replaceAll(" {2,}", " ");
	}

	/**
	 * Sends commentContent as a reply to replyToUserId, which showReplyDialog set. Success arrives
	 * as 666.
	 */
	protected void sendReplyComment() {
		if (!"".equals(commentContent)) {
			ApiRequests.replyToComment(appointment.getDateId().longValue(), replyToUserId, commentContent).send(getFrameActivity(), 666, "replyComment");
		} else {
			showToast(getString(R.string.ey));
		}
	}

	/**
	 * The cover is hidden before the data source is set. Any exception from setDataSource or play
	 * is discarded, and the cover stays hidden.
	 */
	public void playVideoSource(String contentUrl) {
		if (videoView != null) {
			try {
				coverImage.setVisibility(View.GONE);
				videoView.setVisibility(View.VISIBLE);
				videoView.setDataSource(contentUrl);
				videoView.play();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Stores the theme, sponsor id, date id and sponsor sex in SharedPrefs for the next screen.
	 * VIP users, free dates, and dates whose "charge_reply_date_success"+dateId flag (for example
	 * "charge_reply_date_success42") equals "yes" go to FreeReplyDateActivity, whose result comes
	 * back as request 100. Anyone else is sent to VipActivity.
	 */
	protected void startReplyFlow() {
		Double price = appointment.getPrice();
		SharedPrefs.putString("ReplyDate_theme", appointment.getTheme());
		SharedPrefs.putLong("sponsor_user_id", appointment.getSponsor().getId().longValue());
		SharedPrefs.putLong("ReplyDate_dateId", appointment.getDateId().longValue());
		SharedPrefs.putLong("sponsor_sex", (long) appointment.getSponsor().getSex().intValue());
		int replyLimit = MyApplication.userDataConfig.getReplyLimit();
		LogUtil.Log2("xxx", "应约过次数  " + MyApplication.userDataConfig.getReplyCount() + "  应约限制" + replyLimit);
		MobclickAgentUtil.reportTypeView(3);
		chargeSuccess = SharedPrefs.getString("charge_reply_date_success" + appointment.getDateId());
		if (MyApplication.isVip() || price.doubleValue() == 0.0 || TextUtils.equals(chargeSuccess, "yes")) {
			Intent intent = new Intent(DetailTestActivitiy.this, FreeReplyDateActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 100);
			return;
		}
		openActivityWithExtra(VipActivity.class, "jump_class_after_openvip_success", DetailTestActivitiy.class);
	}

	void setupMedia() {
		// A non-empty location means a video posting. Both the media and video areas become square
		// at the display width, and the cover image is loaded from remark under the cache key
		// remark+"VIDEO".
		if (appointment.getLocation() != null && !"".equals(appointment.getLocation())) {
			videoPlayButton.setVisibility(View.VISIBLE);
			mediaLayout.getLayoutParams().height = getWindowManager().getDefaultDisplay().getWidth();
			videoContainer.getLayoutParams().height = getWindowManager().getDefaultDisplay().getWidth();
			ImageLoadTask imageLoadTask = new ImageLoadTask(appointment.getRemark(), appointment.getRemark() + "VIDEO");
			imageLoadTask.load(coverImage, getWindowManager().getDefaultDisplay().getWidth());
		} else if (!TextUtils.isEmpty(appointment.getSourceName())) {
			// Posting with a picture: a landscape picture of 800x600 on a 1080 px screen gives a
			// height of 1080*600/800 = 810. The cover opens a one-picture viewer when tapped.
			ScreenInfo screenInfo = MyApplication.screenInfo;
			int defaultWidth = screenInfo.width;
			int imageWidth = (int) appointment.getRadius();
			int imageHeight = (int) appointment.getScale();
			// landscape images are shown with their aspect ratio, all others fill the screen width
			if (imageWidth > 0 && imageHeight > 0 && imageWidth > imageHeight) {
				defaultWidth = (screenInfo.width * imageHeight) / imageWidth;
			}
			videoContainer.getLayoutParams().height = defaultWidth;
			String url = appointment.getSourceName();
			ImageLoadTask imageLoadTask = new ImageLoadTask(url, appointment.getSourceName());
			imageLoadTask.load(coverImage, screenInfo.width);
			PictureViewerDialog previewDialog = new PictureViewerDialog(this, null, false);
			List<MultiPictureBean> imageList = new ArrayList<MultiPictureBean>();
			MultiPictureBean bean = new MultiPictureBean();
			bean.setImgUrl(url);
			imageList.add(bean);
			coverImage.setOnClickListener(new DetailTestOptionsClickListener(this, previewDialog, imageList));
		} else {
			// With no media the banner is 192/720 of the screen width, so 288 px on a 1080 px
			// screen. A non-zero joinCount picks a large rank icon by value. Otherwise the sponsor
			// id modulo 3 picks the badge, so id 10 gives index 1.
			int defaultHeight = MyApplication.screenInfo.width * 192 / 720;
			videoContainer.getLayoutParams().height = defaultHeight;
			if (appointment.getJoinCount() != null && appointment.getJoinCount().intValue() != 0) {
				coverImage.setImageResource(MyApplication.rankIconsLarge.get(appointment.getJoinCount()).intValue());
			} else if (appointment.getJoinCount() == null || appointment.getJoinCount().intValue() == 0) {
				int viewIndex = (int) (appointment.getSponsor().getId() % 3L);
				coverImage.setImageResource(MyApplication.badgeIcons.get(viewIndex).intValue());
			}
		}
	}

	/**
	 * The menu is identified by the label text that buildMorePopup put on it, so these string
	 * resources must match the labels exactly. fe opens the friend picker (101), ff opens the date
	 * chooser, fd shows a confirm dialog, bn reports the date (555), and fc shows the block
	 * confirm.
	 */
	protected void handleMenuOption(String menu) {
		if (!TextUtils.isEmpty(menu)) {
			if (TextUtils.equals(menu, getString(R.string.fe))) {
				Intent intent = new Intent(getFrameActivity(), ChoiceFollowActivity.class);
				intent.putExtra("title_name", getString(R.string.f4));
				startActivityForResult(intent, 101);
			} else if (TextUtils.equals(menu, getString(R.string.ff))) {
				initDateOptions();
				// The date chooser is created only once. Later calls reuse it with the arrays it
				// was built with.
				if (choiceDialog == null) {
					choiceDialog = ChoiceDialog.create(getFrameActivity(), R.style.dn, dateOptions[1], dateOptions, timeOptions);
					choiceDialog.setOnChoiceListener(new DetailTestDateOptionListener(this));
				}
				choiceDialog.show();
			} else if (TextUtils.equals(menu, getString(R.string.fd))) {
				confirmDialog = new ChoiceDialog2(getFrameActivity(), R.style.dn);
				confirmDialog.setTitleText(getString(R.string.f3));
				confirmDialog.setPositiveListener(new DetailTestConfirmListener(this));
				confirmDialog.show();
			} else if (TextUtils.equals(menu, getString(R.string.bn))) {
				ApiRequests.reportDate(appointment.getDateId()).send(getFrameActivity(), 555, "reportDate");
			} else if (TextUtils.equals(menu, getString(R.string.fc))) {
				// A confirm dialog that is already showing is not stacked a second time. The fd
				// branch above always builds a new one.
				if (confirmDialog == null || !confirmDialog.isShowing()) {
					confirmDialog = new ChoiceDialog2(getFrameActivity(), R.style.dn);
					confirmDialog.setTitleText(getString(R.string.ez));
					confirmDialog.setPositiveListener(new DetailTestBlockListener(this));
					confirmDialog.show();
				}
			}
		}
	}

	/**
	 * Each call appends g8, today and the next 13 days to dateItems, which is 15 entries after the
	 * first call. Index 1, today, is the chooser's default. Calendar rolls the month over, so the
	 * 31st plus one becomes the 1st of the next month. The four time-of-day labels are built once
	 * only.
	 */
	protected void initDateOptions() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		if (dateItems == null) {
			dateItems = new ArrayList<String>();
		}
		dateItems.add(getString(R.string.g8));
		dateItems.add(dateFormat.format(calendar.getTime()));
		for (int i = 0; i < 13; i++) {
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
			dateItems.add(dateFormat.format(calendar.getTime()));
		}
		int dateCount = dateItems.size();
		dateOptions = dateItems.toArray(new String[dateCount]);
		if (timeOptions == null) {
			if (timeItems == null) {
				timeItems = new ArrayList<String>();
				timeItems.add(getString(R.string.g5));
				timeItems.add(getString(R.string.g_));
				timeItems.add(getString(R.string.g4));
				timeItems.add(getString(R.string.g7));
			}
			int timeCount = timeItems.size();
			timeOptions = timeItems.toArray(new String[timeCount]);
		}
	}

	void startReplyToUser(User user) {
		// The bottom menu is scrolled into view first so the input bar is on screen before it
		// takes focus.
		if (!scrollView.isMenuOpened()) {
			scrollView.scrollToMenu();
		}
		commentInput.setHint(getString(R.string.gq) + user.getName() + ":");
		// Tag "2" marks the input as being in reply mode. The input bar's own click handler is
		// removed while a reply is being written.
		commentInput.setTag("2");
		commentInput.requestFocus();
		showKeyboardDelayed();
		inputLayout.setOnClickListener(null);
		replyLayout.setVisibility(View.VISIBLE);
		LogUtil.Log2("xxx", "setCommentContent");
	}

	protected void deleteReply() {
		showLoading("delete_reply_am");
		// startTime holds the current user's reply id. Request 113 resets the join state on
		// success.
		ApiRequests.fetchReplyDetail("" + appointment.getStartTime(), "" + appointment.getDateId(), 1).send(getFrameActivity(), 113, "delete_reply_am");
	}

	protected void hideKeyboard() {
		if (needHideKeyboard) {
			replyLayout.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's visibility instead of forcing it closed, and
			// the needHideKeyboard guard limits it to one toggle per reset of the flag.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			needHideKeyboard = false;
		}
	}

	@Override
	public void onResult(ApiResponse response, int requestCode) {
		switch (requestCode) {
		case 113: {
			dismissDialog();
			if (response.getJson().optInt("ret") == 0) {
				showToast(getString(R.string.f1));
				resultState = -1;
				// Cancelling a join returns the posting to the not-joined state (sendCount 0, no
				// reply id, no gift) and makes finish report 507.
				appointment.setSendCount(Integer.valueOf(0));
				appointment.setStartTime(Long.valueOf(0L));
				appointment.setEndTime(Long.valueOf(0L));
				// The call inside the log line already removes the current user from the list in
				// place. The second call finds nothing more to remove and returns the same list.
				LogUtil.Log2("xxx", "成功取消应约         " + updateParticipants(appointment.getReplyData().getUsers(), "delete").size());
				showAgreeUsers(updateParticipants(appointment.getReplyData().getUsers(), "delete"), 0);
				refreshAppointmentView();
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 999: {
			if (response.getJson().optInt("ret") == 0) {
				insertNewComment();
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 444: {
			if (response.getJson().optInt("ret") == 0) {
				AppointmentMessage appointmentMessage = ResponseParser.parseCommentPage(response.getJson());
				List<Comments> morecomments = appointmentMessage.getReplies();
				// Each page is appended to commentList. isSelected on the page decides whether
				// another page may be requested.
				commentList.addAll(morecomments);
				commentListAdapter.setComments(commentList);
				listView.finishLoading();
				if (appointmentMessage.isSelected()) {
					listView.setOnLoadListener(moreCommentsListener);
					listView.setCanLoadMore(true);
				} else {
					listView.setCanLoadMore(false);
				}
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 222: {
			dismissDialog();
			if (response != null) {
				if (response.getJson().optInt("ret") == 0) {
					// The parsed posting replaces the whole field. A failed load closes the page,
					// and a null response only dismisses the loading dialog.
					appointment = ResponseParser.parseAppointment(response.getJson());
					if (appointment.getAge().intValue() == 0) {
						isNewAppointment = true;
					}
					refreshAll();
					appointmentLayout.setVisibility(View.VISIBLE);
					listView.userScrollListener = scrollListener;
				} else {
					showToast(response.getString("msg"));
					finish();
				}
			}
			break;
		}
		case 666: {
			if (response.getJson().optInt("ret") == 0) {
				showToast(getString(R.string.gr));
				List<Comments> morecomments = commentList;
				// A reply is added locally at the top with the comment id and floor returned by
				// the server, so it shows without reloading. The list is then scrolled to its
				// first item after 500 ms.
				Comments comments = new Comments(MyApplication.currentUser, commentContent, replyToName, Long.valueOf(replyToUserId),
						Long.valueOf(response.getJson().optLong("comment_id")), Integer.valueOf(response.getJson().optInt("floor")));
				prepareSelfComment(comments);
				morecomments.add(0, comments);
				commentTotal++;
				commentCountText.setText("" + commentTotal);
				commentListAdapter.setComments(commentList);
				new Handler().postDelayed(new SelectFirstItemTask(this), 500L);
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 555: {
			if (response.getJson().optInt("ret") == 0) {
				showToast(getString(R.string.gx));
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 333: {
			if (response.getJson().optInt("ret") == 0) {
				showToast(getString(R.string.gu));
				// A new top-level comment goes to the top of the list, and the visible total goes
				// up by one.
				Comments comments = buildComment(MyApplication.currentUser, commentContent, Long.valueOf(response.getJson().optLong("comment_id")),
						Integer.valueOf(response.getJson().optInt("floor")));
				commentList.add(0, comments);
				commentTotal++;
				commentCountText.setText("" + commentTotal);
				commentListAdapter.setComments(commentList);
				new Handler().postDelayed(new SelectFirstItemDelayedTask(this), 500L);
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 777: {
			if (response.getJson().optInt("ret") == 0) {
				showToast(getString(R.string.h0));
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 118: {
			dismissDialog();
			if (response.getJson().optInt("ret") == 0) {
				showToast(getString(R.string.fi));
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 119: {
			dismissDialog();
			if (response.getJson().optInt("ret") == 0) {
				showToast(getString(R.string.fp));
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 201: {
			dismissDialog();
			if (response.getJson().optInt("ret") == 0) {
				ArrayList<Goods> giftList = ResponseParser.parseGifts(response.getJson());
				if (giftList != null && giftList.size() > 0) {
					showGoodsDialog(giftList);
				}
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		case 203: {
			dismissDialog();
			JSONObject data = response.getJson();
			if (response.getJson().optInt("ret") == 0) {
				showToast(getString(R.string.f7));
				// The "end_timgstamp" key is matched exactly as the server sends it, and its value
				// is only read.
				if (!data.isNull("worth_level")) {
					int worthLevel = data.optInt("worth_level");
					MyApplication.currentUser.setWorthLevel(Integer.valueOf(worthLevel));
				}
				if (!data.isNull("end_timgstamp")) {
					data.optLong("end_timgstamp");
				}
				if (!data.isNull("gift_id")) {
					// Storing the gift id in endTime is what makes refreshAppointmentView show the
					// cancel button for status 0 or 5.
					selectedGoods.setId(data.optLong("gift_id"));
					appointment.setEndTime(Long.valueOf(selectedGoods.getId()));
				}
				double coin = data.optDouble("coin");
				double fcoin = data.optDouble("fcoin");
				MyApplication.updateCoins(Double.valueOf(coin), Double.valueOf(fcoin));
				if (goodsDialog != null) {
					goodsDialog.dismiss();
				}
				refreshAppointmentView();
				// A chat message about the gift goes to the sponsor only when a non-zero gift id
				// is known.
				if (selectedGoods != null && selectedGoods.getId() != 0L) {
					ChatMessageHelper.sendRichContentMessage(getFrameActivity(), getString(R.string.xy), selectedGoods.getName(),
							selectedGoods.getImageUrl(), appointment.getSponsor(), buildGiftExtra(), false, mHandler, 2);
				}
			} else {
				showToast(response.getString("msg"));
			}
			break;
		}
		default:
			break;
		}
	}

	private void startReplyAt(int position, int pos) {
		commentInput.setHint(getString(R.string.gq) + replyToName + ":");
		commentInput.setTag("2");
		commentInput.requestFocus();
		showKeyboardDelayed();
		inputLayout.setOnClickListener(null);
		// After 500 ms, ScrollRunnable receives the tapped comment's position pair, once the
		// keyboard has had time to open.
		mHandler.postDelayed(new ScrollRunnable(this, position, pos), 500L);
		replyLayout.setVisibility(View.VISIBLE);
	}

	private void showGoodsDialog(ArrayList<Goods> giftList) {
		goodsDialog = new GoodsDialog(getFrameActivity(), R.style.dn, giftList);
		goodsDialog.setOnDismissListener(new DetailDismissListener(this));
		// Both dialog buttons go to onClick, whose y3 and y4 cases close the dialog or buy the
		// gift.
		goodsDialog.closeButton.setOnClickListener(this);
		goodsDialog.confirmButton.setOnClickListener(this);
		GoodsAdapter adapter = new GoodsAdapter(DetailTestActivitiy.this, mHandler, giftList);
		goodsDialog.goodsGrid.setAdapter(adapter);
		updateGoodsDialog();
		goodsDialog.show();
	}

	/**
	 * Overwrites the reply count and level of the entry at selectedIndex in place, and returns the
	 * same list so it can be passed on to an adapter.
	 */
	private List<Comments> updateCommentCounts(List<Comments> series, int value, int total) {
		series.get(selectedIndex).setReplyCount(Integer.valueOf(total));
		series.get(selectedIndex).setLevel(Integer.valueOf(value));
		return series;
	}

	/**
	 * The author is replaced by a copy holding only id, name and avatar. The reply target id is
	 * stored as the reply id, and replyToName is stored through setAvatar. The input box is
	 * cleared as a side effect.
	 */
	private Comments prepareSelfComment(Comments comments) {
		User user = new User();
		user.setId(comments.getCommentPeople().getId());
		user.setName(comments.getCommentPeople().getName());
		user.setAvatar(comments.getCommentPeople().getAvatar());
		comments.setCommentPeople(user);
		comments.setFloor(comments.getFloor());
		comments.setContent(comments.getContent());
		comments.setReplyId(Long.valueOf(replyToUserId));
		comments.setAvatar(replyToName);
		Integer zero = 0;
		comments.setStatus(zero);
		comments.setReplyCount(zero);
		comments.setTime(getString(R.string.gy));
		commentInput.setText("");
		return comments;
	}

	private Comments buildComment(User user, String content, Long commentId, Integer position) {
		Comments comments = new Comments();
		User author = new User();
		author.setId(user.getId());
		author.setName(user.getName());
		author.setAvatar(user.getAvatar());
		comments.setCommentPeople(author);
		comments.setContent(content);
		comments.setCommentId(commentId);
		comments.setFloor(position);
		// Reply id -1 marks a top-level comment. showReplyDialog uses that value to decide who may
		// answer.
		comments.setReplyId(Long.valueOf(-1L));
		comments.setAvatar("");
		comments.setTime(getString(R.string.gy));
		Integer zero = 0;
		comments.setStatus(zero);
		comments.setReplyCount(zero);
		return comments;
	}

	private void showAgreeUsers(List<User> users, int offset) {
		// The owner-only action text is shown whenever the logged-in user is the sponsor, even
		// when no one has joined.
		if (MyApplication.currentUser != null && MyApplication.currentUser.getId().longValue() == appointment.getSponsor().getId().longValue()) {
			ownerActionText.setVisibility(View.VISIBLE);
		} else {
			ownerActionText.setVisibility(View.GONE);
		}
		if (users.size() == 0) {
			agreeDivider.setVisibility(View.GONE);
			agreeUserLayout.setVisibility(View.GONE);
		} else {
			agreeDivider.setVisibility(View.VISIBLE);
			agreeUserLayout.setVisibility(View.VISIBLE);
			// The count shown is the server's replyCount plus the offset, with anything above 10
			// shown as "10+". So 10 shows "10" and 11 shows "10+".
			int userCount = appointment.getReplyCount().intValue() + offset;
			resultTotalText.setText((userCount > 10) ? "10+" : "" + userCount);
			resultTotalText.setTextSize(2, 15.0F);
			// agreeUserList keeps a copy in server order, taken before moveSelfToFront reorders
			// the list that is passed in.
			if (agreeUserList != null) {
				agreeUserList.clear();
			} else {
				agreeUserList = new ArrayList<User>();
			}
			agreeUserList.addAll(users);
			if (MyApplication.getUserLongId() != null) {
				moveSelfToFront(users);
			}
			LogUtil.Log2("xxx", users.size() + "\t     应约者人数");
			int showCount = users.size();
			if (showCount > 6) {
				showCount = 6;
			}
			for (int j = 0; j < showCount; j++) {
				String s = users.get(j).getAvatar();
				LogUtil.Log2("xxx", s + "   循环");
				CircleImageViewList.get(j).setVisibility(View.VISIBLE);
				// The sponsor sees plain avatars. Other viewers get them through loadAvatar, which
				// adds a Fresco postprocessor.
				if (MyApplication.currentUser != null && MyApplication.currentUser.getId().longValue() == appointment.getSponsor().getId().longValue()) {
					CircleImageViewList.get(j).setImageURI(Uri.parse(AppUtils.ensureHttpUrl(s)));
				} else {
					loadAvatar(CircleImageViewList.get(j), Uri.parse(AppUtils.ensureHttpUrl(s)));
				}
			}
			for (int k = 0; k < CircleImageViewList.size(); k++) {
				if (k < showCount) {
					CircleImageViewList.get(k).setVisibility(View.VISIBLE);
				} else {
					CircleImageViewList.get(k).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Moves the current user's entry to index 0. If the user appears more than once, the last
	 * match is the one moved. If they are absent but sendCount is 1, the current user object is
	 * inserted at the front. The list is changed in place.
	 */
	private List<User> moveSelfToFront(List<User> participants) {
		new User();
		int selfIndex = -1;
		for (int i = 0; i < participants.size(); i++) {
			if (participants.get(i).getId().longValue() == MyApplication.getUserLongId().longValue()) {
				selfIndex = i;
			}
		}
		if (selfIndex >= 0) {
			User self = participants.get(selfIndex);
			participants.remove(selfIndex);
			participants.add(0, self);
		} else if (appointment.getSendCount().intValue() == 1) {
			participants.add(0, MyApplication.currentUser);
		}
		return participants;
	}

	public void loadAvatar(SimpleDraweeView draweeView, Uri uri) {
		// A new postprocessor and request are built on each call. Passing the old controller lets
		// Fresco reuse it for this view.
		RedMeshPostprocessor postprocessor = new RedMeshPostprocessor(this);
		ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
		requestBuilder.setPostprocessor(postprocessor);
		ImageRequest request = requestBuilder.build();
		PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
		controller.setImageRequest(request);
		controller.setOldController(draweeView.getController());
		draweeView.setController(controller.build());
	}

	/**
	 * totalReplies is a 1-based position, so index 0 is the first comment. For a top-level comment
	 * (reply id -1) only the sponsor may reply, and never to their own comment. For a reply, the
	 * viewer may answer only when the reply was aimed at them and they did not write it. In every
	 * other case nothing happens.
	 */
	protected void showReplyDialog(int totalReplies, int currentReply) {
		LogUtil.Log2("reDialogDisplay", totalReplies + "reDialogDisplay");
		int index = totalReplies - 1;
		LogUtil.Log2("vh", "vhxxxxxxxxxxx:" + currentReply);
		replyToName = commentList.get(index).getCommentPeople().getName();
		replyId = commentList.get(index).getCommentId();
		long replyCommentOid = commentList.get(index).getReplyId();
		replyToUserId = commentList.get(index).getCommentPeople().getId();
		long myId = MyApplication.getUserLongId();
		long sponsorId = appointment.getSponsor().getId();
		boolean myComment = myId == sponsorId;
		boolean cmmentToMe = commentList.get(index).getReplyId().longValue() == MyApplication.getUserLongId().longValue();
		if (replyCommentOid == -1L) {
			if (replyToUserId != MyApplication.getUserLongId().longValue() && myComment) {
				startReplyAt(totalReplies, currentReply);
			}
		} else {
			if (replyToUserId != MyApplication.getUserLongId().longValue() && cmmentToMe) {
				startReplyAt(totalReplies, currentReply);
			}
		}
	}

	private void buyGood(int buyType, long goodsId, int chargeType, String userId, int num, long replyId) {
		showLoading("jm_buy_good");
		// userId arrives as a decimal string and is parsed back to a long. A non-numeric string
		// would throw NumberFormatException.
		ApiRequests.buyGoods(goodsId, chargeType, num, Long.parseLong(userId), buyType, replyId).send(getFrameActivity(), 203, "jm_buy_good");
	}

	/**
	 * A null input becomes a new empty list, which is not attached to the appointment. "add"
	 * appends the current user at the end only if absent, "delete" removes the first match, and
	 * any other action returns the list unchanged.
	 */
	private List<User> updateParticipants(List<User> participants, String action) {
		if (participants == null) {
			participants = new ArrayList<User>();
		}
		int idx = -1;
		for (int i = 0; i < participants.size(); i++) {
			if (participants.get(i).getId().longValue() == MyApplication.currentUser.getId().longValue()) {
				idx = i;
				break;
			}
		}
		if (TextUtils.equals(action, "add") && idx == -1) {
			participants.add(MyApplication.currentUser);
		} else if (TextUtils.equals(action, "delete") && idx != -1) {
			participants.remove(idx);
		}
		return participants;
	}

	PopupWindow buildMorePopup(boolean isOwner) {
		View view = LayoutInflater.from(getFrameActivity()).inflate(R.layout.ey, null, false);
		// The popup wraps its content (-2 is WRAP_CONTENT) and is focusable.
		PopupWindow popup = new PopupWindow(view, -2, -2, true);
		LinearLayout option1 = (LinearLayout) view.findViewById(R.id.ms);
		LinearLayout option2 = (LinearLayout) view.findViewById(R.id.mu);
		TextView label1 = (TextView) view.findViewById(R.id.mt);
		TextView label2 = (TextView) view.findViewById(R.id.mv);
		menuOneText = null;
		menuTwoText = null;
		// The sponsor sees ff and fd when age is 3, and fe and fd otherwise. Everyone else sees fc
		// and bn. The label texts are copied into menuOneText and menuTwoText, which
		// handleMenuOption later compares.
		if (isOwner) {
			if (appointment.getAge() != null && appointment.getAge().intValue() == 3) {
				label1.setText(getString(R.string.ff));
				label2.setText(getString(R.string.fd));
			} else {
				label1.setText(getString(R.string.fe));
				label2.setText(getString(R.string.fd));
			}
		} else {
			label1.setText(getString(R.string.fc));
			label2.setText(getString(R.string.bn));
		}
		menuOneText = label1.getText().toString();
		menuTwoText = label2.getText().toString();
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOnDismissListener(new DetailTestDismissListener(this));
		option1.setOnClickListener(new DetailTestFirstPopupListener(this, popup));
		option2.setOnClickListener(new DetailTestSecondPopupListener(this, popup));
		return popup;
	}

	/**
	 * The time index maps to a time and code: 0 -> " 23:59:59" with code 1, 1 -> " 12:00:00" with
	 * code 3, 2 -> " 18:00:00" with code 4, 3 -> " 23:59:59" with code 5. A chosen date in
	 * yyyy-MM-dd with index 2 becomes that date plus " 18:00:00". If the date text contains the g8
	 * label, the time becomes seven days ahead at 23:59:59 with code 2. The reply comes back as
	 * request 118.
	 */
	void publishAgain(String dateStr, int idx, long dateId) {
		int wk = 3;
		String publishTime = " ";
		String time = "";
		switch (idx) {
		case 0:
			publishTime = " 23:59:59";
			wk = 1;
			break;
		case 1:
			publishTime += "12:00:00";
			break;
		case 2:
			publishTime += "18:00:00";
			wk = 4;
			break;
		case 3:
			publishTime += "23:59:59";
			wk = 5;
			break;
		default:
			publishTime = null;
			wk = -1;
			break;
		}
		if (dateStr.contains(getString(R.string.g8))) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 7);
			time = dateFormat.format(calendar.getTime());
			time += " 23:59:59";
			wk = 2;
		} else {
			time = dateStr + publishTime;
		}
		showLoading("publish_again_atm");
		ApiRequests.updateDateTime(time, wk, dateId).send(getFrameActivity(), 118, "publish_again_atm");
	}

	void openUserHome(long userId) {
		if (isLoggedIn()) {
			// Your own id opens your own home page. Any other id is saved under
			// "othersHome_userId" for OthersHomeActivity to read.
			if (userId == MyApplication.getUserLongId().longValue()) {
				openActivity(MeHomeActivity.class);
			} else {
				SharedPrefs.putLong("othersHome_userId", userId);
				openActivity(OthersHomeActivity.class);
			}
		} else {
			openDetailPage();
		}
	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// Audio is flagged to stop before the base class handles the back key.
		if (audioPlayer != null) {
			audioPlayer.stopped = true;
		}
		return super.handleBackKey(keyCode, event);
	}

	/**
	 * Only the first price is checked. So (0.0, 5.0) returns false and the gift is priced in
	 * fcoin.
	 */
	private boolean isPriceSet(double p1, double p2) {
		return p1 != 0.0;
	}

	/**
	 * Loads the next page of comments using the id of the last loaded comment as the cursor. When
	 * the posting reports no more pages, it just ends the loading state. commentList must not be
	 * empty here, which setupCommentList ensures by turning off load-more for an empty first page.
	 */
	public class MoreCommentsListener implements DetailListView.OnLoadListener {
		@Override
		public void onLoad() {
			if (DetailTestActivitiy.this.appointment.isSelected()) {
				Long lastId = DetailTestActivitiy.this.commentList.get(DetailTestActivitiy.this.commentList.size() - 1).getCommentId();
				Integer zero = 0;
				ApiRequests.fetchCommentList(DetailTestActivitiy.this.appointment.getDateId().longValue(), lastId, zero, false)
						.send(DetailTestActivitiy.this.getFrameActivity(), 444, "moreComment");
			} else {
				DetailTestActivitiy.this.listView.finishLoading();
			}
		}
	}
}
