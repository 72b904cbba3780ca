/*
 * Manages the current user's backpack of goods: a GoodsOrderFragment placed in container a4c shows
 * them through a GoodsAdapter that shares goodsList and the PackageHandler. onResult dispatches on
 * tag: 444 loads the goods and records which are in use, 601 prices a recycle and asks for
 * confirmation in a dialog, 602 reports a finished recycle and reloads, 661 and 662 stop or start
 * using selectedGoods, and 663 completes a gift and posts a chat message over RongIM.
 * selectedGoods must be set before the 661, 662 and 663 replies arrive.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.NumericStats;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.view.TwoButtonDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.h.k.stringadapter.StringListAdapter;
import cn.pelderix.meetoftuhao.adapter2.GoodsAdapter;
import cn.pelderix.meetoftuhao.goods.fragments.GoodsOrderFragment;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import frame.base.bean.PageList;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageActivity extends BaseActivity {
    private LinearLayout sortLayout;
    LinearLayout                filterLayout;
    TextView                    filterText;
    ImageView                   filterArrow;
    private Button              sendButton;
    
    PopupWindow                 filterPopup;
    List<String>                filterItems;
    private View                popupView;

    private ListView            listView;
    /**
     * After each loadGoods call this refers to the adapter handed to the current fragment.
     */
    GoodsAdapter goodsAdapter;

    Goods                       selectedGoods;
    private GoodsOrderFragment        goodsFragment;
    private ScreenInfo packageInfo;

    int[]                       sortOrder = { 0, 1, 6, 3, 7, 5, 4, 2, 8, 9, 10, 11, 12 };
    User chatUser;
    /**
     * Backing list shared by the adapters; tag 444 swaps in a new list object, which
     * refreshGoodsList then hands to the adapter.
     */
    private PageList<Goods>     goodsList = new PageList<Goods>();
    
    /**
     * 0 shows every goods; any other value keeps only goods whose minBuyCount equals it.
     */
    private int                 filterLevel = 0;
    int goodsType = 0;
    /**
     * -1 means no filter entry is chosen; PopupDismissListener reads any larger value as an index
     * into filterItems.
     */
    int selectedFilterIndex = -1;

    Handler                     handler   = new PackageHandler(this);



    private void refreshGoodsList() {
        if (filterLevel == 0) {
            goodsAdapter.setGoodsPage(goodsList);
        } else {
            // Filtering builds a separate PageList, so goodsList itself stays whole; e.g. with
            // filterLevel 2 only goods of minBuyCount 2 reach the adapter.
            PageList<Goods> goodsPages = new PageList<Goods>();
            for (Goods goods : goodsList.getPages()) {
                if (goods.getMinBuyCount() == filterLevel) {
                    goodsPages.getPages().add(goods);
                }
            }
            goodsAdapter.setGoodsPage(goodsPages);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; only request 333 reporting isChange true
        // reloads the goods for the current goodsType.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 333) {
            boolean isChange = data.getBooleanExtra("isChange", false);
            if (isChange) {
                loadGoods(goodsType);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.getUserLongId() == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), PackageActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.hx);
        packageInfo = MyApplication.screenInfo;
        this.initViews();
        listView = (ListView) findViewById(R.id.a44);
        // loadGoods below replaces goodsAdapter with a new adapter over the same goodsList, so
        // this instance stays attached only to listView.
        goodsAdapter = new GoodsAdapter(getSelf(), goodsList, handler);
        listView.setAdapter(goodsAdapter);
        goodsType = 0;
		loadGoods(goodsType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onResume read a notify extra delivered while the activity
        // already exists.
        this.setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApplication.userSettings.setOnline(false);
        // A notify extra holds a goods id as decimal text; the first goods with that id is removed
        // from the shown pages and the fragment refreshes. Long.parseLong throws on non-numeric
        // text.
        String goodsId = getIntent().getStringExtra("notify");
        if (!TextUtils.isEmpty(goodsId)) {
            long gId = Long.parseLong(goodsId);
            List<Goods> gl = goodsAdapter.getPages().getPages();
            for (int i = 0; i < gl.size(); i++) {
                if (gId == gl.get(i).getId()) {
                    goodsAdapter.getPages().removePage(i);
                    break;
                }
            }
            goodsAdapter.notifyDataSetChanged();
            // goodsFragment is set by loadGoods in onCreate, so it exists by the first onResume.
            goodsFragment.refreshListener.onRefresh();
        }
    }

    private void initViews() {
        sortLayout = (LinearLayout) findViewById(R.id.a40);
        filterLayout = (LinearLayout) findViewById(R.id.a42);
        filterText = (TextView) findViewById(R.id.a43);
        filterText.setText(R.string.oh);
        filterArrow = (ImageView) findViewById(R.id.a41);
        filterArrow.setVisibility(View.VISIBLE);
        filterText.setVisibility(View.VISIBLE);

        filterLayout.setOnClickListener(new ShowPopupClickListener(this));


        sortLayout.setOnClickListener(new PackageCloseListener(this));
        

        sendButton = (Button) findViewById(R.id.a4f);
        sendButton.setOnClickListener(new RecycleClickListener(this));
    }

    final PopupWindow createFilterPopup() {
        // The popup and its view are built once and reused, while each call rebuilds the list
        // adapter and resets the dismiss listener. The last constructor argument makes the popup
        // focusable, and setting a background drawable lets touches outside dismiss it.
        if (filterPopup == null) {
            popupView = LayoutInflater.from(getSelf()).inflate(R.layout.hc, null, false);
            filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        List<String> tags = new ArrayList();
        if (tags.size() == 0) {
            tags = getFilterItems();
        }
        ListView listView = (ListView) popupView.findViewById(R.id.awm);
        StringListAdapter dataAdapter = new StringListAdapter(getSelf(), handler, tags);
        listView.setAdapter(dataAdapter);

        filterPopup.setOnDismissListener(new PopupDismissListener(this));
        return filterPopup;
    }

    private List<String> getFilterItems() {
        String[] interestArray = MyApplication.interestTags;
        // Arrays.asList returns a fixed-size view of the array, so the tags are copied into a
        // separate ArrayList; the copy is kept in filterItems for PopupDismissListener.
        List<String> interestList = Arrays.asList(interestArray);
        filterItems = new ArrayList(interestList);
        return filterItems;
    }

    protected void loadGoods(int goodsType) {
        goodsAdapter = new GoodsAdapter(getSelf(), this.goodsList, this.handler);
        // Each call creates a fresh adapter and fragment for the given goodsType, and the fragment
        // replaces whatever occupies a4c.
        goodsFragment = new GoodsOrderFragment(goodsAdapter, MyApplication.getUserLongId(), goodsType);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.a4c, this.goodsFragment);
        // commitAllowingStateLoss lets the swap proceed even after the activity's state was saved,
        // as can happen when it runs from onActivityResult or onResult, instead of throwing.
        transaction.commitAllowingStateLoss();
    }


	@Override
	public void onResult(ApiResponse response, int tag) {
        // The dialog closes for every tag, and any nonzero ret only shows the server's msg.
        dismissDialog();
        JSONObject json = response.getJson();
		if (json.optInt("ret") != 0) {
			showMessageToast("" + json.optString("msg"));
		} else {
			if (tag == 444) {
				goodsList = ResponseParser.parseGoodsPage(json);
				// 存储用户正在使用的商品
				ConcurrentHashMap<Integer, Goods> map = new ConcurrentHashMap<Integer, Goods>();
				// Goods with quantity 1 are the ones in use, keyed by minBuyCount; if two such
				// goods share a minBuyCount, the later one in the page overwrites the earlier in
				// the map.
				for (Goods goods : goodsList.getPages()) {
					if (goods.getQuantity() == 1) {
						map.put(goods.getMinBuyCount(), goods);
					}
				}
				MyApplication.currentUser.setGoodsMap(map);

				MyApplication.saveUserData();

				// goodsList is now a new object, so refreshGoodsList is needed to hand it to the
				// adapter.
				refreshGoodsList();
			} else if (tag == 601) {
				NumericStats coinRate = ResponseParser.parseCoinRate(response
						.getJson());
				double allRating = 0;
				// The backpack's goods carry their value as the price (parseClothesPage).
				for (Goods goods : this.goodsAdapter.getPages().getPages()) {
					allRating += goods.getPrice();
				}
				// The total value is scaled by zeta. For example, allRating 100 and zeta 0.3 give
				// floor(30) = 30, and the dialog shows 100 - 30 = 70.
				double floatCoin = allRating * coinRate.getZeta();
				double newRating1 = Math.floor(floatCoin);
				final double newRating = allRating - newRating1;
				// String o8 receives the formatted amount as its single format argument; the #,##0
				// pattern prints e.g. 1234 as 1,234.
				TwoButtonDialog recycleDialog = new TwoButtonDialog(this,
						R.style.dn);
				DecimalFormat df2 = new DecimalFormat("#,##0");
				String formatMoney2 = df2.format(newRating);
				recycleDialog.titleView.setText(String.format(
						getString(R.string.o8), formatMoney2));
				recycleDialog.negativeButton
						.setOnClickListener(new RecycleCommitListener(this,
								recycleDialog));
				recycleDialog.positiveButton
						.setOnClickListener(new DismissClickListener(this,
								recycleDialog));
				recycleDialog.show();
			} else if (tag == 602) {                                                               
				// 回收成功
				showMessageToast(String.format(
						getString(R.string.of),
						AppUtils.formatNumber(json.optDouble("sum_recycle_price"))));
				// sum_fcoin from the reply is passed to MyApplication and saved, then the backpack
				// reloads for the current goodsType.
				MyApplication.updateLatLng(null, json.optDouble("sum_fcoin"));

				MyApplication.saveUserData();
				loadGoods(goodsType);
			} else {
				if (tag == 661) {
					// 取消使用
					selectedGoods.setQuantity(0);
					MyApplication.currentUser.goodsMap.remove(selectedGoods
							.getMinBuyCount());
					refreshGoodsList();
					showMessageToast(getString(R.string.og));
				} else if (tag == 662) {
					// 使用
					selectedGoods.setQuantity(1);
					MyApplication.currentUser.goodsMap.put(
							selectedGoods.getMinBuyCount(), selectedGoods);
					// Every other goods sharing selectedGoods' minBuyCount drops to quantity 0,
					// keeping one in-use goods per minBuyCount; e.g. using goods 7 with
					// minBuyCount 2 clears goods 5 if it also has minBuyCount 2.
					for (int i = 0; i < goodsList.size(); i++) {
						if (selectedGoods.getMinBuyCount() == goodsList.getPage(i)
								.getMinBuyCount()) {
							if (selectedGoods.getId() != goodsList.getPage(i)
									.getId()) {
								goodsList.getPage(i).setQuantity(0);
							}
						}
					}
					refreshGoodsList();
					showMessageToast(getString(R.string.oa));
				} else if (tag == 663) {
					// 赠送成功 返回结果
					if (chatUser != null && MyApplication.savedUser != null
							&& chatUser.getUserId().longValue() == MyApplication.savedUser.getUserId().longValue()) {
						if (MyApplication.goodsList == null) {
							MyApplication.goodsList = new Vector<Goods>();
						}
						MyApplication.goodsList.add(selectedGoods);
					}

					this.showMessageToast(getString(R.string.od));
					// end_timgstamp and gift_id from the reply become fields of the chat message's
					// extra.
					sendGiftMessage(json.optLong("end_timgstamp"), json.optLong("gift_id"));

					// The given goods is found by id and removed from the adapter's pages; if it
					// is not there, nothing is removed.
					int index = -1;
					for (int i = 0; i < this.goodsAdapter.getPages().getPages().size(); i++) {
						Goods gs = (Goods) goodsAdapter.getPages().getPage(i);
						if (gs.getId() == selectedGoods.getId()) {
							index = i;
							break;
						}
					}
					if (index != -1) {
						this.goodsAdapter.getPages().removePage(index);
					}
					refreshGoodsList();
					this.goodsFragment.refreshListener.onRefresh();
				}
				// Reached by every successful tag other than 444, 601 and 602; a worth_level above
				// 0 replaces the user's level and is saved.
				int worthLevel = json.optInt("worth_level");
				if (worthLevel > 0) {
					MyApplication.currentUser.setWorthLevel(worthLevel);
					MyApplication.saveUserData();
				}
			}
		}
	}

    protected void sendGiftMessage(long endTimestamp, long giveId) {
        // selectedGoods must be non-null, because its name and image fill both the message and the
        // extra.
        String giftJson = buildGiftExtra(selectedGoods, endTimestamp, giveId);
        String content = getString(R.string.o6);
        RichContentMessage richContentMessage = RichContentMessage.obtain(selectedGoods.getName(), content, selectedGoods.getImageUrl());
        richContentMessage.setExtra(giftJson);

        // The message is sent only while RongIM is connected and chatUser is set; otherwise
        // nothing is sent and no callback toast appears. The target id is chatUser's id as decimal
        // text.
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) && chatUser != null) {
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + chatUser.getUserId().longValue(), richContentMessage, "", "", new GiftSendCallback(this), null);
        }
    }

    private String buildGiftExtra(Goods goods, long endTimestamp, long giveId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extratype", "hello_gift");
            jsonObject.put("send_user_name", MyApplication.currentUser.getName());
            jsonObject.put("end_timgstamp", endTimestamp);
            jsonObject.put("id", giveId);                                           //id
            jsonObject.put("gift_name", goods.getName());                         //商品名
            jsonObject.put("gift_level", goods.getMaxBuyCount());                         //商品等级
            jsonObject.put("gift_img", goods.getImageUrl());                        //商品图片
            // The price goes into exactly one of the two keys: with reviewCount 1, a rating of 50
            // gives price_coin 50 and price_fcoin 0, while any other reviewCount gives price_coin
            // 0 and price_fcoin 50.
            if (goods.getReviewCount() == 1) {
                jsonObject.put("price_coin", goods.getRating());
                jsonObject.put("price_fcoin", 0);
            } else {
                jsonObject.put("price_coin", 0);
                jsonObject.put("price_fcoin", goods.getRating());
            }

        } catch (JSONException e) {
            // A failed put leaves the keys added so far, and that partial object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
