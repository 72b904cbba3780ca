/*
 * Shows non-VIP users the price of replying to a date and lets them pay it, optionally offsetting
 * part of the price with gold coins at ten coins per unit. refreshView reads the app-wide config
 * and balances through computePrices, and updateSelection then works out the amount due and
 * switches the action button between paying and recharging. The offset toggle and the button mode
 * are kept as string tags on their views. The payment reply arrives in onResult under tag 901. VIP
 * users are forwarded to FreeReplyDateActivity on create and on each new intent.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.http.ApiResponse;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.ui.main.BottomTabHolder;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.json.JSONObject;

public class ChargeReplyDateActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Indexed by the default level minus one, so level 1 reads element 0.
     */
    private String[] levelNames;
    /**
     * Reloaded from SharedPrefs on every resume; it is sent with the payment and suffixes the
     * success keys written in onResult.
     */
    private long dateId;
    //Part 1:TitleBar
    private BottomTabHolder tabHolder;
    private RelativeLayout vipLayout;
    //Part 2:Center
    private TextView vipText;
    private ImageView selectIcon;
    private TextView privilegeText, discountText, coinText, balanceText;
    private TextView insufficientText, deductText, totalText;
    private Button actionButton;
    //付款
    private long fullPrice;//回复约会收费的10倍，按金币计
    private long payAmount;//支付价格
    private long fullDeduct = 0;//全部优惠价格
    /**
     * In both branches of computePrices this is fullDeduct / 10, since ten gold coins cover one
     * unit of the price.
     */
    private long deductUnit = 0;//抵扣的价格
    private long couponAmount;//优惠券抵扣的金额
    {
        levelNames = MyApplication.getInstance().getResources().getStringArray(R.array.c);
    }

    private void bindViews() {
        vipLayout = findViewById(R.id.atq);
        vipText = findViewById(R.id.atr);
        actionButton = findViewById(R.id.atu);
        totalText = findViewById(R.id.ati);
        insufficientText = findViewById(R.id.atj);
        deductText = findViewById(R.id.atl);
        privilegeText = findViewById(R.id.atp);
        balanceText = findViewById(R.id.ats);
        discountText = findViewById(R.id.atm);
        coinText = findViewById(R.id.atk);
        selectIcon = findViewById(R.id.ato);
        // The toggle starts as "selected", so the offset applies by default; buyPrivilege, onClick
        // and updateSelection all read the toggle state only from this tag.
        selectIcon.setTag("selected");

        selectIcon.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        vipText.setOnClickListener(this);
        // Must run after every view above is bound, because it writes to all of them.
        refreshView();
    }

    /**
     * payType comes from handleAction; the coin offset is sent only while the toggle tag reads
     * "selected", otherwise zero.
     */
    private void buyPrivilege(int payType){
        String finalType = (String) selectIcon.getTag();
        couponAmount = 0;
        if (TextUtils.equals(finalType,"selected")){
            couponAmount = fullDeduct;
        }
        //抵扣支付
        showLoadingWithCancel("buy_privilege_for_one");
        // The response arrives in onResult under tag 901. The same string is used for the
        // loading key and the request key.
        ApiRequests.updateDateCoin(payType,dateId,Double.parseDouble(payAmount + ""),Double.parseDouble(couponAmount + "")).send(getSelf(),901,"buy_privilege_for_one");
    }

    private void handleAction(){
        // The tag is set by updateSelection; any other value, including null, does nothing.
        String action = (String) actionButton.getTag();
        if (TextUtils.equals(action,"charge")){//充值
            MobclickAgentUtil.reportEvent222311();
            // The extra names this class as the screen to come back to after a successful
            // recharge.
            startActivityWithClassExtra(RechargeVoiceActivity.class,"jump_class_after_openvip_success",ChargeReplyDateActivity.class);
        } else if (TextUtils.equals(action,"pay")){//支付
            buyPrivilege(1);
        }
    }

    private void refreshView(){
        if (MyApplication.isVipUser()){//VIP身份
            vipLayout.setVisibility(View.GONE);
        } else {//非VIP身份
            vipLayout.setVisibility(View.VISIBLE);
        }

            // Must come before updateSelection, because payAmount is derived from fullPrice and
            // deductUnit.
            computePrices();

        //显示相应的会员等级
        privilegeText.setText(AppUtils.getFormattedString(getSelf(),new String[]{levelNames[MyApplication.userDataConfig.getDefaultLevel() - 1]},R.string.ca));
        //可回复约会
        balanceText.setText(AppUtils.formatNumber(MyApplication.userDataConfig.getReplyDatePrice()) + getString(R.string.a1i));
        coinText.setText(AppUtils.getFormattedString(getSelf(),new String[]{AppUtils.formatNumber(MyApplication.currentUser.getFcoin()) + ""},R.string.v9));
        updateSelection(selectIcon.getTag());
    }

    private void initTitleBar(){
        tabHolder = new BottomTabHolder(getSelf(),findViewById(R.id.ark));
        tabHolder.bottomBar.setVisibility(View.VISIBLE);
        tabHolder.subtitleText.setVisibility(View.VISIBLE);
        tabHolder.createDateButton.setVisibility(View.GONE);
        tabHolder.bottomBar.setOnClickListener(this);

        tabHolder.subtitleText.setText(getString(R.string.cb));
    }

    private void computePrices(){
        LogUtil.Log2("xxx","lllllllllll    " + MyApplication.currentUser.getFcoin());
        //该约回复约会收费
        fullPrice = Long.parseLong(AppUtils.formatNumber(MyApplication.userDataConfig.getReplyDatePrice())) * 10;
        long userCoin = Long.parseLong(AppUtils.formatNumber(MyApplication.currentUser.getFcoin()));
        //该约优惠金额
        if (userCoin >= fullPrice){//金币余额充足
            fullDeduct = fullPrice;
            deductUnit = fullPrice / 10;
        } else {
            //使用约券最多数量
            long maxTickets = Long.parseLong(AppUtils.formatNumber(Math.floor(Double.parseDouble(userCoin / 10 + ""))));
            fullDeduct = maxTickets * 10;
            deductUnit = maxTickets;
        }
        discountText.setText(AppUtils.getFormattedString(getSelf(),new String[]{fullDeduct + "",deductUnit + ""},R.string.vd));
        deductText.setText("-" + deductUnit + getString(R.string.a1i));
    }

    @Override
    public void onClick(View v) {
        // R.id.ag3 is not bound in this class, so the finish case relies on a view with that id
        // inside the inflated layout.
        switch (v.getId()){
            case R.id.ag3:
                finish();
                break;
            case R.id.ato://选择优惠券
                String type = (String) selectIcon.getTag();
                // Flips the tag and recomputes the total; any tag other than these two values
                // leaves the state unchanged.
                if (TextUtils.equals(type,"unselected")){
                    selectIcon.setTag("selected");
                    deductText.setVisibility(View.VISIBLE);
                    updateSelection(selectIcon.getTag());
                } else if (TextUtils.equals(type,"selected")){
                    selectIcon.setTag("unselected");
                    deductText.setVisibility(View.GONE);
                    updateSelection(selectIcon.getTag());
                }
                break;
            case R.id.atr:
                // After a VIP purchase the user lands on FreeReplyDateActivity, not back here.
                startActivityWithClassExtra(VipActivity.class,"jump_class_after_openvip_success", FreeReplyDateActivity.class);
                break;
            case R.id.atu://充值/支付
                handleAction();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.isVipUser()){
            startActivity2(FreeReplyDateActivity.class);
            finish();
        }
        // The layout is still set after finish(), so the views exist for the rest of onCreate.
        setContentView(R.layout.dr);
        initTitleBar();
        bindViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (MyApplication.isVipUser()){
            startActivity2(FreeReplyDateActivity.class);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume so a date chosen elsewhere is picked up before refreshView
        // recomputes prices.
        dateId = SharedPrefs.getLong("ReplyDate_dateId");
        refreshView();
    }

    private void updateSelection(Object obj){
        if (TextUtils.equals((String)obj,"unselected")){//未选中
            selectIcon.setImageResource(R.drawable.mt);
            // Without the offset the full price is due: fullPrice 50 gives 5.
            payAmount = fullPrice / 10;
            deductText.setVisibility(View.GONE);
        } else if (TextUtils.equals((String)obj,"selected")){//选中
            selectIcon.setImageResource(R.drawable.mu);
            // With the offset, 5 - 5 = 0 when coins cover everything, or 5 - 2 = 3 with 23 coins.
            payAmount = fullPrice / 10 - deductUnit;
            deductText.setVisibility(View.VISIBLE);
        }
        totalText.setText(payAmount + getString(R.string.a1i));
        // The check uses the coin balance, not the gold coins used for the offset; an equal
        // balance counts as enough.
        if (Long.parseLong(AppUtils.formatNumber(MyApplication.currentUser.getCoin())) >= payAmount){//余额充足
            insufficientText.setVisibility(View.GONE);
            actionButton.setText(getString(R.string.bk));
            actionButton.setTag("pay");
        } else {//余额不足
            insufficientText.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.bl);
            actionButton.setTag("charge");
        }
    }

    @Override
    public void onResult(ApiResponse s, int tag) {
        JSONObject jsonObject = s.getJson();
        if (tag == 901){//支付抵扣接口回调
            dismissDialog();
            // ret 0 marks success; any other value shows the server's msg and keeps the user here.
            if (jsonObject.optInt("ret") == 0){//支付成功
                showMessageToast(getString(R.string.zp));
                // Refreshes both balances from the values the server returns.
                MyApplication.updateLatLng(jsonObject.optDouble("coin"),jsonObject.optDouble("fcoin"));
                SharedPrefs.putString("charge_reply_date_success" + dateId,"yes");
                // Pay type 1 marks a payment with no coin offset and 2 one that used the offset;
                // both keys are suffixed with dateId.
                SharedPrefs.putString("charge_reply_date_pay_type" + dateId,"" +(couponAmount == 0 ? 1 : 2));
                startActivity2(FreeReplyDateActivity.class);
                finish();
            } else {//支付失败
                showMessageToast(jsonObject.optString("msg"));
            }
        }
    }
}
