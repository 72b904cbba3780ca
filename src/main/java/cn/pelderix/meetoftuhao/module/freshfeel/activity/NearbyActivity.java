/*
 * Hosts one NearbyUserFragment in a ViewPager under a bottom tab controller. It sends the requests
 * for greeting a user, starting a call and logging in to RTM, and onResult dispatches each
 * ApiResponse by request code. The helpers built with this activity (the handler, pager adapter,
 * refresh trigger and callbacks) reach its package-visible methods and fields. targetUser and
 * appointmentMessage are shared state that must be set before the replies or steps that read them.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.module.agoracall.activity.SingleTalkCallActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.ReceiveCouponActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.rtm.RtmManager;
import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;
import cn.pelderix.meetoftuhao.ui.main.dialog.ConfirmDialog;
import cn.pelderix.meetoftuhao.ui.main.fragment.NearbyUserFragment;
import cn.pelderix.meetoftuhao.user.adapter.UserGridAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import app.net.http.ApiResponse;

import com.chat.videochat.R;
import com.cysaro.host.utils.HostCommUtils;

import frame.base.bean.PageList;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 同城: the landing screen after the splash, registration or login, and the city tab of the
 * bottom bar. It pages the nearby users the server returns; row clicks go to NearbyMessageHandler.
 */
public class NearbyActivity extends BaseWithRedActivity {
    /**
     * Each request carries one of these codes so that onResult can tell the replies apart; the
     * codes must stay distinct.
     */
    private static final int REQUEST_SAY_HELLO = 118;
    private static final int REQUEST_APPOINTMENT = 222;
    private static final int REQUEST_CALL_TALK = 331;
    private static final int REQUEST_AGORA_CHANNEL = 332;

