/*
 * Payment page for publishing a date. It prices the date from the configured date coin value, lets
 * the user apply part of the fcoin balance as a discount, and then either submits the date or
 * sends the user to recharge. computeAmounts and updatePayStatus set the amounts and give the
 * action button a "pay" or "charge" tag, which onPayClick reads. Submitting first uploads the
 * cached cover image when there is one, and onResult chains the upload result (code 333) into the
 * publish request (code 112).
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

import app.prefs.CacheStore;
import app.prefs.SharedPrefs;
import app.net.http.ApiResponse;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.CreateDate;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.ui.main.BottomTabHolder;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * @category 充值约会
 */
public class ChargeCreateDateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loaded when the activity object is constructed, so the application instance must already
     * exist by then.
     */
    private String[] resourceStrings = MyApplication.getInstance().getResources().getStringArray(R.array.c);

    private RelativeLayout vipLayout;
    private TextView vipText;
    private CreateDate createDateData;
    private File uploadImageFile;
    private String uploadedFileName;
    private Button actionButton;

    private TextView priceText;
    private TextView coinText;
    private TextView amountText;
    private TextView insufficientText;
    private TextView discountText;
    private TextView dateCostText;
    private TextView balanceText;
    private ImageView selectIcon;

    //付款需要总钻石
    private long totalPrice;

    /**
     * Amount charged against the coin balance: the full price, or the price minus selectedCoins
     * when the discount is ticked.
     */
    private long payAmount;

    //选择了多少钻石
    private long selectedPrice = 0;

    //用了多少钻石抵扣
    private long selectedCoins = 0;

    private BottomTabHolder dateCard;

    private long replyDateId;

    /**
     * Sets payAmount from the discount state and switches the action button between paying and
     * recharging. E.g. totalPrice 500 and selectedCoins 32 give 50 unticked and 18 ticked; with a
     * coin balance of 20 the ticked button becomes "pay", and with 10 it becomes "charge".
     */
    private void updatePayStatus(Object tag) {
        // The tag must be a String; any value other than the two known tags leaves payAmount
        // unchanged.
        String string = (String) tag;
        if (TextUtils.equals(string, "unselected")) {
            payAmount = totalPrice / 10;
        } else if (TextUtils.equals(string, "selected")) {
            payAmount = (totalPrice / 10) - selectedCoins;
        }
        amountText.setText(payAmount + getString(R.string.a1i));
        // Compares against the coin balance, while the discount is drawn from fcoin.
        // formatNumber's output must parse as a whole number, or parseLong throws.
        if (Long.parseLong(AppUtils.formatNumber(MyApplication.currentUser.getCoin())) >= payAmount) {
            insufficientText.setVisibility(View.GONE);
            actionButton.setText(R.string.bk);
            actionButton.setTag("pay");
        } else {
            insufficientText.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.bl);
            actionButton.setTag("charge");
        }
    }

    /**
     * Copies the final amounts into the cached date and sends it. The discount value is filled in
     * only when the icon is ticked; otherwise it is 0.
     */
    private void submitCreateDate(int type) {
        long price = 0;
        if (TextUtils.equals((String) selectIcon.getTag(), "selected")) {
            price = selectedPrice;
        }
        showLoading(getString(R.string.eb));
        // The concatenate-and-parse step gives the same number as the long, e.g. 18 becomes 18.0.
        createDateData.coinCost = Double.parseDouble(payAmount + "");
        createDateData.discountCoins = Double.parseDouble(price + "");

        //上传图片
        if (uploadImageFile != null) {
            try {
                // The publish request is not sent here; onResult sends it after the upload (code
                // 333) succeeds, so the cover file name can be set first.
                ApiRequests.uploadFileWithQuality(uploadImageFile).send(getContext(), 333, "upload_img");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no cached image the date is published straight away, and the result arrives in
            // onResult with code 112.
            ApiRequests.publishDate(createDateData).send(getContext(), 112, "createdate");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atb:
                // The icon's tag holds the discount state. It is toggled together with the icon
                // image, the discount line and the amounts.
                String tag = (String) selectIcon.getTag();
                if (TextUtils.equals(tag, "unselected")) {
                    selectIcon.setImageResource(R.drawable.mu);
                    selectIcon.setTag("selected");
                    discountText.setVisibility(View.VISIBLE);
                    updatePayStatus("selected");
                } else if (TextUtils.equals(tag, "selected")) {
                    selectIcon.setImageResource(R.drawable.mt);
                    selectIcon.setTag("unselected");
                    discountText.setVisibility(View.GONE);
                    updatePayStatus("unselected");
                }

                break;
            case R.id.ath:
                onPayClick();
                break;
            case R.id.ate:
                // Opens the VIP page and passes CreateDateActivity as the page to go to after VIP
                // succeeds.
                openActivityAfterVip(VipActivity.class, "jump_class_after_openvip_success", CreateDateActivity.class);
                break;
            case R.id.ag3:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews ends in refreshViews, which needs the views found and the
        // selectIcon tag set first. The cached date is needed only later, at submit.
        setContentView(R.layout.dq);
        initDateCard();
        initViews();
        loadCachedData();
    }

    private void initViews() {
        vipLayout = (RelativeLayout) findViewById(R.id.atd);
        vipText = (TextView) findViewById(R.id.ate);
        actionButton = (Button) findViewById(R.id.ath);
        amountText = (TextView) findViewById(R.id.at5);
        insufficientText = (TextView) findViewById(R.id.at6);
        discountText = (TextView) findViewById(R.id.at9);
        priceText = (TextView) findViewById(R.id.atc);
        coinText = (TextView) findViewById(R.id.atf);
        dateCostText = (TextView) findViewById(R.id.at_);
        balanceText = (TextView) findViewById(R.id.at7);
        selectIcon = (ImageView) findViewById(R.id.atb);
        // Must be set before refreshViews runs, since updatePayStatus reads this tag.
        selectIcon.setTag("unselected");
        selectIcon.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        vipText.setOnClickListener(this);
        // The VIP offer row is shown only to non-VIP users.
        if (MyApplication.isVipUser()) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }

        this.refreshViews();
    }

    private void loadCachedData() {
        // Reads the image and date data cached under these keys. createDateData must be non-null
        // by submit time, because submitCreateDate and onResult write its fields.
        uploadImageFile = new CacheStore<File>().get("jm_create_date_uploadimg_file");
        createDateData = new CacheStore<CreateDate>().get("jm_create_date_common_data");
    }

    // Pays directly when the balance suffices, otherwise opens the recharge page
    private void onPayClick() {
        // The tag was set by updatePayStatus from the current balance and discount state.
        String tag = (String) actionButton.getTag();
        if (TextUtils.equals(tag, "pay")) {
            submitCreateDate(1);
        } else if (TextUtils.equals(tag, "charge")) {
            MobclickAgentUtil.reportEvent21311();
            // After recharging, this page is the one to return to, and onResume then recomputes
            // the amounts.
            openActivityAfterVip(RechargeVoiceActivity.class, "jump_class_after_openvip_success", ChargeCreateDateActivity.class);
        }
    }

    private void refreshViews() {
        // Recomputes the amounts before drawing them. It ends by reapplying the current discount
        // state so that payAmount and the button match.
        computeAmounts();
        // VIP users see the price line from a different string resource.
        int stringId = R.string.vg;
        if (MyApplication.isVipUser()) {
            stringId = R.string.vh;
        }

        priceText.setText(AppUtils.getFormattedString(getContext(), new String[]{MyApplication.userDataConfig.getChargeLimit() + ""}, stringId));

        coinText.setText(AppUtils.formatNumber(MyApplication.userDataConfig.getDateCoin()) + getString(R.string.a1i));
        balanceText.setText(AppUtils.getFormattedString(getContext(), new String[]{AppUtils.formatNumber(MyApplication.currentUser.getFcoin()) + ""}, R.string.v9));
        updatePayStatus(selectIcon.getTag());

    }

    private void initDateCard() {
        dateCard = new BottomTabHolder(getContext(), findViewById(R.id.arj));
        dateCard.bottomBar.setVisibility(View.VISIBLE);
        dateCard.subtitleText.setVisibility(View.VISIBLE);
        dateCard.createDateButton.setVisibility(View.GONE);
        dateCard.bottomBar.setOnClickListener(this);
        dateCard.subtitleText.setText(R.string.c7);
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume picks up balance changes, e.g. after coming back from the
        // recharge page.
        replyDateId = SharedPrefs.getLong("ReplyDate_dateId");
        refreshViews();
        super.onResume();
    }

    /**
     * @description 计算当前需要的总钻石，用户可以折扣的钻石，以及最多使用钻石折扣后的钻石数
     */
    private void computeAmounts() {
        // The price in fcoin units is ten times the date coin value; e.g. a date coin value of 50
        // gives 500.
        totalPrice = Long.parseLong(AppUtils.formatNumber(MyApplication.userDataConfig.getDateCoin())) * 10;
        long userCoin = Long.parseLong(AppUtils.formatNumber(MyApplication.currentUser.getFcoin()));
        // Enough fcoin covers the whole price: e.g. 800 against 500 gives selectedPrice 500 and
        // selectedCoins 50, so payAmount with the discount becomes 0.
        if (userCoin >= totalPrice) {
            selectedPrice = totalPrice;
            selectedCoins = totalPrice / 10;
        } else {
            // Otherwise only whole tens of fcoin count: 327 gives 327/10 = 32 by integer division
            // (the floor changes nothing), so selectedCoins is 32 and selectedPrice is 320.
            selectedCoins = Long.parseLong(AppUtils.formatNumber(Math.floor(Double.parseDouble((userCoin / 10) + ""))));
            selectedPrice = selectedCoins * 10;
        }
        dateCostText.setText(AppUtils.getFormattedString(getContext(), new String[]{selectedPrice + "", selectedCoins + ""}, R.string.vd));
        discountText.setText("-" + selectedCoins + getString(R.string.a1i));
    }

    @Override
    public void onResult(ApiResponse res, int n) {
        JSONObject json = res.getJson();
        switch (n) {
            case 112:
                // Hidden here because the loading started in submitCreateDate spans both the
                // upload and the publish.
                hideLoading();
                if (json.optInt("ret") == 0) {
                    showMessage(this.getString(R.string.e_));
                    // Saves the published date's identifiers and clears the theme keys that
                    // DateThemeClickListener stores, so the next date starts without a theme.
                    SharedPrefs.putString("create_date_phone", createDateData.phone + "");
                    SharedPrefs.putLong("appointmentID", res.getJson().optLong("date_id"));
                    SharedPrefs.putLong("issueID", MyApplication.getUserLongId());
                    SharedPrefs.putString("pageTag", "CreateDate");

                    SharedPrefs.putString("date_theme_adress", null);
                    SharedPrefs.putString("date_theme_latitude", null);
                    SharedPrefs.putString("date_theme_longitude", null);
                    SharedPrefs.putString("date_theme_id", null);
                    SharedPrefs.putString("date_theme_img_url", null);

                    // CLEAR_TOP with SINGLE_TOP returns to an existing CreateDateActivity in the
                    // stack, closing the pages above it, and delivers the success extra to it.
                    Intent intent = new Intent(getContext(), CreateDateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("create_am_success", "yes");
                    getContext().startActivity(intent);
                    MyApplication.userDataConfig.setCreateDateCount(MyApplication.userDataConfig.getCreateDateCount() + 1);
                     // Passes the server's new coin and fcoin balances on to the application.
                     MyApplication.updateLatLng(json.optDouble("coin"), json.optDouble("fcoin"));
                    MobclickAgentUtil.reportRegistrationEvent();

                    MicrospotEvents.trackCreateDate();
                    finish();
                } else {
                    showMessage(res.getJson().optString("msg"));
                }

                break;
            case 333:
                if (json.optInt("ret") == 0) {
                    //上传成功
                    uploadedFileName = res.getJson().optString("file_name");
                    // The server's file name becomes the cover before publishing, and loading
                    // stays visible until the publish result arrives.
                    createDateData.coverFileName = uploadedFileName;
                    ApiRequests.publishDate(createDateData).send(getContext(), 112, "createdate");
                } else {
                    // The upload failed, so the publish is not sent and loading is hidden here.
                    hideLoading();
                    showMessage(res.getJson().optString("msg"));
                }
                break;
            case 901:
                hideLoading();
                if (json.optInt("ret") == 0) {
                    {
                        MyApplication.updateLatLng(json.optDouble("coin"), json.optDouble("fcoin"));
                        openActivity(FreeReplyDateActivity.class);
                        // Uses up one free reply locally and then saves the user data.
                        MyApplication.userDataConfig.setFreeReplyCount(MyApplication.userDataConfig.getFreeReplyCount() - 1);
                        MyApplication.saveUserData();
                        finish();
                    }

                } else {
                    showMessage(json.optString("msg"));
                }

                break;
            default:
                break;
        }
    }
}
