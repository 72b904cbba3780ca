/*
 * Presents an incoming video call screen built from intent extras: avatar, nickname, user id, call
 * time, call type and a local video path. onCreate binds the views, starts the looping ring sound,
 * starts a one-second timer task and registers a receiver for action_order_payment_success; for
 * call type 2 with a local video on API 14+ it also posts a runnable to run after 5 seconds.
 * Refuse, and answer for VIP users, both go through endCall, which stops video and timer, plays
 * the hang-up sound, shows a toast and inserts a local text message into the private conversation.
 * A non-VIP answer opens VipActivity instead, and onDestroy releases player, timer and receiver.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.message.view.CVideoView;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.analytics.MicrospotEvents;

import app.widget.ClickDelayListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoConverseActivity extends BaseActivity implements View.OnClickListener {
    
    CVideoView videoView;
    private SimpleDraweeView avatarView;
    private SimpleDraweeView backgroundView;
    private TextView nameText;
    TextView statusText;

    private TextView refuseButton;
    private TextView answerButton;

    private String headImageUrl;
    private String nickName;
    private String userId;
    /**
     * Fields left package-private, like this one, can be read by the helper classes constructed
     * with this activity.
     */
    int callTime;
    private int callType;
    private String videoUrl;
    private String localVideoPath;
    /**
     * Set in startCallTimer just before the first tick.
     */
    long startTime;
    long tickTime;
    private MediaPlayer mediaPlayer;

    private BroadcastReceiver receiver;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Stays 0 unless onPause saw a playing or pausable video; onResume seeks only when it is above
     * 0.
     */
    int savedPosition;
    private long pausedAtMillis;

    {
        // The instance initializer creates the receiver before onCreate, so registering and
        // unregistering it never see null.
        receiver = new PaymentSuccessReceiver(this);
    }

    private void initView() {
        avatarView = (SimpleDraweeView) findViewById(R.id.awt);
        backgroundView = (SimpleDraweeView) findViewById(R.id.awr);
        videoView = (CVideoView) findViewById(R.id.aws);
        nameText = (TextView) findViewById(R.id.awu);
        statusText = (TextView) findViewById(R.id.awv);
        refuseButton = (TextView) findViewById(R.id.asv);
        answerButton = (TextView) findViewById(R.id.asu);

        // Refuse clicks go through ClickDelayListener with 1500 and this activity as the listener;
        // answer clicks reach onClick directly.
        refuseButton.setOnClickListener(new ClickDelayListener(this, 1500));
        answerButton.setOnClickListener(this);
    }

    private void bindHeader() {
        avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(headImageUrl)));
        backgroundView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(headImageUrl)));
        nameText.setText(nickName);
    }

    private void registerPaymentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_payment_success");
        registerReceiver(receiver, filter);
    }
    
    /**
     * Runs the task immediately and then every 1000 ms; startTime is taken right before
     * scheduling.
     */
    private void startCallTimer() {
        startTime = System.currentTimeMillis();
        timer = new Timer();
        timerTask = new VideoProgressTask(this);
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The ringtone is stopped before playback so the two do not overlap.
     */
    final void startVideo() {
        stopRingtone();
        videoView.setOnErrorListener(new VideoErrorListener(this));

        videoView.setVideoPath(localVideoPath);
        videoView.requestFocus();
        videoView.start();
    }

    private void stopRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    /**
     * Both are nulled after cancelling so endCall followed by onDestroy cancels only once.
     */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    final void stopVideo() {
        // Playback is stopped and suspended only when the view is playing or can pause.
        if (videoView.isPlaying() || videoView.canPause()) {
            videoView.stopPlayback();
            videoView.suspend();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refusing sends the server request; the extra event uses the same call type 2, local
            // video and API 14 condition as onCallConnected.
            case R.id.asv:
                endCall(true, true);
                MicrospotEvents.trackQAVideoRefuse();
                if (callType == 2
                        && !TextUtils.isEmpty(localVideoPath)
                        && Build.VERSION.SDK_INT >= 14)
                    MicrospotEvents.trackQAVideoPlusRefuse();
                break;
            case R.id.asu:
                // VIP users end the call as not refused and without the server request.
                if (MyApplication.hasVipLevel()) {
                    endCall(false, false);
                } else {
                    startActivity2(VipActivity.class);
                    MicrospotEvents.trackQAVideoEnterVip();

                    if (callType == 2
                            && !TextUtils.isEmpty(localVideoPath)
                            && Build.VERSION.SDK_INT >= 14)
                        MicrospotEvents.trackQAVideoPlusEnterVip();
                    
                    showMessageToast(getString(R.string.a11));
                }
                break;
        }
    }

    /**
     * Receives the ShowControlsRunnable posted after 5 seconds by onCallConnected.
     */
    Handler handler = new VideoTimerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dn);
        readIntent(getIntent());
        initView();
        bindHeader();

        // Runs after readIntent because it uses callType and localVideoPath, and before the timer
        // starts.
        onCallConnected(callType, localVideoPath);
        startCallTimer();
        registerPaymentReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRingtone();
        cancelTimer();
        // Pairs with registerPaymentReceiver in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and ignored, so the call screen can be left only through its
            // buttons.
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the playback position and the wall-clock time of the pause so onResume can catch
        // up.
        if (videoView.isPlaying() || videoView.canPause()) {
            savedPosition = videoView.getCurrentPosition();
            pausedAtMillis = System.currentTimeMillis();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (savedPosition > 0) {
            // Seeks past the time spent away plus 1000 ms: a pause at 12,000 ms lasting 3,000 ms
            // seeks to 16,000 ms.
            int elapsed = (int) (System.currentTimeMillis() - pausedAtMillis);
            videoView.seekTo(savedPosition + elapsed + 1000);
            videoView.setOnPreparedListener(new PreparedListener(this));
        }

    }

    private void endCall(boolean callRefused, boolean sendRbtUserInfoRequest) {
        stopVideo();

        if (sendRbtUserInfoRequest) ApiRequests.fetchRbtUserInfo(userId).send(this, 0, "refusedVideoSayHello");
        // The hang-up sound plays once, and VideoCompletionListener runs when it finishes.
        playSound("video_call_refuse.mp3", false, new VideoCompletionListener(this));
        cancelTimer();

        // The toast text differs for a refused call and an ended one; the matching message is
        // inserted below.
        int strId = callRefused ? R.string.a13 : R.string.a12;
        this.showToast2(getString(strId));
        insertEndMessage(callRefused);
    }

    private void readIntent(Intent intent) {
        headImageUrl = intent.getStringExtra("head_img_url");
        nickName = intent.getStringExtra("nick_name");
        userId = intent.getStringExtra("user_id");
        // A missing call_time gives 45 and a missing call_type gives 1.
        callTime = intent.getIntExtra("call_time", 45);
        callType = intent.getIntExtra("call_type", 1);
        videoUrl = intent.getStringExtra("video_url");
        localVideoPath = intent.getStringExtra("localVideoPath");
    }

    private void onCallConnected(int callType, String localVideoPath) {
        MicrospotEvents.trackQAVideoShow();
        statusText.setVisibility(View.GONE);

        // The ring loops until stopRingtone runs, from startVideo, the next playSound or
        // onDestroy.
        playSound("video_call.mp3", true, null);
        if (callType == 2
                && !TextUtils.isEmpty(localVideoPath)
                && Build.VERSION.SDK_INT >= 14) {
            MicrospotEvents.trackQAVideoPlusShow();
            handler.postDelayed(new ShowControlsRunnable(this), 5 * 1000);
        }
    }

    /**
     * Same steps as the ringtone setup elsewhere, without an error listener; on IOException no
     * sound plays.
     */
    private void playSound(String soundName, boolean loop, MediaPlayer.OnCompletionListener completionListener) {
        stopRingtone();

        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor soundFile = getAssets().openFd(soundName);

            mediaPlayer.setDataSource(soundFile.getFileDescriptor(), soundFile.getStartOffset(),
                    soundFile.getLength());
            mediaPlayer.setLooping(loop);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void insertEndMessage(boolean callRefused) {
        String extra = null;
        try {
            // The extra marks the message with extracall /video; if building the JSON fails, extra
            // stays null.
            extra = new JSONObject().put("extracall", "/video").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callRefused) {
            TextMessage textMessage = TextMessage.obtain(getString(R.string.a0z));
            textMessage.setExtra(extra);
            // userId is used as both target and sender, so the inserted message appears in that
            // user's private conversation as sent by them.
            RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, userId, userId, textMessage, null);
        } else {
            TextMessage textMessage = TextMessage.obtain(getString(R.string.a10));
            textMessage.setExtra(extra);
            RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, userId, userId, textMessage, null);
        }

    }

}
