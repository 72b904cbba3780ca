/*
 * VIP purchase screen. onCreate reads the intent extras, binds the views, then requests privilege
 * data (request tag 123). That response builds the price, benefit and notice lists, which all
 * share uiHandler, a VipPurchaseHandler on the main looper. Tags 114 and 117 answer by opening a
 * deeplink from payData; 116 and 115 answer with a toast or a one-button InputDialog. A Timer
 * started with the notice list runs VipActivityTimerTask every two seconds until onDestroy cancels
 * it. Pressing back without a VIP level shows a PromptDialog instead of leaving.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Vip;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.h.j.vipadapter.PhoneBillAdapter;
import cn.pelderix.meetoftuhao.h.j.vipadapter.PrivilegeListAdapter;
import cn.pelderix.meetoftuhao.h.j.vipadapter.VipTagAdapter;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.analytics.MicrospotEvents;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

import app.net.http.ApiResponse;

public class VipActivity extends BaseActivity {
    private RelativeLayout loggedInPanel;
    Timer refreshTimer;
    Vip vipInfo;
    private ListView benefitList;
    private PrivilegeListAdapter benefitAdapter;
    VipTagAdapter priceAdapter;
    private ListView priceList;
    private PhoneBillAdapter noticeAdapter;
    ListView noticeList;
    private RelativeLayout loginPanel;
    private LinearLayout activatedPanel;
    private LinearLayout vipPanel;
    private SimpleDraweeView avatarView;
    private TextView nameText;
    private ImageView closeButton;
    private LinearLayout renewButton;
    private TextView daysText;
    private LinearLayout vipStatusPanel;
    // 展示免费
    private String showFreeDesc = "yes";
    int columnCount = 4;
    Boolean loadingFlag = false;
    Handler uiHandler;
    View.OnClickListener clickListener;
    // 从搭招呼进来的
    boolean fromSayHello;

    /**
     * The handler and the click listener are created in the constructor, so they exist before
     * onCreate binds views and adapters to them.
     */
    public VipActivity() {
        this.uiHandler = new VipPurchaseHandler(this, Looper.getMainLooper());
        this.clickListener = new VipActivityClickListener(this);
    }

    /**
     * Parses endDate as "yyyy-MM-dd HH:mm:ss" and divides the remaining milliseconds by one day,
     * truncating. With 36 hours left the result is 1; 12 hours past the end gives 0. A null or
     * unparsable date also gives 0.
     */
    private long daysUntil(final String endDate) {
        long days = 0L;
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            final Date date1 = new Date(System.currentTimeMillis());
            final long diff = simpleDateFormat.parse(endDate).getTime() - date1.getTime();
            days = diff / 86400000L;
        } catch (Exception ex) {
        }
        return days;
    }

    /**
     * The close and renew buttons share clickListener; refreshUserPanel then sets the VIP status
     * panels before the free-description choice.
     */
    private void bindViews() {
        this.vipPanel = (LinearLayout) this.findViewById(R.id.aqg);
        this.vipStatusPanel = (LinearLayout) this.findViewById(R.id.aqh);
        this.loggedInPanel = (RelativeLayout) this.findViewById(R.id.aqc);
        this.loginPanel = (RelativeLayout) this.findViewById(R.id.aqa);
        this.activatedPanel = (LinearLayout) this.findViewById(R.id.aqe);
        this.priceList = (ListView) this.findViewById(R.id.aqf);
        this.noticeList = (ListView) this.findViewById(R.id.aqi);
        this.benefitList = (ListView) this.findViewById(R.id.aqm);
        this.avatarView = this.findViewById(R.id.aq9);
        this.nameText = (TextView) this.findViewById(R.id.aqb);
        this.closeButton = this.findViewById(R.id.aqp);
        this.closeButton.setOnClickListener(this.clickListener);
        this.daysText = (TextView) this.findViewById(R.id.aq8);
        this.renewButton = (LinearLayout) this.findViewById(R.id.aq7);
        this.renewButton.setOnClickListener(this.clickListener);
        this.refreshUserPanel();
        if (TextUtils.equals(this.showFreeDesc, "yes")) {
            loggedInPanel.setVisibility(View.VISIBLE);
            vipPanel.setVisibility(View.GONE);
        } else {
            loggedInPanel.setVisibility(View.GONE);
            vipPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the user id and the success target in MyApplication only when they are present, so
     * earlier values survive a launch without them.
     */
    private void readIntentExtras() {
        final Class targetClass
                = (Class) this.getIntent().getSerializableExtra("jump_class_after_openvip_success");
        final String userId
                = this.getIntent().getStringExtra("because_who_user_id");
        final String freeDescFlag = this.getIntent().getStringExtra("is_show_free_desc");
        fromSayHello = getIntent().getBooleanExtra("isFromSayHello", false);
        if (!TextUtils.isEmpty(freeDescFlag)) {
            this.showFreeDesc = freeDescFlag;
        }
        if (!TextUtils.isEmpty(userId)) {
            MyApplication.savedState = userId;
        }
        if (targetClass != null) {
            MyApplication.jumpClassAfterSuccess = targetClass;
        }
        if (fromSayHello) {
            MobclickAgentUtil.reportSayHelloClickVip();
        }
    }

    /**
     * With a VIP level, shows loginPanel with the user's name, avatar and remaining days; without
     * one, shows only activatedPanel. vipStatusPanel is hidden in both cases. It is called again
     * from onResume, so a purchase made elsewhere shows on return.
     */
    private void refreshUserPanel() {
        if (MyApplication.hasVipLevel()) {
            this.loginPanel.setVisibility(View.VISIBLE);
            this.activatedPanel.setVisibility(View.GONE);
            this.vipStatusPanel.setVisibility(View.GONE);
            this.nameText.setText(MyApplication.currentUser.getName());
            // The avatar address goes through AppUtils.ensureHttpUrl before Uri parsing.
            this.avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(MyApplication.currentUser.getAvatar())));
            this.daysText.setText(String.format(this.getString(R.string.a1b), daysUntil(MyApplication.currentUser.getVipEndTime())));
        } else {
            this.vipStatusPanel.setVisibility(View.GONE);
            this.loginPanel.setVisibility(View.GONE);
            this.activatedPanel.setVisibility(View.VISIBLE);
        }
    }

    final void showOpenVipDialog() {
        PromptDialog dialog = new PromptDialog(this, 1);
        dialog.setListener(new VipActivityDialogListener(this));
        dialog.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgentUtil.reportEvent331();

        // Must run before bindViews, which reads the showFreeDesc value set here.
        this.readIntentExtras();

        this.setContentView(R.layout.cz);
        this.bindViews();

        // The loading dialog is closed at the top of onResult for every tag.
        this.showLoadingDialog("");
        ApiRequests.fetchShowPrivilege(1).send(this.getSelf(), 123);

        MicrospotEvents.trackEnterVip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the notice timer so VipActivityTimerTask does not keep running after the screen is
        // gone.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only replaces what getIntent returns; readIntentExtras is not run again, so fields set
        // from the earlier intent stay.
        this.setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshUserPanel();
    }

    @Override
    public void onResult(final ApiResponse response, final int tag) {
        this.dismissDialog();
        final JSONObject json = response.getJson();
        switch (tag) {
            case 114: {
                if (json.optInt("code") == 0) {
                    try {
                        // A missing payData makes optJSONObject return null. The exception that
                        // follows, like one from an intent no activity can handle, ends in the zu
                        // toast.
                        final String deeplink = json.optJSONObject("payData").optString("deeplink");
                        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deeplink));
                        this.startActivity(intent);
                    } catch (Exception ex) {
                        this.showMessageToast(this.getString(R.string.zu));
                    }
                    break;
                } else {
                    // Error text comes from the response's status value for 114 and 115, from msg
                    // for 117 and 123, and from info for 116.
                    this.showMessageToast(response.getValue("status"));
                    break;
                }
            }
            case 116: {
                if (json.optInt("code") == 0) {
                    this.showMessageToast(this.getString(R.string.zb));
                    break;
                } else {
                    this.showMessageToast(response.getValue("info"));
                    break;
                }
            }
            case 117: {
                if (json.optInt("code") == 0) {
                    try {
                        final String deeplink = json.optJSONObject("payData").optString("deeplink");
                        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deeplink));
                        this.startActivity(intent);
                    } catch (Exception ex) {
                        this.showMessageToast(this.getString(R.string.zu));
                    }
                    break;
                } else {
                    this.showMessageToast(response.getValue("msg"));
                    break;
                }
            }
            case 115: {
                if (json.optInt("code") == 0) {
                    InputDialog dialog = new InputDialog(this, R.style.dn);
                    // The title joins the response status with string a15; the cancel button is
                    // hidden, so only the confirm button remains.
                    dialog.setTitleText(response.getValue("status") + this.getString(R.string.a15));
                    dialog.cancelButton.setVisibility(View.GONE);
                    dialog.confirmButton.setText(this.getString(R.string.b9));
                    dialog.show();
                    break;
                } else {
                    this.showMessageToast(response.getValue("status"));
                    break;
                }
            }
            case 123: {
                // Privilege data is checked through ret, while the other tags are checked through
                // code.
                if (json.optInt("ret") == 0) {
                    this.vipInfo = ResponseParser.parseVip(json);
                    this.priceAdapter = new VipTagAdapter(this.getSelf(), this.vipInfo.getTags(), this.uiHandler);
                    this.priceAdapter.setCoupon(this.vipInfo.getCashCoupon());
                    this.priceList.setAdapter(this.priceAdapter);
                    this.benefitAdapter = new PrivilegeListAdapter(this.getSelf(), this.vipInfo.getPrivileges(), this.uiHandler);
                    this.benefitList.setAdapter(this.benefitAdapter);
                    // The notice list and its timer are set up only when phone bill names exist;
                    // the task runs first at once, then every 2000 ms.
                    if (this.vipInfo.getPhoneBillNames() != null && this.vipInfo.getPhoneBillNames().size() > 0) {
                        this.noticeAdapter = new PhoneBillAdapter(this.getSelf(), this.vipInfo.getPhoneBillNames(), this.uiHandler);
                        this.noticeList.setAdapter(this.noticeAdapter);
                        this.refreshTimer = new Timer();
                        this.refreshTimer.schedule(new VipActivityTimerTask(this), 0L, 2000L);
                    }
                    break;
                } else {
                    this.showMessageToast(response.getValue("msg"));
                    break;
                }
            }
        }
    }

    @Override
    public boolean handleBackKey(final int n, final KeyEvent keyEvent) {
        // Non-VIP users get the open-VIP prompt and the back press is consumed; VIP users leave
        // normally.
        if (!MyApplication.hasVipLevel()) {
            this.showOpenVipDialog();
            return true;
        }
        return super.handleBackKey(n, keyEvent);
    }
}
