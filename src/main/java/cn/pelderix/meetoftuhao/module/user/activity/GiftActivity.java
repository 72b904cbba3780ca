/*
 * Shows the goods list of the user whose id is stored under gift_userId, in a GoodsListFragment
 * backed by a GoodsAdapter over goodsPage. onCreate sets isSelf by comparing that id with the
 * current user. isSelf hides the menu button on one's own list and makes the back key set a
 * result. Results for request codes 661, 662 and 663 change the selected goods and the current
 * user's goods data. onResume removes a goods item named by the intent's notify extra. Each of
 * these sets changed, which recordDailyLogin returns to the caller as isChange.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.adapter2.GoodsAdapter;
import cn.pelderix.meetoftuhao.goods.fragments.GoodsListFragment;
import cn.pelderix.meetoftuhao.h.k.stringadapter.StringListAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import app.net.http.ApiResponse;

import frame.base.bean.PageList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class GiftActivity extends BaseActivity {
    LinearLayout backLayout;
    TextView titleText;
    ImageView titleIcon;
    private ImageView menuButton;
    private LinearLayout bottomLayout;
    private GoodsListFragment goodsFragment;
    Boolean isSelf;
    private GoodsAdapter goodsAdapter;
    Handler handler;
    private final int pageSize = 70;
    /**
     * Page list handed to the adapter in showGiftFragment; the 663 result removes from this list
     * directly.
     */
    private PageList<Goods> goodsPage;
    private int currentPage;
    private Long giftUserId;
    private Boolean initialFlag;
    /**
     * Set to true by each successful change to the list, and sent back as the isChange result
     * extra.
     */
    private Boolean changed;
    User user;
    int sortOrder[];
    int selectedIndex;
    int pendingIndex;
    /**
     * Goods that the 661 to 663 results act on; it must be set before those responses arrive.
     */
    Goods selectedGoods;
    List<String> menuItems;
    PopupWindow popupWindow;

    public GiftActivity() {
        this.sortOrder = new int[]{0, 1, 6, 3, 7, 5, 4, 2, 8, 9, 10, 11, 12};
        this.goodsPage = new PageList();
        this.currentPage = 0;
        this.isSelf = Boolean.valueOf(false);
        this.initialFlag = Boolean.valueOf(false);
        this.changed = Boolean.valueOf(false);
        this.selectedIndex = -1;
        this.pendingIndex = -1;
        this.handler = new GiftHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hn);
        this.giftUserId = SharedPrefs.getLongValue("gift_userId");
        // Compares primitive values, so equal ids held in different Long objects still match.
        if(MyApplication.currentUser.getUserId().longValue() == this.giftUserId.longValue()) {
            this.isSelf = Boolean.valueOf(true);
        } else {
            this.isSelf = Boolean.valueOf(false);
        }

        this.initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; the result is set only when viewing one's own list.
        if(keyCode == 4 && this.isSelf.booleanValue()) {
            this.recordDailyLogin();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the notify extra of the latest launch
        // rather than the first one.
        this.setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "notify" extra carries the id of goods to drop from the list
        String notify = this.getIntent().getStringExtra("notify");
        LogUtil.logDebug("removeGoodId", "" + notify);
        if(TextUtils.isEmpty(notify)) {
            return;
        }

        int i;
        // A non-numeric notify value throws NumberFormatException here.
        long removeId = Long.parseLong(notify);

        // Linear search for the first goods with that id; for example, ids [5, 9, 12] with notify
        // 9 stop at i = 1.
        for(i = 0; i < this.goodsAdapter.getGoodsPage().getPages().size(); ++i) {
            if(removeId == ((Goods)this.goodsAdapter.getGoodsPage().getPages().get(i)).getId()) {
                break;
            }
        }

        // Running off the end means no match, so i becomes -1 and nothing is removed; a later
        // resume with the same extra finds nothing once the item is gone.
        if(i >= this.goodsAdapter.getGoodsPage().getPages().size()) {
            i = -1;
        }
        if(-1 != i) {
            this.goodsAdapter.getGoodsPage().removePage(i);
            this.goodsAdapter.notifyDataSetChanged();
            this.goodsFragment.onDataLoaded();
            this.changed = Boolean.valueOf(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    final PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(this.getSelf()).inflate(R.layout.hc, null, false);
        // -2 is WRAP_CONTENT for both width and height; true makes the popup focusable.
        this.popupWindow = new PopupWindow(view, -2, -2, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        List items = new ArrayList();
        // The new list is always empty, so the items always come from loadMenuItems.
        if(items.size() == 0) {
            items = this.loadMenuItems();
        }

        ListView menuView = (ListView)view.findViewById(R.id.awm);
        menuView.setAdapter(new StringListAdapter(this.getSelf(), this.handler, items));
        this.popupWindow.setOnDismissListener(new GiftDismissListener(this));
        return this.popupWindow;
    }

    private List<String> loadMenuItems() {
        // Copies interestTags into a new list kept in menuItems, so later edits to that list leave
        // the source array intact.
        this.menuItems = new ArrayList(Arrays.asList(MyApplication.interestTags));
        return this.menuItems;
    }

    protected void showGiftFragment(int type) {
        // Each call builds a new adapter and fragment; the fragment replaces whatever occupies the
        // container.
        this.goodsAdapter = new GoodsAdapter(this.getSelf(), this.goodsPage, this.handler);
        this.goodsFragment = new GoodsListFragment(this.goodsAdapter, this.giftUserId, type);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.uf, this.goodsFragment);
        ft.commit();
    }

    void recordDailyLogin() {
        Intent data = new Intent();
        // The flag is sent as a Boolean extra with RESULT_OK (-1).
        data.putExtra("isChange", this.changed);
        this.setResult(-1, data);
    }

    void initView() {
        this.backLayout = (LinearLayout)this.findViewById(R.id.a4y);
        this.titleText = (TextView)this.findViewById(R.id.a4z);
        this.titleText.setText(R.string.jj);
        this.titleIcon = (ImageView)this.findViewById(R.id.a4x);
        this.bottomLayout = (LinearLayout)this.findViewById(R.id.a4w);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleIcon.setVisibility(View.VISIBLE);
        this.bottomLayout.setOnClickListener(new GiftCloseListener(this));
        this.backLayout.setOnClickListener(new GiftDropdownClickListener(this));
        this.menuButton = (ImageView)this.findViewById(R.id.a4t);
        // onCreate sets isSelf before this runs, so the menu button is hidden when viewing one's
        // own list.
        this.menuButton.setVisibility(this.isSelf.booleanValue()?View.GONE:View.VISIBLE);
        this.menuButton.setOnClickListener(new GiftMallClickListener(this));
        this.showGiftFragment(0);
    }

    @Override
    public void onResult(ApiResponse apiResponse, int requestCode) {
        this.dismissDialog();
        JSONObject json = apiResponse.getJson();
        // Any non-zero ret shows the message and skips both the per-code updates and the worth
        // level.
        if(json.optInt("ret") != 0) {
            this.showMessageToast("" + json.optString("msg"));
        } else {
            if(requestCode == 661) {
                this.selectedGoods.setQuantity(0);
                // goodsMap is keyed by the goods' getMinBuyCount value. 661 clears the quantity
                // and drops that entry; 662 sets the quantity to 1 and stores the goods under the
                // same key.
                MyApplication.currentUser.goodsMap.remove(Integer.valueOf(this.selectedGoods.getMinBuyCount()));
                this.goodsAdapter.notifyDataSetChanged();
                this.changed = Boolean.valueOf(true);
                this.showMessageToast(this.getString(R.string.og));
            } else if(requestCode == 662) {
                this.selectedGoods.setQuantity(1);
                MyApplication.currentUser.goodsMap.put(Integer.valueOf(this.selectedGoods.getMinBuyCount()), this.selectedGoods);
                this.goodsAdapter.notifyDataSetChanged();
                this.changed = Boolean.valueOf(true);
                this.showMessageToast(this.getString(R.string.oa));
            } else if(requestCode == 663) {
                // The goods are added to MyApplication.goodsList only when the target user is the
                // saved user; the list is created on first use.
                if(this.user != null && MyApplication.savedUser != null && this.user.getUserId().longValue() == MyApplication.savedUser.getUserId().longValue()) {
                    if(MyApplication.goodsList == null) {
                        MyApplication.goodsList = new Vector();
                    }

                    MyApplication.goodsList.add(this.selectedGoods);
                }

                this.showMessageToast(this.getString(R.string.od));
                // The goods leave this page list, and the fragment is told that the data changed.
                this.goodsPage.removeItem(this.selectedGoods);
                this.goodsAdapter.notifyDataSetChanged();
                this.goodsFragment.onDataLoaded();
                this.changed = Boolean.valueOf(true);
            }

            // Applies to every successful request code, not just 661 to 663; 0 or a missing key
            // leaves the level unchanged.
            int worthLevel = json.optInt("worth_level");
            if(worthLevel > 0) {
                MyApplication.currentUser.setWorthLevel(Integer.valueOf(worthLevel));
                MyApplication.saveUserData();
            }
        }

    }
}
