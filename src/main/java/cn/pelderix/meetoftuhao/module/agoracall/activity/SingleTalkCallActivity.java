/*
 * Runs a one-to-one voice call screen for either an incoming ring or an outgoing call, chosen in
 * handleIntent from the "key_signaling" extra. onCreate starts a looping ringtone and a one-second
 * timer, then registers this activity as the RTM signal listener. Signaling callbacks and button
 * clicks do not act directly: callbacks post task objects through runOnUiThread, and clicks send
 * message codes to uiHandler. Server replies all arrive in onResult, keyed by request id. The
 * outgoing path runs: peer online check or wake-up, then sendInvite, then acceptance, then
 * joinChannel, which builds a token and joins the RtcEngine channel. Shared flags such as
 * isEndHandled, read through checkAndMarkEnd, keep end handling to a single run; finish and
 * onDestroy release locks, media, timers and the engine.
 */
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
import cn.pelderix.meetoftuhao.helper.agora.token.AgoraTokenBuilder;
import cn.pelderix.meetoftuhao.ui.present.PresentPopup;
import cn.pelderix.meetoftuhao.rtm.RtmManager;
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

import com.cysaro.host.utils.AgoraRtmlEngineManager;

import frame.analytics.MicrospotEvents;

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

/**
 * Serves as click listener for every call button, as RTM signal listener while it is registered in
 * onCreate, and as the confirm callback of the present popup.
 */
