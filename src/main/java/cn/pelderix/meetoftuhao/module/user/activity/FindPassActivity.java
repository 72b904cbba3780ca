/*
 * First step of recovering a password: the user enters a login name, asks for a verification code
 * and submits both. Asking for a code checks the name locally, sends it with request code 123,
 * disables the code button and starts a one-second timer. A network error or a non-zero ret on 123
 * cancels the timer and re-enables the button. Submitting sends the name and code with code 101;
 * on success both are stored in SharedPrefs and ResetPassActivity is opened. onCreate also
 * requests a module config with code 110, whose title, if not empty, replaces the state remind
 * text.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.ChatExtra;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.TitleBar;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;

import app.prefs.SharedPrefs;

import java.util.Timer;

import org.json.JSONObject;

public class FindPassActivity extends BaseActivity implements View.OnClickListener {
    private EditText loginNameEdit;
    private EditText yzmEdit;
    TextView yzmRemind;
    private TextView stateRemind;
    private Button nextBtn;
    /**
     * Set to 61 each time a code is requested, just before the timer starts.
     */
    public int timerCount;
    /**
     * At most one timer exists: recordDailyLogin and both failure paths cancel it and set it to
     * null before it is replaced or dropped.
     */
    public Timer yzmTimer = null;
    Handler handler = new FindPassCountdownHandler(this);

    private void initView() {
        this.loginNameEdit = (EditText)this.findViewById(R.id.av6);
        this.yzmEdit = (EditText)this.findViewById(R.id.av8);
        this.yzmRemind = (TextView)this.findViewById(R.id.av9);
        this.stateRemind = (TextView)this.findViewById(R.id.av7);
        this.nextBtn = (Button)this.findViewById(R.id.av5);
        this.yzmRemind.setOnClickListener(this);
        this.nextBtn.setOnClickListener(this);
    }

    private void requestNotice() {
        ApiRequests.fetchModuleConfig(10, 5).send(this.getSelf(), 110, "appNotice");
    }

    public void recordDailyLogin() {
        // Cancelling the old timer first keeps a repeated request from leaving two timers ticking
        // at once.
        if(this.yzmTimer != null) {
            this.yzmTimer.cancel();
            this.yzmTimer = null;
        }

        this.yzmTimer = new Timer();
        // The first run is immediate (delay 0), then the task repeats every 1000 ms.
        this.yzmTimer.schedule(new FindPassCountdownTask(this), 0L, 1000L);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.av5:
                // Both fields are trimmed, so whitespace-only input counts as empty and shows the
                // matching toast.
                String name = this.getTrimmedText(this.loginNameEdit);
                if(name.length() == 0) {
                    this.showMessageToast(this.getString(R.string.s9));
                    return;
                }

                String code = this.getTrimmedText(this.yzmEdit);
                if(code.length() == 0) {
                    this.showMessageToast(this.getString(R.string.a0t));
                    return;
                }

                this.showLoadingWithCancel("verifyYzm");
                ApiRequests.loginByCode(name, code).send(this.getSelf(), 101, "verifyYzm");
                break;
            case R.id.av9:
                // Unlike the submit path, the name is read untrimmed here before the phone-format
                // check.
                String loginName = this.loginNameEdit.getText().toString();
                if(TextUtils.isEmpty(loginName)) {
                    this.showMessageToast(this.getString(R.string.s9));
                } else if(!AppUtils.isValidPhone(loginName)) {
                    this.showMessageToast(this.getString(R.string.sa));
                } else {
                    // The button is disabled and the countdown starts without waiting for the
                    // response; the 123 result or a network error undoes this on failure.
                    ApiRequests.checkLoginName(loginName).send(this.getSelf(), 123);
                    this.timerCount = 61;
                    this.yzmRemind.setEnabled(false);
                    this.recordDailyLogin();
                }
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.hk);
        this.initView();
        TitleBar titleBar = new TitleBar(this.getSelf(), this.findViewById(R.id.b02));
        titleBar.setup(Integer.valueOf(R.drawable.ft), this.getString(R.string.tq));
        titleBar.backButton.setOnClickListener(new FindPassCloseListener(this));
        this.requestNotice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNetworkError(int requestCode) {
        super.onNetworkError(requestCode);
        // Only the code request restores the button here; other request codes get just the base
        // handling.
        if(requestCode == 123) {
            this.yzmRemind.setEnabled(true);
            this.yzmRemind.setText(this.getString(R.string.a0r));
            if(this.yzmTimer != null) {
                this.yzmTimer.cancel();
                this.yzmTimer = null;
            }
        }

    }

    @Override
    public void onJsonResponse(JSONObject json, int ret, int requestCode) {
        switch(requestCode) {
            case 101:
                this.dismissDialog();
                if(ret == 0) {
                    // The stored values are read and trimmed from the fields when the response
                    // arrives, not when the request was sent, so edits made while waiting change
                    // what is saved.
                    SharedPrefs.putString("find_loginName", this.getTrimmedText(this.loginNameEdit));
                    SharedPrefs.putString("find_yzm", this.getTrimmedText(this.yzmEdit));
                    this.openActivity(ResetPassActivity.class);
                } else {
                    this.showMessageToast(json.optString("msg"));
                }
                break;
            case 110:
                if(ret == 0) {
                    ChatExtra yzmExtra = ResponseParser.parseModuleInfo(json);
                    // An empty title leaves the layout's existing text in place.
                    if(!TextUtils.isEmpty(yzmExtra.getTitle())) {
                        this.stateRemind.setText(yzmExtra.getTitle());
                    }
                }
                break;
            case 123:
                // The server message is shown whatever the ret; only a non-zero ret stops the
                // countdown and restores the button.
                this.showMessageToast(json.optString("msg"));
                if(json.optInt("ret") != 0) {
                    if(this.yzmTimer != null) {
                        this.yzmTimer.cancel();
                        this.yzmTimer = null;
                    }

                    this.yzmRemind.setEnabled(true);
                    this.yzmRemind.setText(this.getString(R.string.a0r));
                }
        }

    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Back always finishes the screen and reports the key as handled.
        this.finish();
        return true;
    }
}