    Handler handler = new NearbyMessageHandler(this);
    NearbyUserFragment nearbyFragment;
    List<Fragment> mFragments = new ArrayList<Fragment>();
    User targetUser;
    ConcurrentHashMap<String, Object> cache;
    AppointmentMessage appointmentMessage;
    ConfirmDialog appointmentHolder;
    int clickPosition;
    long lastTime;
    private long lastClickTime;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_nearby_main);
        viewPager = (ViewPager) findViewById(R.id.nearby_pager);
        binding = new DateSwitchController(getSelf(), findViewById(R.id.ari));
        binding.setListener(new RefreshTrigger(this));
        // sendToTarget only queues message 50, so the handler processes it after onCreate returns,
        // not inline.
        handler.obtainMessage(50).sendToTarget();
        // After the app's own login the live plugin logs the same user in (WelcomeActivity).
        if (MyApplication.currentUser != null && HostCommUtils.getInstance().getmUserMode() == null) {
            LiveHostManager.getInstance().jumpToWelcome(this, true, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.updateLiveTabVisibility();
        // The city tab is reselected on every resume.
        binding.selectTab(binding.cityTab);
    }

    final void initFragments() {
        // Clearing first means a repeated call still leaves exactly one fragment.
        mFragments.clear();
        // The key carries the user id, so each account gets its own cache entry; for example, id
        // 42 gives "nearby_users_42".
        String cacheKey = "nearby_users_" + MyApplication.getUserLongId();
        UserGridAdapter adapter = new UserGridAdapter(getSelf(), new PageList<User>(), cacheKey, handler);
        nearbyFragment = new NearbyUserFragment(adapter, cacheKey);
        mFragments.add(nearbyFragment);
    }

    final void initPager() {
        viewPager.setAdapter(new NearbyPagerAdapter(this, getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
    }

    /**
     * A coupon pushed while the app was away is kept in prefs for this screen to show.
     */
    final void showCouponIfAvailable() {
        if (ReceiveCouponActivity.recordDailyLogin()) {
            startActivity2(ReceiveCouponActivity.class);
        }
    }

    final boolean isLoggedIn() {
        return MyApplication.currentUser != null;
    }

    final void goToLogin() {
        Navigator.startActivityOrLoginClearTask(getSelf(), NearbyActivity.class);
    }

    final boolean isTooFrequent(long interval) {
        long now = System.currentTimeMillis();
        // Only a call that returns false records the time, so taps inside the interval keep being
        // measured from the last accepted one. For example, with interval 1000 and a tap accepted
        // at t=0, a tap at 600 is too frequent, while one at 1100 passes and becomes the new
        // reference.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Only an open date (state 0) of another user can be answered; its detail screen does that.
     */
    final void checkAppointmentState() {
        // appointmentMessage must already be set by a REQUEST_APPOINTMENT reply. The owner check
        // runs first, so your own date shows yc even when it is closed, and a null state counts as
        // open.
        Integer state = appointmentMessage.getState();
        if (appointmentMessage.getOwnerId() != null
                && appointmentMessage.getOwnerId().longValue() == MyApplication.getUserLongId().longValue()) {
            showMessageToast(getString(R.string.yc));
        } else if (state != null && state.intValue() != 0) {
            showMessageToast(getString(R.string.yd));
        } else {
            handler.obtainMessage(456).sendToTarget();
        }
    }

    final void sayHello(User user) {
        showLoadingWithCancel(null);
        // targetUser is not set here, yet the REQUEST_SAY_HELLO reply sends the greeting to
        // targetUser, so it must already point at this user.
        ApiRequests.sendHello("" + user.getUserId(), "" + user.getSex(), user.getGreetMode())
                .send(getSelf(), REQUEST_SAY_HELLO, "obtain_sayHello_info");
    }

    final void requestCallTalk(int type, int operation) {
        // The talk state is fetched only when RTM is active; the request uses targetUser, which
        // must be set. When RTM is idle or its token has expired, a channel is fetched instead to
        // log in or renew, and the call request is not sent on that pass. In any other RTM state
        // nothing happens.
        if (RtmHelper.isActive()) {
            showLoadingWithCancel("requestCallTalk");
            ApiRequests.fetchTalkState(targetUser.getUserId().longValue(), type, operation)
                    .execute(getSelf(), REQUEST_CALL_TALK, "requestCallTalk");
        } else if (RtmHelper.isIdle() || RtmManager.getInstance().isTokenExpired()) {
            ApiRequests.fetchAgoraChannel().execute(getSelf(), REQUEST_AGORA_CHANNEL);
        }
    }

    final void showPayDialog(int type, int amount) {
        RechargeDialog payDialog = new RechargeDialog(getSelf(), type);
        // The callback receives the dialog together with the type and amount it was opened for.
        payDialog.setListener(new RechargeDialogCallback(this, payDialog, type, amount));
        payDialog.show();
    }

    @Override
    public void onResult(ApiResponse response, int requestCode) {
        JSONObject json = response.getJson();
        switch (requestCode) {
            case REQUEST_SAY_HELLO:
                dismissDialog();
                // ret 0 marks success in every reply handled here.
                if (json.optInt("ret") == 0) {
                    Greet greet = ResponseParser.parseGreet(json);
                    // The greeting's title becomes the message text and its content the extra. The
                    // send callback receives the greeting count.
                    TextMessage message = TextMessage.obtain(greet.getTitle());
                    message.setExtra(greet.getContent());
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                            "" + targetUser.getUserId(), message, null, null,
                            new SendMessageResultCallback(this, greet.getCount()), null);
                    // Message 28 goes to the handler right after the send is handed to RongIM,
                    // without waiting for the send callback.
                    handler.obtainMessage(28, "sayhello").sendToTarget();
                } else {
                    showMessageToast(json.optString("msg"));
                }
                break;
            case REQUEST_APPOINTMENT:
                dismissDialog();
                if (json.optInt("ret") == 0) {
                    // The parsed date replaces appointmentMessage, which checkAppointmentState
                    // reads. On failure, the holder dialog is closed if one exists.
                    appointmentMessage = ResponseParser.parseAppointment(json);
                } else {
                    showMessageToast(json.optString("msg"));
                    if (appointmentHolder != null) {
                        appointmentHolder.dismiss();
                    }
                }
                break;
            case REQUEST_CALL_TALK:
                dismissDialog();
                if (json.optInt("ret") == 0) {
                    // Only agora_operation 1 opens the call screen. Any other value shows the
                    // server's msg, or R.string.yk when msg is empty.
                    if (json.optInt("agora_operation") == 1) {
                        Agora channel = ResponseParser.parseAgoraChannel(json);
                        // When the channel's token equals its account, ya is shown and no call
                        // starts; return here ends onResult just as break would.
                        if (TextUtils.equals(channel.getToken(), channel.getAccount())) {
                            showMessageToast(getString(R.string.ya));
                            return;
                        }
                        startActivityWithFourExtras(SingleTalkCallActivity.class, "showCallUserInfo", targetUser,
                                "showCallAgoraInfo", channel, "bool_audio_talk_delay", false, "key_signaling", 1002);
                    } else {
                        String msg = json.optString("msg");
                        showMessageToast(TextUtils.isEmpty(msg) ? getString(R.string.yk) : msg);
                    }
                } else {
                    // A non-zero ret shows a fixed string, not the server's msg.
                    showMessageToast(getString(R.string.y_));
                }
                break;
            case REQUEST_AGORA_CHANNEL:
                // No loading dialog is dismissed here, because requestCallTalk shows none on this
                // path. An expired token is renewed with the new rtmToken; otherwise RTM logs in
                // with the account from userDataConfig.
                if (json.optInt("ret") == 0 && RtmHelper.isRtmAvailable()) {
                    String rtmToken = json.optString("rtmToken");
                    if (RtmManager.getInstance().isTokenExpired()) {
                        RtmManager.getInstance().renewToken(rtmToken);
                    } else {
                        RtmManager.getInstance().login(rtmToken, MyApplication.userDataConfig.getAgoraAccount());
                    }
                }
                break;
        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // The back key is always consumed after handleBackPress, so the default back handling
        // never runs.
        handleBackPress();
        return true;
    }
}
