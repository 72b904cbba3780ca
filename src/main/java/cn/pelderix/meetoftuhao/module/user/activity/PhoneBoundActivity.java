/*
 * Drives a phone-binding form: clicks on the layout and buttons go to PhoneBoundClickListener, and
 * a java.util.Timer runs PhoneBoundCountdownTask once a second alongside
 * PhoneBoundCountdownHandler. Network replies come back to onResult by tag: 111 for the
 * getCodeButton request, 222 which on success stores phoneNumber and leaves the page, and 333
 * which stores the returned user and tokens, then chains request 444 to update the profile with
 * editUser. 333 must precede 444 because 444 reads the id and token from MyApplication.cachedUser,
 * and 444 moves on to BindInvitationCodeActivity in every case.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 手机绑定页面
 *
 */
public class PhoneBoundActivity extends BaseActivity {
    private LinearLayout        bindLayout;
    EditText phoneEdit;
    EditText                    codeEdit;
    EditText passwordEdit;
    Button                      getCodeButton;
    private Button              submitButton;
    LinearLayout promoLayout;
    int countdown;
    /**
     * Read by the 222 and 333 success paths, so it must be filled before those requests are sent.
     */
    String phoneNumber;
    private Boolean returnAfterPay;
    User editUser;

    /**
     * A value of 2 hides bindLayout and swallows the back key, so back cannot close the page.
     */
    private int                 guideType;
    /**
     * Null while no countdown runs; every stop path cancels the timer and sets it back to null, so
     * a later start begins clean.
     */
    Timer                       countdownTimer = null;
    Handler handler = new PhoneBoundCountdownHandler(this);
    View.OnClickListener        clickListener = new PhoneBoundClickListener(this);

