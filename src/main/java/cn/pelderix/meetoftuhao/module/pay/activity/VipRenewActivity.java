/*
 * Shows the list of VIP tags returned by a privilege request. onCreate binds the list and the
 * renew button, shows a loading dialog and sends fetchShowPrivilege with id 123. onResult handles
 * that reply: it parses a Vip, wraps its tags in a VipTagAdapter that also gets the handler, and
 * sizes the list to fit its rows. A nonzero ret shows the server's msg instead.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.Vip;
import cn.pelderix.meetoftuhao.bean.VipTag;
import cn.pelderix.meetoftuhao.module.find.activity.GainFcionActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.h.j.vipadapter.VipTagAdapter;

import com.chat.videochat.R;

import app.net.http.ApiResponse;

import org.json.JSONObject;

public class VipRenewActivity extends BaseActivity {
	Integer tagId;
	PayTag payTag;
	VipTag vipTag;
	Vip vip;
	Boolean pendingRefresh = false;
	private ListView vipListView;
	private VipTagAdapter vipAdapter;
	private LinearLayout renewButton;
	/**
	 * Built with this activity and passed to the VipTagAdapter that onResult creates.
	 */
	Handler handler = new VipRenewHandler(this);

	private void initView() {
		vipListView = (ListView) findViewById(R.id.as0);
		renewButton = (LinearLayout) findViewById(R.id.ary);
		renewButton.setOnClickListener(new VipRenewalsCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d9);
		initView();
		
		// The loading dialog is closed in onResult for any id, on both the success path and the
		// error path.
		showLoadingDialog("");
		ApiRequests.fetchShowPrivilege(0).send(getActivityContext(), 123);
	}

	@Override
	public void onResult(ApiResponse response, int id) {
		dismissLoadingDialog();
		// Only id 123, the privilege request sent from onCreate, is handled; any other id only
		// dismisses the dialog.
		switch (id) {
		case 123:
			JSONObject jsonObject = response.getJson();
			int ret = jsonObject.optInt("ret");
			if (ret == 0) {
				// ret 0 is the success case, so only then is the reply parsed and the adapter
				// replaced.
				vip = ResponseParser.parseVip(jsonObject);
				vipAdapter = new VipTagAdapter(getActivityContext(), vip.getTags(), handler);
				vipListView.setAdapter(vipAdapter);
				GainFcionActivity.setListViewHeight(vipListView); // 设置高度自适应
			} else {
				String msg = response.getString("msg");
				showToast(msg);
			}
			break;
		}
	}
}
