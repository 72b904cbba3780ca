/*
 * Shows the mall home screen: a fixed grid of twelve entries built from a string array and
 * drawables, plus two grids filled from one server response. onCreate requires a logged-in user.
 * It then builds the fixed grid, shows a loading dialog and sends request 111. onResult closes
 * that dialog and, when ret is 0, feeds the same JSON to two parsers to fill the goods grid and
 * the bottom grid.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.KeyValuePair;
import cn.pelderix.meetoftuhao.bean.StringPair;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.mall.adapter.GoodsAdapter;
import cn.pelderix.meetoftuhao.mall.adapter.ImageGridAdapter;
import cn.pelderix.meetoftuhao.mall.adapter.MallAdapter;
import cn.pelderix.meetoftuhao.chat.input.InputPanel;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import cn.pelderix.meetoftuhao.view.MyGridView;

import com.chat.videochat.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.net.http.ApiResponse;

public class MallActivity extends BaseActivity {
    private List<MallActivity.MallItem> mallItems;
    private MallAdapter itemAdapter;
    private GridView topGrid;
    /**
     * Height in pixels forced onto the top grid, derived from the display width in onCreate.
     */
    private int gridHeight;
    private MyGridView goodsGrid;
    private GoodsAdapter categoryAdapter;
    private List<KeyValuePair> categories;
    private ImageGridAdapter orderAdapter;
    private List<StringPair> orders;
    private MyGridView bottomGrid;
    /**
     * Pixel amount subtracted from the width-based height of the top grid.
     */
    private int padding;
    View.OnClickListener clickListener = new MallActivityClickListener(this);

    @Override
    public void onResult(ApiResponse response, int requestCode) {
        JSONObject json = response.getJson();
        this.dismissDialog();
        // Only request code 111, sent from onCreate, is handled, but the dialog above is dismissed
        // for any code.
        if(requestCode == 111) {
            if(json.optInt("ret") == 0) {
                // Brands and specials both come from the one response, so a single request fills
                // both grids.
                this.categories = ResponseParser.parseBrands(json);
                this.categoryAdapter = new GoodsAdapter(this, this.categories);
                this.goodsGrid.setAdapter(this.categoryAdapter);
                this.orders = ResponseParser.parseSpecials(json);
                this.orderAdapter = new ImageGridAdapter(this, this.orders);
                this.bottomGrid.setAdapter(this.orderAdapter);
            } else {
                this.showMessageToast(json.optString("msg"));
            }
        }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user the activity hands off to navigation and finishes before any
        // layout is inflated, so none of the view fields get set.
        if(MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(this.getSelf(), MallActivity.class);
            this.finish();
        } else {
            this.setContentView(R.layout.g0);
            this.topGrid = (GridView)this.findViewById(R.id.zv);
            this.goodsGrid = (MyGridView)this.findViewById(R.id.zr);
            this.bottomGrid = (MyGridView)this.findViewById(R.id.a0d);
            InputPanel titleBar = new InputPanel(this.getSelf(), this.findViewById(R.id.a0a));
            titleBar.hintText.setText(R.string.l0);
            titleBar.textModeButton.setVisibility(View.GONE);
            this.padding = this.dpToPx(this, 28.0F);
            this.padding = this.dpToPx(this, 20.0F);
            // Integer division runs first: a display 1080 pixels wide at density 3 gives padding
            // 60, and 1080 / 3 * 4 - 60 = 1380 pixels.
            this.gridHeight = this.getWindowManager().getDefaultDisplay().getWidth() / 3 * 4 - this.padding;
            ((LinearLayout.LayoutParams)this.topGrid.getLayoutParams()).height = this.gridHeight;
            // Each entry uses its id as the index into this array, so the array needs entries up
            // to index 12; index 0 is not read here.
            String[] itemNames = this.getResources().getStringArray(R.array.f);
            this.mallItems = new ArrayList<MallActivity.MallItem>();
            // The list order, which the adapter shows, differs from the id order, and every count
            // starts at 0.
            this.mallItems.add(new MallActivity.MallItem(1, R.drawable.sl, itemNames[1], 0));
            this.mallItems.add(new MallActivity.MallItem(6, R.drawable.sr, itemNames[6], 0));
            this.mallItems.add(new MallActivity.MallItem(3, R.drawable.si, itemNames[3], 0));
            this.mallItems.add(new MallActivity.MallItem(7, R.drawable.sk, itemNames[7], 0));
            this.mallItems.add(new MallActivity.MallItem(5, R.drawable.sj, itemNames[5], 0));
            this.mallItems.add(new MallActivity.MallItem(4, R.drawable.sn, itemNames[4], 0));
            this.mallItems.add(new MallActivity.MallItem(2, R.drawable.sp, itemNames[2], 0));
            this.mallItems.add(new MallActivity.MallItem(8, R.drawable.ss, itemNames[8], 0));
            this.mallItems.add(new MallActivity.MallItem(9, R.drawable.sq, itemNames[9], 0));
            this.mallItems.add(new MallActivity.MallItem(10, R.drawable.sm, itemNames[10], 0));
            this.mallItems.add(new MallActivity.MallItem(11, R.drawable.sh, itemNames[11], 0));
            this.mallItems.add(new MallActivity.MallItem(12, R.drawable.so, itemNames[12], 0));
            this.itemAdapter = new MallAdapter(this, this.mallItems);
            // A transparent ColorDrawable as selector removes the pressed highlight on grid cells.
            this.topGrid.setSelector(new ColorDrawable(0));
            this.topGrid.setAdapter(this.itemAdapter);
            this.goodsGrid.setSelector(new ColorDrawable(0));
            // The loading dialog shown here is dismissed in onResult.
            this.showLoadingWithCancel(null);
            // The response comes back through onResult with request code 111.
            ApiRequests.fetchMyProfile().send(this.getSelf(), 111, "mallhome");
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 20 dp at density 2.75 gives
     * (int)(55.5) = 55, and at density 3 gives (int)(60.5) = 60.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }

    /**
     * Holds one top-grid entry: id, drawable resource, label and a count. Because this is a
     * non-static inner class, each instance also keeps a reference to its activity.
     */
    public class MallItem {
        public int id;
        public int iconRes;
        public String name;
        public int count;

        public MallItem(int id, int iconRes, String name, int count) {
            this.id = id;
            this.iconRes = iconRes;
            this.name = name;
            this.count = count;
        }
    }
}