public class SingleTalkCallActivity extends BaseActivity implements View.OnClickListener,
		AgoraRtmlEngineManager.OnRtmSignalEngineListener, PresentPopup.PopupCallback {

	final static String TAG = "add";

	private SimpleDraweeView avatarView;

	private TextView nameText;

	TextView statusText;

	TextView timeText;

	TextView rejectButton;

	ImageView speakerIcon;

	private RelativeLayout answerLayout;

	TextView presentText;

	ImageView inviteIcon;

	private RelativeLayout hangupLayout;

	TextView declineText;

	TextView endCallText;

	private RelativeLayout ringingLayout;

	private RelativeLayout callingLayout;

	private ImageView presentIcon;

	private ListView presentList;

	private RelativeLayout presentAnchor;

	TextView titleText;

	/**
	 * Signaling account of the peer: taken from the "account" extra on an incoming ring, or from
	 * agoraInfo on an outgoing call.
	 */
	String account;

	/**
	 * Channel that joinChannel joins; it comes from the "channelID" extra or from
	 * agoraInfo.getChannelName(), and joinChannel does nothing while it is empty.
	 */
	String channelId;

	/**
	 * Created lazily by initRtcEngine, destroyed in onDestroy; every use is null-checked because
	 * creation can fail.
	 */
	RtcEngine rtcEngine;

	boolean isCallPending = false;

	/**
	 * Starts from the present-enabled setting, is overwritten by the present config response, and
	 * travels to the peer inside the invitation built by sendInvite.
	 */
	private int videoMode = MyApplication.isPresentEnabled() ? 1 : 0;

	boolean isAgoraJoined = false;

	boolean isCallConnected = false;

	/**
	 * Set once by checkAndMarkEnd so that the end toast and the end report run only the first time
	 * an end path is reached.
	 */
	boolean isEndHandled = false;

	boolean isHungUp = false;

	private MediaPlayer mediaPlayer;

	private Timer callTimer;

	private TimerTask timerTask;

	private Vibrator vibrator;

	private PowerManager.WakeLock wakeLock;

	private KeyguardManager.KeyguardLock keyguardLock;

	User callUser;

	Agora agoraInfo;

	boolean isMuted = false;

	/**
	 * Request ids passed to send() and matched again in onResult, so each must stay distinct from
	 * the other request ids in this class.
	 */
	protected static final int MESSAGE_REFRESH_BALANCE_FROM_SERVER = 120;

	protected static final int REQUEST_AGORA_SEND_PRESENT = 502;

	protected static final int REQUEST_AGORA_GET_PRESENT_CONFIG = 501;

	private static final int REQUEST_ID_AGORA_CALL_TALK = 0x14b;

	private static final int REQUEST_ID_AGORA_WAKE_UP = 332;

	private static final int REQUEST_CODE_PERMISSIONS = 0x7;

	int elapsedSeconds = 0;

	/**
	 * Reset to 60 in onResume after a coin purchase.
	 */
	int timeoutSeconds = 60;

	// 礼物
	private Present selectedPresent;

	PresentPopup presentDialog;

	/**
	 * checkPermission always requests both entries together, whichever one is missing, and
	 * onRequestPermissionsResult then acts on the combined result.
	 */
	static final String[] PERMISSIONS = new String[] { "android.permission.RECORD_AUDIO",
			"android.permission.WRITE_EXTERNAL_STORAGE" };

	/**
	 * Posted to uiHandler with a 1000 ms delay on the failure and hangup paths, so the toast shown
	 * just before has time to appear.
	 */
	private static final int MESSAGE_CALL_END = 666;
	/**
	 * Request id of reportCallState; a network error on this id ends the invitation through
	 * endCallIfNeeded.
	 */
	private static final int MESSAGE_SEND_OPERATION_INFO = 110;

	/**
	 * Holds SIGNALING_BY_CALL_RING or SIGNALING_BY_CALL_OUT, or -1 when the extra is absent, in
	 * which case handleIntent and the permission result do nothing.
	 */
	int signalingType;

	boolean isChannelLeft = false;

	/**
	 * For an outgoing call, decides whether a permission grant sends the invitation (false) or
	 * joins the channel (true).
	 */
	boolean inviteAccepted = false;

	/**
	 * Read from "bool_audio_talk_delay"; it turns an outgoing call into a ringing screen and sets
	 * callType to 1 instead of 0.
	 */
	boolean isDelayedAudio = false;

	long startTime;

	long lastTickTime;

	int maxDurationSeconds = 30;

	boolean isOutgoingCall = false;

	int maxRetryCount = 10;

	/**
	 * Chosen branch in handleRemoteHangup: when true the screen ends after a delay instead of
	 * leaving the channel.
	 */
	boolean isRetryPending = false;

	/**
	 * Talk time the coin balance buys, in whole minutes turned into seconds: 25 coins at price 10
	 * gives (int) 2.5 = 2, times 60 = 120.
	 */
	int remainingSeconds;

	/**
	 * Count fed to remainingBalance, which divides it by the charge interval to find how many
	 * charges have been taken.
	 */
	int usedUnits = 0;

	/**
	 * Sent as media_type in every reportCallState call.
	 */
	int callType = 0;

	/**
	 * Passed to RtcEngine.create, so engine events arrive at CallEventHandler, which holds this
	 * activity.
	 */
	private final IRtcEngineEventHandler rtcEventHandler = new CallEventHandler(this);

	/**
	 * Receives the click codes 101 to 107 from onClick and the delayed MESSAGE_CALL_END.
	 */
	Handler uiHandler = new CallHandler(this);

	/**
	 * Bounds are set in initView because setCompoundDrawables draws nothing for a drawable without
	 * bounds.
	 */
	Drawable enabledIcon;

	Drawable disabledIcon;

	/**
	 * Field initializers run before the constructor body, so adapter already exists when its view
	 * binder is set.
	 */
	public SingleTalkCallActivity() {
		this.adapter.setViewBinder(new TalkViewBinder(this));
	}

	/**
	 * Releases the wake and keyguard locks and closes the present popup before the window goes, so
	 * no lock outlives the call screen; releaseLocks null-checks, so repeated finishes are
	 * tolerated.
	 */
	@Override
	public void finish() {
		releaseLocks();
		if (null != this.presentDialog) {
			this.presentDialog.dismissPopup();
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		this.getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.finish();
	}

	/**
	 * Clears the field after cancelling, so a second call is a no-op.
	 */
	final void cancelVibration() {
		if (null != this.vibrator) {
			this.vibrator.cancel();
			this.vibrator = null;
		}
	}

	/**
	 * Each button only sends a code to uiHandler, so the real action for every id lives in
	 * CallHandler; the one exception opens recharge with jump value 1.
	 */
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

	/**
	 * Order matters here: the login and session checks come before setContentView and return right
	 * after finish, so no views, ringtone or timer are created for a rejected user.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (MyApplication.currentUser == null) {
			Navigator.startActivityIfLoggedIn(getActivity(), SingleTalkCallActivity.class);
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

		// Loops the ringtone from assets until stopMediaPlayer runs.
		playAsset("video_call.mp3", true, null, null);
		startTimer(false);
		initView();
		// Registered before handleIntent, because the outgoing branch starts signaling whose
		// callbacks must reach this activity.
		AgoraRtmlEngineManager.getInstance().setOnRtmSignalListener(this);

		handleIntent(getIntent());

		// Uses the same minutes-to-seconds formula as onResume and onResult; it runs after
		// handleIntent, so CallConfig reflects the started call.
		if (CallConfig.isChargedCall()) {
			this.remainingSeconds = (int) (MyApplication.currentUser.getCoins() / MyApplication.userDataConfig.getAudioCallPrice()) * 60;
		}
		
		// Paired with setUnlockedFlag(false) in onDestroy.
		MyApplication.getInstance().setUnlockedFlag(true);
	}

	/**
	 * Unregisters the signal listener so late RTM callbacks do not post tasks for a destroyed
	 * screen, then stops media, timers and vibration and removes the notification posted in
	 * onPause.
	 */
	@Override
	protected void onDestroy() {
		LogUtil.log(TAG, "-------------------------end-------------------------");
		RtcEngine.destroy();
		rtcEngine = null;
		AgoraRtmlEngineManager.getInstance().setOnRtmSignalListener(null);
		this.releaseCallResources();
		NotificationHelper.cancelNotification(this, NotificationHelper.defaultNotificationId);
		
		MyApplication.getInstance().setUnlockedFlag(false);
		super.onDestroy();
	}

	/**
	 * Every signaling callback below only logs and posts a task to the UI thread; the task gets
	 * this activity and a channel id, from the parameter here and from the channelId field in the
	 * two end-by-self cases.
	 */
	@Override
	public void onLocalInvitationAccepted(String channelId) {
		LogUtil.log(TAG, "");
		runOnUiThread(new InviteAcceptedTask(this, channelId));
	}

	@Override
	public void onLocalInvitationCanceled() {
		LogUtil.log(TAG, "本地已结束呼叫回调");
		runOnUiThread(new InviteEndBySelfTask(this, channelId));
	}

	@Override
	public void onRemoteInvitationCanceled(String channelId) {
		LogUtil.log(TAG, "对方已结束呼叫回调");
		runOnUiThread(new InviteEndByPeerTask(this, channelId));
	}

	@Override
	public void onLocalInvitationFailure(String channelId, int ecode) {
		LogUtil.log(TAG, "");
		this.runOnUiThread(new InviteFailedTask(this, channelId));
	}

	@Override
	public void onRemoteInvitationReceived() {
		LogUtil.log(TAG, "收到呼叫邀请回调");
	}

	/**
	 * Handled by the same task as a local cancel.
	 */
	@Override
	public void onRemoteInvitationRefused() {
		LogUtil.log(TAG, "本地已结束呼叫回调");
		runOnUiThread(new InviteEndBySelfTask(this, channelId));
	}

	@Override
	public void onLocalInvitationReceivedByPeer(String channelId) {
		LogUtil.log(TAG, "远端已收到呼叫回调");
	}

	@Override
	public void onLocalInvitationRefused(String channelId, String response) {
		LogUtil.log(TAG, "对方已拒绝呼叫回调");
		runOnUiThread(new InviteRefusedTask(this, channelId));
	}

	@Override
	public void onLogout() {
		LogUtil.log(TAG, "退出登录回调");
		runOnUiThread(new LogoutTask(this));
	}

	/**
	 * Swallows the hardware back key's down event so the call screen cannot be left that way;
	 * other keys go to the default handling.
	 */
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

	/**
	 * Posts an ongoing-call notification whenever the screen leaves the foreground; it is
	 * cancelled only in onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		NotificationHelper.showNotification(this, null, getString(R.string.cu),
				NotificationHelper.defaultNotificationId, 1);
	}

	/**
	 * granted stays true only if every result equals PERMISSION_GRANTED; requestCode is not
	 * checked, so any permission result leads here.
	 */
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
			// An incoming call joins the channel first and then accepts the pending remote
			// invitation.
			if (signalingType == SIGNALING_BY_CALL_RING) {
				joinChannel(channelId);
				RtmManager.getInstance().acceptRemoteInvitation(RtmManager.getInstance().getRemoteInvitation());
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
			// On denial, a ringing call or an accepted outgoing call is refused or cancelled; an
			// outgoing call not yet accepted is left waiting.
			if ((signalingType == SIGNALING_BY_CALL_RING)
					|| (signalingType == SIGNALING_BY_CALL_OUT && inviteAccepted)) {
				this.endCallIfNeeded();
				showToast(getString(R.string.d1));
			}
		}
	}

	/**
	 * The "TalkBuyCoinSuccess" preference marks a finished purchase: talk time and timeout are
	 * recomputed once and the flag is cleared so later resumes skip this.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.acquireWakeLock();
		
		if (SharedPrefs.getBoolean("TalkBuyCoinSuccess", false) && CallConfig.isChargedCall()) {
			this.remainingSeconds = (int) (MyApplication.currentUser.getCoins() / MyApplication.userDataConfig.getAudioCallPrice()) * 60;
			this.timeoutSeconds = 60;
			SharedPrefs.putBoolean("TalkBuyCoinSuccess", false);
		}
	}

	/**
	 * Each lock is created only while its field is null, so repeated resumes do not stack locks;
	 * the keyguard is disabled only when the device is currently locked.
	 */
	private void acquireWakeLock() {
		if (null == wakeLock) {
			wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.SCREEN_DIM_WAKE_LOCK,
							SingleTalkCallActivity.class.getCanonicalName());
			wakeLock.acquire();
		}
		if (null == keyguardLock) {
			KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			if (km.inKeyguardRestrictedInputMode()) {
				keyguardLock = km.newKeyguardLock(SingleTalkCallActivity.class
						.getCanonicalName());
				keyguardLock.disableKeyguard();
			}
		}
	}

	/**
	 * Assumes presentDialog exists; its only caller is the branch of showPresentPanel taken after
	 * the dialog was built.
	 */
	final void updatePresentDialogBalance() {
		String value = AppUtils.formatNumber(this.remainingBalance());
		presentDialog.setTitle(value);
	}

	/**
	 * Charges are counted in whole intervals rounded up: 61 used units with a 60-unit interval
	 * gives ceil(61/60) = 2, so 100 coins at price 10 leaves 80; 0 units deducts nothing.
	 */
	private double remainingBalance() {
		return MyApplication.currentUser.getCoins()
				- Math.ceil(this.usedUnits * 1.0f / MyApplication.userDataConfig.getChargeIntervalSeconds().intValue())
						* MyApplication.userDataConfig.getAudioCallPrice();
	}

	/**
	 * Outgoing calls cancel their own invitation (only once agoraInfo exists), incoming calls
	 * refuse the remote one; with any other signalingType it does nothing.
	 */
	final void endCallIfNeeded() {
		if (signalingType == SIGNALING_BY_CALL_OUT && null != agoraInfo) {
			RtmManager.getInstance().cancelLocalInvitation();
		} else if (signalingType == SIGNALING_BY_CALL_RING) {
			RtmManager.getInstance().refuseRemoteInvitation(RtmManager.getInstance().getRemoteInvitation());
		}
	}

	/**
	 * Idempotent; if creation throws, the engine stays null and joinChannel then ends the call.
	 * The communication profile with the speakerphone off routes audio to the earpiece.
	 */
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

	/**
	 * Returns false the first time and true on every later call; callers test !checkAndMarkEnd()
	 * to run their block once.
	 */
	final boolean checkAndMarkEnd() {
		if (this.isEndHandled) {
			return true;
		}

		this.isEndHandled = true;
		return false;
	}

	final void leaveChannel() {
		if (null != this.rtcEngine) {
			this.rtcEngine.leaveChannel();
		}
	}

	/**
	 * Releases the wake lock only if it is still held, then restores the keyguard and relocks the
	 * screen.
	 */
	private void releaseLocks() {
		if (null != wakeLock && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		if (null != keyguardLock) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
		AppUtils.relockScreen();
	}

	/**
	 * The reply is handled under REQUEST_ID_AGORA_WAKE_UP in onResult, which sends the invitation
	 * once permissions are present.
	 */
	final void requestWakeUp() {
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
		timeText.setVisibility(View.INVISIBLE);
		
		declineText.setEnabled(true);
		endCallText.setEnabled(true);
	}
	
	/**
	 * Switches from the waiting layout to live-call controls; the present icon shows only when
	 * presents are both available and enabled.
	 */
	final void showConnectedState() {
		callingLayout.setVisibility(View.VISIBLE);
		ringingLayout.setVisibility(View.INVISIBLE);
		
		answerLayout.setEnabled(true);
		hangupLayout.setEnabled(true);
		presentText.setEnabled(true);
		
		answerLayout.setVisibility(View.VISIBLE);
		hangupLayout.setVisibility(View.VISIBLE);
		
		statusText.setVisibility(View.INVISIBLE);
		timeText.setVisibility(View.VISIBLE);

		presentIcon.setVisibility(MyApplication.isPresentAvailable()
				&& MyApplication.isPresentEnabled() ? View.VISIBLE : View.INVISIBLE);

		presentText.setCompoundDrawables(null, enabledIcon, null, null);
	}

	@Override
	public void onNetworkError(int requestId) {
		if (requestId == MESSAGE_SEND_OPERATION_INFO) {
			this.endCallIfNeeded();
		}
	}

	/**
	 * Replies share one callback; the request id chosen at send() picks the branch, and most
	 * branches first check a status field against 0.
	 */
	@Override
	public void onResult(ApiResponse resp, int requestId) {
		final JSONObject result = resp.getJson();

		switch (requestId) {
		case MESSAGE_SEND_OPERATION_INFO:
			if (result.optInt("") == 0) {
				agoraInfo = ResponseParser.parseAgora(resp.getJson());
				// The state code comes from getUid of the parsed result: 3, 4 or 5 ends the call
				// once, and 1 or 5 refreshes the wallet, so 5 does both.
				int state = agoraInfo.getUid();
				if ((state == 3 || state == 4 || state == 5)
						&& !this.checkAndMarkEnd()) {
					this.endCallIfNeeded();
				}
				if (state == 1 || state == 5) {
					ApiRequests.fetchWalletInfo().send(getActivity(), MESSAGE_REFRESH_BALANCE_FROM_SERVER, "refresh_balance");
				}
			} else {
				this.endCallIfNeeded();
			}
			break;

		// An empty present list leaves presentDialog null, so the next tap on the present button
		// requests the config again.
		case REQUEST_AGORA_GET_PRESENT_CONFIG:
			this.dismissLoading();
			if (result.optInt("") == 0) {
				if (result.optBoolean("is_enable")) {
					videoMode = 1;
					List<Present> presents = ResponseParser.parsePresents(result);
					if (presents != null && presents.size() > 0) {
						this.setPresentList(presents);
						this.showPresentPanel();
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
				// checkPermission requests what is missing and returns false, so the invitation is
				// then sent from onRequestPermissionsResult rather than from here.
				if (checkPermission(PERMISSIONS[0],
						REQUEST_CODE_PERMISSIONS)
						&& checkPermission(PERMISSIONS[1],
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
					// A token equal to the account is treated as a failed match: toast, then the
					// delayed end.
					if (TextUtils.equals(agoraInfo.getToken(), agoraInfo.getAccount())) {
						showToast(getString(R.string.cw));
						this.uiHandler.sendEmptyMessageDelayed(MESSAGE_CALL_END, 1000);
						return;
					}
					MicrospotEvents.trackAudioTalkMatchSuccessed();
					this.showCallingUi();
					this.isOutgoingCall = true;
					channelId = agoraInfo.getChannelName();
					account = agoraInfo.getAccount();
					// Reports the outgoing call as started, then waits for the peer's online
					// status before sending any invitation.
					reportCallState(2, 1, System.currentTimeMillis(), 0, callType);
					RtmManager.getInstance().queryPeersOnlineStatus(agoraInfo.getAccount(), new PeerOnlineCallback(this));
				} else {
					MicrospotEvents.trackAudioTalkMatchFailed();
					this.isOutgoingCall = false;
					showToast(getString(R.string.cw));
					this.uiHandler.sendEmptyMessageDelayed(MESSAGE_CALL_END, 1000);
				}
				// The coin balance is refreshed whenever the reply includes "fcoin", on both match
				// outcomes.
				if (!result.isNull("fcoin")) {
					MyApplication.updateCoins(null, result.optDouble("fcoin"));
				}
			} else {
				showToast(getString(R.string.d0));
				reportCallState(2, 4, System.currentTimeMillis(), 0, callType);
				this.uiHandler.sendEmptyMessageDelayed(MESSAGE_CALL_END, 1000);
			}
			break;

		case REQUEST_AGORA_SEND_PRESENT: // 送礼物处理
			this.dismissLoading();
			if (result.optInt("") == 0) {
				// Sends the IM gift message only for a chosen present, then applies the server
				// balance and recomputes talk time for charged calls.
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
					this.remainingSeconds = (int) (MyApplication.currentUser.getCoins() / MyApplication.userDataConfig.getAudioCallPrice()) * 60;
				}
			} else {
				this.showToast(resp.getJson().optString("msg"));
				// Clearing the selection on failure means a later IM callback has no present to
				// refer to.
				this.selectedPresent = null;
			}
			break;

		case MESSAGE_REFRESH_BALANCE_FROM_SERVER:
			if (result.optInt("") == 0) {
				double fcoin = result.optDouble("fcoin");
				double income = result.optDouble("stamp");
				MyApplication.updateLatLngAlt(null, fcoin, income);
				if (CallConfig.isChargedCall()) {
					this.remainingSeconds = (int) (MyApplication.currentUser.getCoins() / MyApplication.userDataConfig.getAudioCallPrice()) * 60;
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The callee is online and both permissions are granted: the invitation goes out.
	 */
	final void stopSignaling() {
		if (null != callUser && null != agoraInfo) {
			sendInvite(callUser, agoraInfo);
		}
	}

	/**
	 * Packs both users' details and videoMode into the invitation extra, then sends it on the
	 * channel and account from agora.
	 */
	private void sendInvite(User fadeUser, Agora agora) {
		String callRingingExtra = CallMessageBuilder.build(fadeUser.getCallType(),
				MyApplication.currentUser.getUserId(), MyApplication.currentUser.getName(),
				MyApplication.currentUser.getAge(), MyApplication.currentUser.getSex(),
				MyApplication.currentUser.getAvatar(), MyApplication.getClientInfo(),
				fadeUser.getUserId(), fadeUser.getName(), fadeUser.getAge(),
				fadeUser.getSex(), fadeUser.getAvatar(), MyApplication.getClientInfo(),
				videoMode);
		this.inviteUser(agora.getChannelName(), agora.getAccount(), callRingingExtra);
	}

	/**
	 * Wraps messageContent under "extratalk" and inserts the text message into the local private
	 * conversation between senderId and targetId.
	 */
	void sendRongExtraMessage(String messageContent, TextMessage message,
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
		// The invitation must be created before sendLocalInvitation, which sends the one held by
		// RtmManager.
		RtmManager.getInstance().createLocalInvitation(account, channelId, callRingingExtra);
		RtmManager.getInstance().sendLocalInvitation();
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

	/**
	 * In this file user_type 1 is used on incoming rings and 2 on outgoing paths; only the (2, 4)
	 * pair logs the duration, and every reply is handled under MESSAGE_SEND_OPERATION_INFO.
	 */
	void reportCallState(int user_type, int status, long state_time, int call_duration, int media_type) {
		if (user_type == 2 && status == 4) {
			LogUtil.log(TAG, "当前通话时长： " + call_duration);
		}
		ApiRequests.reportAgoraState(user_type, status, state_time, call_duration, media_type).send(getActivity(), MESSAGE_SEND_OPERATION_INFO, "requestAgoraState");
	}

	/**
	 * Splits seconds into parts by whole division: 90061 s gives day 1, hour 25 - 24 = 1, minute
	 * 1501 - 1440 - 60 = 1, second 1, with "1 day " as the prefix.
	 */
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

	/**
	 * An incoming ring reads the channel, account and peer from extras, vibrates and reports state
	 * (1, 2); the ringing screen appears only for call type 1.
	 */
	private void handleIntent(Intent intent) {
		signalingType = intent.getIntExtra("key_signaling", -1);
		LogUtil.log(TAG, "-----------------------start-----------------------");
		switch (signalingType) {
		case SIGNALING_BY_CALL_RING:
			channelId = intent.getStringExtra("channelID");
			account = intent.getStringExtra("account");
			try {
				JSONObject extra = new JSONObject(intent.getStringExtra("extra"));
				callUser = ResponseParser.parseUser(extra);
				callUser.setCallType(extra.optInt("call_type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			vibrateOnce();

			reportCallState(1, 2, System.currentTimeMillis(), 0, callType);

			if (callUser.getCallType() == 1) {
				MicrospotEvents.trackAudioTalkCallBack();
				this.showRingingUi();
				showPeerInfo(callUser);
			}
			break;
		case SIGNALING_BY_CALL_OUT:
			// For an outgoing call, a delayed call only rings locally, while a direct one shows
			// the waiting screen, reads agoraInfo from the intent, reports the start and checks
			// whether the peer is online.
			callUser = (User) intent.getSerializableExtra("showCallUserInfo");
			isDelayedAudio = intent.getBooleanExtra("bool_audio_talk_delay", false);
			callType = isDelayedAudio ? 1 : 0;
			if (null != callUser) {
				if (callUser.getCallType() == 1) {
					showPeerInfo(callUser);

					if (isDelayedAudio) {
						MicrospotEvents.trackAudioTalkAutoCall();
						this.vibrateOnce();

						this.showRingingUi();
					} else {
						MicrospotEvents.trackAudioTalkActiveCall();
						this.showCallingUi();
						
						this.isOutgoingCall = true;

						agoraInfo = (Agora) intent.getSerializableExtra("showCallAgoraInfo");
						channelId = agoraInfo.getChannelName();
						account = agoraInfo.getAccount();

						reportCallState(2, 1, System.currentTimeMillis(), 0, callType);

						RtmManager.getInstance().queryPeersOnlineStatus(agoraInfo.getAccount(), new PeerOnlineCallback(this));
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns false while a request is pending; the whole PERMISSIONS array is requested, not just
	 * the missing entry.
	 */
	public boolean checkPermission(String permission, int requestCode) {
		LogUtil.log(TAG, "checkSelfPermission " + permission + " " + requestCode);
		if (ContextCompat.checkSelfPermission(this,
				permission) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, requestCode);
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
		this.timeText = (TextView) this.findViewById(R.id.atl);
		this.rejectButton = (TextView) this.findViewById(R.id.atp);
		this.speakerIcon = (ImageView) this.findViewById(R.id.atv);
		this.answerLayout = (RelativeLayout) this.findViewById(R.id.atu);
		this.presentText = (TextView) this.findViewById(R.id.att);
		this.inviteIcon = (ImageView) this.findViewById(R.id.ats);
		this.hangupLayout = (RelativeLayout) this.findViewById(R.id.atr);
		this.callingLayout = (RelativeLayout) this
				.findViewById(R.id.ato);
		this.titleText = (TextView) this.findViewById(R.id.atn);
		this.declineText = (TextView) this.findViewById(R.id.atq);
		this.endCallText = (TextView) this.findViewById(R.id.atw);
		this.ringingLayout = (RelativeLayout) this
				.findViewById(R.id.atm);
		this.presentIcon = (ImageView) this.findViewById(R.id.atx);
		this.presentList = (ListView) this.findViewById(R.id.aty);
		// ClickDelayListener wraps every button with its own debounce interval: 2000 ms for
		// presents, 500 ms for reject, 1000 ms for the rest.
		this.answerLayout.setOnClickListener(new ClickDelayListener(this, 1000));
		this.presentText.setOnClickListener(new ClickDelayListener(this, 2000));
		this.hangupLayout.setOnClickListener(new ClickDelayListener(this, 1000));
		this.declineText.setOnClickListener(new ClickDelayListener(this, 1000));
		this.endCallText.setOnClickListener(new ClickDelayListener(this, 1000));
		this.rejectButton.setOnClickListener(new ClickDelayListener(this, 500));
		this.presentIcon.setOnClickListener(new ClickDelayListener(this, 1000));

		this.presentList.setAdapter(this.adapter);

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

		// Hidden until showConnectedState decides whether presents apply.
		this.presentIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Stops and releases any current player first, so only one sound plays at a time.
	 */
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

	/**
	 * Ticks every 1000 ms from the moment it is called, on the Timer's own thread rather than the
	 * UI thread.
	 */
	void startTimer(final boolean logging) {
		this.startTime = System.currentTimeMillis();
		this.callTimer = new Timer();
		this.timerTask = new CallTimerTask(this, logging);
		this.callTimer.schedule(this.timerTask, 0, 1000);
	}

	/**
	 * The first tap only fetches the config; its reply builds the dialog and calls back here,
	 * which then takes the show branch; nothing is shown while the activity is finishing.
	 */
	final void showPresentPanel() {
		if (null == this.presentDialog) {
			this.requestPresentConfig(1, REQUEST_AGORA_GET_PRESENT_CONFIG);
		} else {
			this.updatePresentDialogBalance();
			if (!this.isFinishing()) {
				this.presentDialog.showAt(this.presentAnchor, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	/**
	 * The server reply arrives under REQUEST_ID_AGORA_CALL_TALK; when CallConfig forbids calling,
	 * only the tip is shown.
	 */
	void startCallTalk(final int now, final int timeoutSeconds) {
		if (CallConfig.canCall()) {
			ApiRequests.fetchTalkState(this.callUser.getUserId(), now, timeoutSeconds).send(getActivity(), REQUEST_ID_AGORA_CALL_TALK, "requestCallTalk");
		} else {
			CallConfig.showCallTip(getActivity(), MyApplication.userDataConfig.getTipText());
		}
	}

	List<Map<String, String>> dataList = new LinkedList<>();

	/**
	 * Built with the application context because the activity has no context attached while field
	 * initializers run.
	 */
	SimpleAdapter adapter = new SimpleAdapter(MyApplication.getInstance(), dataList, R.layout.bb, new String[] { "txt", "img" }, new int[] { R.id.yw, R.id.yv });

	/**
	 * The balance check applies only once some units are used; before that the gift request always
	 * goes to the server, with a null present name.
	 */
	@Override
	public void onConfirm() {
		this.selectedPresent = this.presentDialog.getSelected();
		if (null != this.selectedPresent) {
			presentDialog.dismissPopup();
			if (null != callUser && !TextUtils.isEmpty(callUser.getUserId() + "")) {
				if (0 != this.usedUnits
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
		PresentPopup.PresentPopupBuilder builder = new PresentPopup.PresentPopupBuilder(this);
		builder.setLayoutId(R.layout.as);
		builder.setWidth(-2);
		builder.setHeight(-1);
		builder.setAnimationStyle(R.style.di);
		this.presentDialog = builder.build();
		this.presentDialog.setPresents(data);
		this.presentDialog.setCallback(this);
	}

	private void sendPresent(long toUserID, String presentName, int presentId) {
		this.showLoading("present_send");
		ApiRequests.sendVirtualGift(toUserID, presentName, presentId).send(getActivity(), REQUEST_AGORA_SEND_PRESENT, "present_send");
	}

	/**
	 * The gift details travel as JSON in the extra of an empty text message; MessageSendCallback
	 * receives the image url for use after sending.
	 */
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

			RongIM.getInstance().sendMessage(newMessage, null, null, new MessageSendCallback(this, url));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pattern {1000, 1000} with repeat index 0 waits 1 s, vibrates 1 s and loops until
	 * cancelVibration is called.
	 */
	private void vibrateOnce() {
		if (Build.VERSION.SDK_INT >= 11) {
			if (this.vibrator.hasVibrator()) {
				this.vibrator.vibrate(new long[] { 1000, 1000 }, 0);
			}
		} else {
			vibrator.vibrate(new long[] { 1000, 1000 }, 0);
		}
	}

	/**
	 * The media player is left running here and is released in onDestroy through
	 * releaseCallResources.
	 */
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

	final void releaseCallResources() {
		this.stopMediaPlayer();
		cancelTimers();
		this.cancelVibration();
	}

	/**
	 * Resets elapsedSeconds too, so a restarted timer counts from zero.
	 */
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

	/**
	 * Waiting state of an outgoing call: live-call controls are disabled and hidden, and the
	 * status text replaces the timer.
	 */
	private void showCallingUi() {
		callingLayout.setVisibility(View.VISIBLE);
		ringingLayout.setVisibility(View.INVISIBLE);
		
		answerLayout.setEnabled(false);
		hangupLayout.setEnabled(false);
		presentText.setEnabled(false);
		
		answerLayout.setVisibility(View.INVISIBLE);
		hangupLayout.setVisibility(View.INVISIBLE);
		
		statusText.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.INVISIBLE);
		
		presentText.setCompoundDrawables(null, disabledIcon, null, null);
	}

	void showRechargeDialog(int jumpClassAfterBuyCoinSuccess) {
		RechargeDialog d = new RechargeDialog(getActivity(), jumpClassAfterBuyCoinSuccess);
		
		d.setListener(new RechargeTipCallback(this, d, jumpClassAfterBuyCoinSuccess));

		d.show();
	}

	/**
	 * Before connection the end is reported once as (2, 4) and the screen closes after 1 s; after
	 * connection the channel is left unless a retry is pending.
	 */
	final void handleRemoteHangup(final String message) {
		isHungUp = true;
		this.releaseCallResources();
		
		if (!isCallConnected) {
			if (!checkAndMarkEnd()) {
				showToast(message);
				reportCallState(2, 4, System.currentTimeMillis(), 0, callType);
			}
			this.uiHandler.sendEmptyMessageDelayed(MESSAGE_CALL_END, 1000);
		} else {
			if (!checkAndMarkEnd()) {
				showToast(message);
			}
			if (!isRetryPending) {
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
		// An empty channel name returns at once, without ending the invitation.
		if (TextUtils.isEmpty(channelID)) {
			return;
		}
		initRtcEngine();

		// The token takes the current time in whole seconds, a fresh random salt and the user id,
		// which is also cast to int for the join.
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

		// A failed build, an empty token or a missing engine ends the invitation instead of
		// joining.
		if (!TextUtils.isEmpty(token) && null != rtcEngine) {
			rtcEngine.joinChannel(token, channelID, "", (int) uid);
		} else {
			endCallIfNeeded();
		}
	}

}
