/*
 * Drives phone registration. onCreate wires the views and asks the server for its time.
 * ClickHandler checks input and sends the code and register requests, and onResult, onFailed and
 * onNetworkError react by request code. startCountdown disables the code button while a Timer
 * ticks through CountdownTask and CountdownHandler, and stopCountdown cancels it. A successful
 * registration stores the user, starts RongIM and background broadcasts, saves login preferences
 * and replaces the task with the next screen.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.view.DateSelectDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.net.http.ApiResponse;
import app.prefs.SharedPrefs;

import com.chat.videochat.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Registration with a phone number: the number gets a verification code (the button counts down
 * until another may be asked for), then phone, code, password, sex and birthday register the
 * account. Extras: "sex" (Integer 0/1) preselects the sex, "jumpClass" (Class) is opened after
 * success instead of NearbyActivity.
 */
public class RegistActivity extends BaseActivity {
    /**
     * Request codes that route server replies in onResult and the error callbacks.
     */
    private static final int REQUEST_CODE = 123;
    private static final int REQUEST_REGIST = 111;
    /**
     * Used for the server-time query sent from onCreate.
     */
    private static final int REQUEST_TIME = 121;

    /**
     * Seconds left before another code may be requested; set to 61 by startCountdown.
     */
    int countdown;
    /**
     * Non-null only while a countdown runs; cancelled on restart, on stop and on destroy.
     */
    Timer countdownTimer;
    Handler handler = new CountdownHandler(this);
    Button codeButton;
    TextView birthText;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private RadioGroup sexGroup;
    private Button submitButton;
    /**
     * Server date from "time4". It stays null until that reply arrives with ret 0, and then
     * becomes the birthday picker's start date.
     */
    private String serverTime;
    /**
     * Kept from submit so the success branch saves the number that was actually registered.
     */
    private String phone;
    ClickHandler clickHandler = new ClickHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_user_regist);
        findViewById(R.id.regist_back).setOnClickListener(new RegistCloseListener(this));
        phoneEdit = (EditText) findViewById(R.id.regist_phone);
        codeEdit = (EditText) findViewById(R.id.regist_code);
        passwordEdit = (EditText) findViewById(R.id.regist_password);
        codeButton = (Button) findViewById(R.id.regist_code_button);
        birthText = (TextView) findViewById(R.id.regist_birthday);
        sexGroup = (RadioGroup) findViewById(R.id.regist_sex);
        submitButton = (Button) findViewById(R.id.regist_submit);
        codeButton.setOnClickListener(clickHandler);
        birthText.setOnClickListener(clickHandler);
        submitButton.setOnClickListener(clickHandler);

        // Any value other than 1 checks female. With no extra, neither button is checked and
        // getSex returns -1.
        Integer sex = (Integer) getIntent().getSerializableExtra("sex");
        if (sex != null) {
            ((RadioButton) findViewById(sex.intValue() == 1 ? R.id.regist_male : R.id.regist_female)).setChecked(true);
        }
        // Only the time4 field of this reply is used.
        ApiRequests.fetchRecommendList().send(getSelf(), REQUEST_TIME);
    }

    /**
     * Starts the resend countdown: one tick a second until CountdownTask stops it.
     */
    final void startCountdown() {
        // Without this, a second request before the last countdown ended would leave two timers
        // ticking.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The button stays disabled until CountdownHandler re-enables it.
        countdown = 61;
        codeButton.setEnabled(false);
        countdownTimer = new Timer();
        // The first tick runs at once (delay 0), then one every 1000 ms.
        countdownTimer.schedule(new CountdownTask(this), 0L, 1000L);
    }

    final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Message 145 is sent even when no timer was running.
        handler.sendEmptyMessage(145);
    }

    /**
     * Returns 1 for male, 0 for female and -1 when neither is checked, which submit rejects.
     */
    final int getSex() {
        int checked = sexGroup.getCheckedRadioButtonId();
        if (checked == R.id.regist_male) {
            return 1;
        }
        return checked == R.id.regist_female ? 0 : -1;
    }

    /**
     * Clicks on the code button, the birthday and the submit button.
     */
    class ClickHandler implements View.OnClickListener {
        final RegistActivity activity;

        ClickHandler(RegistActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The number is checked first: empty and malformed numbers get different toasts, and
            // nothing is sent.
            if (id == R.id.regist_code_button) {
                String number = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    showMessageToast(getString(R.string.s9));
                } else if (!AppUtils.isValidPhone(number)) {
                    showMessageToast(getString(R.string.sa));
                } else {
                    ApiRequests.bindPhoneNumber(number).send(getSelf(), REQUEST_CODE);
                    // The countdown starts without waiting for the reply. onResult stops it if ret
                    // is nonzero.
                    startCountdown();
                }
            } else if (id == R.id.regist_birthday) {
                // Fallback start date when the server time is missing, in the device's locale and
                // time zone.
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                DateSelectDialog dialog = new DateSelectDialog(activity, R.style.dn,
                        TextUtils.isEmpty(serverTime) ? today : serverTime, "1994-01-01");
                dialog.setListener(new RegistTextCallback(this));
                dialog.show();
            } else if (id == R.id.regist_submit) {
                submit();
            }
        }

        /**
         * Checks run in a fixed order and only the first failure is shown. For example, a valid
         * phone with an empty code reports the code, whatever else is empty.
         */
        private void submit() {
            phone = getTrimmedText(phoneEdit);
            String code = getTrimmedText(codeEdit);
            String password = getTrimmedText(passwordEdit);
            // The birthday comes from the text view the picker fills, so an untouched field is
            // empty and is rejected.
            String birthday = getTrimmedText(birthText);
            int sex = getSex();
            if (phone.length() == 0) {
                showMessageToast(getString(R.string.s9));
            } else if (!AppUtils.isValidPhone(phone)) {
                showMessageToast(getString(R.string.sa));
            } else if (code.length() == 0) {
                showMessageToast(getString(R.string.a0t));
            } else if (password.length() == 0) {
                showMessageToast(getString(R.string.ts));
            } else if (!AppUtils.isValidUsername(password)) {
                showMessageToast(getString(R.string.tr));
            } else if (sex < 0) {
                showMessageToast(getString(R.string.regist_no_sex));
            } else if (birthday.length() == 0) {
                showMessageToast(getString(R.string.regist_no_birthday));
            } else {
                // The nickname is picked at random from the j array. The array must not be empty,
                // since nextInt(0) throws.
                String[] names = getResources().getStringArray(R.array.j);
                // The same "regist" tag is passed to the loading dialog and to the request.
                showLoadingWithCancel("regist");
                ApiRequests.registerWithProfile(phone, password, code, names[new Random().nextInt(names.length)],
                        sex, birthday).send(getSelf(), REQUEST_REGIST, "regist");
            }
        }
    }

    @Override
    public void onResult(ApiResponse response, int requestCode) {
        // All three replies are read as JSON, and ret 0 means success.
        JSONObject json = response.getJson();
        if (requestCode == REQUEST_TIME) {
            if (json.optInt("ret") == 0) {
                // On failure serverTime keeps its value, so the picker falls back to the local
                // date.
                serverTime = json.optString("time4");
            }
        } else if (requestCode == REQUEST_CODE) {
            // The server's message is shown whether or not the code was sent.
            showMessageToast(json.optString("msg"));
            // A code that could not be sent may be asked for again at once.
            if (json.optInt("ret") != 0) {
                stopCountdown();
            }
        } else if (requestCode == REQUEST_REGIST) {
            // The loading dialog closes before either outcome is handled.
            dismissDialog();
            if (json.optInt("ret") == 0) {
                showMessageToast(getString(R.string.v0));
                // token and rctoken come from the same reply and are set on the parsed user.
                User user = ResponseParser.parseUser(json);
                user.setToken(json.optString("token"));
                user.setRcToken(json.optString("rctoken"));
                // The user is set and saved before initRongIM and the broadcasts that follow.
                MyApplication.currentUser = user;
                MyApplication.saveUserData();
                MyApplication.initRongIM();
                sendBroadcast(new Intent(this, Receiver.class).setAction("startNewsService"));
                sendBroadcast(new Intent(this, Receiver.class).setAction("startDataConfigService"));
                sendBroadcast(new Intent(this, Receiver.class).setAction("startShowDialogTimer"));
                // The phone is saved as both loginName and bound_phone_number, and the
                // registration time is saved in milliseconds.
                SharedPrefs.putString("loginName", phone);
                SharedPrefs.putString("bound_phone_number", phone);
                SharedPrefs.putLong("userRegisterTime", System.currentTimeMillis());
                SharedPrefs.putBoolean("is_regist_new", true);
                // A jumpClass extra overrides NearbyActivity. The new screen starts with a cleared
                // task, and this one finishes.
                Class<?> jumpClass = (Class<?>) getIntent().getSerializableExtra("jumpClass");
                startActivityClearTask(jumpClass != null ? jumpClass : NearbyActivity.class);
                finish();
            } else {
                showMessageToast(json.optString("msg"));
            }
        }
    }

    /**
     * Runs on the request thread, so the message is posted to the UI thread.
     */
    @Override
    public void onFailed(int requestCode) {
        // Failures of the time and code requests are not handled here.
        if (requestCode == REQUEST_REGIST) {
            runOnUiThread(new RegistErrorRunnable(clickHandler));
        }
    }

    @Override
    public void onNetworkError(int requestCode) {
        if (requestCode == REQUEST_REGIST) {
            runOnUiThread(new RegistNetErrorRunnable(clickHandler));
        } else {
            super.onNetworkError(requestCode);
            // A code request lost to the network frees the button for another try.
            if (requestCode == REQUEST_CODE) {
                stopCountdown();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep running after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Back closes the screen directly, and returning true marks the key as consumed.
        finish();
        return true;
    }
}
