/*
 * Lets the user pick a coin package and start a payment in a full-width window only as tall as its
 * content. onCreate loads the package list (request 110), asks for user labels (request 87) and
 * registers a receiver for the payment success and failure broadcasts. onResult sends those same
 * broadcasts itself after an order check. The two pay panels stay unclickable until a package list
 * arrives, and order results with ids 111 and 112 re-enable them. selectedTag, waitingPayResult
 * and orderNo are package-private, so the handler, receiver and listener classes built with this
 * activity can reach them.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.http.ApiResponse;
import app.widget.ClickDelayListener;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.pay.view.MessageDialog;
import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.h.j.vipadapter.PayTagAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ServiceStarter;

import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;
import frame.analytics.service.MyBackService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快速充值聊币
 */
public class QuickPayFcoinActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView balanceText;
	private List<PayTag> payTags;
	private PayTagAdapter payTagAdapter;

	/**
	 * Null until the package list loads; case 110 then selects the first package and onItemClick
	 * replaces it. submitOrder reads its id and price, so an order needs it set first.
	 */
	PayTag selectedTag = null;
	private GridView payGrid;
	private FrameLayout leftPayPanel;
	private FrameLayout rightPayPanel;
	private ImageView helpIcon;
	/**
	 * When true, the next onResume checks the status of orderNo once, as request 212, and clears
	 * the flag.
	 */
	boolean waitingPayResult = false;
	String orderNo;

	/**
	 * 把数字字符串转为整数字符串，转换失败时返回空串
	 * 
	 * @param numberStr
	 * @return
	 */
	final String ToIntString(String numberStr) {
		String s = "";
		try {
			// Parses as double so decimal text works: "3.9" gives "3" and "-2.5" gives "-2", since
			// the cast truncates toward zero. Values beyond int range clamp to Integer.MAX_VALUE
			// or MIN_VALUE. Text that is not a number, such as "", returns the empty string.
			s = String.valueOf((int) Double.parseDouble(numberStr));// 首先类型转换为double，再强转为int！！
		} catch (NumberFormatException e) {// 转换出现异常后不能进行下一条语句
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Shows the message in a dialog that outside touches cannot dismiss; used for payment results
	 * with code -1 that carry no authorize URL.
	 */
	private void showErrorDialog(String message) {
		final MessageDialog dlgMsg = new MessageDialog(getSelf());
		dlgMsg.setMessage(message);

		dlgMsg.show();
		dlgMsg.setCanceledOnTouchOutside(false);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		payGrid = (GridView) findViewById(R.id.a9q);
		balanceText = (TextView) findViewById(R.id.a9n);
		leftPayPanel = (FrameLayout) findViewById(R.id.a9s);
		rightPayPanel = (FrameLayout) findViewById(R.id.a9t);
		helpIcon = (ImageView) findViewById(R.id.a9m);
		//根据开关显示balanceText
		if (RtmHelper.isRtmEnabled()) {
			balanceText.setVisibility(View.VISIBLE);
			// Shows the call price per charge interval, with the price grouped by thousands and
			// without decimals (1500 becomes "1,500"), followed by the text from
			// buildDurationText.
			balanceText.setText(new DecimalFormat("#,##0").format(MyApplication.userDataConfig.getAudioCallPrice()) + getString(R.string.a1j) + "/" + buildDurationText());
		} else {
			balanceText.setVisibility(View.GONE);
		}
		payGrid.setOnItemClickListener(this);
		balanceText.setOnClickListener(this);
		//设置在1.5秒内点击不会响应程序
		ClickDelayListener delayClickListener = new ClickDelayListener(QuickPayFcoinActivity.this, 1500);
		// Both pay panels share one delay listener; onClick has the cases for their ids a9s and
		// a9t.
		leftPayPanel.setOnClickListener(delayClickListener);
		rightPayPanel.setOnClickListener(delayClickListener);
		helpIcon.setOnClickListener(this);
	}

	/**
	 * Shows loading, requests the package list as request 110 and disables both pay panels until
	 * case 110 has a non-empty list. It must run after initView, because setting a click listener
	 * makes a view clickable again and would undo an earlier disable.
	 */
	private void requestPayTags() {
		showLoadingWithCancel(null);

		ApiRequests.fetchVipInfo(true).execute(getSelf(), 110);
		setPayButtonsEnabled(false);
	}

	/**
	 * Builds the interval label from getChargeIntervalSeconds. For example, 120 gives "2" plus
	 * string lz, and 60 gives lz alone because 60/60 is not above 1. Any count that is not a whole
	 * number of minutes is replaced by seconds, so 90 and 150 give "90" and "150" plus string wo.
	 */
	private String buildDurationText() {
		String minute = "";

		if (MyApplication.userDataConfig.getChargeIntervalSeconds() / 60 > 1)
			minute += (MyApplication.userDataConfig.getChargeIntervalSeconds() / 60);

		if (MyApplication.userDataConfig.getChargeIntervalSeconds() % 60 == 0) {
			minute += getString(R.string.lz);
		} else {
			minute = MyApplication.userDataConfig.getChargeIntervalSeconds() + getString(R.string.wo);
		}

		return minute;
	}

	/**
	 * Receives message 111 or 112 from onClick when a pay panel is clicked.
	 */
	private Handler handler = new QuickPayHandler(this);

	/**
	 * Registered in onCreate for the two payment broadcasts and unregistered in onDestroy.
	 */
	private BroadcastReceiver paymentReceiver = new QuickPayResultReceiver(
			this);

	/**
	 * Opened both by the help icon and by the back key, so back never closes this screen directly.
	 */
	private void showPayTypeDialog() {
		PromptDialog promptDialog = new PromptDialog(this, 1);
		promptDialog.setListener(new QuickPayFinishListener(this));
		promptDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a9m:
			showPayTypeDialog();
			break;
		case R.id.a9s:
			handler.obtainMessage(111).sendToTarget();
			break;
		case R.id.a9t:
			handler.obtainMessage(112).sendToTarget();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化界面，初始布局，初始化点击事件等
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		setContentView(R.layout.gv);
		// Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2): the window spans the screen width
		// and is only as tall as its content.
		getWindow().setLayout(-1, -2);
		getWindow().setWindowAnimations(R.style.kd);
		
		// initView must come before requestPayTags, which disables panels whose listeners initView
		// sets. The receiver is registered here to match the unregister in onDestroy.
		initView();
		requestPayTags();
		registerPaymentReceiver();

		MicrospotEvents.trackEnterPay();
		ApiRequests.fetchUserLabels().execute(getSelf(), 87);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(paymentReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes payTags, the same list handed to the adapter in case 110, so the
		// selection and the highlight refer to the same package.
		selectedTag = payTags.get(position);
		payTagAdapter.setSelectedPosition(position);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one instead of the
		// launch intent.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (waitingPayResult) {
			showLoadingWithCancel(null);
			// The flag is cleared right after queuing, so each pending order is checked once even
			// if the screen resumes again.
			ApiRequests.fetchPayOrderStatus("weixin", orderNo).execute(getSelf(), 212);
			waitingPayResult = false;
		}
	}

	private void openAuthorizeUrl(String url) {
		String title = getString(R.string.tu);
		// Opens an embedded web page with the URL under extra "html" and the title under "title".
		startActivityWithExtras(EmbedHtmlActivity.class, "html", url, "title", title);
	}

	private void setPayButtonsEnabled(boolean enabled) {
		leftPayPanel.setClickable(enabled);
		rightPayPanel.setClickable(enabled);
	}

	/**
	 * Reports a conversion event with the selected price to MyBackService and logs an order event.
	 * It then requests payment for the selected package on the given channel. actionId becomes the
	 * request id, so onResult and onNetworkError route the outcome by it, and the panels stay
	 * disabled until a handled id re-enables them.
	 */
	void submitOrder(int payChannel, int actionId) {
		Intent intent = new Intent(this, MyBackService.class);
		intent.setAction("frame.analytics.service.MyBackService.OCPAConversion");
		intent.putExtra("conversionType", "MOBILEAPP_ADDTOCART");
		intent.putExtra("price", selectedTag.getSize());
		ServiceStarter.startServiceCompat(this, intent);
		MicrospotEvents.trackAudioTalkCreateCoinOrder();
		showLoadingWithCancel(null);
		ApiRequests.payVip(selectedTag.getId(), payChannel, null, -1).execute(getSelf(), actionId);
		setPayButtonsEnabled(false);
	}

	@Override
	public void onNetworkError(int id) {
		super.onNetworkError(id);
		// A network failure on a pay request (111, 112) re-enables the panels so the user can
		// retry; a failed 120 closes the screen, just as its result does.
		switch (id) {
		case 111:
		case 112:
			setPayButtonsEnabled(true);
			break;
		case 120:
			finish();
			break;
		}
	}

	@Override
	public void onResult(ApiResponse response, int id) {
		dismissDialog();
		JSONObject result = response.getJson();
		// errCode is read once, but each request id below decides on its own what a failure means.
		int errCode = result.optInt("ret");
		
		switch (id) {
		case 311:
		case 312:
		case 212:
			if (errCode == 0) {
				String orderStatus = result.optString("stat");
				// stat must equal "SUCCESS", ignoring case; any other value, or an empty one,
				// counts as not paid even though the request itself succeeded.
				if (!TextUtils.isEmpty(orderStatus) && orderStatus.equalsIgnoreCase("SUCCESS")) {
					showMessageToast(getString(R.string.zp));
					sendBroadcast(new Intent("action_order_payment_success"));
				} else {
					showMessageToast(getString(R.string.zn));
					// usewap is false only for the id-212 check made from onResume and true for
					// 311 and 312. Both broadcasts match the filter this activity registers, so
					// paymentReceiver receives them too.
					sendBroadcast(new Intent("action_order_payment_failed").
							putExtra("errCode", "-2").
							putExtra("errString", getString(R.string.ox)).
							putExtra("usewap", id != 212 ? true : false));
				}
			} else {
				showMessageToast(result.optString("msg"));
			}
			break;
		case 110:
			if (errCode == 0) {
				payTags = parsePayTags(result);
				// Returning here leaves the panels disabled and selectedTag null, so no payment
				// can start without packages.
				if (payTags == null || payTags.isEmpty()) {
					showMessageToast(getString(R.string.ze));
					return;
				}
				payTagAdapter = new PayTagAdapter(this, payTags);
				payGrid.setAdapter(payTagAdapter);

				// With more than two packages the grid is fixed at 100dp tall.
				if (payTags.size() > 2)
					payGrid.getLayoutParams().height = MyApplication.screenInfo.dpToPx(100);

				// The first package is preselected so a panel click works without picking one.
				selectedTag = payTags.get(0);
				setPayButtonsEnabled(true);
			} else {
				showMessageToast(result.optString("msg"));
			}
			break;
		case 111:
			if (errCode != 0) {
				// Code -1 opens the authorize URL if one is given, otherwise it shows msg in a
				// dialog, and if both are empty nothing is shown. Any other nonzero code shows a
				// toast. The panels are re-enabled in every case.
				if (errCode == -1) {
					if (!TextUtils.isEmpty(result.optString("userPayAuthorizeUrl"))) {
						openAuthorizeUrl(result.optString("userPayAuthorizeUrl"));
					} else if (!TextUtils.isEmpty(result.optString("msg"))) {
						showErrorDialog(result.optString("msg"));
					}
				} else {
					showMessageToast(result.optString("msg"));
				}
			}
			setPayButtonsEnabled(true);
			break;
		case 112:
			if (errCode != 0) {
				// Same handling as request 111, for the other pay panel.
				if (errCode == -1) {
					if (!TextUtils.isEmpty(result.optString("userPayAuthorizeUrl"))) {
						openAuthorizeUrl(result.optString("userPayAuthorizeUrl"));
					} else if (!TextUtils.isEmpty(result.optString("msg"))) {
						showErrorDialog(result.optString("msg"));
					}
				} else {
					showMessageToast(result.optString("msg"));
				}
			}
			setPayButtonsEnabled(true);
			break;
		case 87:
			if (errCode == 0) {
				// A successful labels response hides both pay panels.
				rightPayPanel.setVisibility(View.GONE);
				leftPayPanel.setVisibility(View.GONE);
			}
			break;
		case 120:
			if (errCode == 0) {
				// Updates coin and stamp balances from the response; the screen then closes
				// whether or not the request succeeded.
				MyApplication.updateLatLngAlt(null,
						result.optDouble("fcoin"),
						result.optDouble("stamp"));
			}
			finish();
			break;
		}

	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// Consumes the back key, showing the prompt dialog instead of closing.
		showPayTypeDialog();
		return true;
	}

	private void registerPaymentReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_order_payment_success");
		filter.addAction("action_order_payment_failed");
		registerReceiver(paymentReceiver, filter);
	}

	/**
	 * Splits packages by is_before_vip == 1 and picks among them by getQuickPayMode. Users with a
	 * VIP level, mode 0 or a null config get the other packages. Mode 1 gets every is_before_vip
	 * package, mode 2 only the first, and mode 3 only the second (none if fewer than two). Any
	 * other mode gets the is_before_vip packages followed by the rest. With 3 such packages in
	 * mode 2 the list has one entry; a missing pay_tag array gives an empty list.
	 */
	private List<PayTag> parsePayTags(JSONObject result) {
		List<PayTag> payTags = new ArrayList<PayTag>();
		JSONArray tagsJSON = result.optJSONArray("pay_tag");
		if (tagsJSON != null) {
			List<PayTag> beforePayTags = new ArrayList<PayTag>();
			List<PayTag> afterPayTags = new ArrayList<PayTag>();
			for (int i = 0; i < tagsJSON.length(); i++) {
				JSONObject tagJSON = tagsJSON.optJSONObject(i);
				PayTag payTag = new PayTag();
				payTag.setId(tagJSON.optLong("id"));
				payTag.setIcon(tagJSON.optString("text2"));
				payTag.setSize(tagJSON.optString("price"));
				payTag.setColor(tagJSON.optString("msg"));
				if (tagJSON.optInt("is_before_vip") == 1)
					beforePayTags.add(payTag);
				else
					afterPayTags.add(payTag);
			}

			int payType = MyApplication.userDataConfig == null ? 0
					: MyApplication.userDataConfig.getQuickPayMode();
			if (MyApplication.hasVipLevel() || payType == 0) {
				payTags.addAll(afterPayTags);
			} else {
				if (payType == 1) {
					payTags.addAll(beforePayTags);
				} else if (payType == 2) {
					if (beforePayTags.size() > 0) {
						payTags.add(beforePayTags.get(0));
					}
				} else if (payType == 3) {
					if (beforePayTags.size() > 1) {
						payTags.add(beforePayTags.get(1));
					}
				} else {
					payTags.addAll(beforePayTags);
					payTags.addAll(afterPayTags);
				}
			}
		}

		return payTags;
	}
}
