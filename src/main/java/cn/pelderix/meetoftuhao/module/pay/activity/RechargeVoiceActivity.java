/*
 * Shows a coin recharge screen. On creation it stores the source screen class, shows the coin
 * balance, and requests pay tags under tag 111, which onResult loads into the list adapter along
 * with an optional recharge limit note. When a purchase flag is set in shared preferences,
 * onResume requests wallet info under tag 120, and onResult then refreshes the balance text. The
 * balance formatted at creation is kept as a snapshot, and the back key compares it with the
 * current balance to decide whether to show a prompt dialog instead of leaving.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeCreateDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.FreeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyListActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.TitleBar;
import cn.pelderix.meetoftuhao.h.j.vipadapter.PayTagGridAdapter;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import java.text.DecimalFormat;
import java.util.Vector;

import org.json.JSONObject;

import app.net.http.ApiResponse;
import app.prefs.SharedPrefs;

public class RechargeVoiceActivity extends BaseActivity {

    private TextView priceText;
    private ListView rechargeList;
    private LinearLayout bottomTipLayout;

    /**
     * Built with no tags in onCreate and filled only after a successful tag-111 response.
     */
    private PayTagGridAdapter adapter = null;
    PayTag selectedTag;
    /**
     * Read from the intent extra, defaulting to 0. A value of 1, together with an available RTM
     * service, shows the call price tip.
     */
    int buyCoinFlag;
    /**
     * Coin balance formatted with grouping when the screen is created, for example 12,345.
     * handleBackKey compares the current formatted balance against it.
     */
    String balanceSnapshot;
    private TextView balanceText;
    private TextView limitText;

    /**
     * Handed to the pay tag adapter in onCreate.
     */
    private Handler handler = new RechargeVoiceHandler(this);

    /**
     * 计算时长文本
     */
    private String getPrice() {
        // Worked values: 120 seconds gives "2" plus the R.string.lz text. 60 seconds gives the lz
        // text alone, because a count of 1 is left out. 90 seconds falls to the else branch and
        // gives "90" plus the R.string.wo text.
        int min = MyApplication.userDataConfig.getChargeIntervalSeconds() / 60;
        String min1 = "";
        if (min > 1) {
            min1 = "" + MyApplication.userDataConfig.getChargeIntervalSeconds() / 60;
        }
        String result;
        if (MyApplication.userDataConfig.getChargeIntervalSeconds() % 60 == 0) {
            result = min1 + getString(R.string.lz);
        } else {
            result = MyApplication.userDataConfig.getChargeIntervalSeconds() + getString(R.string.wo);
        }
        return result;
    }

    /**
     * 根据进入充值界面的来源页面统计事件
     */
    final void navigateBackToSource() {
        // Nothing is reported when no source class is stored, or when the class matches none of
        // the branches below.
        if (MyApplication.jumpClassAfterSuccess == null) {
            return;
        }

        if (MyApplication.jumpClassAfterSuccess == ChargeCreateDateActivity.class) {
            MobclickAgentUtil.reportChargeCreateEvent();
        } else if (MyApplication.jumpClassAfterSuccess == ReplyListActivity.class) {
            MobclickAgentUtil.reportReplyListEvent();
        } else if (MyApplication.jumpClassAfterSuccess == FreeReplyDateActivity.class) {
            MobclickAgentUtil.reportFreeReplyEvent();
        } else if (MyApplication.jumpClassAfterSuccess == ChargeReplyDateActivity.class) {
            MobclickAgentUtil.reportChargeReplyEvent();
        } else if (MyApplication.jumpClassAfterSuccess == ChatFragmentActivity.class) {
            MobclickAgentUtil.reportChatEvent();
        }
    }

    final void showRechargeDialog() {
        // The listener set here runs when the dialog finishes. handleBackKey calls this method
        // when the balance is unchanged.
        PromptDialog dialog = new PromptDialog(this, 1);
        dialog.setListener(new RechargeVoiceFinishListener(this));
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Class targetClass = (Class) getIntent().getSerializableExtra("jump_class_after_openvip_success");
        buyCoinFlag = getIntent().getIntExtra("int_jump_class_after_buy_coin_success", 0);

        DecimalFormat formatter = new DecimalFormat("#,##0");

        MobclickAgentUtil.reportNewAmountEvent();
        MobclickAgentUtil.reportEvent42();

        // Only a non-null extra overwrites the shared source class, so a value stored by an
        // earlier screen survives when this intent carries none.
        if (targetClass != null) {
            MyApplication.jumpClassAfterSuccess = targetClass;
        }

        // Without a logged-in user, the screen finishes before inflating the layout, so every view
        // field stays null. The snapshot below needs currentUser.
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), RechargeVoiceActivity.class);
            this.finish();
            return;
        }
        balanceSnapshot = "" + formatter.format(MyApplication.currentUser.getCoin());

        setContentView(R.layout.gp);

        priceText = (TextView) findViewById(R.id.ayf);
        rechargeList = (ListView) findViewById(R.id.aye);
        bottomTipLayout = (LinearLayout) findViewById(R.id.ayd);
        balanceText = (TextView) findViewById(R.id.ayb);
        limitText = (TextView) findViewById(R.id.ayc);
        // The tip shows the audio call price per charge interval, for example the price, the a1j
        // text, a slash, then the getPrice text.
        if (RtmHelper.isRtmAvailable() && buyCoinFlag == 1) {
            bottomTipLayout.setVisibility(View.VISIBLE);
            DecimalFormat formatter1 = new DecimalFormat("#,##0");
            priceText.setText(formatter1.format(MyApplication.userDataConfig.getAudioCallPrice()) + getString(R.string.a1j) + "/" + getPrice());
        } else {
            bottomTipLayout.setVisibility(View.GONE);
        }
        balanceText.setText("" + formatter.format(MyApplication.currentUser.getCoin()));
        TitleBar titleBar = new TitleBar(getSelf(), findViewById(R.id.b02));
        titleBar.setup(R.drawable.ft, getString(R.string.u0));
        titleBar.backButton.setOnClickListener((new RechargeVoiceClickListener(this)));
        adapter = new PayTagGridAdapter(getSelf(), null, handler);
        rechargeList.setAdapter(adapter);


        // The loading dialog is dismissed in onResult, and tag 111 sends the reply to the pay tag
        // branch there.
        showLoadingDialog(null);

        ApiRequests.fetchRechargeTags().send(getSelf(), 111);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A purchase flag stored in shared preferences starts a wallet request under tag 120, and
        // its reply updates the balance text.
        if (SharedPrefs.getBoolean("MineBuyCoinSuccess") || SharedPrefs.getBoolean("TalkBuyCoinSuccess")) {
            SharedPrefs.putBoolean("MineBuyCoinSuccess", false);

            showLoadingDialog("refresh_balance");
            ApiRequests.fetchWalletInfo().sendWithKey(getSelf(), 120, "refresh_balance");
        }

    }

    @Override
    public void onResult(final ApiResponse response, int tag) {
        dismissDialog();
        JSONObject json = response.getJson();
        int ret = json.optInt("ret");
        // A non-zero ret shows the server message for any tag, and neither branch below runs.
        if (ret != 0) {
            showMessageToast("" + json.optString("msg"));
        }
        //普遍充值
        if (ret == 0 && tag == 111) {
            Vector<PayTag> rechargeTags = ResponseParser.parsePayTags(json);
            adapter.setTags(rechargeTags);
            // The limit is truncated to int, so 12.7 gives 12. A missing key makes optDouble
            // return NaN, which casts to 0 and hides the note.
            int limit = (int) json.optDouble("rechargemoney_limit");
            if (limit > 0) {
                limitText.setVisibility(View.VISIBLE);
            } else {
                limitText.setVisibility(View.GONE);
            }
            limitText.setText(String.format(getString(R.string.u1), limit));
        }

        //账户余额刷新 充值回调的
        if (ret == 0 && tag == 120) {
            dismissDialog();
            // The new fcoin and stamp values go to the shared user state, and the balance text is
            // then read back from currentUser.
            MyApplication.updateLatLngAlt(null, json.optDouble("fcoin"), json.optDouble("stamp"));
            DecimalFormat formatter = new DecimalFormat("#,##0");
            balanceText.setText("" + formatter.format(MyApplication.currentUser.getCoin()));
        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        DecimalFormat formatter = new DecimalFormat("#,##0");
        // An unchanged formatted balance means no coins were added since the screen opened, so the
        // prompt dialog is shown and the key is consumed. Otherwise the default back handling
        // runs.
        if (balanceSnapshot.equals("" + formatter.format(MyApplication.currentUser.getCoin()))) {
            showRechargeDialog();
            return true;
        }
        return super.handleBackKey(keyCode, event);
    }
}
