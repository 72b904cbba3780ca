/*
 * Lets the user bind an email. The send button passes its clicks to SendEmailClickListener, and
 * onResult handles the server reply: on success it saves a flag and closes the screen, otherwise
 * it shows the server's message.
 */
package cn.pelderix.meetoftuhao.module.email;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.email.SendEmailClickListener;

import com.chat.videochat.R;

import org.json.JSONObject;

import app.net.http.ApiResponse;

/**
 *绑定邮箱
 */
public class BindEmailActivity extends BaseActivity {

    private TextView sendButton;
    EditText emailInput;
    /**
     * Preference key that is set to 1 after a successful bind.
     */
    public static String IS_SAVE_EMAIL_KEY = "isSaveEmail";

    // 初始化组件
    private void initView() {
        sendButton = (TextView) findViewById(R.id.agt);
        emailInput = (EditText) findViewById(R.id.r9);
    }

    private void bindListeners() {
        sendButton.setOnClickListener(new SendEmailClickListener(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events are consumed, so back cannot leave this screen; in this class only a
        // successful result calls finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        initView();
        bindListeners();
    }


    /**
     * 绑定邮箱响应
     */
    @Override
    public void onResult(ApiResponse response, int requestCode) {

        //解析返回内容
        JSONObject json = response.getJson();

        // optInt returns 0 when ret is absent, so a reply without it takes the success branch.
        int ret = json.optInt("ret");

        // Called before the branch, so it runs on both success and failure.
        dismissDialog();
        if (ret == 0) {
            //保存邮箱状态
            SharedPrefs.putInt(IS_SAVE_EMAIL_KEY, 1);
            finish();
        } else {
            String msg = json.optString("msg");
            Toast.makeText(getSelf(), msg, Toast.LENGTH_SHORT).show();
        }

    }

}
