/*
 * Runs a one-to-one chat screen around an embedded Rong IM conversation fragment, with a bottom
 * panel that switches among numbered states. The states are normal chat, pay tip, greeting,
 * question options, gift info, free hello, reply bar, agree bar and theme reply, chosen from the
 * cached contact state for the target, VIP status and server config. Requests go through
 * ApiRequests with a numeric task tag and come back to onResult, which dispatches on that tag. It
 * updates the shared user and config in MyApplication, saves relation state through
 * ChatMessageHelper and then calls updateStateView. The target id is read from the intent's data
 * URI in initConversationInfo, and the prefs keys and the fragment URI are built from it
 * afterwards. Interceptor callbacks from the fragment decide whether sending a message costs a
 * stamp or opens a recharge prompt.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.bean.QuestionOption;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.callbridge.CallBridge;
import cn.pelderix.meetoftuhao.chat.adapter.GoodsAdapter;
import cn.pelderix.meetoftuhao.chat.adapter.OptionAdapter;
import cn.pelderix.meetoftuhao.chat.fragment.ForwardingConversationFragment;
import cn.pelderix.meetoftuhao.chat.message.FreeChatHelper;
import cn.pelderix.meetoftuhao.chat.message.MessageRecallHelper;
import cn.pelderix.meetoftuhao.chat.message.PaidChatHelper;
import cn.pelderix.meetoftuhao.database.UserInfoDao;
import cn.pelderix.meetoftuhao.ui.present.PresentPopup;
import cn.pelderix.meetoftuhao.callback.UserView;
import cn.pelderix.meetoftuhao.live.GetUserInfoModel;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.live.gift.VideoGiftActivity;
import cn.pelderix.meetoftuhao.module.agoracall.activity.SingleTalkCallActivity;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.pay.activity.QuickPayFcoinActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.rtm.RtmManager;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MessageJson;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.LinearLayoutForListView;

import app.widget.ClickDelayListener;
import app.net.http.ApiResponse;
import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import com.cysaro.host.utils.common.StringUtil;
import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import frame.analytics.MicrospotEvents;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragmentActivity extends BaseActivity implements View.OnClickListener, UserView, ViewStub.OnInflateListener, ForwardingConversationFragment.ConversationInterceptor, PresentPopup.PopupCallback {

	/**
	 * Task tag for the profile request in loadChatUser; onResult builds chatUser from that
	 * response and stores the profile in the local database.
	 */
	private static final int LOAD_CHAT_USER_INFO = 601;
	/**
	 * Task tag for fetchTalkState in requestCallTalk; a successful match in that response opens
	 * SingleTalkCallActivity.
	 */
	private static final int AGORA_OPERATION = 331;
	/**
	 * Task tag for fetchAgoraChannel; the response carries an RTM token that is used to log in or
	 * to renew an expired session.
	 */
	private static final int AGORA_ACTION_TYPE = 332;
	/**
	 * Sent as the status content when the user taps the free say-hello bar (status 2, tag 200, not
	 * saved for retry).
	 */
	private static final String TAG_REQUEST_FREE_CALL = "free";
	private static final String KEY_TITLE = "title";
	private static final String KEY_TARGET_ID = "targetId";
	/**
	 * Prefix of the prefs key holding the cached message extra JSON; the full key appends the
	 * current user id and targetId, so each user pair has its own entry.
	 */
	private static final String KEY_MESSAGE_EXTRA_CACHE = "jm_message_extra_cache_";
	/**
	 * Prefix of the per-user, per-target key holding the last open time; isFirstOpenToday parses
	 * it as epoch milliseconds.
	 */
	private static final String KEY_LAST_TIME_STARTUP = "last_time_start_up";
	/**
	 * Single unsuffixed key read as the present time in epoch milliseconds by isFirstOpenToday.
	 */
	private static final String KEY_THIS_TIME_STARTUP = "this_time_start_up";
	/**
	 * Prefix of a flag suffixed with the date extra id; a successful add-reply clears it when it
	 * holds "yes".
	 */
	private static final String KEY_CHARGE_REPLY_DATE_SUCCESS = "charge_reply_date_success";
	/**
	 * Prefix of a pending status request stored as "status|content"; hideLoading resends it with
	 * tag 300, and any 200/300 result clears it.
	 */
	private static final String KEY_REQUEST_CONTACT_PARAM = "jm_request_contact_param";
	/**
	 * Prefix of a failed message stored as four "|"-separated fields (text, extra, extra type,
	 * message id); hideLoading resends it through sendTextWithReply.
	 */
	private static final String KEY_ERROR_QA_CONTENT = "jm_QA_error_content";

	CacheStore<MessageExtra> extraStore;
	private TextView tvAgreeLabel;
	/**
	 * Extra of the special message being shown. The reply, agree, option and gift-info paths read
	 * its id, goods, label and quantity.
	 */
	MessageExtra messageExtra;
	private TextView tvAgreeCount;
	private RelativeLayout rlCallPanel;
	private TextView tvRemainingCount;
	/**
	 * Relation map for targetId. It is reloaded from ChatMessageHelper.getRelationMap before each
	 * read; the keys read here are contact_state and other_user_sex.
	 */
	ConcurrentHashMap<String, Object> contactInfo;
	private TextView tvCoinBalance;
	private LinearLayout llBottomBar;
	/**
	 * True when the last contact_state seen for the target was "2".
	 */
	boolean isContactActive;
	RelativeLayout rlRechargeHint;
	private Button btnHello;
	private RelativeLayout rlLiveCall;
	Button btnSendGift;
	private RelativeLayout rlLiveOnline;
	private GoodsAdapter goodsAdapter;
	private RelativeLayout rlOptionHint;
	private Greet greet;
	private PresentPopup giftPanel;
	private ViewStub vsGiftInfo;
	/**
	 * Present chosen in the gift popup. It is held until the send result (tag 502) so the
	 * chat_gift message can be built from it, and it is cleared when that request fails.
	 */
	private Present pendingPresent;
	private Button btnGiftBuy;
	private Button btnGiftAccept;
	private SimpleDraweeView ivGiftImage;
	private TextView tvGiftPrice;
	private TextView tvGiftName;
	private TextView tvGiftTip;
	TextView tvGoodsName;
	TextView tvGoodsCount;
	private TextView tvConversationTips;
	private LinearLayout llConversationTips;
	private ImageView ivTipsClose;
	String title;
	private LinearLayout llVipPrompt;
	private TextView tvGreetText;
	private LinearLayout llRecommendGift;
	/**
	 * Key removed from CacheStore once a gift is accepted or declined.
	 */
	String messageId;
	/**
	 * Goods that buy, accept and gift-info act on; set from the first recommended gift (tag 201),
	 * from the message extra, or by the gift id the buy response returns.
	 */
	Goods currentGoods;
	/**
	 * Picks the send-gift action: when true, buyGood is called for currentGoods; when false, the
	 * recharge page opens.
	 */
	boolean isGoodsMode;
	/**
	 * When set, the next status result that does not unlock chat shows the free pay tip once and
	 * clears the flag.
	 */
	boolean waitingContactUpdate;
	private User chatUser;
	private LinearLayout llTopBar;
	private RelativeLayout rlGiftInfo;
	private TextView tvSingleOption;
	private LinearLayout llLimitPrompt;
	/**
	 * Set by the free say-hello tap so the next successful status result adds one to the local
	 * say-hello count, once.
	 */
	private boolean isFreeSend;
	TextView tvTitle;
	private TextView tvLimitCount;
	public String targetId;
	private RelativeLayout rlBottomContainer;
	private LinearLayout llBack;
	private RelativeLayout rlBottomAlt;
	ViewStub vsGiftPanel;
	private LinearLayout llSayHelloTip;
	private HorizontalListView hlvGoods;
	private LinearLayout llVipRecharge;
	private ViewStub vsOptions;
	private RelativeLayout rlBottomNormal;
	private RelativeLayout rlOptionList;
	private LinearLayout llCallRequest;
	private LinearLayoutForListView lvOptions;
	private TextView tvCallLabel;
	private RelativeLayout rlMessageOptions;
	private TextView tvInviteLabel;
	// bottom panel states
	int stateMessageOptions = 0;
	/**
	 * These values must stay equal to the literals 0 to 10 that updateStateView and the show*
	 * switches compare against; changing one here without them sends the state to the wrong panel
	 * or to none.
	 */
	int stateNormal = 1;
	int stateRecommendGift = 2;
	int statePayTip = 3;
	private int stateGreet = 4;
	int stateOptions = 5;
	private int stateGiftInfo = 6;
	private int stateFreeHello = 7;
	int stateAddReply = 8;
	int stateAgreeInvite = 9;
	int stateThemeReply = 10;
	// The names the chat handler and reply callbacks use for these states. A date card gets the
	// bar that acts on the ids its extra carries: an invitation (date_id) the reply bar, a reply
	// to one's own date (date_id, reply_id) the agree bar, a theme invitation (themeid) the theme
	// reply bar.
	final int STATE_NONE = stateMessageOptions;
	final int STATE_CHAT = stateNormal;
	final int STATE_PAY = statePayTip;
	final int STATE_OPTION = stateAgreeInvite;
	final int STATE_GIFT = stateAddReply;
	final int STATE_FREE = stateFreeHello;
	/**
	 * STATE_LIMIT and STATE_REQUEST both resolve to 10, the theme reply bar.
	 */
	final int STATE_LIMIT = stateThemeReply;
	final int STATE_REQUEST = stateThemeReply;
	/**
	 * onCreate and onNewIntent set this to false when they start a first-of-day status request, so
	 * the next onResume does not replay the cached extra; the tag 100 result replays it instead.
	 * onPause sets it back to true.
	 */
	private boolean isFirstStart = true;
	/**
	 * Created once and reused, so onNewIntent only swaps its URI and clears its adapter.
	 */
	private ForwardingConversationFragment chatFragment = null;
	/**
	 * The three has*View flags are set by onInflate. A ViewStub can be inflated only once, so
	 * later visits toggle the inflated view's visibility instead of inflating again.
	 */
	private boolean hasOptionView = false;
	private boolean hasGiftView = false;
	private boolean hasInfoView = false;
	/**
	 * Compared with a string resource to choose payType 1 (equal) or 0 when buying goods.
	 */
	String payChannel = "";
	private boolean balanceNotified = false;
	/**
	 * Receives code 11 with the extra JSON from showMessage, code 12 with goods, and the codes
	 * passed to ChatMessageHelper.sendTextMessage after replies.
	 */
	Handler uiHandler = new ChatMessageHandler(this);
	/**
	 * Set to 1 when the present config says the gift service is enabled, and to 0 otherwise.
	 */
	private int liveOnlineState = 0;
	/**
	 * Given to GetUserInfoModel when the live-call entry is tapped.
	 */
	private Handler userInfoHandler = new UserInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sends an analytics registration event on every creation.
		MobclickAgentUtil.reportRegisterEvent();
		setContentView(R.layout.a6);

		// initViews must run first, because initConversationInfo writes into the bound views and
		// sets targetId, and every later step keys on targetId.
		initViews();
		initConversationInfo();
		refreshCoinHint();
		// Sets the first bottom state from exemption or VIP status; the cached extra replayed
		// later may replace it.
		updateContactState();
		// On the first open of the day, status -1 is requested with tag 100; its result saves the
		// relation and replays the cached extra, so isFirstStart is cleared to keep onResume from
		// replaying it as well.
		if (isFirstOpenToday()) {
			isFirstStart = false;
			showLoadingWithCancel(null);
			requestContactParam(-1, 100, null, false);
		}
		// The fragment is attached only after targetId is known, because its URI carries the
		// target.
		initConversationFragment();

		StringUtil.isNumeric(targetId);
		// Counts the cached special message as seen and marks it enabled, so this happens once per
		// message.
		handleCachedExtra();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new URI, which initConversationInfo and
		// initConversationFragment both read.
		setIntent(intent);
		initConversationInfo();
		refreshCoinHint();
		if (isFirstOpenToday()) {
			isFirstStart = false;
			showLoadingWithCancel(null);
			requestContactParam(-1, 100, null, false);
		}
		initConversationFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the title and target from the data URI's query and saves the title for launches
	 * without data; without a URI, targetId keeps its previous value. It then sets the tips, hint
	 * entries and live entries for this target and asks for a wallet refresh.
	 */
	private void initConversationInfo() {
		title = "";
		if (getIntent().getData() != null) {
			title = getIntent().getData().getQueryParameter(KEY_TITLE);
			targetId = getIntent().getData().getQueryParameter(KEY_TARGET_ID);
			MyApplication.appDataDir = targetId;
			tvTitle.setText(title);
			SharedPrefs.putString("ChatFragmentTitle", title);
		} else {
			title = SharedPrefs.getString("ChatFragmentTitle");
			if (title == null) {
				title = "";
			}
		}
		if (FreeChatHelper.isFreeChatEligible(targetId)) {
			tvConversationTips.setVisibility(View.VISIBLE);
			// The prefs flag flips to false on first use, so the tips strip appears once per
			// install while the small tips entry shows every time.
			if (SharedPrefs.getBoolean("showConversationTips", true)) {
				SharedPrefs.putBoolean("showConversationTips", false);
				llConversationTips.setVisibility(View.VISIBLE);
			}
		}
		rlOptionHint.setVisibility(View.GONE);
		// The recharge/call entry needs a VIP level, an available RTM session and a non-exempt
		// target.
		rlRechargeHint.setVisibility(MyApplication.hasVipLevel() && RtmHelper.isRtmAvailable() && !FreeChatHelper.isExemptUser(targetId) ? View.VISIBLE : View.GONE);
		rlLiveOnline.setVisibility(MyApplication.hasVipLevel() && MyApplication.isDataConfigDisabled() && !FreeChatHelper.isExemptUser(targetId) ? View.VISIBLE : View.GONE);
		// skip one balance refresh after the image picker already charged locally
		if (!balanceNotified) {
			ApiRequests.fetchWalletInfo().execute(getSelf(), 120, "refresh_balance");
		}
		balanceNotified = false;

		// Targets with a live-host prefix always get the live call and live gift entries, and the
		// recharge entry is hidden for them.
		if (LiveHostManager.getInstance().isValidPrefix(targetId)) {
			rlRechargeHint.setVisibility(View.GONE);
			rlLiveCall.setVisibility(View.VISIBLE);
			rlLiveOnline.setVisibility(View.VISIBLE);
		} else {
			rlLiveCall.setVisibility(View.GONE);
		}
	}

	@Override
	public void onInflate(ViewStub viewStub, View view) {
		// Records which stub has been inflated, so visibility changes can reach the inflated views
		// instead of inflating again.
		switch (viewStub.getId()) {
		case R.id.arl:
			hasInfoView = true;
			break;
		case R.id.as0:
			LogUtil.log("xxx", "giftvs选项组被inflate");
			hasGiftView = true;
			break;
		case R.id.as1:
			LogUtil.log("xxx", "Option选项组被inflate");
			hasOptionView = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the conversation tips strip (ivTipsClose).
		case R.id.eb:
			llConversationTips.setVisibility(View.GONE);
			break;
		case R.id.ed:
			showLoadingWithCancel(null);
			// The 500 ms delay lets the loading dialog appear before ErrorToastRunnable runs.
			uiHandler.postDelayed(new ErrorToastRunnable(this), 500L);
			break;
		// Gift-info buttons: the one bound as btnGiftAccept accepts currentGoods, and the one
		// bound as btnGiftBuy calls acceptGift with false; both results arrive as tag 202.
		case R.id.x9:
			acceptGift(currentGoods, true);
			break;
		case R.id.x_:
			acceptGift(currentGoods, false);
			break;
		// btnHello hides the recommended goods panel and returns to the recommend-gift state with
		// the configured hello tip as its label.
		case R.id.xf:
			vsGiftPanel.setVisibility(View.GONE);
			updateStateView(stateRecommendGift, MyApplication.userDataConfig.getHelloTip());
			break;
		// btnSendGift buys currentGoods for the target in goods mode, with payType 1 when
		// payChannel matches the resource string; otherwise both branches open the recharge page
		// and differ only in analytics.
		case R.id.xg:
			MobclickAgentUtil.reportDateListView();

			if (isGoodsMode) {
				buyGood(2, currentGoods.getId(), TextUtils.equals(payChannel, getString(R.string.a1i)) ? 1 : 0, targetId, 0);
			} else {
				if (TextUtils.equals(payChannel, getString(R.string.a1i))) {
					MobclickAgentUtil.reportDateDetailView();
					startActivityWithExtras(RechargeVoiceActivity.class, "jump_class_after_openvip_success", ChatFragmentActivity.class);
				} else {
					startActivityWithExtras(RechargeVoiceActivity.class, "jump_class_after_openvip_success", ChatFragmentActivity.class);
				}
			}
			break;
		case R.id.y0:
			startActivityWithExtras(RechargeVoiceActivity.class, "jump_class_after_openvip_success", ChatFragmentActivity.class);
			break;
		// Agree bar (llVipRecharge). A VIP limit of -1 means unlimited. For example, with a limit
		// of 3 and 3 agreements used, the user is sent to the VIP page; otherwise buyPrivileges is
		// sent with the extra's start time and id, and the result arrives as tag 402.
		case R.id.arm:
			MobclickAgentUtil.reportListTypeView(2);
			if (MyApplication.userDataConfig.getVipLimit() != -1 && MyApplication.userDataConfig.getVipCount() >= MyApplication.userDataConfig.getVipLimit()) {
				showMessageToast(getString(R.string.dh));
				startActivityWithExtras(VipActivity.class, "jump_class_after_openvip_success", ChatFragmentActivity.class, "because_who_user_id", targetId);
			} else {
				showLoadingWithCancel("agree_am");
				ApiRequests.buyPrivileges("" + messageExtra.getStartTime(), messageExtra.getId(), null, null).execute(getSelf(), 402, "agree_am");
			}
			break;
		case R.id.aro:
			finish();
			break;
		// Live-host targets get the video gift screen; other targets get the present popup, which
		// is loaded on first use.
		case R.id.arp:
			if (LiveHostManager.getInstance().isValidPrefix(targetId)) {
				VideoGiftActivity.start(this, targetId, "", "", "");
			} else {
				showGiftPanelOrLoad();
			}
			break;
		// Only live-host targets fetch user info here; the result reaches showUser through
		// userInfoHandler.
		case R.id.arq:
			if (LiveHostManager.getInstance().isValidPrefix(targetId)) {
				new GetUserInfoModel(userInfoHandler).getUserInfo(targetId);
			}
			break;
		case R.id.arr:
			startActivityWithExtras(EmbedHtmlActivity.class, "html", "http://dl.chatapp.example/app/product/question_notice/index.html", "title", "快捷回复");
			break;
		// Audio call entry. When chatUser is missing, loadChatUser starts and may finish only
		// after the gate below runs. With enough coin, type 1 opens the pay dialog. Otherwise a
		// non-VIP user goes to the VIP page when audio call type is 2, or type 1 and a call was
		// made before; quick pay opens when buy coin type is 1; anything else opens the type 2 pay
		// dialog. showUser applies the same gate.
		case R.id.ars:
			if (chatUser == null) {
				loadChatUser();
			}

			if (RtmHelper.isRtmAvailable()) {
				if (MyApplication.currentUser.getCoin() >= MyApplication.userDataConfig.getCoinThreshold()) {
					showPayDialog(1, 1);
				} else {
					MicrospotEvents.trackAudioTalkEnterCoinBlock();
					if (!MyApplication.hasVipLevel() && MyApplication.userDataConfig != null) {
						if (MyApplication.userDataConfig.getAudioCallType() == 1 && SharedPrefs.getBoolean("everAudioCall") || MyApplication.userDataConfig.getAudioCallType() == 2) {
							showMessageToast(getString(R.string.d8));
							startActivityWithExtras(VipActivity.class);
						} else if (MyApplication.userDataConfig.getBuyCoinType() == 1) {
							startActivityWithExtras(QuickPayFcoinActivity.class, "int_jump_class_after_buy_coin_success", 1);
						} else {
							showPayDialog(2, 1);
						}
					} else {
						showPayDialog(2, 1);
					}
				}
			} else {
				showMessageToast(getString(R.string.d9));
			}
			break;
		// Opens the VIP page from the VIP prompt, tagging analytics by extra type and quantity (1
		// or 2); sayhello and replayhello extras also add isFromSayHello.
		case R.id.aru: {
			MicrospotEvents.trackMailEnterVip();
			Intent intent = new Intent(this, VipActivity.class);
			MessageExtra extra = messageExtra;
			if (extra != null) {
				String extraType = extra.getName();
				if (TextUtils.equals(extraType, "sayhello")) {
					if (messageExtra.getQuantity() == 1) {
						MicrospotEvents.trackQAMailEnterVip();
					} else if (messageExtra.getQuantity() == 2) {
						MicrospotEvents.trackJZMailEnterVip();
					}
				} else if (TextUtils.equals(extraType, "invitedate")) {
					if (messageExtra.getQuantity() == 1) {
						MicrospotEvents.trackDateMailEnterVip();
					} else if (messageExtra.getQuantity() == 2) {
						MicrospotEvents.trackJZMailEnterVip();
					}
				}
				if (TextUtils.equals(extraType, "sayhello") || TextUtils.equals(extraType, "replayhello")) {
					MobclickAgentUtil.reportSayHelloClickVip();
					intent.putExtra("isFromSayHello", true);
				}
			}
			intent.putExtra("jump_class_after_openvip_success", ChatFragmentActivity.class);
			intent.putExtra("because_who_user_id", targetId);
			startActivity(intent);
			break;
		}
		// Free say-hello: isFreeSend makes the tag 200 result count this send against the daily
		// say-hello allowance.
		case R.id.arw:
			isFreeSend = true;
			requestContactParam(2, 200, TAG_REQUEST_FREE_CALL, false);
			break;
		case R.id.ary:
			MobclickAgentUtil.reportDateSignupView();
			requestRecommendGift();
			break;
		// Sends the greeting fetched by tag 101, with its title as text and its content as the
		// message extra; type 2 tells QaReplyCallback which path sent it.
		case R.id.as3:
			MobclickAgentUtil.reportProfileView();
			sendTextMessage(greet.getTitle(), greet.getContent(), 2);
			break;
		// Add-reply bar: a limit of -1 posts the reply right away; for example, with a limit of 5
		// and 5 replies used today, the user goes to the VIP page instead. The result arrives as
		// tag 401.
		case R.id.as4:
			MobclickAgentUtil.reportTypeView(2);
			if (MyApplication.userDataConfig.getAddReplyLimit() == -1) {
				showLoadingWithCancel("addReply");
				ApiRequests.postDateReply(Long.valueOf(messageExtra.getId()), null, null, null, 0L, 0).execute(getSelf(), 401, "addReply");
			} else if (MyApplication.userDataConfig.getAddReplyCount() >= MyApplication.userDataConfig.getAddReplyLimit()) {
				showMessageToast(getString(R.string.di));
				startActivityWithExtras(VipActivity.class, "jump_class_after_openvip_success", ChatFragmentActivity.class, "because_who_user_id", targetId);
			} else {
				showLoadingWithCancel("addReply");
				ApiRequests.postDateReply(Long.valueOf(messageExtra.getId()), null, null, null, 0L, 0).execute(getSelf(), 401, "addReply");
			}
			break;
		// Answers a theme invitation with a text message whose extra type is response_invitetheme;
		// code 3 reaches uiHandler from the send helper.
		case R.id.as6:
			ChatMessageHelper.sendTextMessage(getString(R.string.xt), targetId, MessageJson.buildExtraType("response_invitetheme"), uiHandler, 3);
			break;
		default:
			break;
		}
	}

	/**
	 * The popup is built lazily. The first call fetches the present config (tag 501), whose result
	 * builds the popup and calls this method again; later calls refresh the balance title and show
	 * the popup below the top bar, skipping the show while the activity is finishing.
	 */
	private void showGiftPanelOrLoad() {
		if (giftPanel == null) {
			requestPresentConfig(1, 501);
		} else {
			updateGiftPanelBalance();
			if (!isFinishing()) {
				giftPanel.showAt(llTopBar, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	/**
	 * Fetches the greeting for the target (tag 101). The sex comes from the relation map and
	 * defaults to "2" when empty; it stays null when no map exists.
	 */
	void requestSayHelloInfo(int type) {
		String sex = null;
		showLoadingWithCancel(null);
		contactInfo = ChatMessageHelper.getRelationMap(targetId);
		ConcurrentHashMap<String, Object> map = contactInfo;
		if (map != null) {
			sex = (String) map.get("other_user_sex");
			if (TextUtils.isEmpty(sex)) {
				sex = "2";
			}
		}
		ApiRequests.sendHello(targetId, sex, type).execute(getSelf(), 101, "obtain_sayHello_info");
	}

	private void requestRecommendGift() {
		showLoadingWithCancel("obtain_recommend_gift");
		// targetId must parse as a long here; otherwise Long.parseLong throws before any request
		// is sent.
		ApiRequests.sendVipGift(Long.parseLong(targetId)).execute(getSelf(), 201, "obtain_recommend_gift");
	}

	/**
	 * The targetId parameter shadows the field; the result arrives as tag 203, and the payType is
	 * chosen by the caller from payChannel.
	 */
	private void buyGood(int goodType, long goodId, int payType, String targetId, int quantity) {
		showLoadingWithCancel("jm_buy_good");
		ApiRequests.buyGoods(goodId, payType, quantity, Long.parseLong(targetId), goodType, 0L).execute(getSelf(), 203, "jm_buy_good");
	}

	/**
	 * goods must be non-null, since its id is read before the request; the result arrives as tag
	 * 202.
	 */
	private void acceptGift(Goods goods, boolean accept) {
		showLoadingWithCancel("message_accept_gift");
		ApiRequests.acceptGift(goods.getId(), accept).execute(getSelf(), 202, "message_accept_gift");
	}

	private void requestPresentConfig(int type, int taskTag) {
		showLoadingWithCancel("present_config");
		ApiRequests.fetchPresentConfig(type).execute(getSelf(), taskTag, "present_config");
	}

	@Override
	public void onBackPressed() {
		// The conversation fragment gets the back press first (to close its input panels, for
		// example); when it does not consume it, the activity finishes.
		ConversationFragment fragment = chatFragment;
		if (fragment == null) {
			super.onBackPressed();
		} else if (!fragment.onBackPressed()) {
			finish();
		}
	}

	private void initConversationFragment() {
		if (chatFragment == null) {
			chatFragment = new ForwardingConversationFragment();
			chatFragment.setInterceptor(this);
		}
		String path = null;
		Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
		if (getIntent().getData() != null) {
			path = getIntent().getData().getLastPathSegment();
			// The last path segment picks the conversation type, for example "private" becomes
			// PRIVATE; a segment that is not an enum name makes valueOf throw.
			conversationType = Conversation.ConversationType.valueOf(path.toUpperCase(Locale.US));
		}

		// Clears messages left from a previous target, so after onNewIntent the list does not show
		// the old chat while the new URI loads.
		if (chatFragment.getMessageAdapter() != null) {
			chatFragment.getMessageAdapter().clear();
			chatFragment.getMessageAdapter().notifyDataSetChanged();
		}
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon().appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", tvTitle.toString()).build();
		chatFragment.setUri(uri);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.e_, chatFragment);
		transaction.commit();
	}

	/**
	 * Returns true on the first open of this target since the stored time. An empty stored value
	 * counts as first and stores the present time; a negative compareDates result of last against
	 * present also counts and updates the store. For a contact whose state is not "2", or that has
	 * no map, the result is always true.
	 */
	private boolean isFirstOpenToday() {
		boolean isFirstUseToday = false;
		String lastTime = SharedPrefs.getString(KEY_LAST_TIME_STARTUP + MyApplication.getUserLongId().longValue() + targetId);
		String presentTime = SharedPrefs.getString(KEY_THIS_TIME_STARTUP);
		if (TextUtils.isEmpty(lastTime)) {
			isFirstUseToday = true;
			SharedPrefs.putString(KEY_LAST_TIME_STARTUP + MyApplication.getUserLongId().longValue() + targetId, presentTime);
		} else {
			int compareDates = AppUtils.compareDates(new Date(Long.parseLong(lastTime)), new Date(Long.parseLong(presentTime)));
			if (compareDates != 0) {
				if (compareDates < 0) {
					isFirstUseToday = true;
					SharedPrefs.putString(KEY_LAST_TIME_STARTUP + MyApplication.getUserLongId().longValue() + targetId, presentTime);
				}
			}
		}
		// only contacts in state "2" are limited to the first open of the day
		ConcurrentHashMap<String, Object> map = ChatMessageHelper.getRelationMap(targetId);
		return map != null && TextUtils.equals("2", (String) map.get("contact_state")) ? isFirstUseToday : true;
	}

	/**
	 * Chooses the say-hello panel: a limit of -1 gives normal chat; a used count at or above the
	 * limit shows the VIP prompt; otherwise the free-hello state shows the remaining count. It is
	 * called from pay-tip handling and re-enters updateStateView only with states 1 or 7, so it
	 * does not loop.
	 */
	private void showSayHelloLimitState() {
		if (MyApplication.userDataConfig.getSayHelloLimit() == -1) {
			updateStateView(stateNormal, (String) null);
		} else if (MyApplication.userDataConfig.getSayHelloCount() >= MyApplication.userDataConfig.getSayHelloLimit()) {
			MobclickAgentUtil.reportSayHelloVipBlock();
			llVipPrompt.setVisibility(View.VISIBLE);
			llLimitPrompt.setVisibility(View.GONE);
		} else {
			updateStateView(stateFreeHello, (String) null);
		}
	}

	/**
	 * Shows the stamp balance when the coin hint is on and the open mode is 0 or 2, or 1 with a
	 * VIP level; for example, 12345 stamps format as "12,345".
	 */
	private void refreshCoinHint() {
		if (MyApplication.userDataConfig.isCoinHintEnabled() &&
				(MyApplication.userDataConfig.getOpenMode() == 0 ||
						(MyApplication.userDataConfig.getOpenMode() == 1 && MyApplication.hasVipLevel()) ||
						MyApplication.userDataConfig.getOpenMode() == 2)) {
			tvCoinBalance.setVisibility(View.VISIBLE);
			tvCoinBalance.setText(getString(R.string.da) + new DecimalFormat("#,##0").format(MyApplication.currentUser.getStamp()));
		}
	}

	/**
	 * Counts the cached special message once. Only sayhello, invitedate, invitetheme and
	 * hello_gift extras not yet enabled are marked read and tracked by type and quantity, then
	 * saved as enabled so the next open skips them.
	 */
	private void handleCachedExtra() {
		if (!FreeChatHelper.isExemptUser(targetId)) {
			MicrospotEvents.trackMailSee();
		}

		String json = SharedPrefs.getString(KEY_MESSAGE_EXTRA_CACHE + MyApplication.getUserLongId().longValue() + targetId);
		MessageExtra extra = new CacheStore<MessageExtra>().fromJson(json);
		if (extra != null && !extra.isEnabled()) {
			if (TextUtils.equals(extra.getName(), "sayhello") || TextUtils.equals(extra.getName(), "invitedate") || TextUtils.equals(extra.getName(), "invitetheme") || TextUtils.equals(extra.getName(), "hello_gift")) {
				ChatMessageHelper.markNonAdminMailRead(targetId);
				if (TextUtils.equals(extra.getName(), "sayhello")) {
					if (extra.getQuantity() == 1) {
						MicrospotEvents.trackQAMailSee();
					} else if (extra.getQuantity() == 2) {
						MicrospotEvents.trackJZMailSee();
					}
				} else if (TextUtils.equals(extra.getName(), "invitedate")) {
					if (extra.getQuantity() == 1) {
						MicrospotEvents.trackDateMailSee();
					} else if (extra.getQuantity() == 2) {
						MicrospotEvents.trackJZMailSee();
					}
				}
				extra.setEnabled(true);
				CacheStore.save(json, extra);
			}
		}
	}

	/**
	 * Exempt targets and VIP users start in normal chat; others start on the pay tip with the free
	 * pay tip text, which updateStateView turns into normal chat when free quota remains.
	 */
	private void updateContactState() {
		if (FreeChatHelper.isExemptUser(targetId) || MyApplication.isVipUser()) {
			updateStateView(stateNormal, (String) null);
		} else {
			updateStateView(statePayTip, MyApplication.userDataConfig.getFreePayTip());
		}
	}

	/**
	 * Fetches server data tagged 204; that result compares the server time with the gift extra's
	 * expiry to choose the gift-info or pay-tip state.
	 */
	protected void recordDailyLogin() {
		showLoadingWithCancel(null);
		ApiRequests.fetchRecommendList().execute(getSelf(), 204);
	}

	@Override
	public void hideLoading() {
		String mailErrorContent = SharedPrefs.getString(KEY_ERROR_QA_CONTENT + MyApplication.currentUser.getUserId().longValue() + targetId);
		if (!TextUtils.isEmpty(mailErrorContent)) {
			String[] split = mailErrorContent.split("\\|");
			sendTextWithReply(split[0], split[1], split[2], split[3]);
		}
		String contactParamError = SharedPrefs.getString(KEY_REQUEST_CONTACT_PARAM + MyApplication.currentUser.getUserId().longValue() + targetId);
		if (!TextUtils.isEmpty(contactParamError)) {
			String[] split = contactParamError.split("\\|");
			requestContactCheck(split[0], split[1], 300);
		}
	}

	/**
	 * The cached status is parsed back to an int; entranceId is used as the task tag, so 300
	 * routes the result to the 200/300 branch of onResult.
	 */
	private void requestContactCheck(String status, String content, int entranceId) {
		try {
			int statusInt = Integer.parseInt(status);
			ApiRequests.setFriendStatus(targetId, statusInt, content).execute(this, entranceId);
		} catch (NumberFormatException e) {
			// malformed cached status: nothing to resend
		}
	}

	/**
	 * Binds views and listeners. The three stubs get inflate listeners instead of click listeners,
	 * so onInflate can track which ones exist.
	 */
	private void initViews() {
		llTopBar = (LinearLayout) findViewById(R.id.yn);
		llCallRequest = (LinearLayout) findViewById(R.id.as6);
		tvRemainingCount = (TextView) findViewById(R.id.as7);
		rlBottomNormal = (RelativeLayout) findViewById(R.id.e7);
		llSayHelloTip = (LinearLayout) findViewById(R.id.as4);
		tvAgreeLabel = (TextView) findViewById(R.id.as5);
		rlBottomContainer = (RelativeLayout) findViewById(R.id.ea);
		rlBottomAlt = (RelativeLayout) findViewById(R.id.e8);
		tvLimitCount = (TextView) findViewById(R.id.arx);
		llVipRecharge = (LinearLayout) findViewById(R.id.arm);
		tvAgreeCount = (TextView) findViewById(R.id.arn);
		llLimitPrompt = (LinearLayout) findViewById(R.id.arw);
		vsGiftInfo = (ViewStub) findViewById(R.id.arl);
		llRecommendGift = (LinearLayout) findViewById(R.id.ary);
		tvCallLabel = (TextView) findViewById(R.id.arz);
		llVipPrompt = (LinearLayout) findViewById(R.id.aru);
		tvInviteLabel = (TextView) findViewById(R.id.arv);
		vsOptions = (ViewStub) findViewById(R.id.as1);
		vsGiftPanel = (ViewStub) findViewById(R.id.as0);
		rlCallPanel = (RelativeLayout) findViewById(R.id.as3);
		tvGreetText = (TextView) findViewById(R.id.as2);
		tvTitle = (TextView) findViewById(R.id.cz);
		llBack = (LinearLayout) findViewById(R.id.aro);
		rlMessageOptions = (RelativeLayout) findViewById(R.id.art);

		llBack.setOnClickListener(this);
		rlMessageOptions.setOnClickListener(this);
		rlCallPanel.setOnClickListener(this);
		vsOptions.setOnInflateListener(this);
		llVipPrompt.setOnClickListener(this);
		llRecommendGift.setOnClickListener(this);
		vsGiftPanel.setOnInflateListener(this);
		vsGiftInfo.setOnInflateListener(this);
		llLimitPrompt.setOnClickListener(this);
		llSayHelloTip.setOnClickListener(this);
		llVipRecharge.setOnClickListener(this);
		llCallRequest.setOnClickListener(this);
		tvConversationTips = (TextView) findViewById(R.id.ed);
		llConversationTips = (LinearLayout) findViewById(R.id.ec);
		ivTipsClose = (ImageView) findViewById(R.id.eb);
		tvConversationTips.setOnClickListener(this);
		ivTipsClose.setOnClickListener(this);
		llBottomBar = (LinearLayout) findViewById(R.id.ass);
		rlRechargeHint = (RelativeLayout) findViewById(R.id.ars);
		rlLiveCall = (RelativeLayout) findViewById(R.id.arq);
		rlLiveOnline = (RelativeLayout) findViewById(R.id.arp);
		rlLiveCall.setOnClickListener(this);
		rlRechargeHint.setOnClickListener(this);
		rlLiveOnline.setOnClickListener(this);
		rlOptionHint = (RelativeLayout) findViewById(R.id.arr);
		rlOptionHint.setOnClickListener(this);
		tvCoinBalance = (TextView) findViewById(R.id.ast);
	}

	/**
	 * Builds chatUser from the in-memory Rong cache, then the local database, and otherwise
	 * requests the profile (LOAD_CHAT_USER_INFO). Until that response arrives chatUser stays null.
	 * The call type 1, level 0, age 22 and the current user's city are fixed values, not the
	 * target's.
	 */
	private void loadChatUser() {
		UserInfo userInfo = MyApplication.rongUserInfoCache.get(targetId);
		if (userInfo == null) {
			userInfo = UserInfoDao.loadUserInfo(targetId);
		}
		if (userInfo == null) {
			ApiRequests.fetchPersonDetail(targetId).execute(getSelf(), LOAD_CHAT_USER_INFO);
		} else if (userInfo != null) {
			chatUser = new User();
			chatUser.setCallType(1);
			chatUser.setUserId(Long.valueOf(targetId));
			chatUser.setNickname(userInfo.getName());
			chatUser.setLevel(0);
			chatUser.setAge(22);
			chatUser.setAvatar(userInfo.getPortraitUri().toString());
			chatUser.setCity(MyApplication.getCity());
		}
	}

	/**
	 * Null or any other value gives false.
	 */
	boolean isContactStateTwo(String contactState) {
		if (TextUtils.equals(contactState, "2")) {
			return true;
		}
		return false;
	}

	/**
	 * type selects the dialog variant (1 when coin is enough, 2 otherwise); operation and the
	 * dialog itself go to PayDialogListener.
	 */
	private void showPayDialog(int type, int operation) {
		RechargeDialog rechargeDialog = new RechargeDialog(getSelf(), type);
		rechargeDialog.setListener(new PayDialogListener(this, rechargeDialog, type, operation));
		rechargeDialog.show();
	}

	// true unless the extra is one of the special message types
	protected boolean isRegularExtra(MessageExtra extra, String extraType) {
		// Each step keeps the previous result unless the type matches, in which case it becomes
		// false. A null extra gives true, as does "text"; "addreply" gives false.
		boolean notHelloGift = extra == null || !TextUtils.equals(extraType, "hello_gift");
		boolean notInviteDate = extra != null && TextUtils.equals(extraType, "invitedate") ? false : notHelloGift;
		boolean notAddReply = extra != null && TextUtils.equals(extraType, "addreply") ? false : notInviteDate;
		boolean notInviteTheme = extra != null && TextUtils.equals(extraType, "invitetheme") ? false : notAddReply;
		return extra == null || !TextUtils.equals(extraType, "response_invitetheme") ? notInviteTheme : false;
	}

	@Override
	public void onResult(ApiResponse response, int taskTag) {
		// ret is read once for most cases; a few cases read it again from the same JSON.
		JSONObject json = response.getJson();
		final int ret = json.optInt("ret");
		switch (taskTag) {
		// The fetched profile is saved to the local database, so the next loadChatUser finds it
		// without a request.
		case LOAD_CHAT_USER_INFO:
			dismissDialog();
			if (ret == 0) {
				UserInfo userInfo = ResponseParser.parseUserInfo(json);
				UserInfoDao.saveUserInfo(userInfo);
				chatUser = new User();
				chatUser.setCallType(1);
				chatUser.setUserId(Long.valueOf(targetId));
				chatUser.setNickname(userInfo.getName());
				chatUser.setLevel(0);
				chatUser.setAge(22);
				chatUser.setAvatar(userInfo.getPortraitUri().toString());
				chatUser.setCity(MyApplication.getCity());
			}
			break;
		case 110:
			if (json.optInt("ret") == 0) {
				LogUtil.log("add", "state=" + ResponseParser.parseAgora(response.getJson()).getUid().intValue());
			}
			break;
		case 111:
			break;
		// Wallet refresh: stores fcoin and stamp, then redraws the stamp label.
		case 120:
			dismissDialog();
			if (ret == 0) {
				MyApplication.updateLatLngAlt(null, json.optDouble("fcoin"), json.optDouble("stamp"));
				tvCoinBalance.setText(getString(R.string.da) + new DecimalFormat("#,##0").format(MyApplication.currentUser.getStamp()));
			}
			break;
		// First-of-day status result: saves the contact state and online flag, updates
		// isContactActive, then replays the cached extra so the handler picks the panel.
		case 100:
			dismissDialog();
			if (ret == 0) {
				String isonline = json.optInt("isonline") + "";
				String contactState = json.optString("status");
				ChatMessageHelper.saveRelationState(targetId, contactState, null, null, isonline, null, null, null, null);
				isContactActive = isContactStateTwo(contactState);
				showMessage(SharedPrefs.getString(KEY_MESSAGE_EXTRA_CACHE + MyApplication.getUserLongId().longValue() + targetId));
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		// Greeting result: a non-empty title shows the greeting panel; otherwise a VIP user gets
		// normal chat and others the pay tip. It then sends status 1 with save, so a failed send
		// is retried from hideLoading, and records relation "1" with the greeting count ("0" when
		// none is given).
		case 101:
			dismissDialog();
			if (ret == 0) {
				greet = ResponseParser.parseGreet(response.getJson());
				if (!TextUtils.isEmpty(greet.getTitle())) {
					tvGreetText.setText(greet.getTitle());
					updateStateView(stateGreet, (String) null);
				} else {
					if (MyApplication.isVipUser()) {
						updateStateView(stateNormal, (String) null);
					} else {
						updateStateView(statePayTip, MyApplication.userDataConfig.getPayTip());
						MobclickAgentUtil.reportSayHelloEnterVip();
					}
				}
				requestContactParam(1, 200, null, true);
				String sayHelloNumbers = greet != null && greet.getCount() != null ? "" + greet.getCount().intValue() : "0";
				ChatMessageHelper.saveRelationState(targetId, "1", sayHelloNumbers, true, null, null, null, null, null);
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		case 102:
			if (ret != 0) {
				showMessageToast(response.getJson().optString("msg"));
			} else {
				LogUtil.log("reportSayHelloAnswer", "success");
			}
			break;
		// The pending status cache is cleared on any result, success or not. Status "2", or "1"
		// for a VIP user, unlocks normal chat; for example, a non-VIP user with status "1" keeps
		// the current panel unless waitingContactUpdate is set.
		case 200:
		case 300:
			dismissDialog();
			SharedPrefs.putString(KEY_REQUEST_CONTACT_PARAM + MyApplication.currentUser.getUserId().longValue() + targetId, null);
			if (ret == 0) {
				int isonline = json.optInt("isonline");
				String status = json.optString("status");
				isContactActive = isContactStateTwo(status);
				if ((MyApplication.isVipUser() && TextUtils.equals(status, 1 + "")) || TextUtils.equals(status, 2 + "")) {
					updateStateView(stateNormal, (String) null);
				} else if (waitingContactUpdate) {
					waitingContactUpdate = false;
					updateStateView(statePayTip, MyApplication.userDataConfig.getFreePayTip());
				}
				ChatMessageHelper.saveRelationState(targetId, status, null, null, isonline + "", null, null, null, null);
				if (isFreeSend) {
					isFreeSend = false;
					UserDataConfig config = MyApplication.userDataConfig;
					config.setSayHelloCount(config.getSayHelloCount() + 1);
				}
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		// The first recommended gift becomes currentGoods. An already inflated goods panel gets
		// the new list; otherwise the stub is inflated.
		case 201:
			dismissDialog();
			if (ret == 0) {
				ArrayList<Goods> goodsList = ResponseParser.parseGifts(json);
				if (goodsList != null && goodsList.size() > 0) {
					currentGoods = goodsList.get(0);
					llRecommendGift.setVisibility(View.GONE);
					if (hasGiftView) {
						goodsAdapter.setGoods(goodsList);
						vsGiftPanel.setVisibility(View.VISIBLE);
					} else {
						showGoodsList(goodsList);
					}
				}
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		// Sex 0 stores the returned value as worth and sex 1 as charm; the accepted gift's cache
		// entry is removed, the flag is cleared and the extra is replayed to reset the panel.
		case 202:
			dismissDialog();
			if (ret == 0) {
				if (!json.isNull("user_level")) {
					MyApplication.currentUser.setWorthLevel(Integer.valueOf(json.optInt("user_level")));
				}
				if (!json.isNull("worthcharm")) {
					if (MyApplication.currentUser.getSex().intValue() == 0) {
						MyApplication.currentUser.setWorth(Long.valueOf(json.optLong("worthcharm")));
					} else if (MyApplication.currentUser.getSex().intValue() == 1) {
						MyApplication.currentUser.setCharm(Long.valueOf(json.optLong("worthcharm")));
					}
				}
				MyApplication.saveUserData();
				CacheStore.remove(messageId);
				ChatMessageHelper.saveRelationState(targetId, null, null, false, null, null, null, null, null);
				showMessage(SharedPrefs.getString(KEY_MESSAGE_EXTRA_CACHE + MyApplication.getUserLongId().longValue() + targetId));
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		// A returned gift_id replaces currentGoods' id before the gift message is built; the rich
		// gift message is sent only when end_timgstamp is present and non-zero.
		case 203:
			dismissDialog();
			if (ret == 0) {
				MobclickAgentUtil.reportDateShareView();
				int worthLevel;
				long giftTime;
				if (!json.isNull("worth_level")) {
					worthLevel = json.optInt("worth_level");
					MyApplication.currentUser.setWorthLevel(Integer.valueOf(worthLevel));
				}
				if (!json.isNull("end_timgstamp")) {
					giftTime = json.optLong("end_timgstamp");
				} else {
					giftTime = 0L;
				}
				if (!json.isNull("gift_id")) {
					currentGoods.setId(json.optLong("gift_id"));
				}
				if (giftTime != 0L) {
					sendGiftMessage(currentGoods, giftTime);
				}
				MyApplication.updateLatLng(json.optDouble("coin"), json.optDouble("fcoin"));
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		// The server time (time1, parsed as yyyy-MM-dd HH:mm:ss) is compared with the extra's
		// amount read as epoch milliseconds. Earlier means the gift is still valid and gift info
		// shows; otherwise the flag is cleared and the pay tip shows, except for a VIP user whose
		// prior state was "1".
		case 204:
			dismissDialog();
			if (ret == 0) {
				String major = json.optString("time1");
				long amount = messageExtra.getAmount();
				Date msgDate = AppUtils.parseDate(major, "yyyy-MM-dd HH:mm:ss");
				Date amountDate = new Date(amount);
				if (messageExtra.getGoods() != null) {
					currentGoods = messageExtra.getGoods();
				}
				if (msgDate.before(amountDate)) {
					LogUtil.log("xxx", "礼物未过期");
					updateStateView(stateGiftInfo, (String) null);
				} else {
					String statusPrev = (String) ChatMessageHelper.getRelationMap(targetId).get("contact_state");
					ChatMessageHelper.saveRelationState(targetId, null, null, false, null, null, null, null, null);
					if (!TextUtils.equals(statusPrev, "1")) {
						updateStateView(statePayTip, MyApplication.userDataConfig.getPayTip());
					} else {
						if (MyApplication.isVipUser()) {
							updateStateView(stateNormal, (String) null);
						} else {
							updateStateView(statePayTip, MyApplication.userDataConfig.getPayTip());
						}
					}
				}
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		case AGORA_OPERATION:
			dismissDialog();
			JSONObject jsonObject = response.getJson();
			if (jsonObject.optInt("ret") == 0) {
				int agoraOperation = jsonObject.optInt("agora_operation");
				// agora_operation 1 means a match. A token equal to the account is treated as
				// unusable, and the early return also skips the fcoin update below. Without
				// chatUser the call screen cannot open, so an error toast shows.
				if (agoraOperation == 1) {
					MicrospotEvents.trackAudioTalkMatchSuccessed();
					Agora channel = ResponseParser.parseAgoraChannel(response.getJson());
					String token = channel.getToken();
					String account = channel.getAccount();
					if (TextUtils.equals(token, account)) {
						showMessageToast(getString(R.string.ya));
						return;
					}
					if (chatUser != null) {
						startActivityWithFourExtras(SingleTalkCallActivity.class, "showCallUserInfo", chatUser, "showCallAgoraInfo", channel, "bool_audio_talk_delay", false, "key_signaling", 1002);
					} else {
						showMessageToast(getString(R.string.yk));
					}
				} else {
					MicrospotEvents.trackAudioTalkMatchFailed();
					String errorState = json.optString("msg");
					showMessageToast(TextUtils.isEmpty(errorState) ? getString(R.string.yk) : errorState);
				}
				if (!jsonObject.isNull("fcoin")) {
					double fcoin = jsonObject.optDouble("fcoin");
					MyApplication.updateLatLng(null, fcoin);
				}
			} else {
				showMessageToast(getString(R.string.y_));
				ApiRequests.reportAgoraState(2, 4, System.currentTimeMillis(), 0, 0).execute(getSelf(), 110, "requestAgoraState");
			}
			break;
		// Renews the RTM token when the session has expired, and logs in with the configured
		// account otherwise.
		case AGORA_ACTION_TYPE:
			if (json.optInt("ret") == 0) {
				String rtmToken = json.optString("rtmToken");
				if (RtmHelper.isRtmAvailable()) {
					if (RtmManager.getInstance().isTokenExpired()) {
						RtmManager.getInstance().renewToken(rtmToken);
					} else {
						RtmManager.getInstance().login(rtmToken, MyApplication.userDataConfig.getAgoraAccount());
					}
				}
			}
			break;
		case 401:
			dismissDialog();
			// Add-reply success: non-VIP users have one reply added to today's count. The panel is
			// re-chosen from the relation state, and an addreply message carrying the date id and
			// the new reply_id is sent to the target.
			if (ret == 0) {
				showMessageToast(getString(R.string.yl));
				ChatMessageHelper.saveReplyAndAgreeStatus(targetId, null, true, false, "" + messageExtra.getId());
				if (!MyApplication.isVipUser()) {
					UserDataConfig config = MyApplication.userDataConfig;
					config.setAddReplyCount(config.getAddReplyCount() + 1);
					LogUtil.log("xxx", "今天已应约次数             " + MyApplication.userDataConfig.getAddReplyCount());
				}

				contactInfo = ChatMessageHelper.getRelationMap(targetId);
				ConcurrentHashMap<String, Object> map = contactInfo;
				if (map != null) {
					String contactState = (String) map.get("contact_state");
					isContactActive = isContactStateTwo(contactState);
					if (TextUtils.equals(contactState, "2") ||
							(MyApplication.isVipUser() && TextUtils.equals(contactState, "1")) || MyApplication.hasVipLevel()) {
						updateStateView(stateNormal, (String) null);
					} else {
						updateStateView(statePayTip, MyApplication.userDataConfig.getReplyPayTip());
					}
				}

				String replyBody = MessageJson.buildChatReply("addreply", messageExtra.getId(), json.optLong("reply_id"), MyApplication.currentUser.getUserId().longValue(), "查看约会");
				ChatMessageHelper.sendTextMessage(getString(R.string.xq), targetId, replyBody, uiHandler, 1);
				ChatMessageHelper.markRelationCounted(targetId);
				if (messageExtra.getQuantity() == 1) {
					MicrospotEvents.trackDateMailReply();
				}
				if (TextUtils.equals(SharedPrefs.getString(KEY_CHARGE_REPLY_DATE_SUCCESS + messageExtra.getId()), "yes")) {
					SharedPrefs.putString(KEY_CHARGE_REPLY_DATE_SUCCESS + messageExtra.getId(), null);
				}
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		case 402:
			dismissDialog();
			// Agree success: the VIP counter rises only when a limit applies. Relation state
			// becomes "1" unless it is already "2", and an agreereply message with the reply_id is
			// sent.
			if (ret == 0) {
				showMessageToast(getString(R.string.y8));
				if (MyApplication.userDataConfig.getVipLimit() != -1) {
					UserDataConfig config = MyApplication.userDataConfig;
					config.setVipCount(config.getVipCount() + 1);
				}
				contactInfo = ChatMessageHelper.getRelationMap(targetId);
				String contactState = contactInfo != null ? (String) contactInfo.get("contact_state") : null;
				if (!TextUtils.equals(contactState, "2")) {
					ChatMessageHelper.saveReplyAndAgreeStatus(targetId, "1", null, true, null);
				} else {
					ChatMessageHelper.saveReplyAndAgreeStatus(targetId, null, null, true, null);
				}
				if (TextUtils.equals(contactState, "2") || MyApplication.isVipUser()) {
					updateStateView(stateNormal, (String) null);
				} else {
					updateStateView(statePayTip, MyApplication.userDataConfig.getReplyPayTip());
				}
				String replyBody = MessageJson.buildReplyExtra("agreereply", messageExtra.getId(), json.optLong("reply_id"));
				ChatMessageHelper.sendTextMessage(getString(R.string.xn), targetId, replyBody, uiHandler, 2);
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		case 501:
			dismissDialog();
			if (ret == 0) {
				// When the service is enabled, the popup is built before showGiftPanelOrLoad runs,
				// so that call shows it instead of requesting the config again. When it is
				// disabled, the live gift entry is hidden.
				boolean isServerOnline = json.optBoolean("is_enable");
				if (isServerOnline) {
					liveOnlineState = 1;
					List<Present> presents = ResponseParser.parsePresents(json);
					if (presents != null && presents.size() > 0) {
						showPresentPanel(presents);
						showGiftPanelOrLoad();
					}
				} else {
					liveOnlineState = 0;
					rlLiveOnline.setVisibility(View.GONE);
				}
			} else {
				showMessageToast(response.getJson().optString("msg"));
			}
			break;
		case 502:
			dismissDialog();
			if (ret == 0) {
				// Argument order maps description to presentSrc, quantity to presentType and stock
				// to presentPrice in the chat_gift extra.
				if (pendingPresent != null) {
					sendChatGiftMessage(pendingPresent.getId(), pendingPresent.getName(), pendingPresent.getDescription(), pendingPresent.getQuantity(), pendingPresent.getStock());
				}
				double fcoin = json.optDouble("user_fcoin");
				MyApplication.updateLatLng(null, fcoin);
			} else {
				showMessageToast(response.getJson().optString("msg"));
				pendingPresent = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the gift-info stub (onInflate then sets hasInfoView), binds its buttons and fills
	 * it from currentGoods, using the extra's label as the count text.
	 */
	void showGiftFromExtra(MessageExtra msgExtra) {
		currentGoods = msgExtra.getGoods();
		vsGiftInfo.inflate();
		rlGiftInfo = (RelativeLayout) findViewById(R.id.e5);
		btnGiftBuy = (Button) findViewById(R.id.x_);
		btnGiftAccept = (Button) findViewById(R.id.x9);
		ivGiftImage = (SimpleDraweeView) findViewById(R.id.xb);
		tvGiftPrice = (TextView) findViewById(R.id.xa);
		tvGiftName = (TextView) findViewById(R.id.xc);
		tvGiftTip = (TextView) findViewById(R.id.e4);
		btnGiftBuy.setOnClickListener(this);
		btnGiftAccept.setOnClickListener(this);
		rlGiftInfo.setOnClickListener(this);
		showGiftInfo(msgExtra != null ? msgExtra.getLabel() : "");
	}

	/**
	 * Inflates the goods stub and sizes the list to a third of the screen width (1080 px gives
	 * 360). Code 12 with the first goods lets the handler show that item as selected.
	 */
	private void showGoodsList(ArrayList<Goods> goods) {
		vsGiftPanel.inflate();
		btnHello = (Button) findViewById(R.id.xf);
		btnSendGift = (Button) findViewById(R.id.xg);
		tvGoodsName = (TextView) findViewById(R.id.xl);
		tvGoodsCount = (TextView) findViewById(R.id.xe);
		btnSendGift.setOnClickListener(this);
		btnHello.setOnClickListener(this);
		hlvGoods = (HorizontalListView) findViewById(R.id.xh);
		hlvGoods.getLayoutParams().height = MyApplication.screenInfo.width / 3;
		LinearLayout llRate = (LinearLayout) findViewById(R.id.xd);
		goodsAdapter = new GoodsAdapter(this, uiHandler, goods);
		hlvGoods.setAdapter(goodsAdapter);
		uiHandler.obtainMessage(12, goods.get(0)).sendToTarget();
		llRate.setOnClickListener(this);
	}

	/**
	 * A single option fills the whole area as one coloured button behind ClickDelayListener;
	 * several options go to an OptionAdapter, with the extra's URL as header text when present.
	 */
	private void showOptionQuestions(MessageExtra msgExtra) {
		List options = msgExtra.getOptions();
		vsOptions.inflate();
		rlOptionList = (RelativeLayout) findViewById(R.id.xn);
		rlOptionList.setOnClickListener(this);
		lvOptions = (LinearLayoutForListView) findViewById(R.id.xr);
		tvSingleOption = (TextView) findViewById(R.id.xp);
		if (options.size() == 1) {
			tvSingleOption.setText(((QuestionOption) options.get(0)).getLabel());
			tvSingleOption.setTextColor(Color.parseColor("#fafafa"));
			tvSingleOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tvSingleOption.setGravity(Gravity.CENTER);
			tvSingleOption.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			tvSingleOption.setBackgroundColor(Color.parseColor("#F8694C"));
			tvSingleOption.setOnClickListener(new ClickDelayListener(new OptionClickListener(this, options)));
			lvOptions.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(messageExtra.getUrl())) {
				tvSingleOption.setVisibility(View.GONE);
			} else {
				tvSingleOption.setText(messageExtra.getUrl());
			}
			OptionAdapter optionAdapter = new OptionAdapter(this, uiHandler, options);
			lvOptions.setAdapter(optionAdapter);
		}
	}

	// resends a failed text message, removing the failed copy first
	private void sendTextWithReply(String text, String extra, String extraType, String messageId) {
		// The id must parse as an int; otherwise nothing is deleted and the message is still
		// resent.
		try {
			int deleteMessageId = Integer.parseInt(messageId);
			RongIM.getInstance().deleteMessages(new int[]{deleteMessageId}, null);
		} catch (NumberFormatException e) {
			// no valid id: nothing to delete
		}
		TextMessage myMessage = TextMessage.obtain(text);
		if (!TextUtils.isEmpty(extra)) {
			myMessage.setExtra(extra);
		}
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + targetId, myMessage, null, null,
				new QaSendCallback(this, text, extra, extraType), null);
	}

	/**
	 * When the price is zero, the original price times 100 is shown in the same unit; for example,
	 * 1.5 shows as 150.
	 */
	private void showGiftInfo(String times) {
		ivGiftImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(currentGoods.getImageUrl())));
		String unit;
		double price;
		if (currentGoods.getPrice() != 0.0) {
			unit = getString(R.string.a1j);
			price = currentGoods.getPrice();
		} else {
			unit = getString(R.string.a1j);
			price = currentGoods.getOriginalPrice() * 100.0;
		}
		tvGiftName.setText(currentGoods.getName());
		tvGiftPrice.setText(AppUtils.formatNumber(price) + unit);
		tvGiftTip.setText(String.format(getString(R.string.de), times));
	}

	/**
	 * setHelloTip and showState are package-level entry points for the handler and callback
	 * classes.
	 */
	void setHelloTip(int status, int tag, String content, boolean save) {
		requestContactParam(status, tag, content, save);
	}

	void showState(int status, String tip) {
		updateStateView(status, tip);
	}

	/**
	 * Only tag 200 requests with save set are cached, as "status|content" (for example "1|null"),
	 * so hideLoading can resend them.
	 */
	private void requestContactParam(int status, int tag, String content, boolean save) {
		LogUtil.log("xxx", "当前对方id    " + targetId);
		ApiRequests.setFriendStatus(targetId, status, content).execute(this, tag);
		if (save && tag == 200) {
			SharedPrefs.putString(KEY_REQUEST_CONTACT_PARAM + MyApplication.currentUser.getUserId().longValue() + targetId, status + "|" + content);
		}
	}

	/**
	 * Sends the gift as a rich message whose extra describes it; SendSuccessCallback handles the
	 * outcome.
	 */
	private void sendGiftMessage(Goods goods, long endTime) {
		String extra = buildGiftExtra(goods, endTime);
		String content = getString(R.string.xz);
		RichContentMessage message = RichContentMessage.obtain(goods.getName(), content, goods.getImageUrl());
		message.setExtra(extra);
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, message, "", "", new SendSuccessCallback(this), null);
	}

	/**
	 * gift_level is filled with the goods id as well. If a put fails, the keys added so far are
	 * still returned.
	 */
	private String buildGiftExtra(Goods goods, long endTime) {
		JSONObject object = new JSONObject();
		try {
			object.put("extratype", "hello_gift");
			object.put("send_user_name", MyApplication.currentUser.getName());
			object.put("end_timgstamp", endTime);
			object.put("id", goods.getId());
			object.put("gift_name", goods.getName());
			object.put("gift_level", goods.getId());
			object.put("gift_img", goods.getImageUrl());
			object.put("price_coin", goods.getOriginalPrice());
			object.put("price_fcoin", goods.getPrice());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * type is passed to QaReplyCallback to tell the sending paths apart.
	 */
	protected void sendTextMessage(String text, String extra, int type) {
		TextMessage message = TextMessage.obtain(text);
		if (!TextUtils.isEmpty(extra)) {
			message.setExtra(extra);
		}
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + targetId, message, null, null,
				new QaReplyCallback(this, type, text, extra), null);
	}

	@Override
	public void onNetworkError(int taskTag) {
		// Tag 300 is the silent resend from hideLoading, so its network errors raise no base-class
		// handling.
		if (taskTag == 300) {
			return;
		}
		super.onNetworkError(taskTag);
	}

	/**
	 * With free quota left, states 0 and 3 become normal chat and the free-limit prompt shows; for
	 * example, a pay tip request becomes state 1. States 2, 4, 5 and 6 use the extra container, 8
	 * and 9 the alternate bar, and all others the normal bar.
	 */
	private void updateStateView(int status, String payTip) {
		if ((status == stateMessageOptions || status == statePayTip) && FreeChatHelper.hasFreeChatQuota(targetId)) {
			FreeChatHelper.showFreeLimitPrompt(this);
			status = stateNormal;
		}
		setHintText(status, payTip);
		if (status != 2 && status != 4 && status != 5 && status != 6) {
			if (status != 8 && status != 9) {
				rlBottomAlt.setVisibility(View.GONE);
				rlBottomContainer.setVisibility(View.GONE);
				rlBottomNormal.setVisibility(View.VISIBLE);
				showBottomState(status);
			} else {
				rlBottomNormal.setVisibility(View.GONE);
				rlBottomContainer.setVisibility(View.GONE);
				rlBottomAlt.setVisibility(View.VISIBLE);
				showReplyState(status);
			}
		} else {
			rlBottomNormal.setVisibility(View.GONE);
			rlBottomAlt.setVisibility(View.GONE);
			rlBottomContainer.setVisibility(View.VISIBLE);
			showExtraState(status);
		}
	}

	/**
	 * Writes the hint into the label that belongs to the state; an empty hint leaves the existing
	 * text.
	 */
	private void setHintText(int status, String hint) {
		if (!TextUtils.isEmpty(hint)) {
			if (status == stateRecommendGift) {
				tvCallLabel.setText(hint);
			} else if (status == statePayTip) {
				tvInviteLabel.setText(hint);
			} else if (status == stateAddReply) {
				tvAgreeLabel.setText(hint);
			} else if (status == stateAgreeInvite) {
				tvAgreeCount.setText(hint);
			} else if (status == stateThemeReply) {
				tvRemainingCount.setText(hint);
			}
		}
	}

	/**
	 * Only states 0, 1, 3, 7 and 10 change views here; stub views are touched only when their
	 * flags show they were inflated.
	 */
	private void showBottomState(int status) {
		switch (status) {
		case 0:
			rlCallPanel.setVisibility(View.GONE);
			vsOptions.setVisibility(View.GONE);
			llRecommendGift.setVisibility(View.GONE);
			llVipPrompt.setVisibility(View.GONE);
			llLimitPrompt.setVisibility(View.GONE);
			llCallRequest.setVisibility(View.GONE);
			rlMessageOptions.setVisibility(View.VISIBLE);
			break;
		case 1:
			rlMessageOptions.setVisibility(View.GONE);
			rlCallPanel.setVisibility(View.GONE);
			vsOptions.setVisibility(View.GONE);
			llRecommendGift.setVisibility(View.GONE);
			llVipPrompt.setVisibility(View.GONE);
			llLimitPrompt.setVisibility(View.GONE);
			llCallRequest.setVisibility(View.GONE);
			if (hasInfoView) {
				vsGiftInfo.setVisibility(View.GONE);
			}
			if (hasGiftView) {
				vsGiftPanel.setVisibility(View.GONE);
			}
			break;
		case 3:
			rlMessageOptions.setVisibility(View.GONE);
			rlCallPanel.setVisibility(View.GONE);
			vsOptions.setVisibility(View.GONE);
			llRecommendGift.setVisibility(View.GONE);
			llCallRequest.setVisibility(View.GONE);
			showSayHelloLimitState();
			if (hasGiftView) {
				LogUtil.log("xxx", "隐藏推荐礼物UIxxx");
				vsGiftPanel.setVisibility(View.GONE);
			}
			break;
		case 7:
			rlMessageOptions.setVisibility(View.GONE);
			llRecommendGift.setVisibility(View.GONE);
			llVipPrompt.setVisibility(View.GONE);
			rlCallPanel.setVisibility(View.GONE);
			llLimitPrompt.setVisibility(View.VISIBLE);
			llCallRequest.setVisibility(View.GONE);
			// Remaining free hellos are the limit minus the used count; for example, 5 - 2 shows
			// 2... rather, 5 - 2 shows 3.
			tvLimitCount.setText(String.format(getString(R.string.cl), Integer.valueOf(MyApplication.userDataConfig.getSayHelloLimit() - MyApplication.userDataConfig.getSayHelloCount())));
			break;
		case 10:
			rlCallPanel.setVisibility(View.GONE);
			vsOptions.setVisibility(View.GONE);
			llRecommendGift.setVisibility(View.GONE);
			llVipPrompt.setVisibility(View.GONE);
			llLimitPrompt.setVisibility(View.GONE);
			rlMessageOptions.setVisibility(View.GONE);
			llCallRequest.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * State 8 shows the add-reply bar and state 9 the agree bar, each hiding the other.
	 */
	private void showReplyState(int status) {
		if (status == 8) {
			llVipRecharge.setVisibility(View.GONE);
			llSayHelloTip.setVisibility(View.VISIBLE);
		} else if (status == 9) {
			llSayHelloTip.setVisibility(View.GONE);
			llVipRecharge.setVisibility(View.VISIBLE);
		}
	}

	private void showExtraState(int status) {
		switch (status) {
		case 2:
			rlMessageOptions.setVisibility(View.GONE);
			rlCallPanel.setVisibility(View.GONE);
			vsOptions.setVisibility(View.GONE);
			llVipPrompt.setVisibility(View.GONE);
			llLimitPrompt.setVisibility(View.GONE);
			if (hasGiftView) {
				vsGiftPanel.setVisibility(View.GONE);
			}
			// Paid chat mode 1 shows the recommended gift entry; otherwise checkContactState
			// re-routes to normal chat or the pay tip.
			if (MyApplication.userDataConfig.getPaidChatMode() == 1) {
				llRecommendGift.setVisibility(View.VISIBLE);
			} else {
				checkContactState();
			}
			break;
		case 4:
			rlMessageOptions.setVisibility(View.GONE);
			vsOptions.setVisibility(View.GONE);
			llRecommendGift.setVisibility(View.GONE);
			llVipPrompt.setVisibility(View.GONE);
			llLimitPrompt.setVisibility(View.GONE);
			rlCallPanel.setVisibility(View.VISIBLE);
			if (hasGiftView) {
				LogUtil.log("xxx", "隐藏推荐礼物UI");
				vsGiftPanel.setVisibility(View.GONE);
			}
			break;
		case 5:
			rlMessageOptions.setVisibility(View.GONE);
			llRecommendGift.setVisibility(View.GONE);
			llVipPrompt.setVisibility(View.GONE);
			llLimitPrompt.setVisibility(View.GONE);
			rlCallPanel.setVisibility(View.GONE);
			// The options stub is inflated on first use from messageExtra and only shown again
			// afterwards.
			if (hasOptionView) {
				vsOptions.setVisibility(View.VISIBLE);
			} else {
				showOptionQuestions(messageExtra);
			}
			break;
		case 6:
			rlMessageOptions.setVisibility(View.GONE);
			llRecommendGift.setVisibility(View.GONE);
			llVipPrompt.setVisibility(View.GONE);
			llLimitPrompt.setVisibility(View.GONE);
			rlCallPanel.setVisibility(View.GONE);
			if (hasOptionView) {
				vsOptions.setVisibility(View.GONE);
			}
			// The gift info is refreshed only when both the current and the extra goods exist; the
			// first visit inflates the stub instead.
			if (hasInfoView) {
				if (currentGoods != null && messageExtra.getGoods() != null) {
					showGiftInfo(messageExtra.getLabel());
				}
				vsGiftInfo.setVisibility(View.VISIBLE);
			} else {
				showGiftFromExtra(messageExtra);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Re-routes from the relation state: "2", "1" for a VIP user, or any VIP level gives normal
	 * chat, and everything else gives the pay tip. Without a relation map the panel is left as it
	 * is.
	 */
	private void checkContactState() {
		contactInfo = ChatMessageHelper.getRelationMap(targetId);
		ConcurrentHashMap<String, Object> map = contactInfo;
		if (map != null) {
			String contactState = (String) map.get("contact_state");
			if ((MyApplication.isVipUser() && TextUtils.equals(contactState, 1 + "")) || TextUtils.equals(contactState, 2 + "") || MyApplication.hasVipLevel()) {
				updateStateView(stateNormal, (String) null);
			} else {
				updateStateView(statePayTip, MyApplication.userDataConfig.getPayTip());
			}
		}
	}

	@Override
	public void showMessage(String jsonExtra) {
		LogUtil.log("xxx", "notice    ifififif");
		// Non-empty JSON that does not end with targetId belongs to another chat and is dropped;
		// empty or null input still reaches the handler as code 11.
		if (!TextUtils.isEmpty(jsonExtra) && !jsonExtra.endsWith(targetId)) {
			return;
		}
		uiHandler.obtainMessage(11, jsonExtra).sendToTarget();
		LogUtil.log("xxx", "notice   end");
	}

	@Override
	public void showError(String msg) {
		showMessage(msg);
	}

	@Override
	public void showTextOnUi(String text) {
		// Posts to the UI thread, since this UserView callback can arrive on another thread.
		runOnUiThread(new TitleUpdateRunnable(this, text));
	}

	@Override
	public void showUser(User user) {
		this.chatUser = user;

		if (RtmHelper.isRtmAvailable()) {
			if (MyApplication.currentUser.getCoin() >= MyApplication.userDataConfig.getCoinThreshold()) {
				showPayDialog(1, 1);
			} else {
				MicrospotEvents.trackAudioTalkEnterCoinBlock();
				if (!MyApplication.hasVipLevel() && MyApplication.userDataConfig != null) {
					if (MyApplication.userDataConfig.getAudioCallType() == 1 && SharedPrefs.getBoolean("everAudioCall") || MyApplication.userDataConfig.getAudioCallType() == 2) {
						showMessageToast(getString(R.string.d8));
						startActivityWithExtras(VipActivity.class);
					} else if (MyApplication.userDataConfig.getBuyCoinType() == 1) {
						startActivityWithExtras(QuickPayFcoinActivity.class, "int_jump_class_after_buy_coin_success", 1);
					} else {
						showPayDialog(2, 1);
					}
				} else {
					showPayDialog(2, 1);
				}
			}
		} else {
			showMessageToast(getString(R.string.d9));
		}
	}

	/**
	 * An active RTM session requests the call (tag 331). An idle or expired session only fetches a
	 * channel token (tag 332) to log in or renew, and places no call.
	 */
	void requestCallTalk(int type, int operation) {
		if (RtmHelper.isActive()) {
			showLoadingWithCancel("requestCallTalk");
			ApiRequests.fetchTalkState(Long.valueOf(targetId).longValue(), type, operation).execute(getSelf(), AGORA_OPERATION, "requestCallTalk");
		} else if (RtmHelper.isIdle() || RtmManager.getInstance().isTokenExpired()) {
			ApiRequests.fetchAgoraChannel().execute(getSelf(), AGORA_ACTION_TYPE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Setting isFirstStart lets the next onResume replay the cached extra.
		if (!isFirstStart) {
			isFirstStart = true;
		}
		// Unregisters from CallBridge so calls made while paused do not reach this activity.
		CallBridge.getInstance().setListener((UserView) null);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the target, hints and wallet on every resume. Then, in order, it replays the
		// extra, promotes a user who became VIP, retries pending sends through hideLoading,
		// handles pending recalls and redraws balances.
		initConversationInfo();
		CallBridge.getInstance().setListener(this);
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "xiaoxi_01");
		LogUtil.log("xxx", "chat  onresume   " + targetId);
		if (hasGiftView) {
			LogUtil.log("xxx", "notifyBalance");
			notifyBalanceChanged();
		}

		if (isFirstStart) {
			showMessage(SharedPrefs.getString(KEY_MESSAGE_EXTRA_CACHE + MyApplication.getUserLongId().longValue() + targetId));
		}
		// A still-visible VIP prompt for a user who is now VIP means the user bought VIP
		// elsewhere. Status 1 is sent with retry, relation "1" is saved and chat unlocks.
		if (llVipPrompt.getVisibility() == View.VISIBLE && MyApplication.isVipUser()) {
			requestContactParam(1, 200, null, true);
			ChatMessageHelper.saveRelationState(targetId, "1", null, null, null, null, null, null, null);
			updateStateView(stateNormal, (String) null);
		}
		hideLoading();
		MessageRecallHelper.handlePendingMessages(targetId);
		if (MyApplication.userDataConfig.isCoinHintEnabled() &&
				(MyApplication.userDataConfig.getOpenMode() == 0 ||
						(MyApplication.userDataConfig.getOpenMode() == 1 && MyApplication.hasVipLevel()) ||
						MyApplication.userDataConfig.getOpenMode() == 2)) {
			tvCoinBalance.setVisibility(View.VISIBLE);
			tvCoinBalance.setText(getString(R.string.da) + new DecimalFormat("#,##0").format(MyApplication.currentUser.getStamp()));
		}
		if (giftPanel != null) {
			updateGiftPanelBalance();
		}
	}

	/**
	 * Code 12 with currentGoods asks the handler to refresh the goods panel.
	 */
	private void notifyBalanceChanged() {
		uiHandler.obtainMessage(12, currentGoods).sendToTarget();
	}

	private void updateGiftPanelBalance() {
		String format = AppUtils.formatNumber(MyApplication.currentUser.getCoin().doubleValue());
		giftPanel.setTitle(format);
	}

	/**
	 * Used for resends: with no stamps left it opens the recharge prompt and returns true to block
	 * the send. Otherwise it shows and stores the balance minus one; for example, 3 becomes 2.
	 */
	private boolean consumeCoinAndRecord() {
		if (MyApplication.currentUser.getStamp() <= 0.0) {
			showRechargePopup();
			return true;
		}
		tvCoinBalance.setText(getString(R.string.da) + new DecimalFormat("#,##0").format(MyApplication.currentUser.getStamp().doubleValue() - 1.0));
		MyApplication.updateAltitude(Double.valueOf(MyApplication.currentUser.getStamp().doubleValue() - 1.0));
		return false;
	}

	@Override
	public boolean onSendToggleClick(View v, String text) {
		if (PaidChatHelper.isPaidChatPending(targetId)) {
			return consumeCoinForMessage();
		}
		return false;
	}

	@Override
	public boolean onImageResult(LinkedHashMap<String, Integer> mPic, boolean isOri) {
		if (PaidChatHelper.isPaidChatPending(targetId)) {
			balanceNotified = true;
			// Blocks when there are fewer stamps than pictures; for example, 2 stamps and 3
			// pictures open the recharge prompt. balanceNotified skips the next wallet refresh.
			if (MyApplication.currentUser.getStamp() < mPic.size()) {
				showRechargePopup();
				return true;
			}
			return consumeCoinForMessage();
		}
		return false;
	}

	/**
	 * Unlike consumeCoinAndRecord, this only redraws the label as one less and stores nothing.
	 */
	private boolean consumeCoinForMessage() {
		if (MyApplication.currentUser.getStamp() <= 0.0) {
			showRechargePopup();
			return true;
		}
		tvCoinBalance.setText(getString(R.string.da) + new DecimalFormat("#,##0").format(MyApplication.currentUser.getStamp().doubleValue() - 1.0));
		return false;
	}

	private void showRechargePopup() {
		PromptDialog promptDialog = new PromptDialog(this, 4);
		promptDialog.setListener(new RechargeClickHandler(this));
		MicrospotEvents.trackStampBlock();
		promptDialog.show();
	}

	@Override
	public boolean handleResend(Message message) {
		if (PaidChatHelper.isPaidChatPending(targetId)) {
			return consumeCoinAndRecord();
		}
		return false;
	}

	@Override
	public boolean onVoiceInputToggleTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is checked, so one press is counted once and not for every move event.
		if (PaidChatHelper.isPaidChatPending(targetId) && event.getAction() == MotionEvent.ACTION_DOWN) {
			return consumeCoinForMessage();
		}
		return false;
	}

	@Override
	public void onConfirm() {
		pendingPresent = giftPanel.getSelected();
		if (pendingPresent != null) {
			giftPanel.dismissPopup();
			if (!TextUtils.isEmpty(targetId)) {
				sendPresent(Long.parseLong(targetId), null, pendingPresent.getId());
			}
		} else {
			showMessageToast(getString(R.string.dd));
		}
	}

	/**
	 * streamKey is null for chat gifts; the result arrives as tag 502.
	 */
	private void sendPresent(long userId, String streamKey, int goodId) {
		showLoadingWithCancel("present_send");
		ApiRequests.sendVirtualGift(userId, streamKey, goodId).execute(getSelf(), 502, "present_send");
	}

	/**
	 * Returns whether the first value is non-zero.
	 */
	boolean isChargeMode(double d1, double d2) {
		return d1 != 0.0;
	}

	/**
	 * Builds the popup once, full width and wrapped in height, and registers this activity for
	 * onConfirm.
	 */
	private void showPresentPanel(List<Present> presents) {
		PresentPopup.PresentPopupBuilder builder = new PresentPopup.PresentPopupBuilder(this);
		builder.setLayoutId(R.layout.ao);
		builder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		builder.setAnimationStyle(R.style.dh);
		giftPanel = builder.build();
		giftPanel.setPresents(presents);
		giftPanel.setCallback(this);
	}

	/**
	 * Sends an empty text message whose extra carries the gift as chat_gift JSON; if building the
	 * JSON fails, nothing is sent.
	 */
	private void sendChatGiftMessage(int presentId, String presentName, String presentSrc, int presentType, int presentPrice) {
		TextMessage contentByViewModel = TextMessage.obtain("");
		Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, contentByViewModel);
		try {
			contentByViewModel.setExtra(new JSONObject()
					.put("extratype", "chat_gift")
					.put("presentId", presentId)
					.put("presentName", presentName)
					.put("presentSrc", presentSrc)
					.put("presentType", presentType)
					.put("presentPrice", presentPrice)
					.toString());
			message.setContent(contentByViewModel);
			RongIM.getInstance().sendMessage(message, null, null, new ChatGiftCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
