/*
 * Shows a stored cash coupon in a dialog-style window and lets the user claim it. The static
 * helpers keep the coupon JSON under one SharedPrefs key, which saveCoupon fills before this
 * activity starts. onCreate binds views, offsets the window, wires listeners and then reads that
 * JSON into couponData. Claiming sends a request tagged with flag 100, and onJsonResponse handles
 * the reply. On success it clears the stored coupon and opens VipActivity; on failure it shows the
 * server message. Closing with the X button or with back also clears the key, so hasCoupon then
 * reports false.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import app.widget.ClickDelayListener;

import org.json.JSONObject;

public class GainCouponActivity extends BaseActivity implements OnClickListener {
	public static final String TAG = "GainCouponActivity";
	private TextView couponValueText;
	private View confirmButton;
	private TextView couponTextView;
	private ImageView closeButton;
	/**
	 * Parsed from the stored string in showCoupon. It stays null if parsing fails, and showCoupon
	 * then finishes the activity.
	 */
	private JSONObject couponData;

	public static void saveCoupon(String couponJson) {
		SharedPrefs.putString("coupon_for_buy_vip",
				couponJson);
	}

	/**
	 * Checks only that the key exists, so a stored string that is not valid JSON still counts as a
	 * coupon.
	 */
	public static boolean hasCoupon() {
		return SharedPrefs.contains("coupon_for_buy_vip");
	}

	public static void clearCoupon() {
		SharedPrefs.remove("coupon_for_buy_vip");
	}

	private String getSavedCoupon() {
		return SharedPrefs.getString("coupon_for_buy_vip");
	}

	@Override
	public void onJsonResponse(JSONObject object, int id, int flag) {
		// Only the reply to the claim request is handled here, since onClick sends that request
		// with flag 100; id 0 is treated as success.
		if (flag == 100) {
			dismissLoadingDialog();
			if (id == 0) {
				showToast(getString(R.string.k4));
				// Once the coupon is claimed it is no longer offered, and the post-purchase jump
				// target is cleared before the VIP page opens.
				clearCoupon();
				MyApplication.jumpClassAfterSuccess = null;
				startActivityWithExtra(VipActivity.class, "is_show_free_desc", "no");
				finish();
			} else {
				String msg = object.optString("msg");
				showToast(msg);
			}
		}
	}

	 // 引用控件和布局
	void initView() {
		couponValueText = (TextView) findViewById(R.id.ayv);
		confirmButton = findViewById(R.id.ays);
		couponTextView = (TextView) findViewById(R.id.ayu);
		closeButton = (ImageView) findViewById(R.id.ayr);
		// Moves the window from its gravity anchor by 5dp on x and by minus 19dp on y, converted
		// to pixels for this screen.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int jackinboxRight = AppUtils.dpToPx(this, 5.0F);
		int jackinboxTop = AppUtils.dpToPx(this, 19.0F);
		lp.x = jackinboxRight;
		lp.y = -jackinboxTop;
		dialogWindow.setAttributes(lp);
	}

	void showCoupon() {
		String savedCoupon = getSavedCoupon();
		// Any parse failure is only logged and leaves couponData null, which the check below turns
		// into an immediate finish.
		try {
			couponData = new JSONObject(savedCoupon);
		} catch (Exception e) {
			LogUtil.error(TAG, e.toString());
		}
		if (couponData == null) {
			finish();
			return;
		}
		couponValueText.setText(couponData.optString("cashcoupon_value"));
		couponTextView.setText(couponData.optString("cashcoupon_text"));
	}

	void bindListeners() {
		// Only the claim button is wrapped in ClickDelayListener; the close button uses this
		// activity directly.
		confirmButton.setOnClickListener(new ClickDelayListener(this));
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the coupon after the default back handling, so leaving by back discards it just
		// as the X button does.
		clearCoupon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true skips Activity's default touch handling, which can finish a dialog-style
		// activity when the user touches outside it.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ayr:	//X按钮
			clearCoupon();
			finish();
			break;
		case R.id.ays:	//领取按钮
			showLoadingDialog(null);
			// optInt gives 0 when cashcoupon_id is missing, and that 0 is sent as is.
			int cashcoupon_id = couponData.optInt("cashcoupon_id");
			ApiRequests.receiveCashCoupon(cashcoupon_id, 1).sendWithTag(this, 100, "receiveCashcoupon");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gs);
		// initView must run first, because bindListeners and showCoupon both use the views it
		// looks up.
		initView();
		bindListeners();
		showCoupon();
	}

	@Override
	public void onNetworkError(int from) {
		super.onNetworkError(from);
	}
}
