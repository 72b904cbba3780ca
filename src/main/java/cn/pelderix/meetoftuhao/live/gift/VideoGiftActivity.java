/*
 * Shows a bottom sheet where the user picks a gift and a quantity, sends it into a call, and then
 * finishes with a result for the caller. onCreate builds a GiftModel around a GiftHandler, and
 * onResume asks the model for gifts. The handler writes the replies into this activity's fields
 * and calls initGiftPages, initAmountList, refreshUserInfo or finishWithResult. Gifts are split
 * into ViewPager pages of four, each a GridView, with a dot row tracking the page. selectedGift,
 * amounts and selectedAmountIndex are shared by the grids, the quantity list and the send button.
 */
package cn.pelderix.meetoftuhao.live.gift;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.common.DpSpPxSwitch;
import com.cysaro.host.utils.common.ILiveCloseListener;
import com.cysaro.host.utils.common.OtherUtilities;
import com.cysaro.host.utils.common.imageloader.ImageLoader;
import com.cysaro.plugin.core.PluginManager;
import com.cysaro.plugin.body.entity.Present;
import com.cysaro.plugin.body.model.videodating.GiftModel;
import com.cysaro.plugin.body.model.videodating.IGiftModel;
import com.chat.videochat.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks for the coin label, the quantity label and the send button, and closes
 * itself when told the live session ended.
 */
public class VideoGiftActivity extends BaseActivity implements View.OnClickListener, ILiveCloseListener{

    /**
     * Filled by GiftHandler with the server list; the pager adapter and the page count both slice
     * it in groups of four.
     */
    ArrayList<Present> gifts = new ArrayList<>();
    private ViewPager viewPager;
    GiftPagerAdapter pagerAdapter = null;
    /**
     * Highlighted in the grids by equals(); it defaults to the first gift once pages exist, and it
     * must be non-null for a send to happen.
     */
    private Present selectedGift;
    private TextView coinsText;
    private View sendButton;
    private ListView amountList = null;
    private TextView amountText;
    private AmountAdapter amountAdapter = null;
    /**
     * amounts and amountTexts are read at the same index for each row and start empty, so sending
     * before options arrive uses a quantity of 1.
     */
    private Integer[] amounts = new Integer[0];
    private String[] amountTexts = new String[0];
    /**
     * Index into amounts and amountTexts; it stays 0 until a row of the quantity list is tapped.
     */
    private int selectedAmountIndex = 0;
    private SimpleDraweeView avatarView;
    private ImageView arrowIcon;
    private TextView nicknameText;
    /**
     * Taken from the "rcId" extra; server calls use it without its first character.
     */
    String roomId;
    String avatarUrl = "";
    String nickname = "";
    DotIndicator dotIndicator;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void liveClosed() {
        // Ending the live session closes the sheet with result false.
        finishWithResult(false);
    }

    /**
     * One dot per gift page, with the first dot drawn as current; it counts pages from gifts when
     * built, so it must be created after the gift list is stored.
     */
    class DotIndicator {
        private ViewGroup container;
        private ArrayList<ImageView> dots = new ArrayList<>();

        public DotIndicator(ViewGroup container) {
            this.container = container;
            container.removeAllViews();
            int c = getPageCount();
            for (int i = 0; i < c; i++) {
                ImageView img = new ImageView(VideoGiftActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = DpSpPxSwitch.dp2px(VideoGiftActivity.this, 4);
                params.setMargins(margin, 0, margin, 0);
                img.setLayoutParams(params);
                if (i==0) {
                    img.setImageResource(R.drawable.cc);
                } else {
                    img.setImageResource(R.drawable.cb);
                }
                dots.add(img);
                container.addView(img);
            }
        }

        /**
         * Redraws every dot, giving only index pos the current-page image; an out-of-range pos
         * leaves all dots unselected.
         */
        public void updateSelection(int pos) {
            for (int i = 0; i < dots.size(); i++) {
                if (i != pos) {
                    dots.get(i).setImageResource(R.drawable.cb);
                } else {
                    dots.get(i).setImageResource(R.drawable.cc);
                }
            }
        }
    }

