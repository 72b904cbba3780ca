/*
 * Lists mall goods in a fragment and runs the purchase flow. The fragment is rebuilt whenever the
 * sort tab (filterIndex) or the category picked in a drop-down popup changes. Helper listener
 * classes in this package read and write this activity's package-visible fields directly. Goods
 * clicks reach MallDetailHandler through the shared handler, which opens a purchase dialog and
 * sends the buy request. onResult then deducts the price locally, may record the goods, and sends
 * a rich gift message over RongIM.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.mall.adapter.GoodsAdapter2;
import cn.pelderix.meetoftuhao.mall.fragment.GoodsListFragment;
import cn.pelderix.meetoftuhao.chat.input.InputPanel;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import cn.pelderix.meetoftuhao.view.GoodsPurchaseDialog;

import com.chat.videochat.R;

import app.net.http.ApiResponse;
import app.prefs.SharedPrefs;

import frame.base.bean.PageList;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class MallDetailActivity extends BaseActivity {
    /**
     * Recipient id from the last buy message whose recipient was not -1; onResult compares it with
     * the saved user.
     */
    Long targetUserId;
    TextView allTab;
    TextView secondTab;
    TextView thirdTab;
    ImageView giftImage;
    TextView typeText;
    ImageView arrowImage;
    private LinearLayout allLayout;
    private LinearLayout secondLayout;
    private LinearLayout thirdLayout;
    LinearLayout typeLayout;
    private InputPanel titleBar;
    GoodsPurchaseDialog buyDialog;
    /**
     * Sort selection passed to the fragment: 0 for the first tab, 1 for the second, and 2 or 3 for
     * the two directions of the third.
     */
    int filterIndex;
    /**
     * Category passed to the fragment; it starts at 2, the same default tag PopupOpenClickListener
     * gives the type row.
     */
    int category = 2;
    private PageList<Goods> goodsPage;
    private GoodsAdapter2 pageAdapter;
    private GoodsListFragment listFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * Goods behind the current purchase dialog. The handler sets it before the dialog opens; the
     * buy request, onResult and the gift message read it.
     */
    Goods selectedGoods;

    /**
     * Passed to the adapter and to each purchase dialog so that their messages reach
     * MallDetailHandler.
     */
    Handler handler = new MallDetailHandler(this);
    /**
     * Starts as the saved user and is replaced by the user returned from the chooser screen;
     * sendGiftMessage uses its id as the private conversation target.
     */
    private User currentUser;

    public MallDetailActivity() {
        this.currentUser = MyApplication.savedUser;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // D-pad center and Enter are swallowed
        switch(event.getKeyCode()) {
            case 23:
            case 66:
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled result leaves the dialog unchanged.
        if(resultCode != -1) {
            return;
        }
        // 222 is the code MallDetailHandler uses to start the chooser, so a purchase dialog
        // already exists; data must carry a User under user.
        if(requestCode == 222) {
            this.currentUser = (User)data.getSerializableExtra("user");
            this.buyDialog.userId = this.currentUser.getUserId();
            this.buyDialog.bindUser(this.currentUser);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user this hands off to navigation and finishes without inflating the
        // layout.
        if(MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(this.getSelf(), MallDetailActivity.class);
            this.finish();
        } else {
            this.setContentView(R.layout.fx);
            this.titleBar = new InputPanel(this.getSelf(), this.findViewById(R.id.a0a));
            this.allTab = (TextView)this.findViewById(R.id.zy);
            this.secondTab = (TextView)this.findViewById(R.id.a00);
            this.thirdTab = (TextView)this.findViewById(R.id.a03);
            this.typeText = (TextView)this.findViewById(R.id.a07);
            this.allLayout = (LinearLayout)this.findViewById(R.id.zx);
            this.secondLayout = (LinearLayout)this.findViewById(R.id.zz);
            this.thirdLayout = (LinearLayout)this.findViewById(R.id.a02);
            this.typeLayout = (LinearLayout)this.findViewById(R.id.a06);
            this.giftImage = (ImageView)this.findViewById(R.id.a01);
            this.arrowImage = (ImageView)this.findViewById(R.id.a05);
            // The title comes from MyApplication.jumpMall; concatenating with an empty string
            // turns a null name into the text null.
            this.titleBar.hintText.setText(MyApplication.jumpMall.name + "");
            this.titleBar.textModeButton.setVisibility(View.GONE);
            this.allLayout.setOnClickListener(new TopTabClickListener(this));
            this.secondLayout.setOnClickListener(new SecondTabClickListener(this));
            this.thirdLayout.setOnClickListener(new ToggleTabClickListener(this));
            this.typeLayout.setOnClickListener(new PopupOpenClickListener(this));
            this.goodsPage = new PageList<Goods>();
            // One page list and one adapter are created here and reused by every fragment that
            // refreshFragment builds.
            this.pageAdapter = new GoodsAdapter2(this.getSelf(), this.goodsPage, this.handler);
            this.listFragment = new GoodsListFragment(this.pageAdapter, this.filterIndex, this.category);
            this.fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            this.fragmentTransaction.replace(R.id.a04, this.listFragment);
            this.fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Checking first skips a preference write once the flag is already false.
        if(SharedPrefs.getBoolean("mall_detail_isFirstLaunch", true)) {
            SharedPrefs.putBoolean("mall_detail_isFirstLaunch", false);
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    PopupWindow createFilterPopup(int currentType) {
        View popupView = LayoutInflater.from(this.getSelf()).inflate(R.layout.g2, null, false);
        // -2 is WRAP_CONTENT for both sizes, and true makes the window focusable.
        final PopupWindow window = new PopupWindow(popupView, -2, -2, true);
        LinearLayout typeOneLayout = (LinearLayout)popupView.findViewById(R.id.adf);
        LinearLayout typeTwoLayout = (LinearLayout)popupView.findViewById(R.id.adc);
        LinearLayout typeZeroLayout = (LinearLayout)popupView.findViewById(R.id.adg);
        View divider = popupView.findViewById(R.id.ade);
        // hide the option that is already selected
        if(currentType == 2) {
            typeTwoLayout.setVisibility(View.GONE);
        } else if(currentType == 1) {
            typeOneLayout.setVisibility(View.GONE);
        } else if(currentType == 0) {
            typeZeroLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // The arrow image changes when the popup is built and is changed back in
        // PopupDismissListener.
        this.arrowImage.setImageResource(R.drawable.zf);
        window.setOnDismissListener(new PopupDismissListener(this));
        typeOneLayout.setOnClickListener(new PopupTypeOneListener(this, window));
        typeZeroLayout.setOnClickListener(new PopupTypeZeroListener(this, window));
        typeTwoLayout.setOnClickListener(new PopupTypeTwoListener(this, window));
        window.setBackgroundDrawable(new BitmapDrawable());
        return window;
    }

    /**
     * Rebuilds the list with the current filterIndex and category and swaps it into the container,
     * so callers must set those fields before calling.
     */
    final void refreshFragment() {
        this.listFragment = new GoodsListFragment(this.pageAdapter, this.filterIndex, this.category);
        this.fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        this.fragmentTransaction.replace(R.id.a04, this.listFragment);
        this.fragmentTransaction.commit();
    }

    /**
     * Returns all three tabs to the inactive color and resets the third tab's direction tag to 1
     * and its icon, so the next third-tab click starts at its first direction.
     */
    final void resetTabColors() {
        this.allTab.setTextColor(Color.parseColor("#a7a6a8"));
        this.secondTab.setTextColor(Color.parseColor("#a7a6a8"));
        this.thirdTab.setTextColor(Color.parseColor("#a7a6a8"));
        this.thirdTab.setTag(Integer.valueOf(1));
        this.giftImage.setBackgroundResource(R.drawable.zk);
    }

    @Override
    public void onResult(ApiResponse response, int requestCode) {
        // Any response closes the loading dialog, and a non-zero ret shows the server message.
        this.dismissDialog();
        JSONObject json = response.getJson();
        int ret = json.optInt("ret");
        if(ret != 0) {
            this.showMessageToast(json.optString("msg") + "");
        }

        // Both buy messages, 411 and 412, are sent with request code 411, so both land here.
        if(requestCode == 411 && ret == 0) {
            int payType = this.buyDialog.payType;
            // Pay type 0 deducts the price from fcoin, and pay type 1 deducts the original price
            // from coin; for example, fcoin 100 and price 30 leave 70.
            if(payType == 0) {
                MyApplication.currentUser.setFcoin(Double.valueOf(MyApplication.currentUser.getFcoin().doubleValue() - this.selectedGoods.getPrice()));
            } else if(payType == 1) {
                MyApplication.currentUser.setCoin(Double.valueOf(MyApplication.currentUser.getCoin().doubleValue() - this.selectedGoods.getOriginalPrice()));
            }

            // A buy dialog user id of -1 means no recipient: it shows only a toast and sends no
            // gift message.
            if(this.buyDialog.userId == -1L) {
                this.showMessageToast(this.getString(R.string.kn));
                this.pageAdapter.resetSelection();
            } else {
                // When the recipient is the saved user, the goods are also appended to the shared
                // goods list, which is created on first use.
                if(this.targetUserId != null && MyApplication.savedUser != null && this.targetUserId.longValue() == MyApplication.savedUser.getUserId().longValue()) {
                    if(MyApplication.goodsList == null) {
                        MyApplication.goodsList = new Vector<Goods>();
                    }

                    MyApplication.goodsList.add(this.selectedGoods);
                }

                this.showMessageToast(this.getString(R.string.ko));
                // The response's end_timgstamp and gift_id go into the gift message extra.
                this.sendGiftMessage(json.optLong("end_timgstamp"), json.optLong("gift_id"));
                this.pageAdapter.resetSelection();
            }

            // The worth level from the response is stored and the user data saved after every
            // successful purchase, with or without a recipient.
            MyApplication.currentUser.setWorthLevel(Integer.valueOf(json.optInt("worth_level")));
            MyApplication.saveUserData();
        }

    }

    /**
     * Builds a rich message from the goods name, a fixed text and the image URL. It is sent only
     * while RongIM reports CONNECTED and currentUser is set; otherwise nothing is sent and no
     * toast appears.
     */
    protected void sendGiftMessage(long endTimestamp, long giftId) {
        String extra = this.buildGiftExtra(this.selectedGoods, endTimestamp, giftId);
        String content = this.getString(R.string.xz);
        RichContentMessage message = RichContentMessage.obtain(this.selectedGoods.getName(), content, this.selectedGoods.getImageUrl());
        message.setExtra(extra);
        if(RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) && this.currentUser != null) {
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + this.currentUser.getUserId().longValue(), message, "", "", new MallSendMessageCallback(this), null);
        }

    }

    /**
     * Serializes gift details as JSON for the message extra; price_coin carries the original price
     * and price_fcoin the price, the same pairing onResult deducts. If a put throws, the stack
     * trace is printed and the keys added so far are returned.
     */
    private String buildGiftExtra(Goods goods, long endTimestamp, long giftId) {
        JSONObject extra = new JSONObject();

        try {
            extra.put("extratype", "hello_gift");
            extra.put("send_user_name", MyApplication.currentUser.getName());
            extra.put("end_timgstamp", endTimestamp);
            extra.put("id", giftId);
            extra.put("gift_name", goods.getName());
            extra.put("gift_level", goods.getLessLevel());
            extra.put("gift_img", goods.getImageUrl());
            extra.put("price_coin", goods.getOriginalPrice());
            extra.put("price_fcoin", goods.getPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extra.toString();
    }
}
