/*
 * Lets the user set a new password after a forgotten-password check, using the login name and code
 * read once from shared prefs when the screen opens. onCreate wires the title bar's back button
 * and the submit button to listener objects that keep this activity. The server's answer comes
 * back through onJsonResponse.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.ui.main.TitleBar;

import com.chat.videochat.R;

import app.prefs.SharedPrefs;

import org.json.JSONObject;

/**
 * Second step of a forgotten password: sets a new one for the login name and code that
 * FindPassActivity stored under find_loginName and find_yzm.
 */
public class ResetPassActivity extends BaseActivity {
    EditText newPassword;
    EditText confirmPassword;
    String loginName;
    String verifyCode;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.yh_user_resetpass);
        TitleBar titleBar = new TitleBar(this.getSelf(), this.findViewById(R.id.b02));
        titleBar.setup(Integer.valueOf(R.drawable.ft), this.getString(R.string.tq));
        titleBar.backButton.setOnClickListener(new ResetPassCloseListener(this));
        // Both values are read only here, so a later change to these prefs does not reach this
        // screen.
        this.loginName = SharedPrefs.getString("find_loginName");
        this.verifyCode = SharedPrefs.getString("find_yzm");
        this.newPassword = (EditText) this.findViewById(R.id.reset_new_password);
        this.confirmPassword = (EditText) this.findViewById(R.id.reset_confirm_password);
        ((Button) this.findViewById(R.id.reset_submit)).setOnClickListener(new ResetPassSubmitListener(this));
    }

    @Override
    public void onJsonResponse(JSONObject json, int ret, int requestCode) {
        // Only request code 200 is handled; answers with any other code are ignored here.
        if (requestCode == 200) {
            // The progress dialog is dismissed and the server's "msg" is toasted whatever ret is,
            // so the user always sees an outcome.
            this.dismissDialog();
            this.showMessageToast(json.optString("msg"));
            // Only ret 0 closes the screen; any other ret keeps it open so the user can try again.
            if (ret == 0) {
                this.finish();
            }
        }
    }
}