    void refreshUserInfo() {
        ImageLoader.getInstance().displayImage(avatarView, avatarUrl);
        nicknameText.setText(nickname);
        // The balance is read from MyApplication.currentUser and cast to int for display, so 12.9
        // coins shows as 12.
        double money = MyApplication.currentUser.getCoins();
        coinsText.setText(getResources().getString(R.string.xg) + ":" + " " +(int)money + " ");
    }

    /**
     * Quantity rows; each call builds a new TextView and ignores convertView, and the row at
     * selectedAmountIndex gets the accent colour.
     */
    class AmountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return amounts.length;
        }

        @Override
        public Object getItem(int position) {
            return amounts[position];
        }

        @Override
        public long getItemId(int position) {
            // The row id is the quantity itself, so a quantity of 10 gives id 10.
            return amounts[position].intValue();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(VideoGiftActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setTextColor(Color.parseColor(position == selectedAmountIndex ? "#71C1C6" : "#666666"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int margin = DpSpPxSwitch.dp2px(VideoGiftActivity.this, 10);
            view.setPadding(margin, margin, margin, margin);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(params);
            // Row text is the quantity and its label joined by a vertical bar, the same format the
            // quantity label uses.
            view.setText(String.valueOf(amounts[position]) + "丨" + amountTexts[position]);
            return view;
        }

    }


    /**
     * Builds every page view up front in its constructor; instantiateItem and destroyItem only
     * attach and detach those same views, which getPageViews also exposes for redraws.
     */
    class GiftPagerAdapter extends PagerAdapter {
        private ArrayList<View> pageViews = new ArrayList<>();

        class GiftGridAdapter extends BaseAdapter {

            List<Present> gifts = new ArrayList<>();

            private GiftGridAdapter() {
            }

            /**
             * Copies the given slice into this adapter's own list, so later changes to the backing
             * gift list are not seen until setGifts runs again.
             */
            public void setGifts(List<Present> gifts) {
                this.gifts.clear();
                this.gifts.addAll(gifts);
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return gifts.size();
            }

            @Override
            public Object getItem(int position) {
                return gifts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewGroup ret;
                // Reuses a recycled cell when given one; new cells get a fixed 100dp height inside
                // the grid.
                if (convertView == null) {
                    ret = (ViewGroup)LayoutInflater.from(VideoGiftActivity.this).inflate(R.layout.am, null);
                    ret.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpSpPxSwitch.dp2px(VideoGiftActivity.this, 100)));
                } else {
                    ret = (ViewGroup) convertView;
                }
                TextView name = ret.findViewById(R.id.ah7);
                TextView coins = ret.findViewById(R.id.ah8);
                SimpleDraweeView gift = ret.findViewById(R.id.vt);
                com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = gift.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                gift.setHierarchy(hierarchy);
                ImageLoader.getInstance().displayImage(gift, gifts.get(position).getImageUrl());
                name.setText(gifts.get(position).getName());
                coins.setText(gifts.get(position).getCount() + getResources().getString(R.string.a1j));

                // Cells are recycled, so the background is set in both branches; otherwise a
                // reused cell could keep the highlight of an earlier gift.
                if (null != selectedGift && selectedGift.equals(gifts.get(position))) {
                    ret.findViewById(R.id.ab1).setBackgroundResource(R.drawable.ak);
                } else {
                    ret.findViewById(R.id.ab1).setBackgroundResource(R.color.df);
                }
                return ret;
            }
        }


        /**
         * Slices gifts into pages of four; with 9 gifts the pages cover indices 0–3, 4–7 and 8,
         * because toIndex is clamped to the list size.
         */
        public GiftPagerAdapter() {
            int pageCount = getPageCount();
            for (int i = 0; i < pageCount; i++) {
                int fromIndex = i * 4;
                int toIndex = (i + 1) * 4;
                if (toIndex > gifts.size()) {
                    toIndex = gifts.size();
                }
                GridView ret = (GridView) LayoutInflater.from(VideoGiftActivity.this).inflate(R.layout.an, null);
                GiftGridAdapter gridAdapter = new GiftGridAdapter();
                gridAdapter.setGifts(gifts.subList(fromIndex, toIndex));
                ret.setAdapter(gridAdapter);
                // Walks the grid's visible children: the tapped one is handed to onGiftSelected
                // and every other one is unselected and shows its price again.
                ret.setOnItemClickListener((AdapterView<?> adapterView, View childView, int j, long l) -> {
                    for (int t = 0; t < adapterView.getCount(); t++) {
                        View view = adapterView.getChildAt(t);
                        if (j == t) {
                            Present gift = (Present) gridAdapter.getItem(j);
                            onGiftSelected(gift, view);
                        } else {
                            view.findViewById(R.id.ab1).setSelected(false);
                            view.findViewById(R.id.ah8).setVisibility(View.VISIBLE);
                        }
                    }
                });
                pageViews.add(ret);
            }
        }

        public ArrayList<View> getPageViews() {
            return pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews and is added back by instantiateItem.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so the key object is matched by identity.
            return view == object;
        }
    }

