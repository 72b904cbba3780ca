/*
 * Pops up an incoming-message alert for one sender, taken from the intent extras user_id, content
 * and inKeyguardRestricted. onCreate sets window flags to wake the screen (and, on the lock
 * screen, to show over the keyguard with the wallpaper as background), vibrates for 200 ms, plays
 * Tejat.ogg from assets, requests the sender's profile with request code 111, and inflates one of
 * two ViewStubs. When the profile arrives onResult fills the matching layout, or finishes on an
 * error or missing user. Reply taps open the conversation list and then a private chat with the
 * sender, and onDestroy stops sound and vibration.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PersonalHome;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.RongIM;

import java.io.IOException;

import app.net.http.ApiResponse;

public class RecallbackActivity extends BaseActivity implements View.OnClickListener {

    private String content;
    private Long userId;
    /**
     * Set once in readIntent; it picks the inflated stub, the window flags added and cleared, and
     * which bind method onResult calls.
     */
    private boolean keyguardRestricted;
    /**
     * Replaced by the parsed profile when request 111 succeeds.
     */
    private PersonalHome personalHome = new PersonalHome();
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private User user;
    private SimpleDraweeView avatarView;
    private TextView nameText;
    private TextView leftCountText;
    private LinearLayout leftCountLayout;
    private TextView rightCountText;
    private LinearLayout rightCountLayout;
    private TextView distanceText;
    private TextView contentText;
    private TextView refuseButton;
    private TextView replyButton;
    private ViewStub keyguardViewStub;
    private ViewStub normalViewStub;
    private RelativeLayout normalLayout;
    private ImageView darkAvatarView;
    private TextView appNameText;
    private TextView darkNameText;
    private TextView darkContentText;
    private RelativeLayout darkCloseLayout;
    private RelativeLayout darkReplyLayout;

    /**
     * Any earlier player is stopped first so only one player exists. On IOException, such as a
     * missing asset, the trace is printed and no sound starts.
     */
    private void playSound(String soundName, boolean loop, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
        stopSound();

        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor soundFile = getAssets().openFd(soundName);

            // The offset and length are required because an asset descriptor points into the
            // packaged file alongside other data.
            mediaPlayer.setDataSource(soundFile.getFileDescriptor(), soundFile.getStartOffset(),
                    soundFile.getLength());
            mediaPlayer.setLooping(loop);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the views found in initView's non-keyguard branch, so it may only run when
     * keyguardRestricted is false.
     */
    private void bindNormalView(User user) {
        normalLayout.setVisibility(View.VISIBLE);
        avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(user.getHeadUrl())));
        nameText.setText(user.getName());
        // Gender 0 shows the age in the left badge and hides the right one; any other value does
        // the reverse.
        if (user.getGender() == 0) {
            leftCountLayout.setVisibility(View.VISIBLE);
            rightCountLayout.setVisibility(View.GONE);

            leftCountText.setText(user.getAge() + "");
        } else {
            leftCountLayout.setVisibility(View.GONE);
            rightCountLayout.setVisibility(View.VISIBLE);

            rightCountText.setText(user.getAge() + "");
        }
        // Distance is divided by 1000 before formatting, so a value of 2500 becomes 2.5 and is
        // shown with a km suffix.
        distanceText.setText(AppUtils.formatNumber(user.getDistance().doubleValue() / 1000.0) + "km");
        contentText.setText(content);
    }

    /**
     * Uses the app's own icon and label instead of the sender's avatar, and needs the views from
     * the keyguard branch of initView.
     */
    private void bindDarkView(User user) {
        darkReplyLayout.setVisibility(View.VISIBLE);
        darkAvatarView.setImageResource(getApplicationInfo().icon);
        appNameText.setText(getPackageManager().getApplicationLabel(getApplicationInfo()));
        darkNameText.setText(user.getName());
        darkContentText.setText(content);
    }

    /**
     * Only one stub is inflated, so the fields of the other layout stay null for the life of the
     * activity.
     */
    private void initView() {
        if (keyguardRestricted) {
            keyguardViewStub = (ViewStub) findViewById(R.id.awp);
            keyguardViewStub.inflate();

            darkAvatarView = (ImageView) findViewById(R.id.a1e);
            appNameText = (TextView) findViewById(R.id.a1g);
            darkNameText = (TextView) findViewById(R.id.a1d);
            darkContentText = (TextView) findViewById(R.id.a1c);
            darkCloseLayout = (RelativeLayout) findViewById(R.id.a1b);
            darkCloseLayout.setOnClickListener(this);
            darkReplyLayout = (RelativeLayout) findViewById(R.id.awo);
            darkReplyLayout.setOnClickListener(this);
        } else {
            normalViewStub = (ViewStub) findViewById(R.id.awq);
            normalViewStub.inflate();

            avatarView = (SimpleDraweeView) findViewById(R.id.a1a);
            nameText = (TextView) findViewById(R.id.a1j);
            leftCountText = (TextView) findViewById(R.id.a1l);
            leftCountLayout = (LinearLayout) findViewById(R.id.a1m);
            rightCountText = (TextView) findViewById(R.id.a1h);
            rightCountLayout = (LinearLayout) findViewById(R.id.a1i);
            distanceText = (TextView) findViewById(R.id.a1_);
            contentText = (TextView) findViewById(R.id.a19);

            refuseButton = (TextView) findViewById(R.id.a18);
            refuseButton.setOnClickListener(this);
            replyButton = (TextView) findViewById(R.id.a1k);
            replyButton.setOnClickListener(this);
            normalLayout = (RelativeLayout) findViewById(R.id.awn);
            normalLayout.setOnClickListener(this);
        }
    }

    /**
     * Needs vibrator to be set; onCreate fetches it just before calling. From API 11 the 200 ms
     * pulse is skipped on devices without a vibrator.
     */
    private void vibrate() {
        if (Build.VERSION.SDK_INT >= 11) {
            if (vibrator.hasVibrator()) vibrator.vibrate(200);
        } else {
            vibrator.vibrate(200);
        }
    }

    /**
     * Nulling the player after release makes repeated calls, such as from playSound and then
     * onDestroy, do nothing.
     */
    private void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Same pattern as stopSound, so onDestroy can call it even after a cancel.
     */
    private void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Clears exactly the flags onCreate added for the current mode before finishing.
        if (keyguardRestricted) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        finish();
    }

    /**
     * onResult sends it message 110 ten seconds after the normal layout is bound.
     */
    private Handler handler = new RecallHandler(this);

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // a18 (refuse) and a1b (dark close) fall through to finish; a1k, awn and awo try to open
        // the chat and then finish; any other id does nothing.
        if (i != R.id.a18 && i != R.id.a1b) {
            if (i == R.id.a1k || i == R.id.awn || i == R.id.awo) {
                // userId is null when the user_id extra did not parse, and user is null until the
                // profile arrives; in either case the tap only closes the alert.
                if (userId != null && this.user != null) {
                    Intent intent = new Intent();
                    // The conversation list is started before the private chat, so the chat opens
                    // on top of it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri.Builder builder = Uri.parse("rong://" + getSelf().getPackageName()).buildUpon();
                    builder.appendPath("conversationlist");
                    intent.setData(builder.build());
                    getSelf().startActivity(intent);
                    // RongIM takes the target id as a string and the sender's name as the chat
                    // title.
                    RongIM.getInstance().startPrivateChat(getSelf(), userId + "", this.user.getName());
                }
                finish();
                return;
            }
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because keyguardRestricted decides the flags and background set below.
        readIntent(getIntent());
        if (keyguardRestricted) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            // On the lock screen the window shows the current wallpaper as its background.
            Drawable wallpaper = WallpaperManager.getInstance(this).getDrawable();
            getWindow().setBackgroundDrawable(wallpaper);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrate();
        playSound("Tejat.ogg", false, null, null);

        // The reply is routed to onResult or onNetworkError under code 111; the views it fills are
        // set up by initView below.
        ApiRequests.fetchPersonById(userId).send(getSelf(), 111, "others_user_info" + MyApplication.getUserLongId());
        setContentView(R.layout.g6);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVibrate();
        stopSound();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Briefly holds a wake lock with ACQUIRE_CAUSES_WAKEUP only when the screen is off, which
        // turns it on. The new intent's extras are not read, so the shown sender and content stay
        // the same.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, RecallbackActivity.class.getCanonicalName());
            wl.acquire();
            wl.release();
        }
    }

    private void readIntent(Intent intent) {
        try {
            // A missing or non-numeric user_id throws NumberFormatException and leaves userId
            // null.
            this.userId = Long.valueOf(intent.getStringExtra("user_id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.content = intent.getStringExtra("content");
        // Defaults to the normal, non-lock-screen layout when the extra is absent.
        this.keyguardRestricted = intent.getBooleanExtra("inKeyguardRestricted", false);
    }

    @Override
    public void onNetworkError(int type) {
        super.onNetworkError(type);

        dismissDialog();
        // A network failure on the profile request closes the alert; other request types only
        // dismiss the dialog.
        switch (type) {
            case 111:
                finish();
                break;
        }
    }

    @Override
    public void onResult(ApiResponse response, int type) {
        super.onResult(response, type);

        dismissDialog();
        int ret = response.getJson().optInt("ret");
        switch (type) {
            case 111:
                // Only the normal layout schedules message 110 after 10,000 ms; the lock-screen
                // layout stays until the user acts.
                if (ret == 0) {
                    // 接口请求成功,将数据解析并且显示
                    this.personalHome = ResponseParser.parsePersonalHome(response.getJson());
                    this.user = this.personalHome.getUser();
                    if (this.user != null) {
                        if (keyguardRestricted) {
                            bindDarkView(this.user);
                        } else {
                            bindNormalView(this.user);
                            handler.sendEmptyMessageDelayed(110, 10 * 1000);
                        }
                    } else {
                        finish();
                    }
                } else {
                    // api错误
                    finish();
                }
                break;
        }
    }

}
