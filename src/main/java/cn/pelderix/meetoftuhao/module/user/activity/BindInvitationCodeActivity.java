/*
 * Screen for entering and submitting an invitation code. The intent extra "isFromGirlRegist" picks
 * the mode: in that mode back is hidden and blocked, a skip link is shown, and success opens the
 * date list; otherwise skip is hidden and success just closes the screen. On success the code is
 * stored on the current user and saved.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.http.ApiResponse;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.json.JSONObject;

public class BindInvitationCodeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set once from the intent in onCreate before the layout is built, since initView reads it.
	 */
	private boolean fromGirlRegist;
	private LinearLayout backLayout;
	private TextView skipText;
	private EditText inviteCodeInput;
	private Button submitButton;
	/**
	 * Holds the submitted text so onResult saves exactly the code that was sent.
	 */
	private String inviteCode;

	private void initView() {
		backLayout = findViewById(R.id.bf);
		skipText = findViewById(R.id.bi);
		inviteCodeInput = findViewById(R.id.bh);
		submitButton = findViewById(R.id.bg);

		backLayout.setOnClickListener(this);
		skipText.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		if (fromGirlRegist) {
			backLayout.setVisibility(View.GONE);
		} else {
			skipText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(ApiResponse result, int serial) {
		JSONObject json = result.getJson();
		// Only the invitation request, serial 333, is handled; ret 0 means success, and any other
		// ret shows the server's msg.
		if (serial == 333) {
			dismissDialog();
			int ret = json.optInt("ret");
			if (ret == 0) {
				// 保存这个邀请码
				MyApplication.currentUser.setInvitationCode(inviteCode);
				MyApplication.saveUserData();

				if (fromGirlRegist) {
					startActivity2(DateListActivity.class);
				} else {
					finish();
				}
			} else {
				showMessageToast(result.getString("msg"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bf :
				finish();
				break;
			case R.id.bi :
				startActivity2(DateListActivity.class);
				break;
			case R.id.bg :
				// The text is sent as typed, without trimming, so only a truly empty field is
				// rejected here and a field of spaces passes.
				inviteCode = inviteCodeInput.getText().toString();
				if (TextUtils.isEmpty(inviteCode)) {
					showMessageToast(getString(R.string.ak));
				} else {
					showLoadingWithCancel(null);
					ApiRequests.submitInvitation(inviteCode).send(getSelf(), 333);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fromGirlRegist = getIntent().getBooleanExtra("isFromGirlRegist",false);

		setContentView(R.layout.he);

		initView();
	}

	// 拦截返回事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In registration mode the back key is swallowed, and the back row is hidden too, so the
		// screen stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && fromGirlRegist) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