    IGiftModel giftModel;

    /**
     * Fills the quantity picker from the model's "numArray" and "numTextArray" options; it returns
     * early without an adapter while the options map or either array is empty, so this can be
     * called again once data arrives.
     */
    final void initAmountList() {
        Map<String, Object> opts = giftModel.getNumberOptions();
        if (opts.isEmpty()) {
            return;
        }
        amounts = (Integer[])opts.get("numArray");
        amountTexts = (String[])opts.get("numTextArray");
        if (amounts.length == 0 || amountTexts.length==0) {
            return;
        }
        amountText.setText(amounts[0] + "丨" + amountTexts[0]);
        amountAdapter = new AmountAdapter();
        amountList.setAdapter(amountAdapter);
        // Picking a row updates the index used by the send button, rewrites the label, recolours
        // the rows and closes the list.
        amountList.setOnItemClickListener((parent, view, position, id) -> {
            selectedAmountIndex = position;
            amountText.setText(amounts[position] + "丨" + amountTexts[position]);
            amountAdapter.notifyDataSetChanged();
            amountList.setVisibility(View.GONE);
        });
    }

    /**
     * Runs only with a non-empty gift list; the adapter and dot row must exist before the page
     * listener is added, because that listener reads both.
     */
    final void initGiftPages() {
        if (gifts == null || gifts.size() <= 0) {
            return;
        }
        pagerAdapter = new GiftPagerAdapter();
        selectedGift = gifts.get(0);
        selectedGift.setChecked(true);
        viewPager.setAdapter(pagerAdapter);
        dotIndicator = new DotIndicator((ViewGroup) findViewById(R.id.w3));
        viewPager.addOnPageChangeListener(new GiftPageChangeListener(this));
    }

    private Dialog loadingDialog;