    /**
     * 保存用户统计信息
     */
    private void saveRegistDate() {
        // The pattern gives a four-digit year, month and day joined by hyphens; the same string is
        // stored as both registration date and login date.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        SharedPrefs.putString("userRegistDate", dateStr);
        SharedPrefs.putString("userLoginDate", dateStr);
        MyApplication.analyticsFlag = true;
        MobclickAgentUtil.reportBaseEvent();
        MobclickAgentUtil.reportRegistrationMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cb);
        Intent intent = getIntent();
        // Set when the page was opened from payment; after a successful bind it returns to
        // MyApplication.jumpClassAfterSuccess.
        returnAfterPay = intent.getBooleanExtra("returnClassAfterPay", false);
        // editUser is later sent with request 444 to update the new account's profile.
        editUser = (User) intent.getSerializableExtra("editUser");
        guideType = intent.getIntExtra("mGuideType", 0);
        this.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the timer thread from ticking after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the page stays open when guideType is
                // 2.
                if (guideType == 2) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 初始化控件并增加事件监听
     */
    private void initViews() {
        bindLayout = (LinearLayout) findViewById(R.id.a76);
        bindLayout.setOnClickListener(clickListener);

        phoneEdit = (EditText) findViewById(R.id.a79);
        codeEdit = (EditText) findViewById(R.id.a7a);
        passwordEdit = (EditText) findViewById(R.id.a78);

        getCodeButton = (Button) findViewById(R.id.a7_);
        getCodeButton.setOnClickListener(clickListener);

        submitButton = (Button) findViewById(R.id.a77);
        submitButton.setOnClickListener(clickListener);
        promoLayout = (LinearLayout) findViewById(R.id.a7b);
        // The promo layout stays visible when no user is loaded or the user type is anything other
        // than 1.
        if ((MyApplication.currentUser != null) && (MyApplication.currentUser.getUserType().intValue() == 1)) {
            promoLayout.setVisibility(View.GONE);
        }
        if (guideType == 2) {
            bindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 开始每秒一次的倒计时
     */
    public void startCountdown() {
        // Any running timer is cancelled first, so two countdowns from this method never tick at
        // once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs immediately, then one follows each
        // second on the Timer's own background thread.
        countdownTimer.schedule(new PhoneBoundCountdownTask(this), 0, 1000);
    }

    @Override
    public void onResult(ApiResponse response,int tag) {
        JSONObject json = response.getJson();
        switch(tag){
            case 111:
                // Reply 111 always shows msg; on failure the countdown stops and getCodeButton is
                // re-enabled with text a0r and background e5, the same reset that onNetworkError
                // does.
                this.showMessageToast(response.getString("msg"));
                if(json.optInt("ret") != 0){
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(R.string.a0r);
                    getCodeButton.setBackgroundResource(R.drawable.e5);
                }
                break;
            case 222:
                this.dismissDialog();
                if(json.optInt("ret") == 0){
                    this.showMessageToast(getString(R.string.at));
                    // The number is saved only after a successful reply.
                    SharedPrefs.putString("bound_phone_number", phoneNumber);
                    // jumpClassAfterSuccess is cleared after use, so it redirects only once; in
                    // this branch the activity does not call finish.
                    if (returnAfterPay && MyApplication.jumpClassAfterSuccess != null) {
                        Intent userDetailsActivity = new Intent(getSelf(), MyApplication.jumpClassAfterSuccess);
                        userDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        userDetailsActivity.addFlags(536870912);
                        getSelf().startActivity(userDetailsActivity);
                        MyApplication.jumpClassAfterSuccess = null;
                        return;
                    }
                    finish();
                    return;
                }
                this.showMessageToast(response.getString("msg"));
                break;
            case 333:
                this.dismissDialog();
                if(json.optInt("ret") == 0) {
                    String token = json.optString("token");
                    String rctoken = json.optString("rctoken");
                    User user = ResponseParser.parseUser(json);
                    user.setToken(token);
                    user.setRongToken(rctoken);
                    MyApplication.currentUser = user;
                    MyApplication.saveUserData();
                    MyApplication.initRongIM();

                    Intent intent=new Intent(this, Receiver.class);
                    intent.setAction("startNewsService");
                    sendBroadcast(intent);
                    LogUtil.Log2("xxx","登录成功开始发送请求运营配置数据广播");

                    Intent intentData=new Intent(this, Receiver.class);
                    intentData.setAction("startDataConfigService");
                    sendBroadcast(intentData);

                    // Kept so that reply 444 can copy the id and token onto the newly parsed user;
                    // it is cleared there on success.
                    MyApplication.cachedUser = user;
                    SharedPrefs.putString("loginName", phoneNumber);
                    SharedPrefs.putBoolean("is_regist_new", true);
                    saveRegistDate();

                    // The loading dialog opened here is closed by dismissDialog when reply 444
                    // arrives.
                    this.showLoadingWithCancel(null);
                    ApiRequests.updateUserProfile(user.getUserId(), token, this.editUser).submit(getSelf(), 444);
                }
                else
                {
                    this.showMessageToast(response.getString("msg"));
                }
                break;
            case 444:
                this.dismissDialog();
                if(json.optInt("ret") == 0){
                    showMessageToast(this.getString(R.string.v0));

                    MyApplication.currentUser = ResponseParser.parseUser(json);
                    // The id and token come from cachedUser rather than from this reply, while
                    // rctoken is taken from the reply.
                    MyApplication.currentUser.setUserId(MyApplication.cachedUser.getUserId());
                    MyApplication.currentUser.setToken(MyApplication.cachedUser.getToken());
                    MyApplication.currentUser.setRongToken(json.optString("rctoken"));

                    MyApplication.saveUserData();
                    MyApplication.initRongIM();
                    MyApplication.cachedUser = null;
                }
                else
                {
                    this.showMessageToast(response.getString("msg"));
                }
                // Runs after success and failure alike, clearing the task and passing
                // isFromGirlRegist as true.
                startActivityClearTaskWithExtra(BindInvitationCodeActivity.class, "isFromGirlRegist", Boolean.valueOf(true));
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkError(int tag) {
        super.onNetworkError(tag);
        // Only the code request needs this button and timer reset; other tags get the base
        // handling alone.
        if(tag == 111){
            this.getCodeButton.setEnabled(true);
            this.getCodeButton.setText(R.string.a0r);
            this.getCodeButton.setBackgroundResource(R.drawable.e5);
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
    }
}
