/*
 * Runs one one-to-one video call screen through its whole life, from ringing, through an RTC
 * channel join and a timed, billed conversation, to teardown. onCreate reads the call type (0, 1
 * or 2) and ids from the launching intent, starts the ring, vibration and a no-answer countdown,
 * and once audio, camera and storage permissions are granted it registers itself for signalling
 * callbacks and starts the RTC engine init thread. Signalling callbacks, button clicks, broadcast
 * events and the RTC handler all lead to joinRtcChannel or to one of the end paths. Every end path
 * converges on prepareFinish and quitRtcCall, which release everything once and then finish. Many
 * fields are package-private so the helper classes in this package can read and change the shared
 * call state.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaro.host.utils.AgoraRtmlEngineManager;
import com.cysaro.host.utils.ClickControlUtil;
import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.common.CheckUtils;
import com.cysaro.host.utils.common.DpSpPxSwitch;
import com.cysaro.host.utils.common.ILiveCloseListener;
import com.cysaro.host.utils.common.OtherUtilities;
import com.cysaro.host.utils.common.imageloader.ImageLoader;
import com.cysaro.plugin.R;
import com.cysaro.plugin.core.PluginManager;
import com.cysaro.plugin.body.entity.Present;
import com.cysaro.plugin.body.model.video.CallSignalClient;
import com.cysaro.plugin.body.model.video.OneToOneVideoImpl;
import com.cysaro.plugin.body.service.HeartBeatService;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.cysaro.plugin.body.views.CircularProgressView;
import com.cysaro.plugin.media.DebugLog;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Listens for clicks, host warnings and both signalling callback groups of AgoraRtmlEngineManager;
 * all call state lives in the fields below.
 */
