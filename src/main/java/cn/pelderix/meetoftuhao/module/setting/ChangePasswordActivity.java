/*
 * Hosts the change-password screen for a signed-in user. Without a loaded user, onCreate hands off
 * to Navigator and finishes before inflating anything. Otherwise it inflates the layout and binds
 * every clickable view to one shared ChangePasswordClickListener. Server replies come back through
 * onResult, where the reply tagged 111 either shows a success toast and closes the screen or shows
 * the server's message.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import app.net.http.ApiResponse;

import com.chat.videochat.R;

public class ChangePasswordActivity extends BaseActivity {
    private Button cancelButton;
    private Button submitButton;
    /**
     * The two inputs and the eye button are package-private, so classes in this package, such as
     * the click listener, can reach them.
     */
    ImageView eyeButton;
    EditText newPasswordInput;
    private LinearLayout backLayout;
    EditText oldPasswordInput;
    private TextView forgotPasswordText;
    /**
     * Created during construction, so it already exists when the views are bound to it in
     * onCreate.
     */
    View.OnClickListener clickListener = new ChangePasswordClickListener(this);

    void recordDailyLogin() {
        backLayout = (LinearLayout) findViewById(R.id.ac9);
        backLayout.setOnClickListener(clickListener);
        eyeButton = (ImageView) findViewById(R.id.cw);
        oldPasswordInput = (EditText) findViewById(R.id.cv);
        newPasswordInput = (EditText) findViewById(R.id.cy);
        eyeButton.setOnClickListener(clickListener);
        submitButton = (Button) findViewById(R.id.ac8);
        submitButton.setOnClickListener(clickListener);
        cancelButton = (Button) findViewById(R.id.ac_);
        cancelButton.setOnClickListener(clickListener);
        forgotPasswordText = (TextView) this.findViewById(R.id.aca);
        forgotPasswordText.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getActivity(), ChangePasswordActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.gz);
        recordDailyLogin();
    }

    @Override
    public void onResult(ApiResponse result, int flag) {
        dismissLoading();
        if (flag == 111) {
            // optInt returns 0 when "ret" is missing, so a reply without it takes the success
            // branch. optString likewise gives an empty message when "msg" is absent.
            if (result.getJson().optInt("ret") == 0) {
                showToast(getString(R.string.by));
                finish();
            } else {
                showToast(result.getJson().optString("msg"));
            }
        }
    }
}
