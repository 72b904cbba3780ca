/*
 * Runs the same-city dating screen: a two-page ViewPager of date lists under a header with date
 * and theme tabs, a filter panel that slides down from above, a publish button that fades on
 * scroll, and a daily sign-in dialog. onCreate leaves at once when no user is logged in; otherwise
 * it builds views and header, then either sends message 50 to its handler or calls
 * requestLocation. The filter panel is inflated from a ViewStub on first use by
 * registerRedPointReceiver, and every show or hide path goes through it and keeps popupShown in
 * step. onResume refreshes the red dot, checks whether today's sign-in is still needed, and swaps
 * page 0 to the web page once after a VIP purchase. Scroll callbacks drive animateOnScroll, which
 * shares animationRunning and pendingShow with the fade listener.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.date.list.DateListFragment;
import cn.pelderix.meetoftuhao.date.list.DateListFragment2;
import cn.pelderix.meetoftuhao.date.list.WebFragment;
import cn.pelderix.meetoftuhao.h.e.dialog.CustomDialog;
import cn.pelderix.meetoftuhao.module.date.adapter.DateFragmentAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ListPickDialog;
import cn.pelderix.meetoftuhao.module.user.activity.WantGoActivity;
import cn.pelderix.meetoftuhao.module.user.view.CityPickerDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.DateHeaderViews;
import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import app.net.http.ApiResponse;
import app.image.ImageLoadTask;
import app.widget.ClickDelayListener;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import com.chat.videochat.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 同城约会
 */