public class VideoChatViewActivity extends BaseActivity implements View.OnClickListener,
        PluginManager.WarningListener,
        AgoraRtmlEngineManager.OnRtmSignalEngineListener, AgoraRtmlEngineManager.OnRtmClientListener {
    private static final String TAG = "VideoChatViewActivity";

    /**
     * Requested together whenever any one is missing; onRequestPermissionsResult needs all three
     * granted, in this order, to continue.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    RelativeLayout maskWaitingLayout;
    private SimpleDraweeView maskHeadView;
    private TextView maskNicknameTv;
    private TextView maskRemainTv;
    RelativeLayout maskWaitingContainer;

    View callReceiveLayout;
    LinearLayout refuseButton;
    private LinearLayout receiveButton;

    /**
     * Built once on the first disconnect and reused, so repeated disconnect reports never stack
     * dialogs.
     */
    private AlertDialog disconnectDialog = null;
    private View disconnectDialogView = null;
    /**
     * Chat session id from the "rcId" extra, used to reopen the text conversation when a connected
     * call ends.
     */
    private String chatSessionId;
    private String roomId;
    private String nickname;
    private String avatarUrl;
    /**
     * Overwritten in initData by the "city" extra, which may be null when the launcher did not
     * supply one.
     */
    private String city = "";

    /**
     * Set by the first quitRtcCall so the release steps run only once, whichever end path arrives
     * first.
     */
    private boolean quitStarted = false;

    TextView marqueeTv;
    private Vibrator vibrator;
    private MediaPlayer ringPlayer;
    private CallCountdown countdownTimer = null;
    /**
     * Its start() ignores every call after the first, so several connection events may try to
     * start it.
     */
    NoAnswerThread noAnswerThread = new NoAnswerThread();
    /**
     * Created here and created again in initData; the instance built in initData is the one
     * stopped in quitRtcCall.
     */
    HeartbeatThread heartbeatThread = new HeartbeatThread();

    private View presentButton;
    View presentLayout;
    private SimpleDraweeView presentIcon;

    /**
     * wasStopped and resumed follow onStop and onResume so other code can tell whether the screen
     * is in front.
     */
    private boolean wasStopped = false;
    private boolean resumed = false;
    /**
     * Set once the remote side accepts; onCallAccepted returns early on repeats, and the heartbeat
     * thread stops sending while it is true.
     */
    private boolean callAccepted = false;
    boolean inCall = false;
    /**
     * Shared guard of hangUp and onLocalInvitationRefused so only the first end signal is acted
     * on; onCallAccepted clears it again.
     */
    private boolean hangupHandled = false;
    boolean inviteSent = false;
    /**
     * Set to 3 when the remote invitation is cancelled, 12 when the local invitation is accepted
     * and 13 when it is refused; handleCallEndedByPeer tests for 3.
     */
    int invitationState = 0;
    /**
     * Marks an onResume caused by onNewIntent, so that resume is not taken as the return from the
     * recharge page.
     */
    private boolean newIntentReceived = false;
    private boolean serviceBound = false;
    /**
     * Set once the peer reports receiving the invitation; after that, invitation failures are no
     * longer retried.
     */
    boolean peerReceived = false;
    private boolean shouldNotifyLiveClosed = false;
    /**
     * Blocks a second tap on the receive button; cleared again when the user comes back from
     * recharge without paying.
     */
    private boolean receiveClicked = false;

    SurfaceView remoteSurface;
    SurfaceView localSurface;
    private FrameLayout remoteVideoContainer;
    FrameLayout localVideoContainer;
    /**
     * True while each surface sits in its own container; switchVideoViews flips it and swaps which
     * canvas gets which stream.
     */
    private boolean localShownFull = true;

    Handler uiHandler = new VideoChatMessageHandler(this);
    private BroadcastReceiver eventReceiver = null;

    String anchorId;
    String callId = "";
    int callType = 0;
    String policyId = "";

    int statusCode;
    long callStartTime = 0L;

    /**
     * Set to 1 only after a successful joinChannel call; quitRtcCall leaves the channel instead of
     * finishing at once while it is above 0.
     */
    int channelJoinState = 0;
    /**
     * Per-call log file under PluginManager.agoraDirPath, named by the start time in milliseconds,
     * passed with every call report.
     */
    String logFilePath;
    final IRtcEngineEventHandler rtcEventHandler = new RtcEventHandler(this);
    /**
     * rtcPending, acceptPending and rtcEnabled link the engine init and the receive tap, whichever
     * of the two finishes first.
     */
    boolean rtcPending = false;
    boolean acceptPending = false;
    boolean rtcEnabled = true;

    RtcEngine rtcEngine;

    LinearLayout maskConnectingContainer;
    private SimpleDraweeView connectingAvatar;
    SimpleDraweeView connectingBackground;
    TextView callTimeTv;
    private ConnectTicker connectTicker;
    ConnectingCountdownThread connectingThread;
    /**
     * While true the refuse button is deselected, which makes onClick ignore it and the back key
     * skip the hang-up dialog.
     */
    boolean connectingShown = false;
    private View presentShowLayout;
    private AudioManager audioManager;
    /**
     * Screen size in pixels, with the status bar height taken off the height; used for dialog
     * sizing and for clamping the floating local view.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    int remoteUid = 0;

    CallSignalClient callClient;
    boolean videoSwitched = false;
    /**
     * Counts resends of the call signature after invitation failures; capped at 3 in
     * onLocalInvitationFailure.
     */
    int liveRetryCount = 0;
    private ServiceConnection heartBeatConnection = new HeartBeatServiceConnection(this);

    private NetworkHintThread networkHintThread = null;

    TextView networkTipTv;

    CircularProgressView freeCallProgress;

    private GifImageView loveYouGif;

    private ImageView loveYouButton;

    private RelativeLayout loveYouShowLayout;

    private ImageView trueButton;

    /**
     * FIFO of sent gifts waiting to be shown; showNextPresent takes from the front.
     */
    List<Present> presents = new ArrayList<>();
    private final String logPrefix = "Video chat : ";

    private RelativeLayout freeCallLayoutView;
    private TextView trueTv;

    private View trueShowLayout;

    private ImageView freeCallButton;

    private ClickControlUtil clickControl;
    /**
     * FIFO of received message texts shown one at a time by showNextTrueWord.
     */
    List<String> trueWords = new ArrayList<>();
    /**
     * Feature switches; freeCallEnabled decides in onCallConnected whether the free-call and
     * love-you controls appear.
     */
    boolean presentEnabled = false;
    boolean loveYouEnabled = false;
    boolean freeCallEnabled = false;

    MediaPlayer.OnPreparedListener preparedListener = new MediaPreparedListener(this);

    /**
     * Shows a poor-network toast every 3 seconds while callId is still empty after the call has
     * connected, and stops once callId is set or stopRunning is called.
     */
    class NetworkHintThread extends Thread{

        private boolean running;

        /**
         * Only clears the flag; the loop sees it after its current 3 second sleep, so one more
         * check can happen.
         */
        public synchronized void stopRunning(){
            if(running){
                running = false;
            }
        }

        @Override
        public void run() {
            // Both conditions are checked again after the sleep, so no toast shows once callId
            // arrived or stopRunning ran during the wait.
            while(CheckUtils.stringIsEmpty(callId)  && running){
                try {

                    Thread.sleep(3000);
                    if(CheckUtils.stringIsEmpty(callId) && running){
                        runOnUiThread(() -> Toast.makeText(VideoChatViewActivity.this,"当前通话你的网络不佳",Toast.LENGTH_SHORT).show());
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public synchronized void start() {
            if(!running){
                running = true;
                super.start();
            }
        }
    }

    @Override
    public void finish(){
        if( !isFinishing() ) {

            // Created in initData; stopping it here ends the toast loop after its next wake-up.
            if( networkHintThread.isAlive() ) {
                networkHintThread.stopRunning();
            }
            // Cleared before unbinding so a second pass cannot unbind the same connection twice.
            if(serviceBound) {
                serviceBound = false;
                unbindService(heartBeatConnection);
            }
            // A connected call plays the refuse sound once and opens the text chat with this
            // person; a call that never connected just stops the ring.
            if( inCall ) {
                playRingtone("video_call_refuse.mp3", false);
                inCall = false;
                Bundle chatBundle = new Bundle();
                chatBundle.putString("id", chatSessionId);
                chatBundle.putString("title", nickname);
                chatBundle.putString("thumb", avatarUrl);
                PluginManager.getInstance().getHostCommUtils().openConversationWindow(chatBundle);
            } else {
                stopRingtone();
            }

            stopVibration();
            // Resets the host state set up when the call began: enabled again, no calling user,
            // connect time 0.
            PluginManager.getInstance().getHostCommUtils().setEnable();
            PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");

            PluginManager.getInstance().getHostCommUtils().setConnectTime(0);



            super.finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result type 0 does nothing, 1 cancels the no-answer countdown, and 2 ends the call with
        // reason 2, the out-of-money message.
        if (requestCode == 1000 && resultCode == 1001) {
            int type = data.getIntExtra("result",0);
            switch (type){
                case 0:

                    break;
                case 1:
                    countdownTimer.cancelTimer();
                    break;

                case 2:
                    endCallWithReason(2);
                    break;
            }
        } else if (requestCode == 10100 && resultCode == 10101) {
            // A false "enable" hides the gift controls; a missing extra counts as true and leaves
            // them shown.
            boolean conversationEnable = data.getBooleanExtra("enable", true);
            if (!conversationEnable) {
                presentLayout.setVisibility(View.GONE);
            }

            boolean isShowRechargeDialog = data.getBooleanExtra("isShowRechargeDialog", false);
            if (isShowRechargeDialog) {
                // Message 300 goes to uiHandler after 2 seconds rather than being handled here.
                uiHandler.sendEmptyMessageDelayed(300, 2000);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Shared click lock from ClickControlUtil, so fast repeated taps are dropped before any
        // branch runs.
        if( clickControl.checkClickLock() ) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.call_refuse_btn) {
            // The refuse button is deselected while the connecting state shows, so a tap during
            // that time is ignored.
            if( refuseButton.isSelected() ) {
                hangUp(true);
            }
        } else if (viewId == R.id.call_receive_btn) {
            // receiveClicked is set before the inCall test, so even a tap ignored for an active
            // call counts as the one tap.
            if (receiveClicked) {
                return ;
            }

            receiveClicked = true;
            if (inCall) {
                return;
            }

            // For type 1, accepting stops the countdown, ring and vibration and leaves the
            // connecting state before joining.
            if( callType == 1 ) {
                PluginManager.getInstance().recordEvent(7, "", "");
                acceptPending = true;
                countdownTimer.cancelTimer();
                if( connectingShown ) {
                    connectingShown = false;
                    refuseButton.setSelected(true);

                    callTimeTv.setText("");
                    callTimeTv.setTextSize(DpSpPxSwitch.sp2px(this, 6));
                }
                stopRingtone();
                stopVibration();

                // the engine is already initialized, otherwise the init thread continues the accept
                if( rtcPending ) {
                    acceptPending = false;

                    // With the engine ready, join and report event 11 plus signature 1; when
                    // rtcEnabled is false the recharge dialog is shown instead of joining.
                    if( rtcEnabled ) {
                        joinRtcChannel();

                        callClient.reportCallEvent(11, anchorId, callId, 0, logFilePath);
                        PluginManager.getInstance().getHostCommUtils().sendSignature(1, buildSignatureParams());
                    } else {
                        showRechargeDialog();
                    }
                }
            } else if( callType == 2 ) {
                // For type 2, the tap only marks the invite sent and reports event 4 with the
                // policy id; joining happens through later callbacks.
                inviteSent = true;
                callClient.reportCallEvent(4, anchorId, callId, policyId, 0, logFilePath);
            }
        } else if (viewId == R.id.present_btn) {
            Bundle bundle=new Bundle();
            // The gift target id is anchorId with an "a" prefix; the dialog also gets the call id
            // so the gift is tied to this call.
            bundle.putString("targetId", "a" + anchorId);
            bundle.putString("url", avatarUrl);
            bundle.putString("nickname", nickname);
            bundle.putString("callId", callId);
            PluginManager.getInstance().getHostCommUtils().openPresentDialog(this,bundle);
        } else if (viewId == R.id.true_btn) {
            // The button stays unclickable for 5 seconds after each request, so at most one
            // request goes out per 5 seconds.
            trueButton.setClickable(false);
            callClient.requestTrueWords(callId);

            uiHandler.postDelayed(() -> {

                trueButton.setClickable(true);

            },5000);
        } else if (viewId == R.id.free_call_layout) {
            callClient.requestFreeCall(anchorId);
        } else if (viewId == R.id.love_you_btn) {
            callClient.sendLoveYou(callId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Host interaction is disabled before super.onCreate so nothing else starts a call while
        // this screen is being built.
        HostCommUtils.getInstance().setDisable();

        PluginManager.getInstance().getHostCommUtils().livein();

        String lastRing =PluginManager.pendingText + "ring0.mp3";
        String latestRing = PluginManager.pendingText + "ring1.mp3";
        if(new File(lastRing).exists()) {
            new File(latestRing).exists();
        }

        super.onCreate(savedInstanceState);

        // Stamps the connect time at launch; every end path sets it back to 0.
        PluginManager.getInstance().getHostCommUtils().setConnectTime(System.currentTimeMillis());
        // Registered before the views exist; quitRtcCall unregisters it, guarded so it happens
        // only once.
        registerEventReceiver();

        setContentView(R.layout.activity_video_chat_view);

        // Lets the call screen show over the lock screen, wake the display and keep it on for the
        // whole call.
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams
                        .FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams
                        .FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);


        // initViews must run before initData, because for type 0 initData already changes
        // refuseButton and callTimeTv.
        initViews();
        initData();

        loadAvatars();
        PluginManager.getInstance().getHostCommUtils().setLastCallingUserId(anchorId);
        PluginManager.getInstance().setWarningListener(this);

        // plugin_video_call.mp3 makes playRingtone switch between the two downloaded ring files,
        // falling back to the bundled asset.
        playRingtone("plugin_video_call.mp3", true);
        // Type 1 and type 0 get a 60 second no-answer countdown and type 2 gets 45 seconds; type 0
        // does not vibrate.
        if( callType == 1 ) {
            maskRemainTv.setText(getString(R.string.invite_live));

            callReceiveLayout.setVisibility(View.VISIBLE);

            startVibration();
            countdownTimer.startTimer(60, 0);
        } else if(callType == 2) {
            maskRemainTv.setText(getString(R.string.invite_live));
            callReceiveLayout.setVisibility(View.VISIBLE);
            countdownTimer.startTimer(45, 0);
            startVibration();
        }  else {
            maskRemainTv.setText(getString(R.string.invite_await));
            countdownTimer.startTimer(60, 0);
        }

        // The && chain stops at the first missing permission, whose check requests all three under
        // code 22; setup then continues from onRequestPermissionsResult.
        if (checkPermission(PERMISSIONS[0], 22) && checkPermission(PERMISSIONS[1], 22) && checkPermission(PERMISSIONS[2], 22)) {
            initRtmListeners();
        }
    }

    @Override
    protected void onDestroy() {
        DebugLog.log("RtcEngine", "onDestroy()");
        // quitRtcCall returns at once if an earlier end path already ran it, so destroying after a
        // normal finish does not release twice.
        quitRtcCall();

        callClient.destroy();

        PluginManager.getInstance().getHostCommUtils().liveOut();
        ILiveCloseListener liveCloseListener;
        if( (liveCloseListener = PluginManager.getInstance().getHostCommUtils().getLiveListener()) != null ) {
            // Tells the host listener, when one is set, that the live session closed.
            liveCloseListener.liveClosed();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // During the connecting state the key is not passed to the superclass and no dialog
            // opens.
            if (connectingShown){
                return false;
            }

            // Asks before hanging up; confirming goes through hangUp(true), the same path as the
            // refuse button.
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            View mask = LayoutInflater.from(this).inflate(R.layout.layout_dialog_hangup, null);
            mask.findViewById(R.id.hangup_cancel_btn).setOnClickListener(view -> {
                        if( dialog != null && dialog.isShowing() ) {
                            dialog.dismiss();
                        }
                    }
            );
            mask.findViewById(R.id.hangup_confirm_btn).setOnClickListener(view -> {
                        if( dialog != null && dialog.isShowing() ) {
                            dialog.dismiss();
                        }
                        hangUp(true);
                    }
            );
            dialog.show();

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dialog is 75% of the screen width and its height 60% of that, e.g. 1080 px wide
            // gives 810 x 486 px.
            lp.width = (int) (screenWidth * 0.75);
            lp.height = (int) (lp.width * 0.60);
            dialog.getWindow().setAttributes(lp);

            // The content view is set after show(), replacing the builder's default layout.
            dialog.setContentView(mask);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocalInvitationAccepted(String channelID) {
        // Signalling callbacks may arrive off the main thread, so the accept is handled on the UI
        // thread.
        runOnUiThread(() -> {
            // Only the invitation for this roomId counts; any other channel is just recorded as
            // event 7 with both ids.
            if (channelID.equals(roomId)) {
                invitationState = 12;
                onCallAccepted();
            } else
                PluginManager.getInstance().recordEvent(7, channelID, roomId);
        });
    }


    @Override
    public void onLocalInvitationCanceled() {

    }

    @Override
    public void onLocalInvitationFailure(String channelID, int ecode) {
        // Runs on the calling thread. Failures are retried only before the peer got the
        // invitation, for this room, when the code is not 701, and at most 3 times: with
        // liveRetryCount at 0, 1 and 2 the signature is resent, and the fourth failure is ignored.
        if (!peerReceived && channelID.equals(roomId)) {
            if (ecode != 701 && liveRetryCount < 3) {
                DebugLog.log("tag", logPrefix + "主播呼叫失败 ecode:" + ecode);
                PluginManager.getInstance().recordEvent(27, "", "");

                PluginManager.getInstance().getHostCommUtils().sendSignature(0, buildSignatureParams());
                liveRetryCount ++;
            }
        }
    }

    @Override
    public void onLocalInvitationReceivedByPeer(String channelID) {
        // Setting peerReceived here stops any further retries in onLocalInvitationFailure.
        if (channelID.equals(roomId)) {
            DebugLog.log("tag", logPrefix + "主播接收到请求消息");
            PluginManager.getInstance().recordEvent(3, "", "");
            peerReceived = true;
        } else
            PluginManager.getInstance().recordEvent(3, channelID, roomId);
    }

    @Override
    public void onLocalInvitationRefused(String channelID, String response) {
        runOnUiThread(() -> {
            // Shares hangupHandled with hangUp, so a refusal arriving after a local hang-up, or
            // twice, is ignored.
            if( hangupHandled ) {
                return;
            }

            hangupHandled = true;

            if (channelID.equals(roomId)) {
                invitationState = 13;
                DebugLog.log("tag", logPrefix + "主播拒绝消息");
                countdownTimer.cancelTimer();

                // Only type 2 calls carry the policy id in their reports.
                String policyIdValue = callType == 2 ? policyId : "";
                // A response containing "isBusy" is reported as event 6 with a retry message; any
                // other refusal is event 5 with the rejected message. Type 2 shows the live error
                // text in both cases.
                if (!response.contains("isBusy")) {
                    PluginManager.getInstance().recordEvent(5, "", "");

                    callClient.reportCallEvent(3, anchorId, callId, policyIdValue, 0, logFilePath);
                    OtherUtilities.showToastText(this, callType == 2 ? getResources().getString(R.string.liveerror) : getResources().getString(R.string.reject_live));
                } else {
                    PluginManager.getInstance().recordEvent(6, "", "");

                    callClient.reportCallEvent(6, anchorId, callId, policyIdValue, 0, logFilePath);
                    OtherUtilities.showToastText(this, callType == 2 ? getResources().getString(R.string.liveerror) : getResources().getString(R.string.living_retry));
                }
                PluginManager.getInstance().getHostCommUtils().setEnable();
                PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");
                PluginManager.getInstance().getHostCommUtils().setConnectTime(0);
                prepareFinish();
            } else {
                if (!response.contains("isBusy")) {
                    PluginManager.getInstance().recordEvent(5, channelID, roomId);
                } else {
                    PluginManager.getInstance().recordEvent(6, channelID, roomId);
                }
            }
        });
    }

    @Override
    public void onMessageReceived(String channelName, int msgId, String message) {
        DebugLog.log("tag", logPrefix + "onMessageInstantReceive");
        // The message is parsed on the UI thread; only type "trueWords" is handled, and its
        // content is queued and shown. Invalid JSON is only printed.
        runOnUiThread(() -> {
            try {
                JSONObject result = new JSONObject(message);
                String type = result.optString("type");
                switch (type) {
                    case "trueWords":
                        trueWords.add(result.optString("content"));
                        showNextTrueWord();
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Marks the resume that follows, so onResume does not take it for a return from recharge.
        newIntentReceived = true;
        int newCallType = intent.getIntExtra("type", 0);
        String newUserId = intent.getStringExtra("userId");
        String newCallId = intent.getStringExtra("callId");
        // The current call is never replaced: a new type 2 intent is cancelled through a fresh
        // OneToOneVideoImpl built with a null handler.
        if (newCallType == 2) {
            new OneToOneVideoImpl(null).cancelLive(intent.getStringExtra("policyId"));
        } else if (newCallType == 1) {
            // another incoming call while this one is active: answer it as busy
            if (!callId.equals(newCallId) || !anchorId.equals(newUserId)) {
                Map<String, Object> params = new HashMap<>();
                params.put("userId", newUserId);
                params.put("callId", newCallId);
                params.put("channel", intent.getStringExtra("roomId"));
                params.put("isBusy", "1");
                PluginManager.getInstance().getHostCommUtils().sendSignature(2, params);

                new OneToOneVideoImpl(null).reportCallEvent(8, newUserId, newCallId, 0, "");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        DebugLog.log("tag", logPrefix + "onPointerCaptureChanged");
    }

    @Override
    public void onRemoteInvitationCanceled(String channelID) {
        // Marks state 3 before hanging up so handleCallEndedByPeer shows the cancelled message and
        // cancels the call rather than reporting a refusal.
        if (channelID.equals(roomId)) {
            invitationState = 3;

            hangUp(false);
        }
    }

    @Override
    public void onRemoteInvitationReceived() {

    }

    @Override
    public void onRemoteInvitationRefused() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        DebugLog.warn(TAG, "onRequestPermissionsResult " + (grantResults.length > 0 ? grantResults[0] : "none") + " " + requestCode);

        if (requestCode == 22) {
            // All three results must be granted; a shorter array or any denial ends the call.
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                initRtmListeners();
            }
            else {
                stopRingtone();
                // Type 0 never started vibrating, so only calls of other types stop it.
                if( callType != 0 ) {
                    stopVibration();
                }
                // A type 1 call answers the caller with signature 2 and event 8; the other types
                // cancel through policyId.
                if( callType == 1 ) {
                    callClient.reportCallEvent(8, anchorId, callId, 0, logFilePath);
                    PluginManager.getInstance().getHostCommUtils().sendSignature(2, buildSignatureParams());

                } else callClient.cancelLive(policyId);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        showNextTrueWord();
        // Takes music-stream audio focus on every resume; the focus change listener does nothing.
        audioManager.requestAudioFocus(focusChange -> {
        }, AudioManager.STREAM_MUSIC , AudioManager.AUDIOFOCUS_GAIN  );

        resumed = true;
        wasStopped = false;
        // rechargeShowing with no active call means this resume is the return from the recharge
        // page; the branch must clear it first so later resumes skip this path.
        if( !inCall && rechargeShowing ) { // back from the recharge page
            rechargeShowing = false;
            DebugLog.log("payDebug", "bug测试 >>>>> isRechargeSuccess ==== " + PluginManager.getInstance().getHostCommUtils().isRechargeSuccess());

            // After a successful recharge the stalled call continues: type 1 joins the channel,
            // type 2 reports event 4 and restarts the connecting countdown, and type 0 cancels the
            // call and closes.
            if (PluginManager.getInstance().getHostCommUtils().isRechargeSuccess()){

                if( callType == 1 ) {
                    if( !inCall ) {
                        startLocalPreview();
                        joinRtcChannel();

                        callClient.reportCallEvent(11, anchorId, callId, 0, logFilePath);
                        PluginManager.getInstance().getHostCommUtils().sendSignature(1, buildSignatureParams());
                    }
                } else if(callType == 2) {
                    callClient.reportCallEvent(4, anchorId, callId, policyId, 0, logFilePath);
                    connectingThread = new ConnectingCountdownThread();
                    connectingThread.start();
                } else{
                    callClient.cancelCall(logFilePath, callId);
                    PluginManager.getInstance().getHostCommUtils().setConnectTime(0);

                    PluginManager.getInstance().getHostCommUtils().setEnable();
                    PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");

                    prepareFinish();
                }
            }else {

                // A resume caused by onNewIntent is not a failed recharge, so the call stays open
                // and the receive button works again.
                if (newIntentReceived) {
                    newIntentReceived = false;
                    receiveClicked = false;
                    return;
                }

                // A failed recharge ends the call: type 1 answers with signature 2 and event 8,
                // the other types cancel the call.
                if( callType == 1 ) {
                    PluginManager.getInstance().getHostCommUtils().sendSignature(2, buildSignatureParams());
                    callClient.reportCallEvent(8, anchorId, callId, 0, logFilePath);
                } else callClient.cancelCall(logFilePath, callId);

                PluginManager.getInstance().getHostCommUtils().setEnable();
                PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");
                PluginManager.getInstance().getHostCommUtils().setConnectTime(0);
                stopRingtone();
                stopVibration();
                prepareFinish();
            }
            onRechargeShow();

        } else if( rechargeShowing ) {
            rechargeShowing = false;
            receiveClicked = false;
        }

        if (newIntentReceived)
            newIntentReceived = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        wasStopped = true;
    }

    private void handleCallEndedByPeer() {
        runOnUiThread(() -> {
            // State 3 comes from onRemoteInvitationCanceled: the caller gave up, so the call is
            // cancelled with a message instead of being reported as refused.
            if (invitationState == 3) {
                countdownTimer.cancelTimer();
                stopVibration();
                OtherUtilities.showToastText(VideoChatViewActivity.this, getResources().getString(R.string.other_cancelled));
                callClient.cancelCall(logFilePath, callId);
            } else {
                countdownTimer.cancelTimer();

                // Only type 2 reports carry the policy id; the others send an empty one.
                String policyIdValue = callType == 2 ? policyId : "";

                PluginManager.getInstance().recordEvent(5, "", "");

                callClient.reportCallEvent(3, anchorId, callId, policyIdValue, 0, logFilePath);

                OtherUtilities.showToastText(VideoChatViewActivity.this, callType == 2 ? getString(R.string.liveerror) : getResources().getString(R.string.reject_live));
                PluginManager.getInstance().getHostCommUtils().setEnable();
                PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");
                PluginManager.getInstance().getHostCommUtils().setConnectTime(0);
            }
        });

    }

    /**
     * Every end path funnels through here, so all release logic lives in quitRtcCall.
     */
    final void prepareFinish() {
        DebugLog.log("RtcEngine", "perpareFinish()");

        quitRtcCall();
    }

    /**
     * Synchronized together with the quitStarted flag so that end signals from several threads
     * release resources only once.
     */
    private synchronized void quitRtcCall() {
        DebugLog.log("RtcEngine", "quitRtcCall 进入，isCallQuitRtcCall：" + quitStarted);
        // guards against running the release steps twice
        if( !quitStarted ) {
            quitStarted = true;
        } else {
            DebugLog.log("RtcEngine", "第二次调用quitRtcCall，忽略");
            return;
        }

        stopVibration();

        // Unregistering here is safe from repeats only because of the quitStarted guard above.
        unregisterReceiver(eventReceiver);
        PluginManager.getInstance().clearWarningListener();
        AgoraRtmlEngineManager.getInstance().release();
        countdownTimer.cancelTimer();
        // stopTicking and stopHeartbeat only clear flags; the threads end on their next loop
        // check.
        connectTicker.stopTicking();
        heartbeatThread.stopHeartbeat();

        // After a successful join the channel is left first; this branch itself neither clears
        // handler messages nor calls finish.
        if ( channelJoinState > 0 && rtcEngine != null ) {
            leaveRtcChannel();

        } else {
            // Pending delayed tasks, such as the 5 second gift and word hides, are dropped before
            // the engine is released on another thread.
            uiHandler.removeCallbacksAndMessages(null);
            releaseResourcesAsync();

            finish();
        }
    }

    private void registerEventReceiver() {
        // One receiver for all gift and heartbeat broadcasts; see EventReceiver for each action.
        eventReceiver = new EventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("send_gift_fail");
        intentFilter.addAction("send_gift_no_money");
        intentFilter.addAction("send_gift_success");
        intentFilter.addAction("heart_beat_fail");
        intentFilter.addAction("heart_beat_success");
        intentFilter.addAction("heart_beat_logout");
        intentFilter.addAction("heart_beat_no_money");
        intentFilter.addAction("giftSendSuccess");
        registerReceiver(eventReceiver, intentFilter);
    }

    private void handleCallHangup() {
        runOnUiThread(() -> {
            // A connected call ends with reason 0, which reports its duration and closes.
            if( inCall ) {
                PluginManager.getInstance().recordEvent(12, "", "");
                endCallWithReason(0);
                return;
            }

            stopVibration();
            // With no callId yet there is nothing to report: type 2 cancels through policyId and
            // the screen closes at once.
            if( CheckUtils.stringIsEmpty(callId) ) {
                if( callType == 2 ) {
                    callClient.cancelLive(policyId);
                }
                prepareFinish();
                return;
            }
            countdownTimer.cancelTimer();
            // Declining a type 1 call sends event 8 and signature 2.
            if( callType == 1 ) {
                PluginManager.getInstance().recordEvent(5, "", "");
                stopVibration();

                callClient.reportCallEvent(8, anchorId, callId, 0, logFilePath);
                PluginManager.getInstance().getHostCommUtils().sendSignature(2, buildSignatureParams());
            } else if( callType == 2 ) {
                // Once the channel has been joined, a type 2 or type 0 hang-up is treated as a
                // normal call end; before that it sends signature 3 and event 5.
                if (channelJoinState > 0) {
                    endCallWithReason(0);
                    return;
                }

                PluginManager.getInstance().getHostCommUtils().sendSignature(3, buildSignatureParams());

                callClient.reportCallEvent(5, anchorId, callId, policyId, 0, logFilePath);
            } else {
                if (channelJoinState > 0) {
                    endCallWithReason(0);
                    return;
                }

                PluginManager.getInstance().recordEvent(4, "", "");

                countdownTimer.cancelTimer();
                stopVibration();
                PluginManager.getInstance().getHostCommUtils().setEnable();
                PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");

                PluginManager.getInstance().getHostCommUtils().setConnectTime(0);

                PluginManager.getInstance().getHostCommUtils().sendSignature(3, buildSignatureParams());
                callClient.reportCallEvent(5, anchorId, callId, policyId, 0, logFilePath);

                // Notifies the host listener only when shouldNotifyLiveClosed is set.
                if( shouldNotifyLiveClosed ) {
                    PluginManager.getInstance().getHostCommUtils().getLiveListener().liveClosed();
                }
            }
        });
    }

    private void setupTouchListener() {
        // The small local video window can be dragged; clampPosition keeps it inside the screen.
        localVideoContainer.setOnTouchListener(new FloatingViewTouchListener(this));
    }

    private void loadAvatars() {
        // The same avatar fills the waiting head, the connecting avatar and the connecting
        // background.
        ImageLoader.getInstance().displayHeadPhoto(maskHeadView, avatarUrl);
        ImageLoader.getInstance().displayHeadPhoto(connectingAvatar, avatarUrl);
        ImageLoader.getInstance().displayHeadPhoto(connectingBackground, avatarUrl);

        maskNicknameTv.setText(nickname);
    }

    final void showLocalVideo() {
        // Draws the local surface above the remote one so the small window stays visible.
        localSurface.setZOrderMediaOverlay(true);
        // A view can have only one parent, so the container is emptied before the surface is added
        // again.
        if (localVideoContainer.getChildCount() >= 1)
            localVideoContainer.removeAllViews();
        rtcEngine.setLocalRenderMode(Constants.RENDER_MODE_HIDDEN);

        localVideoContainer.addView(localSurface);
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurface, Constants.RENDER_MODE_HIDDEN, 0));
    }

    /**
     * Does nothing until the init thread has created the engine.
     */
    final void startLocalPreview() {
        if (rtcEngine != null) {
            rtcEngine.enableVideo();
            // Both local streams start muted; onCallConnected unmutes them once remote video
            // arrives.
            rtcEngine.muteLocalAudioStream(true);
            rtcEngine.muteLocalVideoStream(true);
            // Preview stops if the call is already connected and starts otherwise.
            if (inCall)
                rtcEngine.stopPreview();
            else
                rtcEngine.startPreview();

            // Fixed portrait 640x360 at 15 fps, keeping the frame rate when bandwidth drops.
            VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();

            configuration.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.getValue();
            configuration.dimensions = VideoEncoderConfiguration.VD_640x360;
            configuration.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
            configuration.degradationPrefer =  VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE;
            rtcEngine.setVideoEncoderConfiguration(configuration);
        }
    }

    final void handleDisconnect(){
        // A live call reports its duration (event 10 for type 1, event 2 otherwise) and tells the
        // host the session closed.
        if( inCall ) {
            OtherUtilities.showToastText(this, getResources().getString(R.string.liveerror));
            connectTicker.stopTicking();

            long callDuration = (System.currentTimeMillis() - callStartTime);
            if (callType == 1) {
                callClient.reportCallEvent(10, anchorId, callId, callDuration, logFilePath);
            } else if (callType == 0) {
                callClient.reportCallEvent(2, anchorId, callId, "", callDuration, logFilePath);
            } else
                callClient.reportCallEvent(2, anchorId, callId, policyId, callDuration, logFilePath);

            ILiveCloseListener liveCloseListener;
            if( (liveCloseListener = PluginManager.getInstance().getHostCommUtils().getLiveListener()) != null ) {
                liveCloseListener.liveClosed();
            }
        } else {
            // Before connecting, the call is declined (signature 2, and event 8 only when a callId
            // exists) or cancelled (signature 3, and event 5 only when a callId exists).
            countdownTimer.cancelTimer();
            stopVibration();
            stopRingtone();
            if( callType == 1 ) {
                if( !CheckUtils.stringIsEmpty(callId) ) {
                    callClient.reportCallEvent(8, anchorId, callId, 0, logFilePath);
                }
                PluginManager.getInstance().getHostCommUtils().sendSignature(2, buildSignatureParams());

            } else {
                if( !CheckUtils.stringIsEmpty(callId) ) {
                    callClient.reportCallEvent(5, anchorId, callId, policyId, 0, logFilePath);
                }

                PluginManager.getInstance().getHostCommUtils().sendSignature(3, buildSignatureParams());
            }
        }

        // The dialog is built once; its button reopens the chat only if the call was connected at
        // the time of the tap.
        if (disconnectDialog == null) {
            disconnectDialog=new AlertDialog.Builder(this).create();
            disconnectDialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_disconnect, null);
            disconnectDialogView.findViewById(R.id.dialog_know_btn).setOnClickListener(view -> {
                if( inCall ) {
                    Bundle chatBundle = new Bundle();
                    chatBundle.putString("id", chatSessionId);
                    chatBundle.putString("title", nickname);
                    chatBundle.putString("thumb", avatarUrl);
                    PluginManager.getInstance().getHostCommUtils().openConversationWindow(chatBundle);
                }

                PluginManager.getInstance().getHostCommUtils().setEnable();
                PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");

                PluginManager.getInstance().getHostCommUtils().setConnectTime(0);
                prepareFinish();
            });
        }

        // Never shown on a finishing activity, since showing a dialog there would fail.
        if (!isFinishing()) {
            disconnectDialog.show();
            disconnectDialog.getWindow().setContentView(disconnectDialogView);
        }
    }

    @Override
    public void onWarningConfirmed() {
        if( inCall ) {
            Bundle chatBundle = new Bundle();
            chatBundle.putString("id", chatSessionId);
            chatBundle.putString("title", nickname);
            chatBundle.putString("thumb", avatarUrl);
            PluginManager.getInstance().getHostCommUtils().openConversationWindow(chatBundle);
        }
        PluginManager.getInstance().getHostCommUtils().setEnable();
        PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");

        PluginManager.getInstance().getHostCommUtils().setConnectTime(0);
        prepareFinish();
    }

    private int getStatusBarHeight(){
         // Returns 0 when the platform has no status_bar_height dimen, leaving screenHeight the
         // full display height.
         int result=0;
         int resourceId=getResources().getIdentifier("status_bar_height","dimen","android");
         if(resourceId>0){
             result=getResources().getDimensionPixelSize(resourceId);
         }
         return result;
    }

    @SuppressLint("StringFormatInvalid")
    private void showNextPresent() {
        // Shows the oldest queued gift for 5 seconds, then the next one. A visible gift makes new
        // calls return, so a gift added during display waits for the chain. Three queued gifts
        // take about 15 seconds.
        if(presents.size() > 0) {
            if(presentShowLayout.getVisibility() == View.GONE) {

                presentIcon.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(presentIcon, presents.get(0).getImageUrl());
                ((TextView)findViewById(R.id.present_tv)).setText(getString(R.string.gift_show_name_text, presents.get(0).getName()));
                ImageView presentNumberIv = (ImageView) findViewById(R.id.present_num);
                // The gift count selects the level of the number image.
                presentNumberIv.setImageLevel(presents.get(0).getSortOrder());
                presentShowLayout.setVisibility(View.VISIBLE);
                // Removed only once it is on screen, so the queue holds only gifts still waiting.
                presents.remove(0);
                uiHandler.postDelayed(() -> {
                    presentShowLayout.setVisibility(View.GONE);
                    showNextPresent();
                }, 5000);
            }
        }
    }

    /**
     * Sends signature 4 with the call parameters plus a message field holding {"type":"loveYou"},
     * then plays the heart animation once at half speed. The button stays invisible afterwards;
     * any failure, including the signature send, is only printed.
     */
    final void sendLoveYou(){
        try {

            loveYouButton.setVisibility(View.INVISIBLE);
            Map<String, Object> params = buildSignatureParams();
            JSONObject result = new JSONObject();
            result.put("type", "loveYou");
            params.put("message", result.toString());
            PluginManager.getInstance().getHostCommUtils().sendSignature(4, params);
            GifDrawable loveDrawable = new GifDrawable(getResources(), R.mipmap.loveyou_icon);
            loveYouGif.setImageDrawable(loveDrawable);
            loveDrawable.setLoopCount(1);
            loveDrawable.setSpeed(0.5F);
            loveYouShowLayout.setVisibility(View.VISIBLE);
            // Hides the layout after the single loop ends.
            loveDrawable.addAnimationListener(loopNumber -> loveYouShowLayout.setVisibility(View.GONE));
            loveDrawable.start();

        } catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Same queue pattern as showNextPresent: one word for 5 seconds at a time. onResume also calls
     * it so words that came in meanwhile get shown.
     */
    final void showNextTrueWord(){
        if(trueWords.size() > 0) {
            if (trueShowLayout.getVisibility() == View.GONE) {

                trueTv.setText(trueWords.get(0));
                trueShowLayout.setVisibility(View.VISIBLE);
                trueWords.remove(0);
                uiHandler.postDelayed(() -> {
                    trueShowLayout.setVisibility(View.GONE);
                    showNextTrueWord();
                }, 5000);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private synchronized void startVibration(){
        // Waits 1000 ms, vibrates 750 ms, waits 1500 ms, vibrates 750 ms, and repeats from index 0
        // until cancelled.
        if( vibrator != null && vibrator.hasVibrator() ) {
            long[] pattern={1000, 750, 1500, 750};
            vibrator.vibrate(pattern, 0);
        }
    }

    private synchronized void playRingtone(String resource, boolean loop){
        // The previous player is stopped and released before a new one is created, so only one
        // sound plays at a time.
        stopRingtone();
        ringPlayer = new MediaPlayer();
        try {
            if (resource.equals("plugin_video_call.mp3")){
                String previousRingFile=PluginManager.getInstance().getRingtone();

                // alternate between the two downloaded ring files
                String ringToPlay;
               // Alternates the ring file on each call: a stored name starting with "ring0" plays
               // ring1.mp3 this time, anything else plays ring0.mp3, and the choice is stored for
               // next time.
               if (previousRingFile.startsWith("ring0")){
                    ringToPlay="ring1.mp3";
                } else {
                    ringToPlay="ring0.mp3";
                }
                PluginManager.getInstance().setRingtone(ringToPlay);
                String filePath =PluginManager.pendingText + ringToPlay;
                // When the downloaded ring file is missing, the bundled asset of the same resource
                // name is played.
                if(!new File(filePath).exists()) {
                    AssetFileDescriptor afd = getAssets().openFd(resource);
                    ringPlayer.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(), afd.getLength());
                }else{
                    ringPlayer.setDataSource(filePath);
                }
                Log.e("ringDebug","come here to ring with path :" + filePath);

            }else {

                AssetFileDescriptor afd = getAssets().openFd(resource);
                ringPlayer.setDataSource(
                        afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength());
            }
            ringPlayer.setLooping(loop);
            ringPlayer.setOnCompletionListener(null);
            ringPlayer.setOnErrorListener(null);

            // prepare() is synchronous, so the player is ready when this returns; an IOException
            // is only printed, and the player is then not prepared.
            ringPlayer.prepare();
            ringPlayer.setOnPreparedListener(preparedListener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final synchronized void stopRingtone() {
        // Safe to call repeatedly: the player is released and cleared the first time.
        if( ringPlayer != null ) {
            if(ringPlayer.isPlaying())
            {
                ringPlayer.stop();
            }
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    @SuppressLint("MissingPermission")
    final synchronized void stopVibration() {
        if( vibrator != null ) {
            vibrator.cancel();
            // Cleared after cancelling, so startVibration does nothing later in this screen's
            // life.
            vibrator = null;
        }
    }

    final void switchVideoViews(){
        // Detaching both canvases first keeps one surface from being bound to two streams during
        // the swap.
        videoSwitched = true;
        localShownFull = !localShownFull;
        rtcEngine.setupLocalVideo(new VideoCanvas(null, Constants.RENDER_MODE_HIDDEN, 0));
        rtcEngine.setupRemoteVideo(new VideoCanvas(null, Constants.RENDER_MODE_HIDDEN, remoteUid));

        // With localShownFull true each stream renders in its own surface; otherwise local video
        // renders in the remote surface and remote video in the local one.
        if( localShownFull ) {
            rtcEngine.setupLocalVideo(new VideoCanvas(localSurface,Constants.RENDER_MODE_HIDDEN, 0));
            rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, Constants.RENDER_MODE_HIDDEN, remoteUid));
        } else {
            rtcEngine.setupLocalVideo(new VideoCanvas(remoteSurface,Constants.RENDER_MODE_HIDDEN, 0));
            rtcEngine.setupRemoteVideo(new VideoCanvas(localSurface, Constants.RENDER_MODE_HIDDEN, remoteUid));
        }

        localVideoContainer.setVisibility(View.VISIBLE);
        localSurface.setVisibility(View.VISIBLE);
    }

    private void bindHeartBeatService() {
        // Set before binding so finish knows to unbind.
        serviceBound = true;
        Intent serviceIntent = new Intent(VideoChatViewActivity.this, HeartBeatService.class);
        serviceIntent.putExtra("anchorId", anchorId);
        serviceIntent.putExtra("callId", callId);
        bindService(serviceIntent, heartBeatConnection, Context.BIND_AUTO_CREATE);
    }

    final void releaseResourcesAsync() {
        // The engine is destroyed on its own thread so the UI thread does not block.
        new RtcEngineDestroyThread(this).start();
    }

    final Map<String, Object> buildSignatureParams() {
        // Builds a new map on each call, so callers such as sendLoveYou can add keys without
        // touching other calls' parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("channel", roomId);
        params.put("userId", anchorId);
        params.put("callId", callId);
        params.put("city", city);
        params.put("strategyId", policyId);

        return params;
    }

    private void initData() {
        //声音控制
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // A new log file name per screen, from the current time in milliseconds.
        logFilePath = PluginManager.agoraDirPath + File.separator + System.currentTimeMillis() + ".txt";
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels - getStatusBarHeight();

        // The call client reports its results as messages to uiHandler.
        callClient = new OneToOneVideoImpl(uiHandler);

        connectTicker = new ConnectTicker();
        // Both helpers must exist before onCreate starts the countdown and before any end path
        // stops them.
        countdownTimer = new CallCountdown();

        heartbeatThread = new HeartbeatThread();

        clickControl = new ClickControlUtil();

        anchorId = getIntent().getStringExtra("userId");
        roomId = getIntent().getStringExtra("roomId");
        callType = getIntent().getIntExtra("type", 0);
        avatarUrl = getIntent().getStringExtra("imgUrl");
        nickname = getIntent().getStringExtra("nickname");
        chatSessionId = getIntent().getStringExtra("rcId");
        city = getIntent().getStringExtra("city");

        // Type 2 gets a policy id and type 1 a call id from the intent; type 0 starts with an
        // empty callId and goes straight into the 10 second connecting countdown.
        if( callType == 2 ) {
            policyId = getIntent().getStringExtra("policyId");
        } else if(callType == 1) {
            callId = getIntent().getStringExtra("callId");
        } else {
            connectingShown = true;
            // Deselecting the refuse button blocks hang-up while the connecting countdown runs.
            refuseButton.setSelected(false);

            callTimeTv.setVisibility(View.VISIBLE);
            callTimeTv.setTextSize(DpSpPxSwitch.sp2px(this, 4));
            callTimeTv.setText(getString(R.string.conncecting) + 10 + getString(R.string.conncecting2));


            connectingThread = new ConnectingCountdownThread();
            connectingThread.start();
        }

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        networkHintThread = new NetworkHintThread();
    }

    private void initViews() {

        maskWaitingLayout = findViewById(R.id.mask_waiting);
        maskHeadView = (SimpleDraweeView) findViewById(R.id.mask_head_sdv);
        maskNicknameTv = (TextView) findViewById(R.id.mask_nickname_tv);
        maskRemainTv = (TextView) findViewById(R.id.mask_remain_tv);

        callReceiveLayout = (View) findViewById(R.id.call_receive_ly);
        marqueeTv = (TextView) findViewById(R.id.tv_marquee);
        presentLayout = findViewById(R.id.present_layout);

        refuseButton = (LinearLayout) findViewById(R.id.call_refuse_btn);
        presentButton = findViewById(R.id.present_btn);
        // Selected means the refuse tap is accepted; the connecting phases clear this for a while.
        refuseButton.setSelected(true);
        receiveButton = (LinearLayout) findViewById(R.id.call_receive_btn);
        remoteVideoContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
        localVideoContainer = (FrameLayout) findViewById(R.id.local_video_view_container);

        maskWaitingContainer = (RelativeLayout) findViewById(R.id.mask_waiting_Ll);
        maskConnectingContainer = (LinearLayout) findViewById(R.id.mask_connectingLl);
        connectingAvatar = (SimpleDraweeView) findViewById(R.id.mask_connecting_sdv);
        connectingBackground = findViewById(R.id.connecting_bg_sdv);
        callTimeTv = (TextView) findViewById(R.id.timeTv);

        presentShowLayout = (View)findViewById(R.id.present_show_layout);
        presentIcon = (SimpleDraweeView) findViewById(R.id.present_icon);

        networkTipTv = findViewById(R.id.network_tv);

        trueButton = (ImageView) findViewById(R.id.true_btn);
        trueShowLayout = (View)findViewById(R.id.true_show_layout);
        trueTv = findViewById(R.id.true_tv);

        freeCallButton = (ImageView) findViewById(R.id.free_call_btn);
        loveYouButton = (ImageView)findViewById(R.id.love_you_btn);
        freeCallLayoutView = (RelativeLayout) findViewById(R.id.free_call_layout);
        freeCallProgress = (CircularProgressView) findViewById(R.id.free_call_progress);

        loveYouShowLayout = findViewById(R.id.love_you_show_layout);
        loveYouGif = findViewById(R.id.love_you_show_iv);

        presentButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        trueButton.setOnClickListener(this);
        freeCallLayoutView.setOnClickListener(this);
        loveYouButton.setOnClickListener(this);

        // A marquee TextView scrolls only when selected.
        marqueeTv.setSelected(true);
        setupTouchListener();

    }

    private void initRtmListeners() {
        // Listeners are set before the init thread starts, so no signalling callback is missed
        // once the engine is up.
        AgoraRtmlEngineManager.getInstance().setOnRtmSignalListener(this);
        AgoraRtmlEngineManager.getInstance().setOnRtmClientListener(this);
        new RtcEngineInitThread(this).start();
    }

    final void joinRtcChannel() {
        // Switches from the waiting mask to the connecting view and hides the answer buttons
        // before joining.
        maskWaitingContainer.setVisibility(View.GONE);
        maskConnectingContainer.setVisibility(View.VISIBLE);
        connectingBackground.setVisibility(View.VISIBLE);
        callReceiveLayout.setVisibility(View.GONE);
        marqueeTv.setVisibility(View.VISIBLE);

        // No engine means init failed: the call is cancelled and declined (type 1) or hung up
        // (other types), host state is reset and the screen closes.
        if (rtcEngine == null) {
            PluginManager.getInstance().recordEvent(20 ,"","");


            if( !isFinishing() ) {
                callClient.cancelCall(logFilePath, callId);
                if( callType == 1 ) {
                    PluginManager.getInstance().getHostCommUtils().sendSignature(2, buildSignatureParams());
                    callClient.reportCallEvent(8, anchorId, callId, 0, logFilePath);
                } else {
                    PluginManager.getInstance().getHostCommUtils().sendSignature(3, buildSignatureParams());
                    callClient.reportCallEvent(5, anchorId, callId, policyId, 0, logFilePath);
                }
                PluginManager.getInstance().getHostCommUtils().setEnable();
                PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");

                PluginManager.getInstance().getHostCommUtils().setConnectTime(0);
                prepareFinish();
            }
            return;
        }

        PluginManager.getInstance().recordEvent(19, "", "");

        // The local uid is the host user's id parsed as an int; a non-numeric id throws
        // NumberFormatException here.
        int ret = rtcEngine.joinChannel(null, roomId, "Extra Optional Data", Integer.parseInt(PluginManager.getInstance().getHostCommUtils().getmUserMode().getId()));
        PluginManager.getInstance().recordEvent(8, "result_" + ret, "");

        // A negative return means the join failed, and the call is closed like an engine failure
        // but with the live error toast; otherwise the join state lets quitRtcCall leave the
        // channel.
        if( ret < 0 ) {
            PluginManager.getInstance().recordEvent(8, ret + "", "");

            OtherUtilities.showToastText(VideoChatViewActivity.this, VideoChatViewActivity.this.getString(R.string.liveerror));
            if( callType == 1 ) {
                PluginManager.getInstance().getHostCommUtils().sendSignature(2, buildSignatureParams());
                callClient.reportCallEvent(8, anchorId, callId, 0, logFilePath);
            } else {
                PluginManager.getInstance().getHostCommUtils().sendSignature(3, buildSignatureParams());
                callClient.reportCallEvent(5, anchorId, callId, policyId, 0, logFilePath);
            }
            PluginManager.getInstance().getHostCommUtils().setEnable();
            PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");

            PluginManager.getInstance().getHostCommUtils().setConnectTime(0);
            prepareFinish();
        } else {
            channelJoinState = 1;
        }
    }

    private void leaveRtcChannel() {
        if( rtcEngine != null ) {
            // The result is logged and recorded as event 23 whether or not it succeeded.
            int res = rtcEngine.leaveChannel();

            DebugLog.log("RtcEngine", "mRtcEngine.leaveChannel() result: " + res);
            PluginManager.getInstance().recordEvent(23, res + "", "");
        }
    }

    final void onCallAccepted() {
        // The first acceptance wins; a repeated callback is ignored.
        if (callAccepted)
            return;

        // Cleared so a later hang-up is handled again after this acceptance.
        hangupHandled = false;
        callAccepted = true;

        DebugLog.log("tag", logPrefix + "主播接---听---请求消息消息");
        PluginManager.getInstance().recordEvent(7, "", "");

        try {
            // A failure while cancelling the countdown or resetting the text is recorded as event
            // 7 with the exception text, and the join still goes ahead.
            countdownTimer.cancelTimer();
            if( connectingShown ) {
                connectingShown = false;
                refuseButton.setSelected(true);

                callTimeTv.setText("");
                callTimeTv.setTextSize(DpSpPxSwitch.sp2px(this, 6));
            }
        } catch (Exception e) {
            PluginManager.getInstance().recordEvent(7, "_fail_" + e.toString(), "");
        }

        stopRingtone();

        joinRtcChannel();

        maskWaitingContainer.setVisibility(View.GONE);
        maskConnectingContainer.setVisibility(View.VISIBLE);
        connectingBackground.setVisibility(View.VISIBLE);

        // Enters the connecting state for 3 seconds, during which refuse and back are blocked.
        connectingShown = true;
        refuseButton.setSelected(false);
        uiHandler.postDelayed(() -> {
            connectingShown = false;
            refuseButton.setSelected(true);
        }, 3000);
    }

    final void endCallWithReason(int reason) {
        String message;
        // Reason 0 shows the call-ended text, 1 the live error, 2 the out-of-money text; any other
        // value toasts an empty string.
        if (reason == 0) {
            message = getResources().getString(R.string.live_end);
        } else if (reason == 1) {
            message = getResources().getString(R.string.liveerror);
        } else if (reason == 2) {
            message = getResources().getString(R.string.not_moneny_not_live);
        } else {
            message = "";
        }
        countdownTimer.cancelTimer();
        connectTicker.stopTicking();
        OtherUtilities.showToastText(this, message);

        // Duration in milliseconds since onCallConnected set callStartTime; type 1 reports it as
        // event 10, the others as event 2, with type 0 sending an empty policy id.
        long callDuration = System.currentTimeMillis() - callStartTime;
        if (callType == 1) {
            callClient.reportCallEvent(10, anchorId, callId, callDuration, logFilePath);
        } else if (callType == 0) {
            callClient.reportCallEvent(2, anchorId, callId, "", callDuration, logFilePath);
        } else {
            callClient.reportCallEvent(2, anchorId, callId, policyId, callDuration, logFilePath);
        }

        ILiveCloseListener liveCloseListener = PluginManager.getInstance().getHostCommUtils().getLiveListener();
        if (liveCloseListener != null) {
            liveCloseListener.liveClosed();
        }
        prepareFinish();
    }

    /**
     * Called each second from 90 seconds into the call: with no coins left for the next minute,
     * the recharge dialog is offered (showRechargeDialog shows it only once at a time).
     */
    final void handleCallTimeout() {
        if (PluginManager.getInstance().getHostCommUtils().getCoins() <= 0) {
            showRechargeDialog();
        }
    }

    // mm:ss
    final String formatSeconds(int totalSeconds) {
        // Minutes are not capped at 59, e.g. 125 gives "02:05" and 3600 gives "60:00".
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    final void showRemoteVideo(int uid) {
        // Empties the container first because the surface can be attached only once.
        if (remoteVideoContainer.getChildCount() >= 1) {
            remoteVideoContainer.removeAllViews();
        }
        remoteVideoContainer.addView(remoteSurface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, Constants.RENDER_MODE_HIDDEN, uid));
        // The uid tag lets setRemoteVideoHidden find the surface of a given user.
        remoteSurface.setTag(uid);
    }

    final void handleHeartbeatResult(JSONObject object) {
        try {
            // Passes the negated ccoin value to setCoins.
            PluginManager.getInstance().getHostCommUtils().setCoins(-object.optDouble("ccoin"));
            // Progress is loveprice as a percentage of levelUpNeed, clamped to 0..100: 30 of 120
            // gives 25. A levelUpNeed of 0 gives Infinity, which casts to Integer.MAX_VALUE and
            // clamps to 100, or NaN, which casts to 0.
            int progress = (int) (object.optDouble("loveprice") * 100.0 / object.optDouble("levelUpNeed"));
            int clampedProgress = Math.min(Math.max(progress, 0), 100);
            freeCallProgress.setProgress(clampedProgress, 500L);
            // On a level-up the entries are stored as "stage|award" joined by "&", e.g. stages 2
            // and 3 with awards 50 and 80 give "2|50&3|80"; an empty or missing array stores
            // nothing.
            if (object.optInt("isLevelUp") == 1) {
                JSONArray levelUpArray = object.optJSONArray("levelUp");
                if (levelUpArray == null || levelUpArray.length() == 0) {
                    return;
                }
                int arrayLength = levelUpArray.length();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject levelUpObject = levelUpArray.getJSONObject(i);
                    buffer.append(levelUpObject.optInt("loveStage"));
                    buffer.append("|");
                    buffer.append(levelUpObject.optInt("award"));
                    if (i < arrayLength - 1) {
                        buffer.append("&");
                    }
                }
                PluginManager.getInstance().getStore().putString("levelUp", buffer.toString());
                showNextLevelUp();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRechargeCancel() {
        // Closing the recharge dialog without paying ends a call not yet connected; a connected
        // call goes on.
        rechargeShowing = false;
        if (!inCall) {
            if (callType == 1) {
                // Type 1 declines with event 8 and signature 2 only when a callId exists; other
                // types cancel only when a callId exists.
                if (!CheckUtils.stringIsEmpty(callId)) {
                    PluginManager.getInstance().recordEvent(5, "", "");
                    callClient.reportCallEvent(8, anchorId, callId, 0, logFilePath);
                    PluginManager.getInstance().getHostCommUtils().sendSignature(2, buildSignatureParams());
                }
            } else if (!CheckUtils.stringIsEmpty(callId)) {
                callClient.cancelCall(logFilePath, callId);
            }
            PluginManager.getInstance().getHostCommUtils().setEnable();
            PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");
            stopVibration();
            finish();
        }
    }

    @Override
    protected void onRechargeShow() {
    }

    //关闭计时器后将callID放入 允许低金额模式
    class CallCountdown{
        private final int initialValue;
        CountDownTimer countdownTimer;
        CallCountdown() {
            initialValue = 0;
        }

        /**
         * The NotAnswerTimer runs for seconds seconds and ticks every second; calling this again
         * replaces the reference without cancelling the earlier timer.
         */
        public void startTimer(int seconds, int timerTaskId){
            countdownTimer= new NotAnswerTimer(VideoChatViewActivity.this, 1000L * seconds, 1000L, timerTaskId).start();
        }

        /**
         * Safe to call any number of times; the reference is cleared after the first cancel.
         */
        public void cancelTimer(){
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer=null;
            }
        }
    }

    class NoAnswerThread extends Thread{

        private boolean started;

        private boolean connected;

        private int waitedSeconds;

        NoAnswerThread() {
            started = false;
            connected = false;
            waitedSeconds = 0;
        }

        /**
         * Runs the connection setup once: start time, call timer, heartbeat service, network hint
         * thread, the connect report for the call type, and unmuting the local streams muted in
         * startLocalPreview.
         */
        public void onCallConnected() {
            if (!connected) {


                showNextLevelUp();

                connected = true;

                callStartTime = System.currentTimeMillis();

                connectTicker.startTicking();
                bindHeartBeatService();
                networkHintThread.start();

                if (callType == 1) {
                    callClient.reportCallEvent(9, anchorId, callId, 0, logFilePath);
                } else if( callType == 2 ) {
                    PluginManager.getInstance().recordEvent(22, "", "");
                    callClient.reportCallEvent(1, anchorId, callId, policyId, 0, logFilePath);
                } else {
                    PluginManager.getInstance().recordEvent(22, "", "");
                    callClient.reportCallEvent(1, anchorId, callId, "", 0, logFilePath);
                }

                rtcEngine.muteLocalAudioStream(false);
                rtcEngine.muteLocalVideoStream(false);
                // The love-you button is shown only together with the free-call controls, and only
                // when loveYouEnabled is also set.
                if(freeCallEnabled){
                    freeCallLayoutView.setVisibility(View.VISIBLE);
                    loveYouButton.setVisibility(loveYouEnabled?View.VISIBLE:View.INVISIBLE);
                }
            }
        }



        @Override
        public void run() {
            // Waits for remote video in 1 second steps. waitedSeconds is counted up on the UI
            // thread, so after about 16 seconds without a connection the call ends with reason 1.
            while( true ) {
                try {
                    Thread.sleep(1000);
                    if( connected ) {
                        break;
                    }

                    // no remote video within 15 seconds ends the call
                    if( waitedSeconds < 15 ) {
                        runOnUiThread(() -> {
                            waitedSeconds++;
                        }
                        );
                    } else {
                        runOnUiThread(() -> {
                                PluginManager.getInstance().recordEvent(18, "", "");
                                endCallWithReason(1);
                            }
                        );
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public synchronized void start() {
            // The started flag keeps a second start from calling Thread.start again.
            if( started ) {
                return;
            }

            started = true;
            super.start();
        }
    }

    class HeartbeatThread extends Thread {

        private int elapsedSeconds;

        private boolean running;

        /**
         * Only clears the flag; the loop stops after its current sleep.
         */
        public void stopHeartbeat() {
            running = false;
        }


        @Override
        public void run() {
            while(running) {
                try {
                    Thread.sleep(1000);
                    elapsedSeconds++;

                    // Sends a heartbeat every 2 seconds (even elapsed counts), only while the call
                    // is neither accepted nor hung up.
                    if( elapsedSeconds % 2 == 0 && !callAccepted && !hangupHandled ) {
                        callClient.sendHeartbeat(callId);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public synchronized void start() {
            // The flag is set before the thread starts, so the loop sees it on its first check.
            running = true;
            super.start();
        }
    }

    class ConnectTicker {

        final VideoChatViewActivity activity = VideoChatViewActivity.this;

        boolean started;

        int tickCount;

        private Thread tickThread;

        /**
         * The timer thread is created once; startTicking starts it at most once through the
         * started flag.
         */
        ConnectTicker() {
            started = false;
            tickCount = 0;
            tickThread = new CallTimerThread(this);
        }

        /**
         * Makes the call time text visible before starting the thread.
         */
        public void startTicking(){
            if( started ) {
                DebugLog.log("ringDebug", "第二次启动thread，忽略");
            } else {
                started = true;

                callTimeTv.setVisibility(View.VISIBLE);
                tickThread.start();
            }
        }
        /**
         * Only clears started; the tick thread is not interrupted here.
         */
        public void stopTicking() {
            started = false;
        }
    }

    class ConnectingCountdownThread extends Thread {

        private int countdownSeconds;

        ConnectingCountdownThread() {
            countdownSeconds = 0;
        }

        /**
         * Jumping the count to 11 ends the loop after its current sleep; this also resets the UI,
         * unblocks refuse and drops the activity's reference to this thread.
         */
        public void cancelConnecting() {
            countdownSeconds = 11;

            callTimeTv.setText("");
            connectingShown = false;
            refuseButton.setSelected(true);
            connectingThread = null;
        }

        @Override
        public void run() {
            try {
                // Counts 1 to 10 seconds while not connected, showing 10 minus the count with
                // remaining % 3 dots: count 1 shows 9 with none, count 2 shows 8 with two dots,
                // count 3 shows 7 with one. At count 10 and count 11 the text is cleared and the
                // loop ends.
                while (countdownSeconds <= 10) {
                    Thread.sleep(1000);
                    if (!inCall) {
                        countdownSeconds++;
                    } else {
                        // Once connected, the UI thread jumps the count to 11 and restores the
                        // text; the loop can pass again before that post runs.
                        runOnUiThread(() -> {
                            countdownSeconds = 11;
                            callTimeTv.setText("");
                            callTimeTv.setTextSize(DpSpPxSwitch.sp2px(VideoChatViewActivity.this, 6));
                            connectingShown = false;
                            refuseButton.setSelected(true);

                        });
                        continue;
                    }

                    if( 10 - countdownSeconds > 0) {
                        runOnUiThread(() -> {
                            callTimeTv.setTextSize(DpSpPxSwitch.sp2px(VideoChatViewActivity.this, 4));
                            StringBuffer sb = new StringBuffer(getString(R.string.conncecting) + (10 - countdownSeconds) + getString(R.string.conncecting2));

                            int remaining = 10 - countdownSeconds;
                            for (int i = 0; i < remaining % 3; i++) {
                                sb.append(".");
                            }
                            callTimeTv.setText(sb.toString());
                        });
                    } else {
                        runOnUiThread(() -> {
                            callTimeTv.setText("");
                            callTimeTv.setTextSize(DpSpPxSwitch.sp2px(VideoChatViewActivity.this, 6));
                            connectingShown = false;
                            refuseButton.setSelected(true);
                        });
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public synchronized void start() {

            // Resets the count so a newly created thread starts from 10 again.
            countdownSeconds = 0;
            super.start();
        }
    }

    private void hangUp(boolean hangup) {
        // hangupHandled makes the first end signal win; later calls do nothing.
        if( hangupHandled ) {
            return;
        }

        callAccepted = false;
        hangupHandled = true;

        // true is a local hang-up, false the remote side ending the invitation; both then release
        // through prepareFinish.
        if (hangup){
            handleCallHangup();
        } else {
            handleCallEndedByPeer();
        }
        prepareFinish();
    }

    /**
     * Starts this screen with the person, room, chat session and call type extras; no callId or
     * policyId is set, so those stay at their defaults unless the intent carries them.
     */
    public static void launch(Activity activity, String imAccount, String nickname, String imgUrl, String roomId, int callType, String rcId, String city) {
        HostCommUtils.getInstance().setDisable();
        Intent intent = new Intent();
        intent.setClass(activity, VideoChatViewActivity.class);
        intent.putExtra("userId", imAccount);
        intent.putExtra("nickname", nickname);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("roomId", roomId);
        intent.putExtra("rcId", rcId);
        intent.putExtra("type", callType);
        intent.putExtra("city", city);
        activity.startActivity(intent);
    }

    private class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action registered in registerEventReceiver is handled here on the main thread,
            // except heart_beat_fail handled below; unmatched actions fall through.
            switch(intent.getAction()) {
                case "send_gift_fail":
                    OtherUtilities.showToastText(VideoChatViewActivity.this, VideoChatViewActivity.this.getResources().getString(R.string.gift_error));
                    break;
                case "send_gift_no_money":
                    // Only sets the flag; onResume acts on it when the user returns.
                    rechargeShowing = true;
                    break;
                case "send_gift_success":
                    Present present = new Present();
                    String path = intent.getStringExtra("path");
                    present.setImageUrl(path);
                    String presentName = intent.getStringExtra("presentName");
                    present.setName(presentName);
                    // Without a count extra one gift is assumed.
                    int presentNumber = intent.getIntExtra("presentNumber", 1);
                    present.setSortOrder(presentNumber);
                    presents.add(present);
                    showNextPresent();
                    break;
                case "heart_beat_success":

                    try {
                        // Updates coins and progress from the heartbeat result and refreshes the
                        // connect time; a whetherAffordNextTime of 0 offers the recharge dialog.
                        // Any failure, including a missing result, is only printed.
                        JSONObject object = new JSONObject(intent.getStringExtra("result"));
                        handleHeartbeatResult(object);
                        PluginManager.getInstance().getHostCommUtils().setConnectTime(System.currentTimeMillis());
                        double silvers = object.optDouble("silvers");
                        PluginManager.getInstance().getHostCommUtils().setCoins(silvers);
                        PluginManager.getInstance().getHostCommUtils().setCoins(-object.optDouble("coppers"));
                        DebugLog.log("tag", logPrefix + "silvers =  "+silvers + "     whetherAffordNextTime =  " + object.optInt("whetherAffordNextTime") );
                        if( object.optInt("whetherAffordNextTime") == 0 ) {
                            showRechargeDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "giftSendSuccess":
                    // A missing progress extra keeps the current value, animated over 500 ms.
                    freeCallProgress.setProgress(intent.getIntExtra("progress",freeCallProgress.getProgress()),500L);
                    if (!intent.hasExtra("levelUp"))
                        return;
                    // Same "stage|award&stage|award" format as handleHeartbeatResult, stored under
                    // "levelUp".
                    String levelStage="";
                    try {
                        if (intent.hasExtra("levelUp")) {
                            String levelString = intent.getStringExtra("levelUp");
                            JSONArray levelUpArray = new JSONArray(levelString);
                            int arrayLength = levelUpArray.length();
                            JSONObject levelUpObject;
                            StringBuffer buffer= new StringBuffer();
                            for (int i = 0; i < arrayLength; i++) {
                                levelUpObject = levelUpArray.getJSONObject(i);
                                buffer.append(levelUpObject.optInt("loveStage"));
                                buffer.append("|");
                                buffer.append(levelUpObject.optInt("award"));
                                if (i<arrayLength-1){
                                    buffer.append("&");
                                }
                            }
                            levelStage=buffer.toString();
                            PluginManager.getInstance().getStore().putString("levelUp",levelStage);
                            showNextLevelUp();

                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                case "heart_beat_fail":
                    // A failed heartbeat on a live screen ends the call with reason 1.
                    if( !isFinishing() ) {
                        endCallWithReason(1);
                    }
                    break;
                case "heart_beat_logout":
                    // Hangs up, releases the engine and then asks the host to log out.
                    hangUp(true);
                    releaseResourcesAsync();
                    PluginManager.getInstance().getHostCommUtils().logout();
                    break;
                case "heart_beat_no_money":

                    // Before connecting, running out of money stops the connecting countdown, ring
                    // and vibration and offers recharge; during a call it ends the call with
                    // reason 2.
                    if (!inCall) {

                        if( connectingThread != null && connectingThread.isAlive() ) {
                            connectingThread.cancelConnecting();
                        }

                        stopRingtone();
                        if( callType != 0 ) {
                            stopVibration();
                        }
                        showRechargeDialog();
                    } else {
                        endCallWithReason(2);
                    }
                    break;
            }
        }
    }

    final int clampPosition(int position, int xAxis, View view) {
        // xAxis 0 clamps horizontally, anything else vertically: with screenWidth 1080 and a 300
        // px wide view the range is 0..780, so -20 becomes 0 and 900 becomes 780.
        int maxPosition = xAxis == 0 ? screenWidth - view.getWidth() : screenHeight - view.getHeight();
        return Math.min(Math.max(0, position), maxPosition);
    }

    public boolean checkPermission(String p, int requestCode) {
        int mRoomPermission = 0;
        DebugLog.warn(TAG, "checkSelfPermission " + p + " " + requestCode);

        // 0 is PackageManager.PERMISSION_GRANTED; if this permission is missing all three are
        // requested, and the answer comes to onRequestPermissionsResult.
        if( ContextCompat.checkSelfPermission(this, p) != mRoomPermission) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, requestCode);
            return false;
        }

        return true;
    }

    void setRemoteVideoHidden(int uid, boolean hidden) {
        FrameLayout videoContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
        int visibility = hidden ? View.GONE : View.VISIBLE;
        // Only the first child of the remote container is checked, and it changes visibility only
        // when its uid tag matches.
        SurfaceView sv = (SurfaceView) videoContainer.getChildAt(0);
        if( sv != null ) {
            Object tag = sv.getTag();

            if (tag != null && (Integer) tag == uid) {
                sv.setVisibility(visibility);
            }
        }
    }
}
