/*
 * Bottom-anchored gift picker. onCreate sizes the window, reads the extras, binds the views, shows
 * a progress dialog and asks GiftModel for the gift list. GiftHandler delivers the replies to this
 * activity. The gift list goes to setupPager, which slices it into pages of eight GridViews with
 * matching page dots. The user info refreshes the header and the quantity choices. Two pieces of
 * state drive the redraws: selectedPresent sets the outlined gift in every grid, and
 * selectedNumIndex sets the highlighted row of the quantity list. finishWithResult hands control
 * back to the caller.
 */
package com.cysaro.plugin.body.ui.videodating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaro.host.utils.common.DpSpPxSwitch;
import com.cysaro.host.utils.common.imageloader.ImageLoader;
import com.cysaro.plugin.R;
import com.cysaro.plugin.core.PluginManager;
import com.cysaro.plugin.body.entity.Present;
import com.cysaro.plugin.body.model.videodating.GiftModel;
import com.cysaro.plugin.body.model.videodating.IGiftModel;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Full gift list. GiftHandler replaces it with the loaded list before setupPager slices it
     * into pages.
     */
    ArrayList<Present> presents = new ArrayList<>();
    /**
     * Built lazily by getLevelUpCount and reused afterwards; resetScreenOrientation dismisses it.
     */
    private Dialog progressDialog;

    private ViewPager pager;
    private TextView coinsText;
    private View giveButton;
    private SimpleDraweeView userHead;
    private TextView userNameText;
    private ImageView giftNumIcon;
    /**
     * The chosen gift. Grid cells compare against it with equals to decide which cell gets the
     * stroke outline.
     */
    private Present selectedPresent;
    IGiftModel giftModel;
    String roomChatId;
    private ListView numChoiceList = null;
    private GiftActivity.GiftAmountAdapter amountAdapter = null;
    /**
     * Parallel arrays from the model's number options: numArray[i] is a quantity and
     * numTextArray[i] is its label. Both start empty, so the amount adapter reports zero rows
     * until they are filled.
     */
    private Integer[] numArray = new Integer[]{};
    private String[] numTextArray = new String[]{};
    /**
     * Index into those arrays for the highlighted row of the quantity list.
     */
    private int selectedNumIndex = 0;
    String userAvatar = "";
    String nickname = "";
    /**
     * Created with the instance, so it already exists when onCreate passes it to GiftModel.
     */
    private Handler handler = new GiftHandler(this);
    PageIndicator indicator;
    private TextView giftNumText;
    private String giftSource;
    private String roomId;
    private int giftType;

    // Eight gifts per page
    private int pageCount() {
        // Ceiling division: 17 gifts give 17 / 8 + 1 = 3 pages, 16 gifts give 2, and an empty list
        // gives 0.
        return presents.size() % 8 == 0 ? presents.size() / 8 : presents.size() / 8 + 1;
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.vp_gift_grid);
        coinsText = (TextView) findViewById(R.id.gift_coin_tv);
        giveButton = findViewById(R.id.presents_give_btn);
        userHead = (SimpleDraweeView) findViewById(R.id.gift_user_head);
        giftNumIcon = (ImageView) findViewById(R.id.gift_num_iv);
        giftNumIcon.setSelected(false);

        // The header avatar is drawn as a centre-cropped circle and shows the default head until
        // the image loads.
        GenericDraweeHierarchy hierarchy = userHead.getHierarchy();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setPlaceholderImage(R.mipmap.default_head);
        userHead.setHierarchy(hierarchy);

        userNameText = (TextView) findViewById(R.id.gift_user_name);

        pager.setPadding(DpSpPxSwitch.dp2px(this, 10), 0, 0, 0);
        coinsText.setOnClickListener(this);
        giveButton.setOnClickListener(this);
        numChoiceList = (ListView) findViewById(R.id.gift_num_choice_lv);
        giftNumText = (TextView) findViewById(R.id.gift_num_tv);
        giftNumText.setOnClickListener(this);
        // Runs last because it writes to giftNumText and numChoiceList, which must already be
        // bound.
        setupNumChoice();
    }

    final void updateUserInfo() {
        ImageLoader.getInstance().displayImage(userHead, userAvatar);
        userNameText.setText(nickname);
        // The balance is truncated to an int for display, so 12.7 coins show as 12.
        double coins = PluginManager.getInstance().getHostCommUtils().getCoins();
        coinsText.setText("我的银币：" + (int) (coins) + " ");
    }

    final void setupPager() {
        // With no gifts nothing is built: pagerAdapter stays null and no page dots appear.
        if (presents != null && presents.size() > 0) {
            pagerAdapter = new GiftActivity.GiftPagerAdapter();
            // The first gift is preselected before the adapter is set, so the first grid draws its
            // outline on the initial layout.
            selectedPresent = presents.get(0);
            selectedPresent.setChecked(true);
            pager.setAdapter(pagerAdapter);
            // Built after the list is stored, because its dot count comes from pageCount().
            indicator = new PageIndicator((ViewGroup) this.findViewById(R.id.indicator));
            pager.addOnPageChangeListener(new GiftPageChangeListener(this));
        }
    }

    final void setupNumChoice() {
        // Expects the keys numArray (Integer[]) and numTextArray (String[]). An empty map or an
        // empty array leaves the label, adapter and click handler unset.
        Map<String, Object> map = giftModel.getNumberOptions();
        if (!map.isEmpty()) {
            numArray = (Integer[]) map.get("numArray");
            numTextArray = (String[]) map.get("numTextArray");
            if (numArray.length == 0 || numTextArray.length == 0) return;
            // The label joins the quantity and its text with 丨; quantity 10 gives 10丨 followed by
            // its text.
            giftNumText.setText(numArray[0] + "丨" + numTextArray[0]);

            amountAdapter = new GiftAmountAdapter();
            numChoiceList.setAdapter(amountAdapter);
            // A pick records the index and rewrites the label. It then redraws the list so the
            // accent colour moves, and hides the list.
            numChoiceList.setOnItemClickListener((parent, view, position, id) -> {
                selectedNumIndex = position;
                giftNumText.setText(numArray[position] + "丨" + numTextArray[position]);
                amountAdapter.notifyDataSetChanged();
                numChoiceList.setVisibility(View.GONE);
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_presents);
        // Must come before initViews, which calls setupNumChoice and so reads the model's number
        // options.
        giftModel = new GiftModel(handler);
        Window window = getWindow();
        // The window spans the full screen width, wraps its content in height and sits at the
        // bottom.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // The intent must carry extras. rcId needs at least one character, because GiftHandler
        // drops its first one.
        roomChatId = getIntent().getExtras().getString("rcId");
        userAvatar = getIntent().getExtras().getString("thumb");
        nickname = getIntent().getExtras().getString("nickname");
        // giftSource falls back to "0" when it is missing or empty.
        giftSource = TextUtils.isEmpty(getIntent().getExtras().getString("giftSource")) ? "0" : getIntent().getExtras().getString("giftSource");
        roomId = getIntent().getExtras().getString("mRoomId");
        giftType = getIntent().getExtras().getInt("giftType");
        initViews();

        // Registered here and cleared in onDestroy.
        PluginManager.getInstance().setStateListener(new GiftWalletListener(this));

        // Shows the progress dialog before the request. GiftHandler dismisses it on codes 2 to 6;
        // codes 0 and 1 leave it up.
        getLevelUpCount();
        giftModel.requestGifts();
    }

    @Override
    protected void onDestroy() {
        // The listener and the model are released before the superclass teardown.
        PluginManager.getInstance().clearStateListener();
        giftModel.destroyModel();
        super.onDestroy();
    }

    @Override
    protected void onRefreshState() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recharge flag is cleared on every return to the foreground.
        if (rechargeShowing) {
            rechargeShowing = false;
        }
        // The coin label is refreshed only when the host reports a successful recharge.
        if (PluginManager.getInstance().getHostCommUtils().isRechargeSuccess()) {
            double coins = PluginManager.getInstance().getHostCommUtils().getCoins();
            coinsText.setText("我的银币：" + (int) (coins) + " ");
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Dismisses the progress dialog only when it exists, is showing and the activity is not
     * finishing. It shares the activity monitor with getLevelUpCount, so showing and dismissing
     * cannot run at the same time.
     */
    public synchronized void resetScreenOrientation() {
        if (progressDialog != null) {
            if (progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    public synchronized void getLevelUpCount() {

        // The dialog is built once, with the rotate animation on its image; later calls only show
        // it again. Neither Back nor an outside touch can cancel it.
        if (progressDialog == null) {
            View ll = LayoutInflater.from(this).inflate(R.layout.frame_dialog_progress, null);
            LinearLayout linearLayout = (LinearLayout) ll.findViewById(R.id.dialog_view);
            ImageView mImgView = (ImageView) ll.findViewById(R.id.img);
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            mImgView.startAnimation(hyperspaceJumpAnimation);

            progressDialog = new Dialog(this, R.style.TaProgressDialog);

            progressDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Null until setupPager runs with a non-empty list. selectPresent and GiftPageChangeListener
     * read it only after pages exist.
     */
    GiftPagerAdapter pagerAdapter = null;

    /**
     * Row of page dots under the pager, one per page, with the current page's dot drawn in the
     * hover image.
     */
    class PageIndicator {
        private ViewGroup container;
        private ArrayList<ImageView> dots = new ArrayList<ImageView>();

        public PageIndicator(ViewGroup container) {
            this.container = container;
            // Clearing first stops a rebuilt indicator from adding dots beside the old ones.
            container.removeAllViews();
            int count = pageCount();
            for (int i = 0; i < count; ++i) {
                ImageView imageView = new ImageView(GiftActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DpSpPxSwitch.dp2px(GiftActivity.this, 4), 0,
                        DpSpPxSwitch.dp2px(GiftActivity.this, 4), 0);
                imageView.setLayoutParams(params);

                if (i == 0) {
                    imageView.setImageResource(R.mipmap.input_emoji_indicator_hover);
                } else {
                    imageView.setImageResource(R.mipmap.input_emoji_indicator);
                }
                dots.add(imageView);
                container.addView(imageView);
            }
        }

        /**
         * A position outside the dot range leaves every dot in the plain image.
         */
        public void setSelectedPage(int position) {
            for (int i = 0; i < dots.size(); i++) {
                if (i != position) {
                    dots.get(i).setImageResource(R.mipmap.input_emoji_indicator);
                } else {
                    dots.get(i).setImageResource(R.mipmap.input_emoji_indicator_hover);
                }
            }
        }
    }

    /**
     * Builds every page up front as a GridView of at most eight gifts and keeps them in pages. The
     * pager only attaches and detaches these stored views.
     */
    class GiftPagerAdapter extends PagerAdapter {
        private ArrayList<View> pages = new ArrayList<View>();

        public ArrayList<View> getPages() {
            return pages;
        }

        public GiftPagerAdapter() {
            int count = pageCount();
            for (int i = 0; i < count; ++i) {
                // Page i covers presents from i*8 up to min((i+1)*8, size); with 17 gifts, page 2
                // holds only index 16.
                int limit = (i + 1) * 8;
                if (limit > presents.size())
                    limit = presents.size();
                GridView gridView = (GridView) LayoutInflater.from(GiftActivity.this).inflate(R.layout.gift_gridview, null);
                final GiftGridAdapter gridAdapter = new GiftGridAdapter();
                // setPresents copies the sublist into the grid adapter's own list.
                gridAdapter.setPresents(presents.subList(i * 8, limit));
                gridView.setAdapter(gridAdapter);
                // On a tap, each cell position is walked. The tapped cell goes through
                // selectPresent; the others lose their selected state and show their price again.
                gridView.setOnItemClickListener((parent, view, position, id) -> {
                    for (int index = 0; index < parent.getCount(); index++) {
                        View childView = parent.getChildAt(index);
                        if (position == index) {
                            Present present = (Present) gridAdapter.getItem(position);
                            selectPresent(present, childView);
                        } else {
                            childView.findViewById(R.id.rl_gift_root).setSelected(false);
                            childView.findViewById(R.id.tv_gift_value).setVisibility(View.VISIBLE);
                        }
                    }
                });
                pages.add(gridView);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page stays stored in pages, so removing it only detaches the view.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key, so an identity check is enough.
            return view == object;
        }

        /**
         * Adapter for one page. It holds only that page's gifts, so its positions are page-local.
         */
        class GiftGridAdapter extends BaseAdapter {

            private GiftGridAdapter() {
            }

            @Override
            public int getCount() {
                return presents.size();
            }

            @Override
            public Object getItem(int position) {
                return presents.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            List<Present> presents = new ArrayList<Present>();

            public void setPresents(List<Present> presents) {
                this.presents.clear();
                this.presents.addAll(presents);
                notifyDataSetChanged();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewGroup viewGroup;
                // Cells are reused when possible; new cells get a fixed height of 100 dp.
                if (convertView == null) {
                    viewGroup = (ViewGroup) LayoutInflater.from(GiftActivity.this).inflate(R.layout.gift_griditem, null);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DpSpPxSwitch.dp2px(GiftActivity.this, 100));
                    viewGroup.setLayoutParams(params);
                } else {
                    viewGroup = (ViewGroup) convertView;
                }
                TextView textView1 = (TextView) viewGroup.findViewById(R.id.tv_gift_text);
                TextView textView2 = (TextView) viewGroup.findViewById(R.id.tv_gift_value);
                DraweeView itemImage = (SimpleDraweeView) viewGroup.findViewById(R.id.icon_sdv);
                GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) itemImage.getHierarchy();
                // The image is fit-centred. The hierarchy is reapplied on every bind, recycled
                // cells included.
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

                itemImage.setHierarchy(hierarchy);
                ImageLoader.getInstance().displayImage(itemImage, presents.get(position).getImageUrl());
                textView1.setText(presents.get(position).getName());
                // Price text is the gift's count followed by 银币; a count of 50 shows 50银币.
                textView2.setText(presents.get(position).getCount() + "银币");
                // Both branches set the background, so a recycled cell never keeps an outline that
                // belongs to another gift.
                if (selectedPresent != null && selectedPresent.equals(presents.get(position))) {
                    viewGroup.findViewById(R.id.rl_gift_root).setBackgroundResource(R.drawable.bg_gift_stroke);
                } else {
                    viewGroup.findViewById(R.id.rl_gift_root).setBackgroundResource(R.color.plugin_main_color_transparent);
                }
                return viewGroup;
            }
        }
    }

    /**
     * Rows of the quantity list, read directly from numArray and numTextArray. numTextArray must
     * be at least as long as numArray.
     */
    class GiftAmountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return numArray.length;
        }

        @Override
        public Object getItem(int position) {
            return numArray[position];
        }

        @Override
        public long getItemId(int position) {
            // The quantity itself serves as the row id.
            return numArray[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, ignoring convertView. The row at
            // selectedNumIndex is drawn in the accent colour.
            TextView textView = new TextView(GiftActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setTextColor(Color.parseColor(position == selectedNumIndex ? "#71C1C6" : "#666666"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padding = DpSpPxSwitch.dp2px(GiftActivity.this, 10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(layoutParams);
            textView.setText(numArray[position] + "丨" + numTextArray[position]);
            return textView;
        }
    }

    /**
     * Returns to the caller with result code 10101 and a flag that says whether to show the
     * recharge dialog.
     */
    void finishWithResult(boolean isShowRechargeDialog) {
        Intent intent = new Intent();
        intent.putExtra("isShowRechargeDialog", isShowRechargeDialog);
        setResult(10101, intent);
        finish();
    }

    private void selectPresent(Present present, View view) {
        // While the quantity list is open, a gift tap only closes the list and clears the icon's
        // selected state; the chosen gift does not change.
        if (numChoiceList.getVisibility() == View.VISIBLE) {
            numChoiceList.setVisibility(View.GONE);
            giftNumIcon.setSelected(false);
            return;
        }else {
            // The tapped cell is outlined at once, before the grids are refreshed.
            view.findViewById(R.id.rl_gift_root).setBackgroundResource(R.drawable.bg_gift_stroke);
            // Only a different gift updates selectedPresent, enables the give button and refreshes
            // every page. That refresh clears the old outline on whichever page held it.
            if (selectedPresent == null ||!selectedPresent.equals(present)) {
                giveButton.setEnabled(true);
                selectedPresent = present;
                for (View aView : pagerAdapter.getPages()) {
                    GridView gridView = (GridView) aView;
                    GiftPagerAdapter.GiftGridAdapter gridAdapter = (GiftPagerAdapter.GiftGridAdapter) gridView.getAdapter();
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }
    }


}
