/*
 * Shows the current user's stamp balance and offers a recharge button. onResume fills the label
 * from the cached MyApplication.currentUser, while onCreate asks the server for wallet data under
 * request 111; onResult passes the returned fcoin and stamp to MyApplication and redraws the label
 * from currentUser again. Clicking the balance layout closes the page.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeStampActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 邮票管理页面
 *
 */
public class MyStampActivity extends BaseActivity implements View.OnClickListener {
  private LinearLayout balanceLayout;
  private Button rechargeButton;
  private TextView balanceText;

  private void initView() {
    balanceLayout = (LinearLayout) findViewById(R.id.b0f);
    balanceText = (TextView) findViewById(R.id.b0h);
    rechargeButton = (Button) findViewById(R.id.b0g);

    // Both views use this activity's onClick, which tells them apart by view id.
    balanceLayout.setOnClickListener(this);
    rechargeButton.setOnClickListener(this);
  }

  @Override
  public void onResult(ApiResponse response, int requestCode) {
    JSONObject json = response.getJson();
    switch (requestCode) {
      case 111:
        dismissDialog();
        // A nonzero ret is ignored: the dialog closes and the label keeps its previous value.
        if (json.optInt("ret") == 0) {
          Double coin = json.optDouble("coin");
          Double fcoin = json.optDouble("fcoin");
          Double stamp = json.optDouble("stamp");
          MyApplication.updateLatLngAlt(null, fcoin, stamp);
          // The pattern groups thousands and drops decimals, e.g. a stamp value of 12345.6 prints
          // as 12,346.
          DecimalFormat df = new DecimalFormat("#,##0");
          String formatdate = df.format((MyApplication.currentUser.getStamp()));
          balanceText.setText(formatdate + "");
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.b0f:
        finish();
        break;
      case R.id.b0g:
        // The recharge click is reported to analytics before the recharge page opens.
        MicrospotEvents.trackMineRechargeStamp();
        startActivity2(RechargeStampActivity.class);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a logged-in user id the page defers to Navigator and finishes before setting its
    // layout.
    if (MyApplication.getUserLongId() == null) {
      Navigator.startActivityIfLoggedIn(getSelf(), MyStampActivity.class);
      finish();
      return;
    }
    setContentView(R.layout.hr);
    initView();

    // Request 111 refreshes the wallet, and onResult then shows the new stamp count.
    ApiRequests.fetchWalletInfo().submitWithKey(getSelf(), 111, "refreshMoney");
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every return to the page, so the label shows the cached balance even before reply
    // 111 arrives.
    DecimalFormat df = new DecimalFormat("#,##0");
    String formatdate = df.format((MyApplication.currentUser.getStamp()));
    balanceText.setText(formatdate + "");
  }
}
