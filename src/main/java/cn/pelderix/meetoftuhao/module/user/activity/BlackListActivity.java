/*
 * Shows the signed-in user's blacklist. With no stored user id, onCreate hands off to Navigator
 * and finishes; otherwise it builds the list with an empty adapter and requests the entries as
 * serial 1111. An entry leaves the list either on a reply with serial 99 or when a detail screen
 * returns "removeBlack" for request code 114; both remove the user held in the user field.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import app.net.http.ApiResponse;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.TitleBar;
import cn.pelderix.meetoftuhao.adapter2.UserAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import java.util.Vector;

import org.json.JSONObject;

public class BlackListActivity extends BaseActivity {

	/**
	 * The entry the current action targets; the cancel dialog title and both removal paths read
	 * it, so it must be set before either runs.
	 */
	User user;
	private ListView listView;
	private UserAdapter adapter;
	private Handler handler = new BlackListHandler(this);
	private final int blackRequestCode = 114;

	final void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getSelf());
		builder.setTitle(this.user.getName());
		// A single-item menu; BlackListCancelListener handles the choice.
		String[] items = new String[1];
		items[0] = getString(R.string.ay);
		builder.setItems(items, new BlackListCancelListener(this));
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == blackRequestCode) {
			if (data != null) {
				// 取消了黑名单，详情页返回
				if (data.getBooleanExtra("removeBlack", false)) {
					// Removal relies on the adapter's list finding this user, so the field must
					// still refer to the opened entry.
					adapter.users.remove(user);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.getUserLongId() == null) {
			Navigator.startActivityIfLoggedIn(getSelf(),BlackListActivity.class);
			finish();
			return;
		}

		setContentView(R.layout.hf);
		TitleBar titleBar = new TitleBar(getSelf(), findViewById(R.id.b02));
		titleBar.setup(Integer.valueOf(R.drawable.ft), getString(R.string.ax));
		titleBar.backButton.setOnClickListener(new FinishClickListener(this));
		this.listView = findViewById(R.id.aik);

		this.adapter = new UserAdapter(getSelf(), null, this.handler);
		this.listView.setAdapter(this.adapter);

		showLoadingWithCancel(null);
		ApiRequests.fetchAccountInfo().send(getSelf(), 1111);
	}

	@Override
	public void onResult(ApiResponse result, int serial) {
		// Every reply closes the dialog, and any nonzero ret shows msg whatever the serial.
		dismissDialog();
		JSONObject json = result.getJson();
		int ret = json.optInt("ret");
		if (ret != 0) {
			showMessageToast("" + json.optString("msg"));
		}
		if (serial == 1111 && ret == 0) {
			Vector<User> userList = ResponseParser.parseUserList(json);
			this.adapter.setUsers(userList);
		}
		if (serial == 99 && ret == 0) {
			this.adapter.users.remove(this.user);
			this.adapter.notifyDataSetChanged();
		}
	}
}