    @Override
    public synchronized void dismissLoadingDialog() {
        // Skips dismissing when the dialog was never built, is already hidden, or the activity is
        // finishing.
        if (loadingDialog != null && loadingDialog.isShowing() && !this.isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Despite its name, this lazily builds a full-screen loading dialog that cannot be cancelled,
     * the first time it is called, and then shows it; it is called on create and before each send,
     * and the handler's reply hides it.
     */
    public synchronized void recordDailyLogin() {
        if (loadingDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ak, null);
            LinearLayout layout = view.findViewById(R.id.n6);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.a4);
            ImageView loadingImage = view.findViewById(R.id.w1);
            loadingImage.startAnimation(anim);
            loadingDialog = new Dialog(this, R.style.ka);
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }
    /**
     * Returns false for a null context or when there is no active network, otherwise whatever
     * isAvailable reports.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    /**
     * Passed to the GiftModel in onCreate; every model reply comes back through this handler.
     */
    private Handler mHandler = new GiftHandler(this);

    /**
     * Keeps more than one recharge prompt from opening; the dialog's dismiss listener clears it,
     * whichever button closed it.
     */
    protected boolean rechargeDialogShowing = false;

    protected void showRechargeDialog() {
        if (rechargeDialogShowing) {
            return;
        }
        rechargeDialogShowing = true;
        final AlertDialog alertDialog = new AlertDialog.Builder(VideoGiftActivity.this).create();
        View view = LayoutInflater.from(VideoGiftActivity.this).inflate(R.layout.bg, null);
        // The confirm button closes the prompt and opens the recharge screen, after clearing
        // MyApplication.jumpClassAfterSuccess.
        view.findViewById(R.id.a9y).setOnClickListener((View v) -> {
            alertDialog.dismiss();
            Intent intent = new Intent(VideoGiftActivity.this, RechargeVoiceActivity.class);
            intent.putExtra("int_jump_class_after_buy_coin_success", 3);
            MyApplication.jumpClassAfterSuccess = null;
            startActivity(intent);
        });
        view.findViewById(R.id.a9z).setOnClickListener(v -> alertDialog.dismiss());
        DialogInterface.OnDismissListener onDismissListener = dialog -> rechargeDialogShowing = false;
        alertDialog.setOnDismissListener(onDismissListener);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpSpPxSwitch.dp2px(VideoGiftActivity.this, 300);
        lp.height = DpSpPxSwitch.dp2px(VideoGiftActivity.this, 230);
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.setCanceledOnTouchOutside(false);
        // The prompt is shown only while the activity is alive; the layout, size and gravity are
        // applied to the window after show().
        if (!this.isFinishing()) {
            alertDialog.show();
            alertDialog.getWindow().setContentView(view);
            alertDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Returns result code 10101 to the screen that called start(), with the flag stored under
     * "isShowRechargeDialog".
     */
    void finishWithResult(boolean result) {
        Intent intent = new Intent();
        intent.putExtra("isShowRechargeDialog", result);
        setResult(10101, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uc: {
                // Tapping the coin balance opens the host's recharge screen.
                HostCommUtils.getInstance().openRechargeActivity(VideoGiftActivity.this, 1);
            } break;
            case R.id.uk: {
                // Toggles the quantity list, and the arrow's selected state follows the list's
                // visibility.
                amountList.setVisibility(amountList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                arrowIcon.setSelected(amountList.getVisibility() == View.VISIBLE);
            } break;
            case R.id.a96: {
                if (null != selectedGift) {
                    if (!TextUtils.isEmpty(roomId)) {
                        // A gift is sent only when a room id is present; otherwise the tap does
                        // nothing. Its count is the quantity picked in the list, or 1 when the
                        // server offered none.
                        selectedGift.setSortOrder(amounts.length == 0 ? 1 : amounts[selectedAmountIndex]);
                        sendGift();
                    }
                } else {
                    // With no gift selected, the tap only shows a hint toast.
                    OtherUtilities.showToastText(VideoGiftActivity.this, this.getResources().getString(R.string.dd));
                }
            }break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plugin manager is set up before the user and store checks below read from it.
        PluginManager.getInstance().init(getApplication());
        if(HostCommUtils.getInstance().getmUserMode() == null){
            LiveHostManager.getInstance().jumpToWelcome(VideoGiftActivity.this,true,true);
        }
        setContentView(R.layout.bo);
        LogUtil.Log2("VideoGiftActivity", "onCreate");
        if (PluginManager.getInstance().getStore() == null) {
            LogUtil.Log2("VideoGiftActivity", "com.cysaro.plugin.base.BaseManager.getInstance().getSpConfig()");
            finish();
        }
        if (!isNetworkConnected(this)) {
            Toast.makeText(getApplicationContext(), "Network connection error", Toast.LENGTH_LONG).show();
            LogUtil.Log2("VideoGiftActivity", "!isNetworkConnected");
            finish();
        }
        // The model gets the handler here, before onResume first asks it for gifts.
        giftModel = new GiftModel(mHandler);
        LiveHostManager.getInstance().setActivity(VideoGiftActivity.this);
        // Docks the window at the bottom across the full screen width, with its height fitted to
        // the content.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = getResources().getDisplayMetrics().widthPixels;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        // start() always puts these extras, so getExtras() is expected to be non-null here.
        roomId = getIntent().getExtras().getString("rcId");
        avatarUrl = getIntent().getExtras().getString("thumb");
        nickname  = getIntent().getExtras().getString("nickname");
        initViews();
        // The loading dialog stays up until the handler's first reply that dismisses it.
        recordDailyLogin();
    }

    @Override
    protected void onDestroy() {
        // Releases the model before the activity is torn down.
        giftModel.destroyModel();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gifts are requested on every resume, so returning from recharge reloads the list; the
        // balance is redrawn at once.
        giftModel.requestGifts();
        refreshUserInfo();
    }

    private int getPageCount() {
        // Page count is gifts.size() divided by four, rounded up: 9 gifts give 1 + 2 = 3 pages, 8
        // give 2 and none give 0.
        return (gifts.size()%4 == 0 ? 0 : 1) + gifts.size()/4;
    }

    private void initViews() {
        viewPager = findViewById(R.id.aqy);
        coinsText = findViewById(R.id.uc);
        sendButton = findViewById(R.id.a96);
        avatarView = findViewById(R.id.um);
        arrowIcon = findViewById(R.id.uj);
        arrowIcon.setSelected(false);
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(true);
        hierarchy.setRoundingParams(params);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setPlaceholderImage(R.drawable.bt);
        avatarView.setHierarchy(hierarchy);
        nicknameText = findViewById(R.id.un);

        // Left padding only, which offsets the grid pages from the screen edge.
        viewPager.setPadding(DpSpPxSwitch.dp2px(this, 10), 0, 0, 0);
        coinsText.setOnClickListener(VideoGiftActivity.this);
        sendButton.setOnClickListener(VideoGiftActivity.this);
        amountList = findViewById(R.id.ui);
        amountText = findViewById(R.id.uk);
        amountText.setOnClickListener(VideoGiftActivity.this);
        // Runs before any reply; if the model has no options yet, the label and list stay unfilled
        // until GiftHandler calls this again.
        initAmountList();
    }

    private void sendGift() {
        recordDailyLogin();
        // Re-reads rcId and callId from the intent; the gift carries the chosen quantity set just
        // before this call.
        giftModel.sendGift(selectedGift, getIntent().getExtras().getString("rcId").substring(1), getIntent().getExtras().getString("callId"));
    }

    /**
     * Opens the sheet with request code 10100; the caller gets finishWithResult's flag back under
     * result code 10101.
     */
    public static void start(Activity activity, String rcId, String thumb, String nickname, String callId) {
        Intent intent = new Intent(activity, VideoGiftActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("rcId", rcId);
        bundle.putString("thumb", thumb);
        bundle.putString("nickname", nickname);
        bundle.putString("callId", callId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10100);
    }

    /**
     * If the quantity list is open, a tap on a gift only closes it and changes nothing else.
     */
    private void onGiftSelected(Present item, View childView) {
        if (amountList.getVisibility() == View.VISIBLE) {
            amountList.setVisibility(View.GONE);
            arrowIcon.setSelected(false);
            return;
        }
        childView.findViewById(R.id.ab1).setBackgroundResource(R.drawable.ak);
        // Only a different gift enables sending and redraws every page's grid, so the old
        // highlight is cleared wherever it was.
        if (selectedGift == null || !selectedGift.equals(item)) {
            sendButton.setEnabled(true);
            selectedGift = item;
            for (Object ov: pagerAdapter.getPageViews()) {
                GridView gridView = (GridView) ov;
                ((GiftPagerAdapter.GiftGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}