public class DateListActivity extends BaseWithRedActivity implements DateListFragment2.DateTabListener,
        DateListFragment.ItemRemoveListener, ViewStub.OnInflateListener, View.OnClickListener {
    /**
     * Built in setupHeader; onResume, recordDailyLogin, selectTab and the popup methods all
     * dereference it, so setupHeader must run before any of them.
     */
    DateHeaderViews headerViews;
    ViewPager viewPager;
    /**
     * Exactly one of vipFragment and nearbyFragment is created for page 0 by setupFragments;
     * nearbyFragment stays null on the VIP path and is cleared when onResume swaps in the web
     * page.
     */
    DateListFragment2 dateFragment;
    DateListFragment nearbyFragment;
    WebFragment vipFragment;
    /**
     * True while the filter panel is slid in; every hide path sets it false before calling
     * hidePopup, and the R.id.ag_ case acts only while it is true.
     */
    boolean popupShown = false;
    // 主题选择对话框
    private ListPickDialog dateTypeDialog;
    /**
     * Created and shown on the first R.id.ft click; later clicks reuse it by posting
     * DateShowFloatTask after 100 ms.
     */
    CityPickerDialog cityPickerDialog;
    /**
     * Only read in the R.id.ag_ case, where a value of 0 makes the current localType get written
     * to the "date_type_local" preference.
     */
    int typeIndex = 0;

    /**
     * onCreate sends message 50 to this handler, and closing the panel through R.id.ag_ posts a
     * refresh task on it.
     */
    Handler handler = new DateListHandler(this);
    ViewPager.OnPageChangeListener pageChangeListener = new DatePageChangeListener(this);

    /**
     * The value read here is overwritten in onCreate, which resets both this field and the stored
     * preference to -1, the first entry of typeValues.
     */
    int localType = SharedPrefs.getInt("date_type_local", -1);
    User currentUser = new User();

    /**
     * Request id sent with the sign request and matched in onResult to tell its reply apart from
     * id 666.
     */
    private static final int REQUEST_SIGN = 88;

    // 城市选择布局
    private LinearLayout cityLayout;
    // 主题标签
    TextView typeLabel;
    // 返回按钮
    private RelativeLayout backLayout;
    // 主题信息布局
    RelativeLayout popupContainer;
    // 主题ViewStub
    private ViewStub popupStub;
    // 主题信息布局
    private View popupView;
    // 进入页面的时间，用于统计停留时长
    private long lastResumeTime;
    /**
     * A single instance reused by each hideCreateButton call, so scrolling up again restarts the
     * same 500 ms fade.
     */
    private Animation fadeOutAnimation;
    /** 当前选中的tab 0=约会, 1=主题 */
    private int selectedTab = 0;
    /**
     * Set by onInflate; registerRedPointReceiver checks it so popupStub.inflate runs only once,
     * because a ViewStub that has already replaced itself throws on a second inflate.
     */
    private boolean popupStubInflated;
    // 发布按钮
    RelativeLayout createDateButton;
    // 向上移动动画
    private TranslateAnimation slideInAnimation;
    // 向下移动动画
    private TranslateAnimation slideOutAnimation;
    /**
     * Holds the Sign parsed from the last successful sign reply; it shares its name with the
     * showCreateButton method but is unrelated to the button.
     */
    private Sign showCreateButton;
    // 签到弹框
    private CustomDialog signDialog;
    /**
     * Read from the "isLocationSuccess" intent extra, false when absent; true skips the location
     * check in onCreate.
     */
    private boolean locationSuccess;

    private DateFragmentAdapter fragmentAdapter;
    private int defaultTab = 1;
    /**
     * Shared with fragmentAdapter; setupFragments clears it before refilling so repeated calls do
     * not append duplicates, and onResume replaces slot 0 in place.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    // 约会类型名称，与 typeValues 一一对应
    public String[] cityNames = MyApplication.getInstance().getResources().getStringArray(R.array.b);

    /**
     * Thirteen values where index i pairs with cityNames[i]; updateTypeLabel looks up the label by
     * value, so a localType of -1 shows cityNames[0] and a value missing here leaves the label
     * unchanged.
     */
    public int[] typeValues = {-1, 1, 2, 13, 14, 3, 4, 6, 15, 9, 16, 17, 0};
    private LinearLayout wantGoLayout;

    /**
     * 是否需要签到
     */
    private Boolean shouldShowSignIn() {
        // Returns false when no user is logged in, so no sign request is made without a user.
        Boolean needSign = false;
        if (MyApplication.currentUser != null) {
            // Formats with the device's default time zone, so the key rolls over at local
            // midnight.
            final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            final String today = df.format(new Date());
            // The key is today's day string with the user id appended, e.g. user id 42 gives the
            // day followed by "42", so a new day or a different user both miss the saved value.
            String day = today + MyApplication.currentUser.getUserId();
            final String saveday = SharedPrefs.getString("sign_day");
            if (!day.equals(saveday)) {
                needSign = true;
            }
        }
        return needSign;
    }

    /**
     * 查询签到
     */
    private void requestDailySign() {
        // Users without a VIP level send nothing and never write "sign_day", so shouldShowSignIn
        // stays true for them and this check repeats on each resume.
        if (MyApplication.currentUser != null) {
            //vip用户 进行签到请求
            if (MyApplication.hasVipLevel()) {
                // Only users with a VIP level send the request; the reply comes back to onResult
                // under REQUEST_SIGN, which writes "sign_day" and stops further requests for the
                // rest of the day.
                ApiRequests.fetchHotDates().execute(getSelf(), REQUEST_SIGN);
            }
        }
    }
    /**
     * 初始化视图
     */
    private void initView() {
        // These lookups must run before setupHeader and setupFragments, which use createDateButton
        // and viewPager.
        viewPager = findViewById(R.id.j7);
        popupContainer = findViewById(R.id.hc);
        backLayout = findViewById(R.id.hb);
        popupStub = findViewById(R.id.atw);
        createDateButton = findViewById(R.id.j8);
        // The button's clicks reach onClick through ClickDelayListener, landing in the R.id.j8
        // case.
        createDateButton.setOnClickListener(new ClickDelayListener(this, 500));
        // 初始化开关
        binding = new DateSwitchController(this, findViewById(R.id.ari));
        // Changes reported by the switch controller go to DateDataChangeListener; onResume later
        // selects its cityTab.
        binding.setListener(new DateDataChangeListener(this));
        // Must be registered before the first registerRedPointReceiver call, otherwise onInflate
        // never sets popupStubInflated and the stub would be inflated again.
        registerInflateListener();
    }

    /**
     * 查找弹出层中的视图
     */
    private void findTabViews() {
        // Called right after the stub inflates, so typeLabel and cityLayout stay null until the
        // panel is first requested; updateTypeLabel and initLocationClicks rely on them being set.
        typeLabel = findViewById(R.id.g8);
        cityLayout = findViewById(R.id.g7);
    }

    /**
     * 加载fragment
     */
    final void setupFragments() {
        // Clearing first keeps the list at exactly two entries however often this runs.
        mFragments.clear();

        // 根据开关状态决定显示哪个 tab 内容
        UserDataConfig config = MyApplication.userDataConfig;
        // The web page is used only when the config exists, has VIP dates enabled and the user has
        // a VIP level; any missing condition falls back to the nearby list.
        if (config != null && config.isVipDateEnabled() && MyApplication.hasVipLevel()) {
            vipFragment = WebFragment.newInstance(0);
            mFragments.add(vipFragment);

            // Needs headerViews, so setupHeader has to have run before this method.
            headerViews.dateTab.setText(R.string.fw);
            // The publish button is hidden while the web page occupies page 0.
            createDateButton.setVisibility(View.GONE);
        } else {
            nearbyFragment = DateListFragment.newInstance(0);
            mFragments.add(nearbyFragment);
        }
        // Page 1 is always DateListFragment2, so the pager holds two pages in both branches.
        dateFragment = DateListFragment2.newInstance(1);
        mFragments.add(dateFragment);

        // 初始化适配器
        fragmentAdapter = new DateFragmentAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // 默认选中第一个
        viewPager.setCurrentItem(0);
    }

    /**
     * Creates the header controller from R.id.b02, sets its initial texts and visibility, and
     * routes its clicks to onClick and its tab changes to tabCheckedListener.
     */
    private void setupHeader() {
        headerViews = new DateHeaderViews(this, findViewById(R.id.b02));
        headerViews.icon.setImageResource(R.drawable.oq);

        // 地点
        updateCityHeader();
        headerViews.leftButton.setVisibility(View.GONE);
        headerViews.themeButton.setVisibility(View.VISIBLE);
        headerViews.dividerView.setVisibility(View.VISIBLE);
        // tab
        headerViews.dateTab.setText(R.string.g2);
        // 主题
        headerViews.themeTab.setText(R.string.g3);
        headerViews.subtitleView.setVisibility(View.GONE);
        headerViews.titleView.setVisibility(View.VISIBLE);
        headerViews.bottomBar.setVisibility(View.VISIBLE);

        headerViews.themeButton.setOnClickListener(this);
        headerViews.tipText.setOnClickListener(this);
        headerViews.rightButton.setOnClickListener(this);
        // tabCheckedListener is a field initializer, so it is already set when this runs during
        // onCreate.
        headerViews.dateTab.setOnCheckedChangeListener(tabCheckedListener);
        headerViews.themeTab.setOnCheckedChangeListener(tabCheckedListener);
        // 我有意向的
        wantGoLayout = findViewById(R.id.j9);
        wantGoLayout.setOnClickListener(this);
    }

    /**
     * 加入渐变动画
     */
    private void createFadeOutAnimation() {
        // 设置淡出动画
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f); // 从1.0透明度到0.0透明度
        fadeOutAnimation.setDuration(500); // 动画持续时间（毫秒）
        // 添加动画监听器，在动画结束后执行操作
        fadeOutAnimation.setAnimationListener(new DateListFadeListener(this));
    }

    @Override
    public void onClick(View v) {
        // Dispatches all clicks wired in setupHeader, initView and initLocationClicks by view id.
        switch (v.getId()) {
            // 设置按钮
            case R.id.agb:
                // With no nearby list, as on the VIP web page path, the panel toggle does nothing.
                if (nearbyFragment == null) {
                    return;
                } else {
                    // 切换面板
                    if (!popupShown) {
                        popupShown = true;
                        // Slides the panel from one full parent height above (-1) down to its
                        // resting place (0); registerRedPointReceiver inflates it on first use.
                        showPopup(registerRedPointReceiver(), 0, 0, -1f, 0);
                    } else {
                        popupShown = false;
                        // Reverses the slide, moving the panel from 0 up to -1 parent height.
                        hidePopup(registerRedPointReceiver(), 0, 0, 0, -1f);
                    }
                }
                break;
            case R.id.j8:
                // 创建约会按钮
                SharedPrefs.putString("date_theme_adress", null);
                SharedPrefs.putString("date_theme_latitude", null);
                SharedPrefs.putString("date_theme_longitude", null);
                SharedPrefs.putString("date_theme_id", null);
                SharedPrefs.putString("date_theme_img_url", null);
                startActivity2(CreateDateActivity.class);
                break;
            // 跳转到用户列表想去的地点
            case R.id.j9:
                // 我有意向的
                MobclickAgent.onEvent(getSelf(), "yuehui_yuena_wodexiangqu_01");
                startActivity2(WantGoActivity.class);
                break;
            // 返回
            case R.id.hb:
                popupShown = false;
                // Closes the panel the same way as the settings toggle, without refreshing the
                // list.
                hidePopup(registerRedPointReceiver(),0, 0, 0, -1f);
                break;
            // 地点选择面板
            case R.id.ag_:
                if (popupShown) {
                    popupShown = false;
                    hidePopup(registerRedPointReceiver(),0, 0, 0, -1f);
                    // 加载新的数据
                    if (typeIndex == 0) {
                        SharedPrefs.putInt("date_type_local", localType);
                    }
                    // The 250 ms delay is longer than the 200 ms hide animation started just
                    // above.
                    handler.postDelayed(new DateRefreshPositionTask(this), 250);
                }
                break;
            // 打开类型选择对话框
            case R.id.g7:
                // A new dialog is built on every click, pairing the names in cityNames with the
                // values in typeValues.
                dateTypeDialog = new ListPickDialog(this, R.style.dn, cityNames, typeValues);
                dateTypeDialog.setListener(new DateTitleSelectListener(this));
                dateTypeDialog.show();
                break;
            case R.id.ft:
                // 城市选择
                if (cityPickerDialog == null) {
                    cityPickerDialog = new CityPickerDialog(this, R.style.dn, "直辖市");
                    cityPickerDialog.setOnCitySelectedListener(new DateInviteListener(this));
                    cityPickerDialog.show();
                } else {
                    // 执行显示
                    new android.os.Handler().postDelayed(new DateShowFloatTask(this), 100);
                }
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user it hands off to Navigator and finishes; calling finish inside
        // onCreate skips onResume, so later code never sees a null user or unset views.
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), DateListActivity.class);
            DateListActivity.this.finish();
            return;
        }
        setContentView(R.layout.d6);
        // 初始化视图
        initView();
        // 加载头部
        setupHeader();
        // 创建渐变
        createFadeOutAnimation();
        signDialog = new CustomDialog(R.style.dn, this);
        Intent intent = getIntent();
        locationSuccess = intent.getBooleanExtra("isLocationSuccess", false);
        // 已经定位成功跳过定位
        if (locationSuccess || ((!TextUtils.isEmpty(MyApplication.getLatitude()) || !TextUtils.isEmpty(MyApplication.getLongitude()))
                && !TextUtils.isEmpty(MyApplication.getCity()))) {
            // Message 50 is delivered to DateListHandler on the main thread.
            handler.obtainMessage(50).sendToTarget();
        } else {
            requestLocation();
        }

        // Each new activity starts with the "all" type -1, both in memory and in the stored
        // preference.
        localType = -1;
        SharedPrefs.putInt("date_type_local", -1);

    }

    /**
     * ViewStub 注入监听
     */
    @Override
    public void onInflate(ViewStub stub, View inflatedView) {
        if (stub.getId() == R.id.atw) {
            popupStubInflated = true;
        }
    }

    @Override
        protected void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                // Replacing the intent lets onResume read "tab_tag" from the newest launch instead
                // of the first one.
                setIntent(intent);
            }

    @Override
    protected void onPause() {
        // Reports dwell time in whole seconds using long division, e.g. 125400 ms since onResume
        // gives 125.
        MobclickAgent.onEventValue(getSelf(), "yuehui_tingliu_01", null, Integer.parseInt("" + (System.currentTimeMillis() - lastResumeTime) / 1000));

        popupShown = false;
        // Closing here also inflates the panel stub if it was never opened, since
        // registerRedPointReceiver inflates on demand.
        hidePopup(registerRedPointReceiver(),0, 0, 0, -1f);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "yuehui_01" event is logged only while page 0 is showing.
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            MobclickAgent.onEvent(getSelf(), "yuehui_01");
        }
        lastResumeTime = System.currentTimeMillis();
        String tabTag = getIntent().getStringExtra("tab_tag");
        if (!TextUtils.isEmpty(tabTag)) {
            // Any non-empty "tab_tag" extra checks the want-go tab, whatever its value.
            headerViews.wantGoTab.setChecked(true);
        }
        // 日期切换绑定
        binding.selectTab(binding.cityTab);

        // Refreshes the theme red dot before the sign-in check.
        recordDailyLogin();
        if (shouldShowSignIn()) {
            requestDailySign();
        }
        if (SharedPrefs.getBoolean("BuyVipSuccessOfDate")) {
            // The flag is cleared before it is acted on, so one purchase triggers at most one
            // swap.
            SharedPrefs.putBoolean("BuyVipSuccessOfDate", false);
            // 从配置获取用户对应的 tab 模式
            UserDataConfig config = MyApplication.userDataConfig;
            // The instanceof check stops a second swap when page 0 is already the web page, and
            // the empty check guards against setupFragments not having run yet.
            if (config != null && config.isVipDateEnabled() && mFragments != null && !mFragments.isEmpty() && !(mFragments.get(0) instanceof WebFragment)) {
                vipFragment = WebFragment.newInstance(0);
                mFragments.set(0, vipFragment);
                // 通知适配器刷新 ViewPager 中的 Fragment
                fragmentAdapter.notifyDataSetChanged();
                headerViews.dateTab.setText(R.string.fw);
                createDateButton.setVisibility(View.GONE);
                // Clearing nearbyFragment disables the panel toggle in onClick, matching the VIP
                // layout that setupFragments builds.
                nearbyFragment = null;
            }

        }
    }

    /**
     * position is not used; each entry whose value equals localType sets the label, so with unique
     * values at most one match applies.
     */
    private void updateTypeLabel(int position) {
        for (int i = 0; i < typeValues.length; i++) {
            if (localType == typeValues[i]) typeLabel.setText(cityNames[i]);
        }
    }

    /**
     * Drops a trailing "市" only, e.g. "上海市" becomes "上海"; null, empty or other strings are
     * returned unchanged.
     */
    private String stripCitySuffix(String city) {
        if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }

    final void updateCityHeader() {
        // An empty filter city clears the header text instead of falling back to the located city.
        if (!TextUtils.isEmpty(MyApplication.getFilterCity())) {
            headerViews.cityText.setText(buildCityLabel());
        } else {
            headerViews.cityText.setText("");
        }
    }

    private String buildCityLabel() {
        String genderLabel = "";
        if (MyApplication.currentUser.getGender() != null) {
            // Gender 0 selects R.string.a0o and any other value selects R.string.a0m; a null
            // gender leaves no suffix.
            genderLabel = getString(MyApplication.currentUser.getGender().intValue() == 0 ? R.string.a0o : R.string.a0m);
        }
        String city = stripCitySuffix(MyApplication.getFilterCity());

        // E.g. filter city "上海市" with a gender set gives "上海·" followed by that gender label;
        // without one it is just "上海".
        return TextUtils.isEmpty(genderLabel) ? city : (city + "·" + genderLabel);
    }

    private void showCreateButton() {
        // 动画进行中时先中止动画，再显示按钮
        if (animationRunning) {
            pendingShow = true;
            createDateButton.clearAnimation();
        }
        createDateButton.setVisibility(View.VISIBLE);
    }
    private void hideCreateButton() {
        // Each scroll-up call restarts the shared 500 ms fade from full opacity.
        createDateButton.startAnimation(fadeOutAnimation);
    }

    private void initLocationClicks() {
        // Wires the panel's back area and type row to onClick; runs once, when
        // registerRedPointReceiver first finds popupView.
        backLayout.setOnClickListener(this);
        // 初始化城市名称  优先级：用户筛选的城市 > 定位的当前城市
        String cityName = "";
        if (!TextUtils.isEmpty(MyApplication.getFilterCity())) {
            cityName = MyApplication.getFilterCity(); // 优先级1
        } else {
            cityName = MyApplication.getCity(); // 优先级2: 定位城市
        }
        if (!TextUtils.isEmpty(cityName) && cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        cityLayout.setOnClickListener(this);
    }

    private void registerInflateListener() {
        // The stub reports its inflation to onInflate, which sets popupStubInflated.
        popupStub.setOnInflateListener(this);
    }

    /**
     * 选择tab
     */
    protected void selectTab(int target) {
        // Reselecting the current tab does nothing, so selectTab(0) at startup has no effect
        // because selectedTab starts at 0.
        if (selectedTab == target) return;

        selectedTab = target;
        // 先取消所有tab选中
        headerViews.dateTab.setChecked(false);
        headerViews.themeTab.setChecked(false);

        switch (selectedTab) {
            case 0:
                headerViews.dateTab.setChecked(true);
                wantGoLayout.setVisibility(View.GONE);
                break;
            case 1:
                // 主题
                if (MyApplication.userSettings.hasNewTag()){
                    // 有新标签时，主题选中，去掉红点。
                    MyApplication.userSettings.setHasNewTag(false);
                    headerViews.redDot.setVisibility(View.GONE);
                }
                headerViews.themeTab.setChecked(true);
                wantGoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 根据新标签标记刷新主题红点。
     */
    @Override
    public void recordDailyLogin() {
        // Logs the current new-tag flag under the "xxx" tag.
        LogUtil.Log2("xxx",MyApplication.userSettings.hasNewTag() + "  haha" );

        // The dot shows only while the flag is set and the theme tab is not checked; otherwise the
        // flag is cleared, so resuming with the theme tab checked consumes it.
        if (MyApplication.userSettings.hasNewTag() && !headerViews.themeTab.isChecked()){
            headerViews.redDot.setVisibility(View.VISIBLE);
        }else {
            MyApplication.userSettings.setHasNewTag(false);
            headerViews.redDot.setVisibility(View.GONE);
        }
    }

    protected void openAppSettings() {
        MobclickAgent.onEvent(getSelf(), "yuehui_chengshi_01");
    }

    // 发布按钮的淡出动画是否正在执行
    boolean animationRunning = false;
    // 动画执行中被要求显示发布按钮
    boolean pendingShow = false;

    // 按需加载弹出层并返回其视图
    public View registerRedPointReceiver() {
        // The first call inflates the stub and finds the panel's views; later calls skip this.
        if (!popupStubInflated) {
            popupStub.inflate();
            findTabViews();
        }
        // popupView is looked up once, and only then are the panel clicks wired and the type label
        // set, so these steps run a single time.
        if (popupView == null) {
            popupView = findViewById(R.id.atx);
            initLocationClicks();
            updateTypeLabel(0);
        }
        return popupView;
    }

    // 平移动画
    private void slideInView(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        // 创建平移动画
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromXDelta,
                Animation.RELATIVE_TO_PARENT, toXDelta,
                Animation.RELATIVE_TO_PARENT, fromYDelta,
                Animation.RELATIVE_TO_PARENT, toYDelta);
        // The hide slide lasts 200 ms and reports to DateListFadeOutListener; each call replaces
        // the previous slideInAnimation.
        slideInAnimation.setDuration(200);
        slideInAnimation.setAnimationListener(new DateListFadeOutListener(this));
        // 启动动画
        view.startAnimation(slideInAnimation);
    }

    // 平移动画
    private void slideOutView(View view,float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        // 创建平移动画 toYDelta > 0 页面往y坐标往下。
        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromXDelta,
                Animation.RELATIVE_TO_PARENT, toXDelta,
                Animation.RELATIVE_TO_PARENT, fromYDelta,
                Animation.RELATIVE_TO_PARENT, toYDelta);
        // The show slide lasts 300 ms and has no listener; with fromY -1 and toY 0 the panel drops
        // in from one parent height above.
        slideOutAnimation.setDuration(300);
        // 启动动画
        view.startAnimation(slideOutAnimation);
    }

    /**
     * 显示悬浮层
     */
    void showPopup(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        // The container is made visible before the slide starts, so the animation is seen from its
        // first frame.
        popupContainer.setVisibility(View.VISIBLE);
        headerViews.tipText.setText(getString(R.string.bb));
        headerViews.tipText.setVisibility(View.VISIBLE);
        slideOutView(view,fromXDelta, toXDelta, fromYDelta, toYDelta);
    }

    @Override
    public void onItemRemove(int position) {
        // Only position -1 logs the view event; any other position is ignored.
        if (position == -1) {
            MobclickAgent.onEvent(getSelf(), "yuehui_chakan_01");
        }
    }


    @Override
    public void onResult(ApiResponse j, int id){
        // Reply to request 666 only dismisses the loading dialog.
        if (id == 666) {
            dismissDialog();
            j.getJson().optInt("ret");
        }
        // 每日签到
        else if (id == REQUEST_SIGN) {
            // 隐藏加载动画
            dismissDialog();
            // ret 0 means the sign succeeded: the dialog is filled from the parsed Sign, shown,
            // and the day is stored.
            if (j.getJson().optInt("ret") == 0) {
                showCreateButton = ResponseParser.parseSign(j.getJson());
                showSignResult(showCreateButton);
                signDialog.show();

                if (!MyApplication.userSettings.isSigned()) {
                    MyApplication.userSettings.setSigned(true);
                }
                // 之后一天不再提示
                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                final String today = df.format(new Date());
                // The stored key must be built exactly as in shouldShowSignIn, today's day plus
                // the user id, or the check would fire again the same day.
                SharedPrefs.putString("sign_day", today + MyApplication.currentUser.getUserId());
            } else if (j.getJson().optInt("ret") == 2) {
                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                final String today = df.format(new Date());
                SharedPrefs.putString("sign_day", today + MyApplication.currentUser.getUserId());
            } else {
                // Any other ret shows the server message and stores nothing, so the next resume
                // asks again.
                String msg = j.getJson().optString("msg");
                showMessageToast(msg);
            }
        }
    }

    @Override
    public void onConfigRefreshed() {


    }

    @Override
    public void onTabSelected(int tag) {
        // -1 logs the theme event, 0 hides the red dot, 1 shows it; other tags are ignored.
        switch (tag) {
            case -1:
                MobclickAgent.onEvent(getSelf(), "yuehui_yuena_zhuti_01");
                break;
            case 0:
                headerViews.redDot.setVisibility(View.GONE);
                break;
            case 1:
                headerViews.redDot.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示日签到数据
     */
    protected void showSignResult(Sign sign) {
        // A count of -1 shows the title icon and code text with the amount line and confirm text,
        // a count of 0 drops the code text, and any other count shows the code and loads an image
        // into contentIcon from sign.getName() instead.
        if (sign.getCount() == -1) {
            signDialog.titleIcon.setVisibility(View.VISIBLE);
            signDialog.titleText.setVisibility(View.VISIBLE);
            // The cast to int drops any fraction of the amount before the R.string.a1j text is
            // appended.
            signDialog.contentText.setText(((int) sign.getAmount()) + getString(R.string.a1j));
            signDialog.titleText.setText(sign.getCode() + "");
            signDialog.confirmText.setVisibility(View.VISIBLE);
            signDialog.contentIcon.setVisibility(View.GONE);
        } else if (sign.getCount() == 0) {
            signDialog.titleIcon.setVisibility(View.VISIBLE);
            signDialog.titleText.setVisibility(View.GONE);
            signDialog.contentText.setText(((int) sign.getAmount()) + getString(R.string.a1j));
            signDialog.confirmText.setVisibility(View.VISIBLE);
            signDialog.contentIcon.setVisibility(View.GONE);
        } else {
            signDialog.titleIcon.setVisibility(View.GONE);
            signDialog.titleText.setVisibility(View.VISIBLE);
            signDialog.titleText.setText(sign.getCode() + "");
            signDialog.confirmText.setVisibility(View.GONE);
            signDialog.contentIcon.setVisibility(View.VISIBLE);
            new ImageLoadTask(sign.getName(), null).load(signDialog.contentIcon, 300);
        }
    }

    public void hidePopup(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        // The tip text hides at once while the panel slides out over the next 200 ms.
        headerViews.tipText.setVisibility(View.GONE);
        slideInView(view,fromXDelta, toXDelta, fromYDelta, toYDelta);
    }



    @Override
    public boolean handleBackKey(int key, KeyEvent event) {
        // With the panel open, back only closes it and returns false; otherwise it defers to
        // handleBackPress and returns true.
        if (popupShown) {
            popupShown = false;
            hidePopup(registerRedPointReceiver(),0, 0, 0, -1f);
            return false;
        } else {
            handleBackPress();
            return true;
        }
    }

    // 监听器对象
    public AbsListView.OnScrollListener scrollListener = new DateListScrollListener(this);

    // 定义成员变量用于追踪滚动状态
    int lastScrollY = 0;
    int lastFirstVisibleItem = 0;
    boolean lastScrollState = false;
    int scrollDelta = 0;

    /**
     * 根据滚动方向执行不同动画
     * @param isScrollToUp 是否向上滚动
     */
    void animateOnScroll(boolean isScrollToUp) {
        // Logs the direction, then fades the button out on an upward scroll and shows it on a
        // downward one.
        LogUtil.Log2("isScrollToUp",isScrollToUp?"上滑":"下滑!!!");

        if (isScrollToUp) {
            // 向上滚动，隐藏元素
            hideCreateButton();
        } else {
            // 向下滚动，显示元素
            showCreateButton();
        }
    }

    private void requestLocation(){
    }

    /**
     * The body is empty and super is not called, so the framework's view and fragment state is not
     * written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Created as a field initializer with this activity, so it exists before setupHeader attaches
     * it to both tabs.
     */
    CompoundButton.OnCheckedChangeListener tabCheckedListener = new TabCheckedListener(this);

}
