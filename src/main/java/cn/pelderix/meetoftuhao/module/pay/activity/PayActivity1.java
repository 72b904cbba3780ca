/*
 * Payment screen for one PayTag passed in the intent. It shows the tag's title, amount and detail,
 * then loads the available pay ways from the account-settings reply (request 88) into an
 * expandable list, and tapping a pay-way group starts an order. Replies come back through
 * onResult, keyed by request code: 100 creates an in-app order and then purchases through
 * PayChannel, 901 opens a payment web page, 800–802 are forwarded to the Handler, and 666 applies
 * config and leaves the screen. The adapter's editable flag blocks new submissions while a request
 * is in flight; onPayCodeHandled restores it for codes 100–102 and 800–802. onDestroy unregisters
 * both broadcast receivers and clears the handler's pending work.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.Statistics.LogSDKEvent;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.ChatExtra;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.PayUrlBean;
import cn.pelderix.meetoftuhao.bean.PayWaysBean;
import cn.pelderix.meetoftuhao.bean.UserCashCoupon;
import cn.pelderix.meetoftuhao.config.ApiUrls;
import cn.pelderix.meetoftuhao.h.j.model.TagGroup;
import cn.pelderix.meetoftuhao.h.j.vipadapter.CardExpandableAdapter;
import cn.pelderix.meetoftuhao.module.base.activity.WebActivity;
import cn.pelderix.meetoftuhao.module.email.BindEmailActivity;
import cn.pelderix.meetoftuhao.module.pay.channel.PayChannel;
import cn.pelderix.meetoftuhao.module.pay.channel.PayChannelLauncher;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;
import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ServiceStarter;

import app.prefs.FeatureFlags;
import app.prefs.SharedPrefs;

import app.net.http.ApiResponse;

import com.chat.videochat.R;
import com.google.gson.Gson;

import frame.analytics.MicrospotEvents;
import frame.analytics.service.MyBackService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PayActivity1 extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener {

    /**
     * Minimum gap in milliseconds between two submitOrder calls that are allowed through.
     */
    private final int minClickInterval = 1500;
    /**
     * Starts at 0, so the first submission is never blocked by the interval check.
     */
    private long lastSubmitTime = 0L;

    /**
     * Shared with the adapter as its data. onPayWaysLoaded rebuilds it and a non-empty notice
     * reverses it, so both changes show in the list.
     */
    private List<TagGroup> payWays = new ArrayList<>();
    private CardExpandableAdapter payWaysAdapter;
    private String noticeText = null;

    private LinearLayout payMethodLayout;
    private AnimatedExpandableListView payWaysList;

    private TextView amountView;
    private TextView detailView;
    private LinearLayout infoLayout;
    private LinearLayout extraLayout;
    private TextView extraView;

    private TextView titleView;
    PayTag payTag;
    private String targetId;
    String orderId;
    Dialog confirmDialog;

    private EditText phoneEdit;
    private TextView eventDetailsView;
    private TextView termsView;

    /**
     * Grows by "&tag" for each pay way offered; for example "&doky_pt&google_in_app". It is sent
     * with every tap event in onGroupClick.
     */
    private String payWayTags = "";

    private boolean fromSayHello;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the calls below matters. readIntentExtras must come first, because
        // refreshPayInfo and initPayChannel dereference payTag, and initView must run before
        // refreshPayInfo fills its views.
        super.setContentView(R.layout.gq);
        MobclickAgentUtil.reportWalletView();
        readIntentExtras();
        initView();
        refreshPayInfo();
        registerOrderReceiver();
        MicrospotEvents.trackEnterPay();
        initPayChannel();//初始化支付渠道
        registerPaySuccessReceiver();
    }

    private void readIntentExtras() {
        // The activity requires this extra. Without it payTag stays null, and later calls on it
        // throw.
        payTag = (PayTag) getIntent().getSerializableExtra("PayTag");
        // 1 and 2 choose which order-created event submitOrder tracks for a coin recharge; 0
        // tracks neither.
        jumpClassType = getIntent().getIntExtra("int_jump_class_after_buy_coin_success", 0);
        fromSayHello = getIntent().getBooleanExtra("isFromSayHello", false);
        if (fromSayHello) {
            MobclickAgentUtil.reportEnterPay(payTag.getSize());
        }
        targetId = getIntent().getStringExtra("targetId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(paySuccessReceiver);
        unregisterReceiver(orderPaymentReceiver);
        // Drops a pending queryOrderTask and any queued result messages, so none of them run
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Read only after a successful 666 reply. When it is 1, BindEmailActivity opens unless the
     * saved-email flag is set.
     */
    int needBindEmail = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns an orderId and request 2 does not; both schedule one order query 3 s
        // later. The earlier pending query is removed first so only one stays queued.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    orderId = data.getStringExtra("orderId");
                    handler.removeCallbacks(queryOrderTask);
                    handler.postDelayed(queryOrderTask, 3000);
                }
            } else if (requestCode == 2) {
                handler.removeCallbacks(queryOrderTask);
                handler.postDelayed(queryOrderTask, 3000);
            }
        }
    }

    /**
     * The header holds the title, amount, phone and event views, and the footer holds the terms
     * link. They are added here, before onPayWaysLoaded sets the adapter, because older ListView
     * versions reject addHeaderView after setAdapter.
     */
    private void initView() {
        this.payMethodLayout = ((LinearLayout) this.findViewById(R.id.axq));
        payWaysList = findViewById(R.id.axy);
        View payWaysListHeader = getLayoutInflater().inflate(R.layout.gs, null);
        infoLayout = payWaysListHeader.findViewById(R.id.axv);
        phoneEdit = payWaysListHeader.findViewById(R.id.axu);
        eventDetailsView = payWaysListHeader.findViewById(R.id.axw);
        extraLayout = payWaysListHeader.findViewById(R.id.axo);
        extraView = payWaysListHeader.findViewById(R.id.axp);
        titleView = payWaysListHeader.findViewById(R.id.axt);
        amountView = payWaysListHeader.findViewById(R.id.axr);
        detailView = payWaysListHeader.findViewById(R.id.axs);

        View payWaysFooter = getLayoutInflater().inflate(R.layout.gr, null);
        termsView = payWaysFooter.findViewById(R.id.axx);

        payWaysList.addHeaderView(payWaysListHeader);
        payWaysList.addFooterView(payWaysFooter);

        this.payMethodLayout.setOnClickListener(this);

        eventDetailsView.setOnClickListener(this);
        termsView.setOnClickListener(this);

    }

    /**
     * Request 88 returns the pay ways handled in onPayWaysLoaded. The notice request 110 is only
     * sent when the unit is neither Recharge nor RechargeStamp, so only for VIP-type tags.
     */
    private void initPayChannel() {
        PayChannel payChannel = PayChannel.create();
        payChannel.initialize(this, new PayConnectionListener(this));
        this.payChannel = payChannel;
        ApiRequests.fetchAccountSettings().send(getSelf(), 88);
        if (!(payTag.getUnit().equals("Recharge") || payTag.getUnit().equals("RechargeStamp"))) {
            //请求获取通知
            ApiRequests.fetchModuleConfig(10, 6).sendWithKey(getSelf(), 110, "appNotice");
        }
    }

    /**
     * The title follows the unit: Recharge, RechargeStamp or any other. The detail line joins size
     * and remark; for example, size "100" with a null remark shows "100 ".
     */
    private void refreshPayInfo() {
        if (payTag.getUnit().equals("Recharge"))
            titleView.setText(R.string.q6);
        else if (payTag.getUnit().equals("RechargeStamp")) {
            titleView.setText(getString(R.string.qb));
        } else
            titleView.setText(R.string.q0);
        amountView.setText(payTag.getIcon());

        String remark = payTag.getRemark() == null ? "" : payTag.getRemark();
        detailView.setText(payTag.getSize() + " " + remark);
    }


    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance of the stored class forward and closes
     * everything above it. The static is reset so it is used only once; with nothing stored the
     * screen just finishes.
     */
    private void returnToTarget() {
        if (MyApplication.jumpClassAfterSuccess != null) {
            Intent intent = new Intent(getSelf(), MyApplication.jumpClassAfterSuccess);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getSelf().startActivity(intent);
            MyApplication.jumpClassAfterSuccess = null;
        } else {
            finish();
        }
    }

    /**
     * payChannel is set in initPayChannel, so this must run after it. The listener is attached
     * before purchase so the purchase result has a receiver.
     */
    private void startChannelPay() {
        PayChannel payChannel = this.payChannel;
        // The product id is the PayTag id as a string.
        payChannel.setPurchaseListener(new PayChannelCallback(this));
        payChannel.purchase("" + payTag.getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.axq: {
                // The same dialog that the back key shows.
                showPayMethodDialog();
                break;
            }
            case R.id.axw: {
                startActivity2(EventDetailsActivity.class);
                break;
            }
            case R.id.axx: {
                String termsUrl = ApiUrls.baseUrl + "/app/terms.html";
                WebActivity.startWebActivity(this, getString(R.string.yw), termsUrl);
                break;
            }

        }//end switch
    }//end onClick

    /**
     * The dialog is built once and reused on later calls. It cannot be dismissed by back or an
     * outside touch, so only its two buttons close it; -2 is WRAP_CONTENT for both window
     * dimensions.
     */
    final void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new Dialog(this, R.style.dn);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setCancelable(false);
            View dialogContent = View.inflate(this, R.layout.bf, null);
            confirmDialog.setContentView(dialogContent);
            confirmDialog.getWindow().setLayout(-2, -2);
            TextView dialogTitle = dialogContent.findViewById(R.id.agz);
            Button dialogSubmitBtn = dialogContent.findViewById(R.id.bx);
            Button dialogCancelBtn = dialogContent.findViewById(R.id.by);
            dialogTitle.setText(getString(R.string.q9));
            dialogSubmitBtn.setText(R.string.q7);
            dialogCancelBtn.setText(R.string.q8);
            dialogSubmitBtn.setOnClickListener(new PayDialogDismissListener(this));
            dialogCancelBtn.setOnClickListener(new PayDialogClickListener(this));
        }
        confirmDialog.show();
    }

    private void registerPaySuccessReceiver() {
        //支付成功
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(paySuccessReceiver, new IntentFilter("pay_success_notification"));
    }

    private void showPayMethodDialog() {
        PromptDialog dialog = new PromptDialog(this, 2);
        dialog.setListener(new PayFinishListener(this));
        dialog.show();
    }

    AtomicBoolean submitting = new AtomicBoolean(false);

    /**
     * Receives the 800–802 replies that onResult forwards, and is also given to the adapter.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new PayResultHandler(this);

    private BroadcastReceiver paySuccessReceiver = new PaySuccessReceiver(this);
    PayChannel payChannel;

    int jumpClassType;

    /**
     * Registered on the activity context rather than the local broadcast manager, for the success
     * and failure actions. Both are unregistered in onDestroy.
     */
    private void registerOrderReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_payment_success");
        intentFilter.addAction("action_order_payment_failed");
        registerReceiver(orderPaymentReceiver, intentFilter);
    }

    /**
     * Posted 3 s after a return from request 1 or 2.
     */
    Runnable queryOrderTask = new PayRetryTask(this);

    /**
     * Group type 0 is a pay-way entry whose url field holds its tag; any other type only expands
     * or collapses. Returning true in both cases stops the list from toggling the group by itself.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        int groupType = payWaysAdapter.getGroupType(groupPosition);
        if (groupType == 0) {
            TagGroup tagGroup = (TagGroup) payWaysAdapter.getGroup(groupPosition);
            String tag = tagGroup.url;
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals("google_in_app")) {
                    // 17 is the channel value sent for the in-app purchase order.
                    selectedPayWay = 17;
                    // Result code 100 routes the created order to startChannelPay in
                    // onResult.
                    submitOrder(selectedPayWay, null, -1, 100);
                } else if (tag.equals("doky_pt")) {
                    // The doky, upi and net-banking tags set payType to 1, 2 and 3. They go
                    // straight to submitPayInfo with request 901, without submitOrder's interval
                    // and editable checks.
                    payType = 1;
                    ApiRequests.submitPayInfo(0, (int) payTag.getId(), 0, getPayTypeCode(), payType).send(getSelf(), 901);
                } else if (tag.equals("upi_pt")) {
                    payType = 2;
                    ApiRequests.submitPayInfo(0, (int) payTag.getId(), 0, getPayTypeCode(), payType).send(getSelf(), 901);
                } else if (tag.equals("net_banking")) {
                    payType = 3;
                    ApiRequests.submitPayInfo(0, (int) payTag.getId(), 0, getPayTypeCode(), payType).send(getSelf(), 901);
                }
                // Logs the tapped tag with every offered tag and the region code; for example
                // "upi_pt" paired with "&upi_pt&google_in_app(2)".
                LogSDKEvent.recordPair(tag, payWayTags + "(" + MyApplication.regionCode + ")");
            }
            return true;
        } else {
            if (payWaysList.isGroupExpanded(groupPosition)) {
                payWaysList.collapseGroupWithAnimation(groupPosition);
            } else {
                payWaysList.expandGroupWithAnimation(groupPosition);
            }
            return true;
        }
    }

    /**
     * An empty orderId does nothing. The request code picks the reply route: 801 for coda_pt, 802
     * for doky_pt and 0 otherwise. The status query itself always names "coda_pt", and a 0 reply
     * falls to onResult's default.
     */
    void requestCodaPayment(String channel, String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            showLoadingWithCancel(null);
            int fid = 0;
            if ("coda_pt".equals(channel)) {
                //Coda 支付方式
                fid = 801;
            } else if ("doky_pt".equals(channel)) {
                //Doky支付渠道
                fid = 802;
            }
            ApiRequests.fetchPayOrderStatus("coda_pt", orderId).send(getSelf(), fid);
        }
    }

    private int payType;

    /**
     * Truncates toward zero; for example, "99.9" gives "99" and "-1.5" gives "-1". Text that is
     * not a number gives "", a null argument throws from parseDouble, and values beyond int range
     * saturate, so "3e10" gives "2147483647".
     */
    static String toIntegerString(String size) {
        String resultStr = "";
        try {
            double payAmount = Double.parseDouble(size);
            int integerAmount = (int) payAmount;
            resultStr = String.valueOf(integerAmount);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        return resultStr;
    }

    /**
     * TextUtils.equals accepts a null unit, which, like any unknown unit, returns -1.
     */
    private int getPayTypeCode() {
        if (TextUtils.equals(payTag.getUnit(), "Vip"))
            return 0;
        else if (TextUtils.equals(payTag.getUnit(), "Recharge"))
            return 1;
        else if (TextUtils.equals(payTag.getUnit(), "RechargeStamp"))
            return 2;
        return -1;
    }

    private BroadcastReceiver orderPaymentReceiver = new PayResultReceiver(this);
    /**
     * Runs after every reply and every network error. Only these request codes turn the list
     * editable again so submitOrder accepts taps; others such as 88 or 901 leave it unchanged.
     */
    private void onPayCodeHandled(int code) {
        //支付请求返回后重新允许选择支付方式
        if (code == 101
                || code == 100//google_in_app
                || code == 102
                || code == 800
                || code == 801//coda
                || code == 802) {//doky
            payWaysAdapter.setEditable(true);
        }
    }

    /**
     * 按请求对应的统计 key 从 payTag 的 JSON 中取出金额并记录统计事件
     */
    void logPayStatistics(Message msg) {
        try {
            String eventName = payTag.getName();
            String descriptions = payTag.getDescription();
            int key = statisticsKey(msg.what);
            Gson g = new Gson();
            Map<String, String> map = g.fromJson(eventName, Map.class);
            String amount = map.get("" + key);
            if (amount != null){
                LogSDKEvent.logValueEvent(payTag.getUnit(), "" + payTag.getId(), Double.parseDouble(amount), descriptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply comes back as request 800 and is forwarded to the handler.
     */
    void requestCashPay(final String type, final String orderId, final String signature) {
        showLoadingWithCancel(null);
        ApiRequests.verifyGooglePay("1", type, orderId, signature).send(getSelf(), 800);
    }

    /**
     * In region 2 with the feature flag off, up to three local methods are added in the order
     * doky, upi, net banking, each by its own bean flag. The in-app entry is added last when the
     * reply enables it. The adapter is created on the first load only; later loads just notify it.
     */
    private void onPayWaysLoaded(JSONObject result) {
        payWays.clear();
        PayWaysBean payWaysBean = ResponseParser.parsePayWays(result);
        if (MyApplication.regionCode == 2
                && !FeatureFlags.isEnabled()
                ) {
            if (payWaysBean.isPrimary()) {
                payWayTags = payWayTags + "&doky_pt";
                payWays.add(new TagGroup(1, payWaysBean.getIcon(), payWaysBean.getCode(), "doky_pt"));
            }
            if (payWaysBean.isChecked()) {
                payWayTags = payWayTags + "&upi_pt";
                payWays.add(new TagGroup(1, payWaysBean.getDescription(), payWaysBean.getTitle(), "upi_pt"));
            }
            if (payWaysBean.isEnabled()) {
                payWayTags = payWayTags + "&net_banking";
                payWays.add(new TagGroup(1, payWaysBean.getLabel(), payWaysBean.getSubtitle(), "net_banking"));
            }
        }
        if (result != null && result.has("google_in_app") && result.optBoolean("google_in_app")) {
            payWays.add(new TagGroup(1, result.optString("channel_google_in_app"),
                    result.optString("icon_google_in_app"), "google_in_app"));
            payWayTags = payWayTags + "&google_in_app";
        }
        if (payWaysAdapter == null) {
            payWaysAdapter = new CardExpandableAdapter(getSelf(), payWays, handler);
            payWaysList.setAdapter(payWaysAdapter);
            payWaysList.setOnGroupClickListener(this);
            payWaysAdapter.setEditable(true);
        } else {
            payWaysAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Calls are dropped while the list is not editable or within 1500 ms of the last accepted
     * call. For example, taps at 0 and 1200 ms send one order, and a third at 1600 ms sends
     * another. resultCode decides how onResult treats the reply.
     */
    private void submitOrder(int channel, Object payInfo, int admin, int resultCode) {
        long current = System.currentTimeMillis();
        if (!payWaysAdapter.isEditable() || Math.abs(current - lastSubmitTime) < minClickInterval) {
            return;
        }
        // The time is stored before phone validation, so after an invalid-phone toast the next try
        // also waits out the interval.
        lastSubmitTime = current;

        //上报加入购物车转化
        Intent intent = new Intent(this, MyBackService.class);
        intent.setAction("frame.analytics.service.MyBackService.OCPAConversion");
        intent.putExtra("conversionType", "MOBILEAPP_ADDTOCART");
        intent.putExtra("price", payTag.getSize());
        ServiceStarter.startServiceCompat(this, intent);

        MobclickAgentUtil.reportWalletView();
        // Each branch disables the list after sending, and onPayCodeHandled re-enables it once the
        // reply or an error arrives.
        if (payTag.getUnit().equals("Recharge")) {//充值
            MobclickAgentUtil.reportCurrentPageEvent();
            MobclickAgentUtil.reportEvent421();
            if (jumpClassType == 1) {
                MicrospotEvents.trackAudioTalkCreateCoinOrder();
            } else if (jumpClassType == 2) {
                MicrospotEvents.trackMineCreateCoinOrder();
            }
            showLoadingWithCancel(null);
            ApiRequests.createPayOrder(payTag.getId(), channel, payInfo, admin).send(getSelf(), resultCode);
            payWaysAdapter.setEditable(false);
        } else if (payTag.getUnit().equals("RechargeStamp")) {//印章订单充值
            MicrospotEvents.trackCreateStampOrder(payTag.getSize() != null ? toIntegerString(payTag.getSize()) : "");
            showLoadingWithCancel(null);
            ApiRequests.payStamp(targetId, payTag.getId(), channel, payInfo, admin).send(getSelf(), resultCode);
            payWaysAdapter.setEditable(false);
        } else {//VIP
            MobclickAgentUtil.reportEvent3311();
            Long cashId = null;
            String phone = getTrimmedText(phoneEdit);
            // An empty phone is allowed; only a non-empty invalid one stops the order, and the
            // list then stays editable.
            if (!TextUtils.isEmpty(phone)) {
                if (!AppUtils.isValidPhone(phone)) {
                    showMessageToast(getString(R.string.sa));
                    return;
                }
            }
            showLoadingWithCancel(null);
            // The coupon is optional; without one, cashId goes to the request as null.
            UserCashCoupon cashCoupon = (UserCashCoupon) getIntent().getSerializableExtra("cashCoupon");
            if (cashCoupon != null) {
                cashId = cashCoupon.getId();
            }
            ApiRequests.payCashCoupon(payTag.getId(), cashId, channel, payInfo, admin, phone).send(getSelf(), resultCode);
            payWaysAdapter.setEditable(false);
            if (!TextUtils.isEmpty(phone))
                SharedPrefs.putString("vip_phone_bill" + MyApplication.currentUser.getUserId(), phone);
        }
    }

    /**
     * Set to 17 when the in-app way is chosen; otherwise it stays -1.
     */
    int selectedPayWay = -1;
    @Override
    public void onResult(ApiResponse response, int resultCode) {
        dismissDialog();

        // A ret of 0 marks success in each branch below.
        final JSONObject result = response.getJsonObject();
        final int code = result.optInt("ret");
        switch (resultCode) {
            case 88: {
                if (code == 0) {
                    onPayWaysLoaded(result);
                }
                break;
            }
            case 110:
                if (code == 0) {
                    ChatExtra info = ResponseParser.parseModuleInfo(result);
                    if (!TextUtils.isEmpty(info.getTitle())) {
                        // The reversal runs only when the notice has a title, and it flips the
                        // whole list, not just its last entry.
                        noticeText = info.getTitle();
                        //把最后加入的google_in_app移到第一个
                        Collections.reverse(payWays);
                    }
                }
                break;
            case 120: {
                if (code == 0) {
                    MyApplication.updateLatLng(result.optDouble("coin"), result.optDouble("fcoin"));
                }
                break;
            }
            case 666: {
                if (code == 0) {
                    ResponseParser.applyConfig(result, false);
                    if (MyApplication.currentUser.getRechargeState() == null || MyApplication.currentUser.getRechargeState() == 0) {
                        MyApplication.currentUser.setRechargeState(1);
                        // A new Handler bound to the current thread, not the activity's handler.
                        // onDestroy does not cancel it, so the task still runs 5 s later after the
                        // finish below.
                        new Handler().postDelayed(new StartDataConfigTask(this), 5000L);
                    }
                    // returnToTarget may already start an activity or finish; the finish below
                    // closes this screen in either case.
                    returnToTarget();
                    if (needBindEmail == 1) {
                        int isSaveEmail = SharedPrefs.getInt(BindEmailActivity.IS_SAVE_EMAIL_KEY, 0);
                        if (isSaveEmail == 0) {
                            startActivity2(BindEmailActivity.class);
                        }
                    }
                    finish();
                }
                break;
            }
            case 901: {
                if (code == 0) {
                    PayUrlBean.DataBean dataBean = ResponseParser.parsePayUrl(result);
                    WebActivity.startWebActivityForResult(
                            this, getString(R.string.qm), dataBean.getUrl(), null, 999);
                }
                break;
            }
            case 100: {
                if (code == 0) {
                    // The trade number is kept for later order queries before the channel purchase
                    // starts.
                    orderId = result.optString("out_trade_no");
                    startChannelPay();
                }
                break;
            }
            case 101:
                break;
            case 102: {
                if (code == 0) {
                    JSONObject data = result.optJSONObject("data");
                    orderId = data.optString("outTradeNo");
                    PayChannelLauncher.launch(this, 2, data);
                }
                break;
            }
            case 800:
            case 801:
            case 802: {
                // Forwarded whatever the ret value is: what carries the request code and obj
                // carries the reply, and the handler checks the outcome.
                Message newMsg = Message.obtain();
                newMsg.what = resultCode;
                newMsg.obj = result;
                handler.sendMessage(newMsg);
                break;
            }
            default:
                break;
        }
        // Runs for every request code, including those handled by default.
        onPayCodeHandled(resultCode);
    }

    @Override
    public void onNetworkError(int resultCode) {
        super.onNetworkError(resultCode);
        // A failed request must also free the list, or it would stay locked.
        onPayCodeHandled(resultCode);
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        showPayMethodDialog();
        return true;
    }

    /**
     * 1 and 2 map to themselves and any other value maps to 1, so the result is always 1 or 2.
     */
    public static int mapPayType(int selectedPayWay) {
        int ret = 1;
        switch (selectedPayWay) {
            case 1:
                ret = 1;
                break;
            case 2:
                ret = 2;
                break;
        }
        return ret;
    }

    /**
     * Maps reply codes to the keys used by logPayStatistics: 800 to 16, 801 to 17, 802 to 18 and
     * 803 to 1; anything else gives -1, which matches no entry.
     */
    private int statisticsKey(int what) {
        int key = -1;
        if (what == 800) {
            key = 16;
        } else if (what == 801) {
            key = 17;
        } else if (what == 802) {
            key = 18;
        } else if (what == 803) {
            key = 1;
        }
        return key;
    }

}
