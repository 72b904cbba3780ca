package cn.pelderix.meetoftuhao.module.agoracall.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.helper.agora.signal.CallConfig;
import cn.pelderix.meetoftuhao.helper.agora.signal.SignalingManager;
import cn.pelderix.meetoftuhao.helper.agora.token.AgoraTokenBuilder;
import cn.pelderix.meetoftuhao.helper.present.PresentDialog;
import cn.pelderix.meetoftuhao.module.agoracall.service.SignalingService;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.session.SessionChecker;
import cn.pelderix.meetoftuhao.utils.Navigator;
import cn.pelderix.meetoftuhao.utils.CallMessageBuilder;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.NotificationHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import app.widget.ClickDelayListener;

import frame.analytics.AnalyticsTracker;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSingleCallActivity extends BaseActivity implements View.OnClickListener,
		SignalingManager.SignalingListener, PresentDialog.PresentDialogListener {

	private final static String TAG = "add";

	private SimpleDraweeView avatarView;

	private TextView nameText;

	TextView statusText;

	TextView durationText;

	TextView cancelText;

	ImageView signalImage;

	private RelativeLayout answerLayout;

	TextView presentButton;

	ImageView closeImage;

	private RelativeLayout hangupLayout;

	TextView speakerButton;

	TextView endCallButton;

	private RelativeLayout ringingLayout;

	private RelativeLayout callingLayout;

	private ImageView presentIcon;

	private ListView presentList;

	private RelativeLayout presentAnchor;

	private TextView waitingText;

	String account;

	String channelId;

	RtcEngine rtcEngine;

	boolean micMuted = false;

	private int videoMode = MyApplication.isPresentEnabled() ? 1 : 0;

	boolean cameraOff = false;

	boolean connected = false;

	boolean endRequested = false;

	boolean hangupStarted = false;

	private MediaPlayer mediaPlayer;

	private Timer callTimer;

	private TimerTask timerTask;

	private Vibrator vibrator;

	private PowerManager.WakeLock wakeLock;

	private KeyguardManager.KeyguardLock keyguardLock;

	User callUser;

	Agora agoraInfo;

	boolean ringing = false;

	protected static final int MESSAGE_REFRESH_BALANCE_FROM_SERVER = 120;

	protected static final int REQUEST_AGORA_SEND_PRESENT = 502;

	protected static final int REQUEST_AGORA_GET_PRESENT_CONFIG = 501;

	private static final int REQUEST_ID_AGORA_CALL_TALK = 0x14b;

	private static final int REQUEST_ID_AGORA_WAKE_UP = 332;

	private static final int REQUEST_CODE_PERMISSIONS = 0x7;

	int elapsedSeconds = 0;

	int checkIntervalSeconds = 60;

	// 礼物
	private Present selectedPresent;

	PresentDialog presentDialog;

	static final String[] requiredPermissions = new String[] { "android.permission.RECORD_AUDIO",
			"android.permission.WRITE_EXTERNAL_STORAGE" };

	private static final int MESSAGE_CALL_END = 666;
	private static final int MESSAGE_SEND_OPERATION_INFO = 110;

	int signalingType;

	boolean inviteSent = false;

	boolean inviteAccepted = false;

	boolean audioTalkDelay = false;

	long startMillis;

	long talkStartMillis;

	int ringTimeoutSeconds = 30;

	boolean waitingForPeer = false;

	int peerWaitSeconds = 10;

	boolean callTimedOut = false;

	int callLimitSeconds;

	int usedCoins = 0;

	int talkMode = 0;

	private final IRtcEngineEventHandler rtcEventHandler = new RtcEventHandler(this);

	Handler uiHandler = new UiHandler(this);

	Drawable enabledIcon;

	Drawable disabledIcon;

	public ChatSingleCallActivity() {
		this.listAdapter.setViewBinder(new ListItemViewBinder(this));
	}

	@Override
	public void finish() {
		releaseLocks();
		if (null != this.presentDialog) {
			this.presentDialog.dismiss();
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		this.getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.finish();
	}

	@Override
	public void onChannelJoinFailed(String channelID, int ecode) {
		LogUtil.log(TAG, "加入频道失败回调");
	}

	@Override
	public void onChannelJoined(String channelID) {
		LogUtil.log(TAG, "加入频道回调");
	}

	@Override
	public void onChannelLeaved(String channelID, int iCostTime) {
		LogUtil.log(TAG, "离开频道回调");
		this.runOnUiThread(new ChannelLeftTask(this));
	}

	@Override
	public void onChannelQueryUserNumResult(String channelID, int ecode,
			int num) {
		LogUtil.log(TAG, "num=" + num);
	}

	@Override
	public void onChannelUserJoined(String account, int uid) {
		LogUtil.log(TAG, "其他用户加入频道回调");
	}

	@Override
	public void onChannelUserLeaved(String account, int uid) {
		LogUtil.log(TAG, "其他用户离开频道回调");
	}

	final void cancelVibration() {
		if (null != this.vibrator) {
			this.vibrator.cancel();
			this.vibrator = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.z0:
			this.startActivityWithExtra(RechargeVoiceActivity.class, "int_jump_class_after_buy_coin_success", Integer.valueOf(1));
			break;
		case R.id.atp:
			this.uiHandler.sendEmptyMessage(106);
			break;

		case R.id.atq:
			this.uiHandler.sendEmptyMessage(105);
			break;

		case R.id.atr:
			this.uiHandler.sendEmptyMessage(103);
			break;

		case R.id.att:
			this.uiHandler.sendEmptyMessage(102);
			break;

		case R.id.atu:
			this.uiHandler.sendEmptyMessage(101);
			break;

		case R.id.atw:
			this.uiHandler.sendEmptyMessage(104);
			break;

		case R.id.atx:
			this.uiHandler.sendEmptyMessage(107);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (MyApplication.currentUser == null) {
			Navigator.startActivityIfLoggedIn(getActivity(), ChatSingleCallActivity.class);
			finish();
			return;
		}
		
		if (!SessionChecker.check(this)) {
			showToast(getString(R.string.nx));
			finish();
			return;
		}

		this.setContentView(R.layout.it);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.vibrator = (Vibrator) this
				.getSystemService(Context.VIBRATOR_SERVICE);

		playAsset("video_call.mp3", true, null, null);
		startTimer(false);
		initView();
		SignalingManager.getInstance().setListener(this);

		handleIntent(getIntent());

		if (CallConfig.isChargedCall()) {
			this.callLimitSeconds = (int) (MyApplication.currentUser.getCoins() / MyApplication.talkPrice
					.getPrice()) * 60;
		}
		
		MyApplication.getInstance().setUnlockedFlag(true);
	}

	@Override
	protected void onDestroy() {
		LogUtil.log(TAG, "-------------------------end-------------------------");
		RtcEngine.destroy();
		rtcEngine = null;
		SignalingManager.getInstance().setListener(null);
		this.stopAllCallResources();
		NotificationHelper.cancelNotification(this, NotificationHelper.defaultNotificationId);
		
		MyApplication.getInstance().setUnlockedFlag(false);
		super.onDestroy();
	}

	@Override
	public void onInviteAcceptedByPeer(String channelId, String account,
			int uid, String extra) {
		LogUtil.log(TAG, "");
		runOnUiThread(new InviteAcceptedTask(this, channelId));
	}

	@Override
	public void onInviteEndByMyself(String channelID, String account, int uid) {
		LogUtil.log(TAG, "本地已结束呼叫回调");
		runOnUiThread(new InviteEndBySelfTask(this, channelID));
	}

	@Override
	public void onInviteEndByPeer(String channelId, String account, int uid,
			String extra) {
		LogUtil.log(TAG, "对方已结束呼叫回调");
		runOnUiThread(new InviteEndByPeerTask(this, channelId));
	}

	@Override
	public void onInviteFailed(String channelId, String account, int uid,
			int ecode, String extra) {
		LogUtil.log(TAG, "");
		this.runOnUiThread(new InviteFailedTask(this, channelId));
	}

	@Override
	public void onInviteMsg(String channelID, String account, int uid,
			String event, String name, String ecode) {
	}

	@Override
	public void onInviteReceived(String channelId, String account, int uid,
			String extra) {
		LogUtil.log(TAG, "收到呼叫邀请回调");
	}

	@Override
	public void onInviteReceivedByPeer(String channelId, String account, int uid) {
		LogUtil.log(TAG, "远端已收到呼叫回调");
	}

	@Override
	public void onInviteRefusedByPeer(String channelId, String account,
			int uid, String extra) {
		LogUtil.log(TAG, "对方已拒绝呼叫回调");
		runOnUiThread(new InviteRefusedTask(this, channelId));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoginFailed(int ecode) {
		LogUtil.log(TAG, "");
		this.runOnUiThread(new LoginFailedTask(this));
	}

	@Override
	public void onLoginSuccess(int uid, int fd) {
	}

	@Override
	public void onLogout(int ecode) {
		LogUtil.log(TAG, "退出登录回调");
		runOnUiThread(new LogoutTask(this));
	}

	@Override
	public void onMessageAppReceived(String msg) {
	}

	@Override
	public void onMessageChannelReceive(String channelID, String account,
			int uid, String msg) {
	}

	@Override
	public void onMessageInstantReceive(String account, int uid, String msg) {
	}

	@Override
	public void onMessageSendError(String callID, int ecode) {
	}

	@Override
	public void onMessageSendSuccess(String callID) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		NotificationHelper.showNotification(this, null, getString(R.string.cu),
				NotificationHelper.defaultNotificationId, 1);
	}

	@Override
	public void onQueryUserStatusResult(String account, String status) {
		LogUtil.log(TAG, "status=" + status);
		this.runOnUiThread(new QueryStatusTask(this, status));
	}

	@Override
	public void onReconnected(int fd) {
	}

	@Override
	public void onReconnecting(int nretry) {
		LogUtil.log(TAG, "");
		runOnUiThread(new ReconnectTask(this));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		boolean granted = true;
		for (int r : grantResults) {
			granted = granted && (r == PackageManager.PERMISSION_GRANTED);
			if (!granted) {
				break;
			}
		}

		if (granted) {
			if (signalingType == SIGNALING_BY_CALL_RING) {
				joinChannel(channelId);
				SignalingService.agoraApi.channelInviteAccept(channelId, account, 0,
						"");
			} else if (signalingType == SIGNALING_BY_CALL_OUT) {
				if (!inviteAccepted) {
					if (null != callUser && null != agoraInfo) {
						sendInvite(callUser, agoraInfo);
					}
				} else {
					joinChannel(channelId);
				}
			}
		} else {
			if ((signalingType == SIGNALING_BY_CALL_RING)
					|| (signalingType == SIGNALING_BY_CALL_OUT && inviteAccepted)) {
				this.endInvite();
				showToast(getString(R.string.d1));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.acquireWakeLock();
		
		if (SharedPrefs.getBoolean("TalkBuyCoinSuccess", false) && CallConfig.isChargedCall()) {
			this.callLimitSeconds = (int) (MyApplication.currentUser.getCoins() / MyApplication.talkPrice
					.getPrice()) * 60;
			this.checkIntervalSeconds = 60;
			SharedPrefs.putBoolean("TalkBuyCoinSuccess", false);
		}
	}

	private void acquireWakeLock() {
		if (null == wakeLock) {
			wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.SCREEN_DIM_WAKE_LOCK,
							ChatSingleCallActivity.class.getCanonicalName());
			wakeLock.acquire();
		}
		if (null == keyguardLock) {
			KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			if (km.inKeyguardRestrictedInputMode()) {
				keyguardLock = km.newKeyguardLock(ChatSingleCallActivity.class
						.getCanonicalName());
				keyguardLock.disableKeyguard();
			}
		}
	}

	final void refreshPresentBalance() {
		String value = AppUtils.formatNumber(this.remainingBalance());
		presentDialog.setBalance(value);
	}

	private double remainingBalance() {
		return MyApplication.currentUser.getCoins()
				- Math.ceil(this.usedCoins * 1.0f / MyApplication.talkPrice.getUnitSeconds().intValue())
						* MyApplication.talkPrice.getPrice();
	}

	final void endInvite() {
		if (signalingType == SIGNALING_BY_CALL_OUT && null != agoraInfo) {
			SignalingService.agoraApi.channelInviteEnd(agoraInfo.getChannelId(),
					agoraInfo.getAccount(), 0);
		} else if (signalingType == SIGNALING_BY_CALL_RING) {
			SignalingService.agoraApi.channelInviteEnd(channelId, account, 0);
		}
	}

	final void initRtcEngine() {
		if (null != this.rtcEngine) {
			return;
		}

		try {
			this.rtcEngine = RtcEngine.create(this.getBaseContext(), "",
					this.rtcEventHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null == this.rtcEngine) {
			return;
		}

		this.rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
		this.rtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
	}

	final boolean checkAndMarkEnd() {
		if (this.endRequested) {
			return true;
		}

		this.endRequested = true;
		return false;
	}

	final void leaveChannel() {
		if (null != this.rtcEngine) {
			this.rtcEngine.leaveChannel();
		}
	}

	private void releaseLocks() {
		if (null != wakeLock && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		if (null != keyguardLock) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
	}

	final void sendWakeUpRequest() {
		if (null != agoraInfo) {
			ApiRequests.wakeUp(agoraInfo.getAccount())
					.send(getActivity(), REQUEST_ID_AGORA_WAKE_UP,
							"requestWakeUp");
		}
	}

	private void showRingingUi() {
		callingLayout.setVisibility(View.INVISIBLE);
		ringingLayout.setVisibility(View.VISIBLE);
		
		statusText.setText(getString(R.string.ct));
		statusText.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.INVISIBLE);
		
		speakerButton.setEnabled(true);
		endCallButton.setEnabled(true);
	}
	
	final void showConnectedUi() {
		callingLayout.setVisibility(View.VISIBLE);
		ringingLayout.setVisibility(View.INVISIBLE);
		
		answerLayout.setEnabled(true);
		hangupLayout.setEnabled(true);
		presentButton.setEnabled(true);
		
		answerLayout.setVisibility(View.VISIBLE);
		hangupLayout.setVisibility(View.VISIBLE);
		
		statusText.setVisibility(View.INVISIBLE);
		durationText.setVisibility(View.VISIBLE);

		presentIcon.setVisibility(MyApplication.isPresentAvailable()
				&& MyApplication.isPresentEnabled() ? View.VISIBLE : View.INVISIBLE);

		presentButton.setCompoundDrawables(null, enabledIcon, null, null);
	}

	@Override
	public void onNetworkError(int requestId) {
		if (requestId == MESSAGE_SEND_OPERATION_INFO) {
			this.endInvite();
		}
	}

	@Override
	public void onResult(ApiResponse resp, int requestId) {
		final JSONObject result = resp.getJson();

		switch (requestId) {
		case MESSAGE_SEND_OPERATION_INFO:
			if (result.optInt("") == 0) {
				agoraInfo = ResponseParser.parseAgora(resp.getJson());
				int state = agoraInfo.getState();
				if ((state == 3 || state == 4 || state == 5)
						&& !this.checkAndMarkEnd()) {
					this.endInvite();
				}
				if (state == 1 || state == 5) {
					ApiRequests.fetchWalletInfo().send(getActivity(), MESSAGE_REFRESH_BALANCE_FROM_SERVER, "refresh_balance");
				}
			} else {
				this.endInvite();
			}
			break;

		case REQUEST_AGORA_GET_PRESENT_CONFIG:
			this.dismissLoading();
			if (result.optInt("") == 0) {
				if (result.optBoolean("is_enable")) {
					videoMode = 1;
					List<Present> presents = ResponseParser.parsePresents(result);
					if (presents != null && presents.size() > 0) {
						this.setPresentList(presents);
						this.showPresentDialog();
					}
				} else {
					videoMode = 0;
					presentIcon.setVisibility(View.INVISIBLE);
				}
			} else {
				this.showToast(resp.getJson().optString("msg"));
			}
			break;

		case REQUEST_ID_AGORA_WAKE_UP:
			if (result.optInt("") == 0) {
				if (checkSelfPermission(requiredPermissions[0],
						REQUEST_CODE_PERMISSIONS)
						&& checkSelfPermission(requiredPermissions[1],
								REQUEST_CODE_PERMISSIONS)) {
					if (null != (this.callUser) && null != this.agoraInfo) {
						sendInvite(this.callUser, this.agoraInfo);
					}
				}
			}
			break;

		case REQUEST_ID_AGORA_CALL_TALK:
			if (result.optInt("") == 0) {
				if (result.optInt("agora_operation") == 1) {
					agoraInfo = ResponseParser.parseAgoraChannel(resp.getJson());
					if (TextUtils.equals(agoraInfo.getCallerAccount(), agoraInfo.getAccount())) {
						showToast(getString(R.string.cw));
						this.uiHandler.sendEmptyMessageDelayed(MESSAGE_CALL_END, 1000);
						return;
					}
					AnalyticsTracker.trackCallTalkAccepted();
					this.showCallingUi();
					this.waitingForPeer = true;
					channelId = agoraInfo.getChannelId();
					account = agoraInfo.getAccount();
					reportAgoraState(2, 1, System.currentTimeMillis(), 0, talkMode);
					SignalingService.agoraApi.queryUserStatus(agoraInfo.getAccount());
				} else {
					AnalyticsTracker.trackCallTalkRefused();
					this.waitingForPeer = false;
					showToast(getString(R.string.cw));
					this.uiHandler.sendEmptyMessageDelayed(MESSAGE_CALL_END, 1000);
				}
				if (!result.isNull("fcoin")) {
					MyApplication.updateCoins(null, result.optDouble("fcoin"));
				}
			} else {
				showToast(getString(R.string.d0));
				reportAgoraState(2, 4, System.currentTimeMillis(), 0, talkMode);
				this.uiHandler.sendEmptyMessageDelayed(MESSAGE_CALL_END, 1000);
			}
			break;

		case REQUEST_AGORA_SEND_PRESENT: // 送礼物处理
			this.dismissLoading();
			if (result.optInt("") == 0) {
				if (null != this.selectedPresent) {
					sendGiftMessage(
							this.selectedPresent.getId(),
							this.selectedPresent.getName(),
							this.selectedPresent.getSrc(),
							this.selectedPresent.getType(),
							this.selectedPresent.getPrice()
							);
				}
				
				double money = result.optDouble("user_fcoin");
				MyApplication.updateCoins(null, money);
				
				if (CallConfig.isChargedCall()) {
					this.callLimitSeconds = (int) (MyApplication.currentUser.getCoins() / MyApplication.talkPrice
							.getPrice()) * 60;
				}
			} else {
				this.showToast(resp.getJson().optString("msg"));
				this.selectedPresent = null;
			}
			break;

		case MESSAGE_REFRESH_BALANCE_FROM_SERVER:
			if (result.optInt("") == 0) {
				double fcoin = result.optDouble("fcoin");
				double income = result.optDouble("stamp");
				MyApplication.updateLatLngAlt(null, fcoin, income);
				if (CallConfig.isChargedCall()) {
					this.callLimitSeconds = (int) (MyApplication.currentUser.getCoins() / MyApplication.talkPrice
							.getPrice()) * 60;
				}
			}
			break;

		default:
			break;
		}
	}

	private void sendInvite(User fadeUser, Agora agora) {
		String callRingingExtra = CallMessageBuilder.build(fadeUser.getCallType(),
				MyApplication.currentUser.getUserId(), MyApplication.currentUser.getName(),
				MyApplication.currentUser.getAge(), MyApplication.currentUser.getSex(),
				MyApplication.currentUser.getAvatar(), MyApplication.getClientInfo(),
				fadeUser.getUserId(), fadeUser.getName(), fadeUser.getAge(),
				fadeUser.getSex(), fadeUser.getAvatar(), MyApplication.getClientInfo(),
				videoMode);
		this.inviteUser(agora.getChannelId(), agora.getAccount(), callRingingExtra);
	}

	private void insertExtraMessage(String messageContent, TextMessage message,
			String targetId, String senderId) {
		String content = null;

		try {
			JSONObject object = new JSONObject();
			object.put("extratalk", messageContent);
			content = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		message.setExtra(content);
		RongIM.getInstance().insertMessage(
				Conversation.ConversationType.PRIVATE, targetId, senderId,
				message, null);
	}

	private void inviteUser(String channelId, String account,
			String callRingingExtra) {
		SignalingService.agoraApi.channelInviteUser2(channelId, account,
				callRingingExtra);
	}

	private void showPeerInfo(User info) {
		this.avatarView.setImageURI(Uri.parse(AppUtils
				.ensureHttpUrl(info.getAvatar())));
		this.nameText.setText(info.getName());
	}

	private void requestPresentConfig(int type, int messageID) {
		this.showLoading("present_config");
		ApiRequests.fetchPresentConfig(type).send(getActivity(), messageID, "present_config");
	}

	private void reportAgoraState(int user_type, int status, long state_time, int call_duration, int media_type) {
		if (user_type == 2 && status == 4) {
			LogUtil.log(TAG, "当前通话时长： " + call_duration);
		}
		ApiRequests.reportAgoraState(user_type, status, state_time, call_duration, media_type).send(getActivity(), MESSAGE_SEND_OPERATION_INFO, "requestAgoraState");
	}

	public String formatDuration(long timeInseconds) {
		long day = Math.round(timeInseconds) / (24 * 60 * 60);
		long hour = Math.round(timeInseconds) / (60 * 60) - 24 * day;
		long min = Math.round(timeInseconds) / (60) - 24 * 60 * day - 60 * hour;
		long sec = Math.round(timeInseconds) % 60;
		String timeStr = "";
		String format = "";
		if (day == 1) {
			format = String.format("%d day ", day);
			timeStr += format;
		} else if (day > 1) {
			format = String.format("%d days ", day);
			timeStr += format;
		}
		if (hour < 1) {
			format = String.format("", min, sec);
			timeStr += format;
		} else {
			format = String.format("", hour, min, sec);
			timeStr += format;
		}
		return timeStr;
	}

	protected static final int SIGNALING_BY_CALL_OUT = 1002;
	protected static final int SIGNALING_BY_CALL_RING = 1001;

	private void handleIntent(Intent intent) {
		signalingType = intent.getIntExtra("key_signaling", -1);
		LogUtil.log(TAG, "-----------------------start-----------------------");
		switch (signalingType) {
		case SIGNALING_BY_CALL_RING:
			channelId = intent.getStringExtra("channelID");
			account = intent.getStringExtra("account");
			try {
				callUser = ResponseParser.parseUser(new JSONObject(
						intent.getStringExtra("extra")));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			vibrateOnce();

			reportAgoraState(1, 2, System.currentTimeMillis(), 0, talkMode);

			if (callUser.getCallType() == 1) {
				AnalyticsTracker.trackIncomingCall();
				this.showRingingUi();
				showPeerInfo(callUser);
			}
			break;
		case SIGNALING_BY_CALL_OUT:
			callUser = (User) intent.getSerializableExtra("showCallUserInfo");
			audioTalkDelay = intent.getBooleanExtra("bool_audio_talk_delay", false);
			talkMode = audioTalkDelay ? 1 : 0;
			if (null != callUser) {
				if (callUser.getCallType() == 1) {
					showPeerInfo(callUser);

					if (audioTalkDelay) {
						AnalyticsTracker.trackDelayedCall();
						this.vibrateOnce();

						this.showRingingUi();
					} else {
						AnalyticsTracker.trackOutgoingCall();
						this.showCallingUi();
						
						this.waitingForPeer = true;

						agoraInfo = (Agora) intent.getSerializableExtra("showCallAgoraInfo");
						channelId = agoraInfo.getChannelId();
						account = agoraInfo.getAccount();

						reportAgoraState(2, 1, System.currentTimeMillis(), 0, talkMode);

						SignalingService.agoraApi.queryUserStatus(agoraInfo.getAccount());
					}
				}
			}
			break;

		default:
			break;
		}
	}

	public boolean checkSelfPermission(String permission, int requestCode) {
		LogUtil.log(TAG, "checkSelfPermission " + permission + " " + requestCode);
		if (ContextCompat.checkSelfPermission(this,
				permission) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, requiredPermissions, requestCode);
			return false;
		}

		return true;
	}

	private void initView() {
		this.presentAnchor = (RelativeLayout) this
				.findViewById(R.id.acd);
		this.avatarView = (SimpleDraweeView) this.findViewById(R.id.ati);
		this.nameText = (TextView) this.findViewById(R.id.atj);
		this.statusText = (TextView) this.findViewById(R.id.atk);
		this.durationText = (TextView) this.findViewById(R.id.atl);
		this.cancelText = (TextView) this.findViewById(R.id.atp);
		this.signalImage = (ImageView) this.findViewById(R.id.atv);
		this.answerLayout = (RelativeLayout) this.findViewById(R.id.atu);
		this.presentButton = (TextView) this.findViewById(R.id.att);
		this.closeImage = (ImageView) this.findViewById(R.id.ats);
		this.hangupLayout = (RelativeLayout) this.findViewById(R.id.atr);
		this.callingLayout = (RelativeLayout) this
				.findViewById(R.id.ato);
		this.waitingText = (TextView) this.findViewById(R.id.atn);
		this.speakerButton = (TextView) this.findViewById(R.id.atq);
		this.endCallButton = (TextView) this.findViewById(R.id.atw);
		this.ringingLayout = (RelativeLayout) this
				.findViewById(R.id.atm);
		this.presentIcon = (ImageView) this.findViewById(R.id.atx);
		this.presentList = (ListView) this.findViewById(R.id.aty);
		this.answerLayout.setOnClickListener(new ClickDelayListener(this, 1000));
		this.presentButton.setOnClickListener(new ClickDelayListener(this, 2000));
		this.hangupLayout.setOnClickListener(new ClickDelayListener(this, 1000));
		this.speakerButton.setOnClickListener(new ClickDelayListener(this, 1000));
		this.endCallButton.setOnClickListener(new ClickDelayListener(this, 1000));
		this.cancelText.setOnClickListener(new ClickDelayListener(this, 500));
		this.presentIcon.setOnClickListener(new ClickDelayListener(this, 1000));

		this.presentList.setAdapter(this.listAdapter);

		this.enabledIcon = getResources().getDrawable(R.drawable.lu);
		this.disabledIcon = getResources().getDrawable(R.drawable.lv);
		enabledIcon.setBounds(
				0,
				0,
				enabledIcon.getMinimumWidth(),
				enabledIcon.getMinimumHeight());
		disabledIcon.setBounds(
				0,
				0,
				disabledIcon.getMinimumWidth(),
				disabledIcon.getMinimumHeight());

		this.presentIcon.setVisibility(View.INVISIBLE);
	}

	private void playAsset(String name, boolean loop,
			MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener) {
		this.stopMediaPlayer();
		this.mediaPlayer = new MediaPlayer();
		try {

			AssetFileDescriptor fd = this.getAssets().openFd(name);
			this.mediaPlayer.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getLength());
			this.mediaPlayer.setLooping(loop);
			this.mediaPlayer.setOnCompletionListener(onCompletionListener);
			this.mediaPlayer.setOnErrorListener(onErrorListener);
			this.mediaPlayer.prepare();
			this.mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void startTimer(final boolean logging) {
		this.startMillis = System.currentTimeMillis();
		this.callTimer = new Timer();
		this.timerTask = new CallTimerTask(this, logging);
		this.callTimer.schedule(this.timerTask, 0, 1000);
	}

	final void showPresentDialog() {
		if (null == this.presentDialog) {
			this.requestPresentConfig(1, REQUEST_AGORA_GET_PRESENT_CONFIG);
		} else {
			this.refreshPresentBalance();
			if (!this.isFinishing()) {
				this.presentDialog.showAtLocation(this.presentAnchor, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	private void startCallTalk(final int now, final int checkIntervalSeconds) {
		if (CallConfig.canCall()) {
			ApiRequests.fetchTalkState(this.callUser.getUserId(), now, checkIntervalSeconds).send(getActivity(), REQUEST_ID_AGORA_CALL_TALK, "requestCallTalk");
		} else {
			CallConfig.showCallTip(getActivity(), MyApplication.talkPrice.getTip());
		}
	}

	List<Map<String, String>> dataList = new LinkedList<>();

	SimpleAdapter listAdapter = new SimpleAdapter(MyApplication.getInstance(), dataList, R.layout.bb, new String[] { "txt", "img" }, new int[] { R.id.yw, R.id.yv });

	@Override
	public void onPresentConfirmed() {
		this.selectedPresent = this.presentDialog.getSelectedPresent();
		if (null != this.selectedPresent) {
			presentDialog.dismiss();
			if (null != callUser && !TextUtils.isEmpty(callUser.getUserId() + "")) {
				if (0 != this.usedCoins
						&& this.remainingBalance() < this.selectedPresent.getPrice()) {
					showToast(getString(R.string.co));
				} else {
					this.sendPresent(callUser.getUserId(), null,
							this.selectedPresent.getId());
				}
			}
		} else {
			showToast(getString(R.string.d8));
		}
	}

	private void setPresentList(final List<Present> data) {
		PresentDialog.PresentDialogBuilder builder = new PresentDialog.PresentDialogBuilder(this);
		builder.setLayout(R.layout.as);
		builder.setWidth(-2);
		builder.setHeight(-1);
		builder.setAnimationStyle(R.style.di);
		this.presentDialog = builder.build();
		this.presentDialog.setPresents(data);
		this.presentDialog.setListener(this);
	}

	private void sendPresent(long toUserID, String presentName, int presentId) {
		this.showLoading("present_send");
		ApiRequests.sendVirtualGift(toUserID, presentName, presentId).send(getActivity(), REQUEST_AGORA_SEND_PRESENT, "present_send");
	}

	private void sendGiftMessage(int presentId, String name, final String url, int type, int amount) {
		TextMessage message = TextMessage.obtain("");
		Message newMessage = Message.obtain(String.valueOf(callUser.getUserId()), Conversation.ConversationType.PRIVATE, message);

		JSONObject object;
		try {
			object = new JSONObject();
			object.put("extratype", "chat_gift")
			.put("presentId", presentId)
			.put("presentName", name)
			.put("presentSrc", url)
			.put("presentType", type)
			.put("presentPrice", amount);
			String content = object.toString();

			message.setExtra(content);
			newMessage.setContent(message);

			RongIM.getInstance().sendMessage(newMessage, null, null, new ChatGiftSendCallback(this, url));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void vibrateOnce() {
		if (Build.VERSION.SDK_INT >= 11) {
			if (this.vibrator.hasVibrator()) {
				this.vibrator.vibrate(new long[] {}, 0);
			}
		} else {
			vibrator.vibrate(new long[] {}, 0);
		}
	}

	final void finishCall() {
		finish();
		cancelTimers();
		this.cancelVibration();
	}

	private void stopMediaPlayer() {
		if (null != this.mediaPlayer) {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	final void stopAllCallResources() {
		this.stopMediaPlayer();
		cancelTimers();
		this.cancelVibration();
	}

	final void cancelTimers() {
		if (null != this.timerTask) {
			this.timerTask.cancel();
			this.timerTask = null;
		}

		if (null != this.callTimer) {
			this.callTimer.cancel();
			this.callTimer = null;
		}

		this.elapsedSeconds = 0;
	}

	private void showCallingUi() {
		callingLayout.setVisibility(View.VISIBLE);
		ringingLayout.setVisibility(View.INVISIBLE);
		
		answerLayout.setEnabled(false);
		hangupLayout.setEnabled(false);
		presentButton.setEnabled(false);
		
		answerLayout.setVisibility(View.INVISIBLE);
		hangupLayout.setVisibility(View.INVISIBLE);
		
		statusText.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.INVISIBLE);
		
		presentButton.setCompoundDrawables(null, disabledIcon, null, null);
	}

	private void showRechargeDialog(int jumpClassAfterBuyCoinSuccess) {
		RechargeDialog d = new RechargeDialog(getActivity(), jumpClassAfterBuyCoinSuccess);
		
		d.setListener(new PresentPurchaseListener(this, d, jumpClassAfterBuyCoinSuccess));

		d.show();
	}

	final void handleCallEnd(final String message) {
		hangupStarted = true;
		this.stopAllCallResources();
		
		if (!connected) {
			if (!checkAndMarkEnd()) {
				showToast(message);
				reportAgoraState(2, 4, System.currentTimeMillis(), 0, talkMode);
			}
			this.uiHandler.sendEmptyMessageDelayed(MESSAGE_CALL_END, 1000);
		} else {
			if (!checkAndMarkEnd()) {
				showToast(message);
			}
			if (!callTimedOut) {
				leaveChannel();
			} else {
				this.uiHandler.sendEmptyMessageDelayed(MESSAGE_CALL_END, 1000);
			}
		}
	}
	
	/**
	 * 加入频道
	 */
	final void joinChannel(String channelID) {
		if (TextUtils.isEmpty(channelID)) {
			return;
		}

		int vt = (int) (System.currentTimeMillis() / 1000);
		int salt = new Random().nextInt();
		long uid = MyApplication.getUserLongId();

		String token;
		String appId = "";
		String appCertificate = "";
		try {
			token = AgoraTokenBuilder.build(appId, appCertificate,
					channelID, vt, salt, uid, 0);
		} catch (Exception e) {
			e.printStackTrace();
			token = "";
		}

		if (!TextUtils.isEmpty(token) && null != rtcEngine) {
			rtcEngine.joinChannel(token, channelID, "", (int) uid);
		} else {
			endInvite();
		}
	}

}
