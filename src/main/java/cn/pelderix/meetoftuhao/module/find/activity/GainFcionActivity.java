/*
 * Shows the user's coin balance and, on opening, requests the daily sign-in at most once per day
 * for users without a VIP level. A day counts as signed when the "sign_day" preference holds
 * today's yyyy-MM-dd string joined to the current user id. onResult writes that value on ret 0 or
 * ret 2, so later visits the same day skip the request. The reply under tag 88 is parsed into a
 * Sign and rendered by showSignResult into signDialog, which onCreate builds before sending.
 * Clicks go to GainFcionClickListener, and onResume refreshes the balance text each time the
 * screen returns.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import app.net.http.ApiResponse;
import app.image.ImageLoadTask;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.h.e.dialog.CustomDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class GainFcionActivity extends BaseActivity {

    private LinearLayout vBack;
    private TextView vBalance;
    private Button vRecharge;
    private RelativeLayout vSign, vExchange;
    private Sign todaySign;
    private CustomDialog signDialog;

    /**
     * One instance is shared by every clickable view in initView, and its switch on view id
     * decides the action.
     */
    View.OnClickListener clickListener = new GainFcionClickListener(this);

    private void initView() {
        vBack = (LinearLayout) findViewById(R.id.s1);
        vBack.setOnClickListener(clickListener);

        vSign = (RelativeLayout) findViewById(R.id.aek);
        vSign.setOnClickListener(clickListener);

        vBalance = (TextView) findViewById(R.id.aei);

        vRecharge = (Button) findViewById(R.id.aej);

        // The recharge button is hidden only when the user has no VIP level, a config is loaded
        // and its recharge switch is 0. A null config keeps the button visible.
        UserDataConfig config;
        if (!MyApplication.hasVipLevel() && (config = MyApplication.userDataConfig) != null && config.getRechargeSwitch() == 0) {
            vRecharge.setVisibility(View.GONE);
        } else {
            vRecharge.setVisibility(View.VISIBLE);
            vRecharge.setOnClickListener(clickListener);
        }
        vExchange = (RelativeLayout) findViewById(R.id.aeh);
        vExchange.setOnClickListener(clickListener);
    }

    /**
     * Returns false when no user is logged in, so no request follows. For user id 42 the compared
     * value is today's yyyy-MM-dd string followed by "42", so a different user on the same device
     * counts as not yet signed.
     */
    private Boolean isNotSignedToday() {
        if (MyApplication.currentUser != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            String dateStr = sdf.format(date) + MyApplication.currentUser.getUserId();
            if (dateStr.equals(SharedPrefs.getString("sign_day"))) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onResult(ApiResponse resp, int id) {
        // Only the reply under tag 88 is handled here.
        if (id == 88) {
            dismissDialog();
            JSONObject data = resp.getJson();
            int ret = data.optInt("ret");
            if (ret == 0) {
                todaySign = ResponseParser.parseSign(data);
                showSignResult(todaySign, data.optString("msg"));
                signDialog.show();
                if (!MyApplication.userSettings.hasSigned()) {
                    MyApplication.userSettings.setHasSigned(true);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();
                SharedPrefs.putString("sign_day", sdf.format(date) + MyApplication.currentUser.getUserId());
            } else if (resp.getJson().optInt("ret") == 2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();
                SharedPrefs.putString("sign_day", sdf.format(date) + MyApplication.currentUser.getUserId());
            } else {
                showMessageToast(data.optString("msg"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a logged-in user this instance hands off to Navigator.startActivityIfLoggedIn
        // and closes before setContentView, so no views or dialog are built.
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), GainFcionActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.fr);
        initView();

        // Created before the sign request is sent, because the reply handler fills and shows this
        // dialog.
        signDialog = new CustomDialog(R.style.dn,
                GainFcionActivity.this);

        if (isNotSignedToday()) {
            if (MyApplication.currentUser != null) {
                // Users with a VIP level never trigger the automatic sign request here.
                if (!MyApplication.hasVipLevel()) {
                    showLoadingWithCancel("Sign");
                    ApiRequests.fetchHotDates().send(getSelf(), 88);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Formats with grouping and no decimals, so 1234567 becomes "1,234,567".
        DecimalFormat df = new DecimalFormat("#,##0");
        String format = df.format(MyApplication.currentUser.getFcoin());

        vBalance.setText(format + "");
    }

    /**
     * Picks the dialog layout from getCount. A count of -1 shows the title text, the amount and
     * the title icon. A count of 0 hides the title text and credits a positive amount to the
     * balance. Any other count hides the buttons and loads the image named by getName into the
     * content icon.
     */
    protected void showSignResult(Sign sign, String msg) {
        if (sign.getCount() == -1) {
            signDialog.buttonLayout.setVisibility(View.VISIBLE);
            signDialog.titleText.setVisibility(View.VISIBLE);
            signDialog.contentText.setText((int) sign.getAmount()
                    + getString(R.string.a1j));
            signDialog.titleText.setText(sign.getCode() + "");

            signDialog.titleIcon.setVisibility(View.VISIBLE);
            signDialog.contentIcon.setVisibility(View.GONE);

        } else if (sign.getCount() == 0) {
            signDialog.buttonLayout.setVisibility(View.VISIBLE);
            signDialog.titleText.setVisibility(View.GONE);
            signDialog.contentText.setText((int) sign.getAmount()
                    + getString(R.string.a1j));
            signDialog.titleIcon.setVisibility(View.VISIBLE);
            signDialog.contentIcon.setVisibility(View.GONE);
            // Adds the amount to the current balance, so 500 plus 20 passes 520 to updateLatLng,
            // then vBalance is redrawn from getFcoin.
            if (sign.getAmount() > 0) {
                MyApplication.updateLatLng(null, MyApplication.currentUser.getFcoin() + sign.getAmount());
                DecimalFormat df = new DecimalFormat("#,##0");
                String format = df.format(MyApplication.currentUser.getFcoin());
                vBalance.setText(format + "");
            }
            // The server message replaces the cancel text only for users without a VIP level, and
            // only when the message is non-empty.
            if (!MyApplication.hasVipLevel() && !TextUtils.isEmpty(msg)) {
                signDialog.cancelText.setText(msg);
            }
        } else {
            signDialog.buttonLayout.setVisibility(View.GONE);
            signDialog.titleText.setVisibility(View.VISIBLE);
            signDialog.titleText.setText(sign.getCode() + "");
            signDialog.titleIcon.setVisibility(View.GONE);
            signDialog.contentIcon.setVisibility(View.VISIBLE);
            ImageLoadTask imgTesk = new ImageLoadTask(sign.getName(), null);
            imgTesk.loadInto(signDialog.contentIcon, 300);
        }
    }

    // 按所有条目的高度设置ListView的高度
    public static void setListViewHeight(ListView list) {

        ListAdapter listAdapter = list.getAdapter();

        // Without an adapter the list keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalheigth = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, list);
            // measure(0, 0) passes an unspecified spec on both axes, so each row reports its
            // natural height.
            view.measure(0, 0);
            totalheigth += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        // One divider is added between each pair of rows, so three rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304.
        params.height = totalheigth
                + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }
}
