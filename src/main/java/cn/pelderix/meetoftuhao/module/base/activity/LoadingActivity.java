/*
 * Drives the launch screen: it decides whether to exit at once, clear a pending logout, or show a
 * splash, then offers one-key registration. onCreate checks the exit and logout flags, then
 * inflates the layout, fires two server requests and starts the splash animation. Server replies
 * come back through onResult, keyed by request code: 122 stores which registration routes are
 * open, 121 replaces birthCalendar with server time, and 111 completes registration and moves to
 * NearbyActivity. Location refresh runs separately through a repeating Timer, a broadcast receiver
 * registered in onResume, and the permission result callback.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.Statistics.LogSDKEvent;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.SessionState;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.config.ApiUrls;
import cn.pelderix.meetoftuhao.h.dynamic.publish.PublishTaskBase;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.activity.RegistActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.AlarmScheduler;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.AudioPlayer;
import cn.pelderix.meetoftuhao.utils.LocationHelper;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import cn.pelderix.meetoftuhao.utils.ServiceStarter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

import imagecache.ImagePipelineHelper;
import app.net.http.ApiResponse;
import app.prefs.CacheHelper;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import com.chat.videochat.R;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.analytics.service.MyBackService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;

import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {
    Handler handler = new LoadingHandler(this);
    private Button btnFirst;
    private Button btnSecond;
    private TextView tvLink;
    private Button btnSubmit;
    Calendar birthCalendar;
    AlertDialog dialog;
    int sex = 1;
    private SimpleDraweeView bgImage;
    private LinearLayout loginLayout;
    private ImageView imageLeft;
    private ImageView imageRight;
    private RelativeLayout contentLayout;
    private String randomName;
    private CheckBox cbAgree;
    private TextView tvTerms;
    WheelView wheelView;

    /**
     * Binds every view the screen uses, so it must run after setContentView and before showSplash,
     * which reads bgImage and contentLayout. The two corner images, both buttons and the link
     * share one clickListener, which tells them apart by view.
     */
    private void initView() {
        bgImage = (SimpleDraweeView) findViewById(R.id.ae7);
        loginLayout = (LinearLayout) findViewById(R.id.yu);
        imageLeft = (ImageView) findViewById(R.id.yw);
        imageLeft.setOnClickListener(clickListener);
        imageRight = (ImageView) findViewById(R.id.yv);
        imageRight.setOnClickListener(clickListener);
        contentLayout = (RelativeLayout) findViewById(R.id.yx);
        btnFirst = (Button) findViewById(R.id.b0v);
        btnSecond = (Button) findViewById(R.id.b0u);
        tvLink = (TextView) findViewById(R.id.b0w);
        cbAgree = (CheckBox) findViewById(R.id.cj);
        tvTerms = (TextView) findViewById(R.id.ar9);
        tvLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvLink.getPaint().setAntiAlias(true);
        btnFirst.setOnClickListener(clickListener);
        btnSecond.setOnClickListener(clickListener);
        tvLink.setOnClickListener(clickListener);
        cbAgree.setOnCheckedChangeListener(new AgreementCheckListener(this));
        tvTerms.setOnClickListener(new ProtocolClickListener(this));
    }

    Timer locationTimer = null;
    Boolean ready = false;
    boolean locationDone = false;
    boolean countdownFinished;
    int sqaCountDown;
    int defaultSex = 2;

    /**
     * @return true如果应该完全退出
     */
    private boolean checkExitFlags() {
        // Without mounted external storage the app is shut down before any layout is inflated.
        if (!AppUtils.isExternalStorageMounted()) {
            LogUtil.log2("LoadingActivity", "SD卡不可用");
            finish();
            // 退出
            MyApplication.exitApp(this.getApplicationContext());
            return true;
        }

        LogUtil.log2("doClose", "doClose");
        // The doClose flag also empties the audio cache directory before the app exits.
        if (SharedPrefs.getBoolean("doClose")) {
            LogUtil.log2("退出", "退出");
            CacheHelper.clearCache(AudioPlayer.cacheDir);
            finish();
            // 退出
            MyApplication.exitApp(this.getApplicationContext());
            return true;
        }
        return false;
    }

    /**
     * 处理退出状态
     */
    private boolean handleLogoutState() {
        // The flag is reset before navigating, so the next launch does not repeat the logout and
        // loop back here.
        if (SharedPrefs.getBoolean("loginOut")) {
            LogUtil.log2("结束", "结束所有界面");
            SharedPrefs.putBoolean("loginOut", false);
            MyApplication.userSettings = new SessionState();
            MyApplication.logout2();
            Navigator.startActivityOrLoginClearTask(getSelf(), NearbyActivity.class);
            return true;
        }
        return false;
    }

    /**
     * The reply arrives in onResult under code 122, which closes this loading dialog and reads the
     * registration switches.
     */
    private void requestRandomName() {
        showLoadingWithCancel(null);
        ApiRequests.fetchPublicData().sendTaggedRequest(getSelf(), 122, "RandomName");
    }

    /**
     * sex 1 needs only phoneRegisterOpen to open RegistActivity with extra sex=1; any other value
     * needs both switches and passes sex=0. If a required switch is false, or the 122 reply has
     * not arrived and both are still false, the age dialog is shown instead.
     */
    private void goNextPage() {
        if (sex == 1) {
            if (phoneRegisterOpen) {
                startActivityWithExtra(RegistActivity.class, "sex", 1);
            } else {
                showSexDialog();
            }
        } else {
            if (phoneRegisterOpen && femaleRegisterOpen) {
                startActivityWithExtra(RegistActivity.class, "sex", 0);
            } else {
                showSexDialog();
            }
        }
    }

    /**
     * birthCalendar starts as the device clock in GMT+8 so registerOneKey always has a date, and
     * onResult code 121 overwrites it with the server time when parsing succeeds.
     */
    private void requestServerTime() {
        birthCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        ApiRequests.fetchRecommendList().sendRequest(getSelf(), 121);
    }
   boolean locationSuccess;
    final void goToNearby() {
        // The city is saved as the filter city when location succeeded or a city is already known;
        // otherwise the stored filter is left unchanged.
        if (locationSuccess || !TextUtils.isEmpty(MyApplication.getCity())) {
            SharedPrefs.putString("jm_filter_city", MyApplication.getCity());
        }

        startActivityWithExtra(NearbyActivity.class, "isLocationSuccess", locationSuccess);
        // The transition override has to follow startActivity to apply to this switch, and finish
        // removes the loading screen from the back stack.
        overridePendingTransition(R.anim.z, R.anim.a1);
        finish();
    }

    private boolean phoneRegisterOpen = false;
    private boolean femaleRegisterOpen = false;

    /**
     * Both dates get the same day string, marking registration day as the first login day for
     * later comparisons.
     */
    private void recordRegistration() {
        //记录注册日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String format = df.format(new Date());
        SharedPrefs.putString("userRegistDate", format);
        //标示为注册第一次登陆
        SharedPrefs.putString("userLoginDate", format);
        MyApplication.analyticsFlag = true;
        MobclickAgentUtil.reportBaseEvent();
        MobclickAgentUtil.reportRegistrationMode();
    }

    /**
     * When no name has been set, a random entry from the randomNames array is used. It formats
     * birthCalendar with yyyy-MM-dd and sends request 111. The submit button is disabled and
     * restyled until onResult or onNetworkError restores it, which blocks a second tap while the
     * request is in flight. btnSubmit exists only after showSexDialog has built the dialog.
     */
    final void registerOneKey() {
        if (TextUtils.isEmpty(randomName)) {
            randomName = randomNames[new Random().nextInt(randomNames.length)];
        }
        String birthday = dateFormat.format(birthCalendar.getTime());
        showLoadingWithCancel(null);
        ApiRequests.registerOneKey(randomName, sex, birthday, null).sendTaggedRequest(getSelf(), 111, "akeyRegist");
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundResource(R.drawable.ab);
        btnSubmit.setText(getString(R.string.kc));
    }

    private void showSexDialog() {
        // The dialog is built once and then reused, so the wheel keeps its last selection between
        // showings.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogLayout = inflater.inflate(R.layout.d8, null);

            wheelView = (WheelView) dialogLayout.findViewById(R.id.b07);
            btnSubmit = (Button) dialogLayout.findViewById(R.id.b08);
            wheelView.setAdapter(new AgeWheelAdapter(this));

            wheelView.setCyclic(false);

            // Index 17 of the adapter's list is preselected when the dialog first opens.
            wheelView.setCurrentItem(17);

            wheelView.setItemColor(Color.parseColor("#4c4c4c"));

            wheelView.setValueColor(Color.parseColor("#4c4c4c"));

            wheelView.setItemSize(AppUtils.spToPx(this, 12.0F));

            wheelView.setValueSize(AppUtils.spToPx(this, 15.0F));

            btnSubmit.setOnClickListener(clickListener);

            dialog = builder.create();

            dialog.setCanceledOnTouchOutside(true);

            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0x0000000));
            dialog.show();

            // The custom layout is set only after show(), because AlertDialog installs its own
            // content the first time it is shown and would replace a layout set earlier.
            dialog.setContentView(dialogLayout);

            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is fixed at 198dp wide and centred. Its background is made transparent so
            // only the inflated layout's own shape is drawn.
            lp.width = AppUtils.dpToPx(this, 198.0F);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            dialog.show();
        }
    }

    private void showSplash() {
        // is_regist_new is set after a successful one-key registration, so returning users get the
        // zoom animation, while others see the content panel slide in. Either way the background
        // image is decoded at half the screen width and height.
        if (SharedPrefs.getBoolean("is_regist_new")) {

            DraweeController controller = ImagePipelineHelper.loadImage(
                    bgImage, Uri.parse("res://cn.pelderix.meetoftuhao/2131166171"),
                    MyApplication.screenInfo.width / 2, MyApplication.screenInfo.height / 2
            );
            bgImage.setController(controller);
            bgImage.startAnimation(createScaleAnimation());

            // If the app-wide configuration has not loaded yet, the request for it is broadcast
            // again.
            if (MyApplication.userDataConfig == null) {
                Intent tt = new Intent(LoadingActivity.this, Receiver.class);
                tt.setAction("startDataConfigService");
                LogUtil.log2("xxx", "未获取到运营配置数据，重新发送请求运营配置数据广播");
                sendBroadcast(tt);
            }
        } else {
            DraweeController controller = ImagePipelineHelper.loadImage(
                    bgImage, Uri.parse("res://cn.pelderix.meetoftuhao/2131166171"),
                    MyApplication.screenInfo.width / 2, MyApplication.screenInfo.height / 2
            );
            bgImage.setController(controller);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.startAnimation(createSlideAnimation());
        }
    }

    /**
     * The time stamp saved here is what LocationReceiver checks to throttle repeat requests.
     */
    final void refreshLocation() {
        SharedPrefs.putLong("locationTime", System.currentTimeMillis());
        startLocating();
        startLocationTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStatusBar();
        // When the launcher brings an existing task to the front, this new instance finishes
        // immediately so a second splash does not stack on top.
        boolean isRestarting = (getIntent().getFlags()
                & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;

        if (isRestarting) {
            finish();
            return;
        }

        // Both checks run before setContentView, so an exiting or logged-out start never inflates
        // the layout or sends requests.
        if (checkExitFlags() || handleLogoutState()) {
            finish();
            return;
        }
        setContentView(R.layout.di);
        initView();
        requestServerTime();
        requestRandomName();
        showSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer thread would keep running CountdownTask after the activity is gone, so it is
        // cancelled and cleared here.
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        if (locationReceiver != null) {
            LogUtil.log2("注销重新定位广播", "注销重新定位广播");
            unregisterReceiver(locationReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each time the activity is brought back with a new intent, it re-checks the exit and
        // logout flags with the same handling as onCreate.
        if (checkExitFlags() || handleLogoutState()) {
            return;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The check runs 500 ms after creation, on the main thread's Handler, so the first layout
        // pass has completed first.
        new Handler().postDelayed(new LoadingCheckRunnable(this), 500L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The loop stops at the first denied entry. An empty grantResults array leaves allGranted
        // true, and the request code is not checked, so any permission result triggers this path.
        boolean allGranted = true;
        for (int i : grantResults) {
            allGranted = (i == PackageManager.PERMISSION_GRANTED);
            if (!allGranted)
                break;
        }
        if (allGranted) {
            MyApplication.startBackgroundTask(this.getSelf());
            refreshLocation();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log2("注册广播","注册广播");
        // Guarded by the null check, so repeated resumes register only one receiver, and onDestroy
        // unregisters it.
        if (locationReceiver==null) {
            locationReceiver = new LocationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("reLocation");
            registerReceiver(locationReceiver, filter);
        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling never runs on this screen.
        handleBackPress();
        return true;
    }

    /**
     * View点击
     */
    View.OnClickListener clickListener = new LoadingClickListener(this);

    Boolean canProceed = true;

    final void checkCountryConfig() {
        String cc = SharedPrefs.getString("country_code");

        // A default country code from resources is stored only when none is saved.
        if (TextUtils.isEmpty(cc)) {
            SharedPrefs.putString("country_code", getString(R.string.ai));
        }

        if (canProceed) {
            goNextPage();
        } else {
            showMessageToast(getString(R.string.gh));
        }
    }

    private List<String> permissionsNeeded = new ArrayList<>();

    /**
     * Request code 4 covers storage, both location levels and phone state. Returns true only when
     * all are already granted; otherwise the result arrives in onRequestPermissionsResult.
     */
    protected boolean ensurePermissions() {
        return checkAndRequestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE}, 4);
    }

    protected void setImmersiveStatusBar() {
        // Below API 19 the View.GONE constant is passed as the visibility flag value. From API 19
        // the layout extends under the status bar, and from API 21 the status bar is also made
        // transparent.
        if (Build.VERSION.SDK_INT < 19) {
            Window dw = getWindow();
            dw.getDecorView().setSystemUiVisibility(View.GONE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Any earlier timer is cancelled first so only one CountdownTask runs. It first fires after
     * 5000 ms, then every 1000 ms, for example at 5 s, 6 s and 7 s after the call.
     */
    public void startLocationTimer() {
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        locationTimer = new Timer();
        locationTimer.schedule(new CountdownTask(this), 5000L, 1000L);
    }

    /**
     * Collects the permissions not yet granted. If any are missing, the whole input array is
     * requested again, not just the missing ones, and false is returned.
     */
    public boolean checkAndRequestPermissions(String[] permissions, int requestCode) {
        permissionsNeeded.clear();
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(s);
            }
        }
        if (permissionsNeeded.size() > 0) {

            ActivityCompat.requestPermissions(this, permissions,
                    requestCode);
            return false;
        }
        return true;
    }


    @Override
    public void onResult(ApiResponse response, int requestCode) {
        // Each branch reads ret, and 0 means success. optInt returns 0 when the key is missing, so
        // a reply without ret is also treated as success.
        JSONObject json = response.getJson();

        if (requestCode == 122) {
            dismissDialog();
            if (json.optInt("ret") == 0) {
                phoneRegisterOpen = json.optBoolean("isOpenPhoneRegister");
                femaleRegisterOpen = json.optBoolean("isOpenFemaleRegister");
            }
        } else if (requestCode == 121) {
            //服务器时间
            if (json.optInt("ret") == 0) {
                // optString returns an empty string when time4 is missing; the parse then fails
                // and birthCalendar keeps the device time.
                String time4 = json.optString("time4");
                try {
                    Date parse = dateFormat.parse(time4);
                    birthCalendar.setTime(parse);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 133) {
            json.optInt("ret");
        } else if (requestCode == 111) {
            dismissDialog();
            if (json.optInt("ret") == 0) {

                showMessageToast(getString(R.string.v0));

                //一键注册成功
                String token = json.optString("token");
                String rctoken = json.optString("rctoken");
                // The token values are set on the parsed user before it becomes currentUser and is
                // saved, so the saved record includes them.
                User user = ResponseParser.parseUser(json);
                user.setToken(token);
                user.setRcToken(rctoken);
                // Each location key is filled from the server user only when empty, so an existing
                // device location is never overwritten.
                if (TextUtils.isEmpty(SharedPrefs.getString("jm_latitude"))) {
                    SharedPrefs.putString("jm_latitude", user.getLatitude());
                }

                if (TextUtils.isEmpty(SharedPrefs.getString("jm_longitude"))) {
                    SharedPrefs.putString("jm_longitude", user.getLongitude());
                }

                if (TextUtils.isEmpty(SharedPrefs.getString("jm_city"))) {
                    SharedPrefs.putString("jm_city", user.getCity());
                }

                if (TextUtils.isEmpty(SharedPrefs.getString("jm_filter_city"))) {
                    SharedPrefs.putString("jm_filter_city", user.getCity());
                }

                if (TextUtils.isEmpty(SharedPrefs.getString("jmspare_city"))) {
                    SharedPrefs.putString("jmspare_city", user.getCity());
                }
                MyApplication.currentUser = user;
                MyApplication.saveUserData();
                MyApplication.initRongIM();
                LogSDKEvent.stop();
                LogSDKEvent.logEvent(LogSDKEvent.Params.REGIST_METHOD_ONE_KEY.getValue());

                // Three separate broadcasts to the same receiver start the message service,
                // request the app configuration and start the dialog timer.
                Intent tt = new Intent(LoadingActivity.this, Receiver.class);
                tt.setAction("startNewsService");
                // 开启消息服务
                sendBroadcast(tt);

                Intent intent3 = new Intent(LoadingActivity.this, Receiver.class);
                intent3.setAction("startDataConfigService");
                LogUtil.log2("xxx", "登录成功开始发送请求运营配置数据广播");
                sendBroadcast(intent3);

                Intent intent4 = new Intent(LoadingActivity.this, Receiver.class);
                intent4.setAction("startShowDialogTimer");
                sendBroadcast(intent4);
                SharedPrefs.putLong("userRegisterTime", System.currentTimeMillis());
                //上传转化
                ServiceStarter.startServiceCompat(LoadingActivity.this, new Intent(LoadingActivity.this, MyBackService.class).setAction("frame.analytics.service.MyBackService.OCPAConversion").putExtra("conversionType", "MOBILEAPP_REGISTER"));

                // The customer-service tag is set only when this build's channel id appears in the
                // supported list.
                if (Arrays.asList(ApiUrls.supportedVersions).contains(ApiUrls.channelId)) {
                    SharedPrefs.putInt("CUSTOMER_SERVICE_OPEN_TAG", 1);
                }
                startActivityClearTask(NearbyActivity.class);

                MyApplication.cachedUser = null;
                // Setting this makes the next launch take the zoom-splash branch of showSplash.
                SharedPrefs.putBoolean("is_regist_new", true);
                // 启动闹钟
                if (!SharedPrefs.getBoolean("isAlarmReceiver")) {
                    SharedPrefs.putBoolean("isAlarmReceiver", true);
                    AlarmScheduler.scheduleDailyAlarm(this.getSelf(), System.currentTimeMillis());
                }
                //记录首次注册的情况
                recordRegistration();
                finish();
            } else {
                // On failure the server message is shown, and the button returns to its enabled
                // style so the user can retry.
                showMessageToast(json.optString("msg"));
                btnSubmit.setEnabled(true);
                btnSubmit.setBackgroundResource(R.drawable.aa);
                btnSubmit.setText(R.string.b9);
            }
        }
    }

    @Override
    public void onNetworkError(int requestCode) {
        super.onNetworkError(requestCode);
        // Only request 111 changes the button, since that is the only request that disabled it.
        if (requestCode == 111) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.aa);
            btnSubmit.setText(R.string.b9);
        }
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * This is filled when the instance is constructed, through the application object rather than
     * this activity, so MyApplication must already exist by then.
     */
    private String[] randomNames = MyApplication.getInstance().getResources().getStringArray(R.array.j);
    private TranslateAnimation createSlideAnimation() {
        // Moves the view from one full height below its place (Y delta 1.0 of its own height) up
        // to 0, linearly over 800 ms, once.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setDuration(800);

        return translateAnimation;
    }

    private ScaleAnimation createScaleAnimation() {
        // Grows the image from 1.0 to 1.2 around its centre over 2000 ms. fillAfter keeps it at
        // 1.2 when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new LoadingAnimationListener(this));

        return scaleAnimation;
    }

    private void startLocating() {
        // Uses the application context, so the locating request does not hold onto this activity,
        // with a 1000 ms interval argument.
        LocationHelper.newInstance().startLocating(MyApplication.getInstance(), 1000L, new LocationResolveCallback(this));
    }

    private LocationReceiver locationReceiver = null;

    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log2("接收重新定位广播", "接收重新定位广播");
            // Location runs again only if more than 10 × 60 × 1000 = 600000 ms have passed since
            // the stored time. Math.abs also counts a clock set backwards, and a missing time
            // reads as 0, so that case always passes.
            if (intent.getAction().equals("reLocation")) {
                long currentTimeMillis = System.currentTimeMillis();
                long locationTime = SharedPrefs.getLong("locationTime", 0);
                long l = Math.abs(currentTimeMillis - locationTime);
                if (l > 10 * 60 * 1000) {
                    SharedPrefs.putLong("locationTime", currentTimeMillis);
                    startLocating();
                }
            }

        }
    }

    /**
     * A static nested class, so it holds no reference to the activity. On code 131 with ret 0, a
     * nonzero data.status replaces MyApplication.loginType. A status of 0, or a missing status,
     * leaves the current value.
     */
    public static class StrategyCallback extends PublishTaskBase {

        @Override
        public void onResult(ApiResponse response, int requestCode) {
            JSONObject json = response.getJson();
            LogUtil.e("StrategyRunnable", json.toString());
            if (requestCode == 131) {
                if (json.optInt("ret") == 0) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        int type = data.optInt("status");
                        if (type != 0) {
                            MyApplication.loginType = type;
                        }
                    }
                }
            }
        }
    }
}
