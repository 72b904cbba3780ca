/*
 * Shows a coupon stored as JSON text in one preference entry and lets the user claim it. The
 * static methods save, test and delete that entry without needing an instance. onCreate binds
 * views and listeners and then parses the saved coupon, closing at once if it is missing or is not
 * valid JSON. Claiming sends request 100 with the coupon id, and both a successful claim and a
 * dismissal delete the saved entry.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import app.widget.ClickDelayListener;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.json.JSONObject;

/**
* 领取优惠券
*/
public class ReceiveCouponActivity extends BaseActivity implements android.view.View.OnClickListener{

	private TextView valueText;
	private TextView descText;
	public static final String TAG = "ReceiveCouponActivity";
	private View receiveButton;

	private ImageView closeIcon;

	public static void saveCouponData(String strCoupon) {
		SharedPrefs.putString("coupon_for_buy_vip", strCoupon);
	}

	/**
	 * Reports whether a saved coupon entry exists, whatever its content.
	 */
	public static boolean recordDailyLogin() {
		return SharedPrefs.contains("coupon_for_buy_vip");
	}

	public static void clearSavedCoupon() {
		SharedPrefs.remove("coupon_for_buy_vip");
	}

	private String loadSavedCoupon() {
		return SharedPrefs.getString("coupon_for_buy_vip");
	}

	private JSONObject couponData;

	@Override
	public void onJsonResponse(JSONObject result, int errCode, int id) {
		// Only request 100 is handled. On success the coupon is cleared and jumpClassAfterSuccess
		// is reset so no earlier target carries over. The VIP screen then opens with
		// is_show_free_desc "no" and this screen closes.
		if (id == 100) {
			dismissDialog();
			if (errCode == 0) {
				showMessageToast(getString(R.string.j7));
				clearSavedCoupon();

				MyApplication.jumpClassAfterSuccess = null;
				startActivityWithExtra(VipActivity.class, "is_show_free_desc", "no");
				finish();
			} else {
				showMessageToast(result.optString("msg"));
			}
		}
	}

	/**
	 * 初始化控件
	 */
	void initView() {
		valueText = (TextView) findViewById(R.id.axi);
		receiveButton = findViewById(R.id.axf);
		descText = (TextView) findViewById(R.id.axh);
		closeIcon = (ImageView)findViewById(R.id.axe);

		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		// Shifts the window 5dp along x and 19dp upward (negative y) from its gravity position.
		int x = AppUtils.dpToPx(this, 5.0F);
		int y = AppUtils.dpToPx(this, 19.0F);
		lp.x = x;
		lp.y = -y;
		window.setAttributes(lp);

	}

	/**
	 * 绑定优惠券数据
	 */
	void bindCouponData() {
		String strCoupon = loadSavedCoupon();
		// A missing entry or bad JSON leaves couponData null, with the exception only logged, and
		// the check below then closes the screen before any text is set.
		try {
			this.couponData = new JSONObject(strCoupon);
		} catch (Exception e) {
			LogUtil.Log2(TAG, e.toString());
		}

		if (this.couponData == null) {
			finish();
			return;
		}

		//初始化优惠券数据
		valueText.setText(couponData.optString("cashcoupon_value"));
		descText.setText(couponData.optString("cashcoupon_text"));
	}

	/**
	 * 绑定接收优惠券的点击事件
	 */
	void bindListeners() {
		receiveButton.setOnClickListener(new ClickDelayListener(this));
		closeIcon.setOnClickListener(this);
	}

	@Override
	public void onNetworkError(int id) {
		super.onNetworkError(id);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving by back discards the coupon, as the close icon does.
		clearSavedCoupon();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.axe:
			clearSavedCoupon();
			finish();
			break;
		case R.id.axf:
			showLoadingWithCancel(null);
			// Sends the coupon's cashcoupon_id as request 100; the result arrives in
			// onJsonResponse.
			ApiRequests.receiveCashCoupon(couponData.optInt("cashcoupon_id"), 1).execute(this, 100, "receiveCashcoupon");
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化页面，1.设置布局，2.绑定点击事件，3.绑定优惠券数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gh);

		initView();
		bindListeners();
		// Runs last because it may call finish, after views and listeners are already bound.
		bindCouponData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Skips the default handling, which can close a floating activity when the user touches
		// outside it.
		return true;
	}
}
