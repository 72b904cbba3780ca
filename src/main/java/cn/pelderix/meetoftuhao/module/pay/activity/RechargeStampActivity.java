/*
 * Shows the stamp balance and the recharge options from the wallet request (id 111): a package
 * list, a privilege grid and an extra list, each shown only when the response contains it. All
 * three adapters get the same handler. A preference flag makes onResume refetch the balance as
 * request 120. The balance text shown at entry is kept, so the back key can offer the prompt
 * dialog while the balance is unchanged.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.http.ApiResponse;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.Stamp;
import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.TitleBar;
import cn.pelderix.meetoftuhao.h.j.vipadapter.PayTagListAdapter;
import cn.pelderix.meetoftuhao.h.j.vipadapter.PhoneBillNameAdapter;
import cn.pelderix.meetoftuhao.h.j.vipadapter.PrivilegeAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import cn.pelderix.meetoftuhao.view.MyGridView;

import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 充值印票界面
 */
public class RechargeStampActivity extends BaseActivity{
	private TextView balanceText;
	private ListView stampList;
	private MyGridView taskGrid;
	
	//标签
	private PayTagListAdapter stampAdapter = null;//印票列表
	private PrivilegeAdapter gridAdapter = null;//网格适配器
	private PhoneBillNameAdapter extraAdapter = null;//额外加成
	
	String targetId;
	private Stamp stampData;
	String balanceSnapshot;
	PayTag selectedTag;

	private RelativeLayout stampsContainer;
	private LinearLayout tasksContainer;
	private LinearLayout extrasContainer;
	private ListView extraList;
	/**
	 * 进入充值印票界面，初始化界面，初始化点击事件
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An optional target class from the intent is stored app-wide as jumpClassAfterSuccess;
		// without the extra, the existing value stays.
		Class<?> jumpClass = (Class<?>) getIntent().getSerializableExtra("jump_class_after_openvip_success");
		targetId = getIntent().getStringExtra("targetId");
		// Snapshot of the balance as displayed, grouped by thousands without decimals, for
		// comparison in handleBackKey.
		balanceSnapshot = "" + new DecimalFormat("#,##0").format(MyApplication.currentUser.getStamp().doubleValue());
		MicrospotEvents.trackRechargeStamp();
		if (jumpClass != null)
			MyApplication.jumpClassAfterSuccess = jumpClass;

		// Without a user id the screen hands off to Navigator with this class and closes before
		// any layout is set.
		if (MyApplication.getUserLongId() == null) {
			Navigator.startActivityIfLoggedIn(getSelf(), RechargeStampActivity.class);
			finish();
			return;
		}
		//初始化控件
		setContentView(R.layout.go);
		balanceText = (TextView) findViewById(R.id.ay5);
		stampsContainer = (RelativeLayout) findViewById(R.id.ay7);
		stampList = (ListView) findViewById(R.id.ay6);
		stampsContainer = (RelativeLayout) findViewById(R.id.ay7);
		tasksContainer = (LinearLayout) findViewById(R.id.ay_);
		taskGrid = (MyGridView) findViewById(R.id.aya);
		extrasContainer = (LinearLayout)findViewById(R.id.ay8);
		extraList = (ListView)findViewById(R.id.ay9);

		balanceText.setText(new DecimalFormat("#,##0").format(MyApplication.currentUser.getStamp().doubleValue()) + "");
		//初始化标题
		TitleBar titleBar = new TitleBar(getSelf(), findViewById(R.id.b02));
		titleBar.setup(Integer.valueOf(R.drawable.ft), getString(R.string.bv));
		//设置点击事件
		titleBar.backButton.setOnClickListener(new RechargeStampClickListener(this));
		//获取数据
		showLoadingWithCancel(null);
		ApiRequests.fetchWalletInfo().execute(getSelf(), 111);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//充值成功
		if (SharedPrefs.getBoolean("BuyStampSuccess")) {
			SharedPrefs.putBoolean("BuyStampSuccess", false);
			showLoadingWithCancel("refresh_balance");
			ApiRequests.fetchWalletInfo().execute(getSelf(), 120, "refresh_balance");
		}
	}

	/**
	 * Given to each adapter created in case 111.
	 */
	private Handler handler = new RechargeStampHandler(this);

	@Override
	public void onResult(ApiResponse response, int code){
		dismissDialog();
		JSONObject result = response.getJson();
		// A nonzero ret is toasted for every code, and the cases below then skip their work on
		// failure.
		if (result.optInt("ret") != 0) {
			showMessageToast(result.optString("msg") + "");
		}
		//印票数据
		switch (code) {
		case 111:
			int ret = result.optInt("ret");
			if(ret == 0){
				stampData = ResponseParser.parseStamp(result);
				// Each section becomes visible only when its data is present; a null parse result
				// leaves all three hidden.
				if(stampData != null && stampData.getPayTags() != null){
					stampsContainer.setVisibility(View.VISIBLE);
					stampAdapter = new PayTagListAdapter(getSelf(), stampData.getPayTags(), handler);
					stampList.setAdapter(stampAdapter);
				}
				if(stampData != null && stampData.getPrivileges() != null){
					tasksContainer.setVisibility(View.VISIBLE);
					gridAdapter = new PrivilegeAdapter(getSelf(), stampData.getPrivileges(), handler);
					taskGrid.setAdapter(gridAdapter);	
				}
				if (stampData != null && stampData.getPhoneBillNames() != null) {
	                this.extrasContainer.setVisibility(View.VISIBLE);
	                this.extraAdapter = new PhoneBillNameAdapter(getSelf(), this.stampData.getPhoneBillNames(), this.handler);
	                this.extraList.setAdapter(this.extraAdapter);
				}
			}
			break;
		case 120:
			int res = result.optInt("ret");
			if(res == 0){
				dismissDialog();
				// Updates the app-wide coin and stamp values, then redraws the balance from
				// currentUser.
				MyApplication.updateLatLngAlt(null,result.optDouble("fcoin"),result.optDouble("stamp"));
				balanceText.setText(new DecimalFormat("#,##0").format(MyApplication.currentUser.getStamp().doubleValue()) + "");
				return;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示提示Dialog
	 */
	final void showPayTypeDialog() {
		PromptDialog promptDialog = new PromptDialog(this, 1);
		promptDialog.setListener(new RechargeStampFinishListener(this));
		promptDialog.show();
	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// If the displayed balance still matches the entry snapshot, back shows the prompt dialog
		// and is consumed. After a change, for example "1,200" to "1,500", back works normally.
		// Changes of less than one unit are not noticed, since the format drops decimals.
		if (balanceSnapshot.equals("" + new DecimalFormat("#,##0")
				.format(MyApplication.currentUser.getStamp().doubleValue()))) {
			showPayTypeDialog();
			return true;
		}
		return super.handleBackKey(keyCode, event);
	}
}
