/*
 * Holds the app's process-wide state in static fields: the logged-in user and its data config,
 * drawable-id lookup tables, screen size, city lists read from assets, and a stack of open
 * activities. onCreate branches on the current process name. The main process restores the user
 * from CacheStore key "user", builds the tables and fires startup broadcasts and services. The
 * main and "io.rong.push" processes initialise RongIM, and every process initialises
 * ChatCacheHelper and RtmManager. Static helpers read location and account values from
 * SharedPrefs, write the user back through saveUserData, and tear the app down through logout2,
 * exitApp or restartToLoading.
 */
package cn.pelderix.meetoftuhao.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.chat.videochat.R;

import app.image.BitmapUtils;
import app.prefs.CacheStore;
import core.util.IoUtils;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.Statistics.LogSDKEvent;
import cn.pelderix.meetoftuhao.bean.AcceptPeople;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.SessionState;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.bean.UserSaveData;
import cn.pelderix.meetoftuhao.bean.VideoCallEndMessage;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.rtm.RtmManager;
import cn.pelderix.meetoftuhao.common.base.tools.ChatCacheHelper;
import cn.pelderix.meetoftuhao.ui.main.MessageDialog;
import cn.pelderix.meetoftuhao.ui.main.floatwindow.helper.FloatWindowHelper;
import cn.pelderix.meetoftuhao.feature.im.provider.CallMessageProvider;
import cn.pelderix.meetoftuhao.feature.im.provider.ConversationTemplate;
import cn.pelderix.meetoftuhao.feature.im.provider.ExtensionModuleImpl;
import cn.pelderix.meetoftuhao.feature.im.provider.TextMessageProvider;
import cn.pelderix.meetoftuhao.feature.im.provider.VoiceMessageProvider;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.live.gift.VideoGiftActivity;
import cn.pelderix.meetoftuhao.module.agoracall.activity.SingleTalkCallActivity;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.module.base.activity.WebActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.JumpMall;
import cn.pelderix.meetoftuhao.module.message.activity.VideoConverseActivity;
import cn.pelderix.meetoftuhao.module.message.imgmessage.ImgMessage;
import cn.pelderix.meetoftuhao.module.message.imgmessage.ImgMessageProvider;
import cn.pelderix.meetoftuhao.module.pay.activity.EventDetailsActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.PayActivity1;
import cn.pelderix.meetoftuhao.module.pay.activity.QuickPayFcoinActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.ReceiveCouponActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeStampActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.ServiceTermsActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipRenewalsActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MineActivity;
import cn.pelderix.meetoftuhao.module.user.activity.PhoneBoundActivity;
import cn.pelderix.meetoftuhao.recevier.Receiver;

import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.umeng.analytics.MobclickAgent;

import frame.analytics.LocalMicrospotUtil;
import frame.analytics.service.MyBackService;
import frame.base.FrameApplication;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyApplication extends FrameApplication {
	public static ConcurrentHashMap<Long,Dynamic> dynamicsById;
	public static Dynamic selectedDynamic;
	public static Dynamic pendingDynamic;
	/** Progress of the dynamic being published; PublishDynamicActivity clears it on open. */
	public static app.progress.ProgressListener updateListener;
	public static ScreenInfo screenInfo;
	public static User currentUser;
	public static UserDataConfig userDataConfig;
	public static boolean analyticsFlag;
	private static String channelId;
	public static JumpMall jumpMall;
	public static String savedState;
	public static String appDataDir;
	public static boolean enabled = true;
	/**
	 * Assigned only in the main-process branch of onCreate, so getInstance returns null in any
	 * other process, for example the RongIM push process.
	 */
	static MyApplication instance2; // 本类的唯一实例，单例模式
	/**
	 * The three cache paths are set in every process by appending a folder name to
	 * getExternalFilesDir(null); nothing here creates the directories.
	 */
	public static String imageCacheDir2;
	public static String audioCacheDir;
	public static String videoCacheDir;

	/**
	 * Filled from string-array resources only in the main process, so these stay null elsewhere.
	 */
	public static String[] interestTags;
	public static String[] ageRanges;
	public static String[] heightRanges;


	/**
	 * Maps an integer level to a drawable id. The age and rank maps hold keys 0 to 11 and 13 to
	 * 17, so get(12) or any key outside those returns null; badgeIcons holds only 0 to 2.
	 */
	public static HashMap<Integer,Integer> ageIcons;
	public static HashMap<Integer,Integer> ageIconsSmall;
	public static HashMap<Integer,Integer> rankIcons;
	public static HashMap<Integer,Integer> rankIconsLarge;
	public static HashMap<Integer,Integer> badgeIcons;
	/**
	 * Lazy caches: null until the first call of getCitiesByProvince or getFilterCitiesByProvince.
	 */
	public static HashMap<String, String[]> citiesByProvince;
	public static HashMap<String, String[]> filterCitiesByProvince;
	public static User savedUser;
	public static User cachedUser;
	/**
	 * 30 entries; the first two group the municipalities and special regions that regionNames
	 * lists as six separate cities, so indexes differ between the two arrays.
	 */
	public static String[] provinceNames = { "直辖市", "特别行政区", "河北", "山西",
			"内蒙古", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西",
			"山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "四川", "贵州", "云南",
			"西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾" };

	/**
	 * 34 entries: the six cities first, then the same provinces in the same order as
	 * provinceNames.
	 */
	public static String[] regionNames = { // 地区
			"北京", "上海", "天津", "重庆","香港","澳门", "河北", "山西", "内蒙古", "辽宁",
			"吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北",
			"湖南", "广东", "广西", "海南", "四川", "贵州", "云南", "西藏", "陕西", "甘肃",
			"青海", "宁夏", "新疆", "台湾"};
	public static ConcurrentHashMap<String, UserInfo> rongUserInfoCache = new ConcurrentHashMap<>();

	/**
	 * A missing config counts as enabled; only a loaded config with status 0 returns true.
	 */
	public static boolean isDataConfigDisabled() {
		return userDataConfig != null && userDataConfig.getStatus() == 0;
	}
	// Official builds carry one of the channel ids listed in ApiUrls.supportedVersions.
	public static boolean isOfficialChannel() {
		return java.util.Arrays.asList(cn.pelderix.meetoftuhao.config.ApiUrls.supportedVersions).contains(cn.pelderix.meetoftuhao.config.ApiUrls.channelId);
	}
	public static Boolean isReady =true;

	public static SessionState userSettings = new SessionState();
	public static Vector<Goods> goodsList = new Vector<>();
	/**
	 * Filled by addActivity and emptied by removeActivity or finishAllActivities;
	 * finishOtherActivities finishes entries but leaves them in the list.
	 */
	private static LinkedList<Activity> activityStack = new LinkedList<>();
	private static LinkedList<Activity> tempActivities = new LinkedList<>();
	public static int loginType = 2;
	/**
	 * This build's pay region (no code sets it); 2 offers the local pay ways (doky_pt, upi_pt,
	 * net_banking) at checkout where the server's /system/payWay enables them.
	 */
	public static int regionCode = 2;
	public static boolean keepAlive = true;
	private static AcceptPeople acceptPeople = null;
	private static AppointmentMessage appointmentMessage = null;
	public static Class jumpClassAfterSuccess= null;
	public static Class fallbackActivityClass = null;
	private int currentTabIndex;
	public Boolean unlockedFlag = false;

	public static boolean isVipUser(){
		return hasVipLevel();
	}

	public static boolean isVip() { return isVipUser(); }

	/**
	 * Presents can be sent in a call unless the data config closes them (present_is_close).
	 */
	public static boolean isPresentEnabled() {
		return userDataConfig != null && userDataConfig.getPresentIsClose() != 1;
	}

	public static boolean isPresentAvailable() { return isPresentEnabled(); }

	/**
	 * Client description sent along with a call invitation: platform, OS and app version.
	 */
	public static String getClientInfo() {
		return "android_" + android.os.Build.VERSION.RELEASE + "_" + (getInstance() == null ? "" : getInstance().getVersionName());
	}

	/**
	 * False when there is no user or the level is null; any level of 1 or more counts as VIP.
	 */
	public static boolean hasVipLevel() {
		return currentUser != null && currentUser.getVipLevel() != null &&
				currentUser.getVipLevel() > 0;
	}

	/**
	 * True when the top activity is one of the pay, call, loading or web screens named here, or
	 * PhoneBoundActivity for a VIP user, or when MessageDialog is showing or the unlocked flag is
	 * set. If the top name is null, every name comparison fails and only the last two checks
	 * decide. It relies on getInstance, so it needs the main process.
	 */
	public static Boolean isExemptActivity() {
		String name = AppUtils.getTopActivityName(getInstance());
		if (TextUtils.equals(name,getInstance().getPackageName() + ".wxapi.WXPayEntryActivity")
				||TextUtils.equals(name,WebActivity.class.getCanonicalName())
				||TextUtils.equals(name,QuickPayFcoinActivity.class.getCanonicalName())
				||TextUtils.equals(name,RechargeVoiceActivity.class.getCanonicalName())
				||TextUtils.equals(name,RechargeStampActivity.class.getCanonicalName())
				||TextUtils.equals(name,VipActivity.class.getCanonicalName())
				||TextUtils.equals(name,VipRenewalsActivity.class.getCanonicalName())
				||TextUtils.equals(name,PayActivity1.class.getCanonicalName())
				||TextUtils.equals(name,EventDetailsActivity.class.getCanonicalName())
				||TextUtils.equals(name,ServiceTermsActivity.class.getCanonicalName())
				||TextUtils.equals(name,VideoConverseActivity.class.getCanonicalName())
				||TextUtils.equals(name,SingleTalkCallActivity.class.getCanonicalName())
				||TextUtils.equals(name,LoadingActivity.class.getCanonicalName())
				||TextUtils.equals(name,ReceiveCouponActivity.class.getCanonicalName())
		|| TextUtils.equals(name, VideoChatViewActivity.class.getCanonicalName())
				|| TextUtils.equals(name, VideoGiftActivity.class.getCanonicalName())
		|| (TextUtils.equals(name, PhoneBoundActivity.class.getCanonicalName()) && hasVipLevel())
				|| MessageDialog.showing
				|| getInstance().getUnlockedFlag()) {
			return true;
		}
		return false;
	}

	/**
	 * The cache is overwritten before the try, so the user stays logged out on the next start even
	 * if RongIM or RTM logout throws. On that start onCreate loads a non-null UserSaveData with a
	 * null user and sets a fresh UserDataConfig.
	 */
	public static void logout2() {
		currentUser = null;
		CacheStore.save("user", new UserSaveData());
		try {
			RongIM.getInstance().logout();
			RtmHelper.logoutIfLoggedIn();
		} catch (Exception e) {
			LogUtil.debug("loginOut:","loginOut:"+e.getMessage());
		}
	}
	/**
	 * Any exception, including one from a null currentUser, is logged and printed instead of
	 * thrown; ConnectCallbackImpl receives the result of the connection.
	 */
	public static void connectRongIM(){
		try {
			RongIM.connect(MyApplication.currentUser.getRongToken(), new ConnectCallbackImpl());
		} catch (Exception e) {
			LogUtil.debug("连接产生异常","连接产生异常");
			e.printStackTrace();
		}
	}
	/**
	 * Writes under the same "user" key that onCreate loads, so the user and config saved here are
	 * restored on the next launch.
	 */
	public static void saveUserData() {
		UserSaveData s = new UserSaveData();
		s.user = currentUser;
		s.userDataConfig = userDataConfig;
		CacheStore.save("user", s);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed right after super so classes in secondary dex files can be loaded before
		// onCreate runs.
		MultiDex.install(this);
		ChatCacheHelper.attach(base);
	}

	public void setUnlockedFlag(Boolean unlockedFlag) {
		this.unlockedFlag = unlockedFlag;
	}

	public String getCountryCodeValue() {
		return getCountryCode();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		imageCacheDir2 = getExternalFilesDir(null) + "/imageCache";
		audioCacheDir = getExternalFilesDir(null) + "/audioCache";
		videoCacheDir = getExternalFilesDir(null) + "/videoCache";

		// A null process name matches neither package check below, so only the cache directories,
		// ChatCacheHelper and RtmManager are set up.
		String currentProcessName = getCurrentProcessName(getApplicationContext());
		if (getApplicationInfo().packageName.equals(currentProcessName)) {
			long startUp = System.currentTimeMillis();
			// Launch time in milliseconds, kept as a string; the same value feeds the duration
			// logged after the table setup.
			SharedPrefs.putString("this_time_start_up",""+startUp);
			// Set before anything that calls getInstance, such as getCitiesByProvince, the
			// broadcasts and LiveHostManager.
			instance2 = this;
			interestTags = getResources().getStringArray(R.array.f);
			ageRanges = getResources().getStringArray(R.array.l);
			heightRanges = getResources().getStringArray(R.array.b);
			CacheStore<UserSaveData> cacheStore = new CacheStore<>();
			UserSaveData s = cacheStore.load("user");
			// With no saved data both currentUser and userDataConfig stay null; a saved record
			// with no config gets an empty one so later getters do not meet a null config.
			if (s != null) {
				currentUser = s.user;
				userDataConfig = s.userDataConfig;
				if (userDataConfig == null) {
					userDataConfig = new UserDataConfig();
				}
			}
			// Replaces the VM policy with a builder that has no detections enabled.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			initServices();
			initScreenInfo();
			initAgeIcons();
			initAgeIconsSmall();
			initRankIcons();
			initRankIconsLarge();
			initBadgeIcons();
			initPlaceholder();
			LogUtil.debug("MyApplication",""+(System.currentTimeMillis()-startUp));
			// These must follow the cache restore: requestDataConfigBroadcast does nothing unless
			// currentUser was restored above.
			requestDataConfigBroadcast();
			sendActivateBroadcast();
			sendOcpaConversion();
			LogSDKEvent.init(this);
			LiveHostManager.getInstance().getVersionName(getInstance());
			LiveHostManager.getInstance().init2(this);
		}
		LogUtil.debug("xxx","当前进程       "+currentProcessName);
		//for im init
		if (getApplicationInfo().packageName.equals(currentProcessName) || "io.rong.push".equals(currentProcessName)) {
			// Server and statistics hosts are set before RongIM.init so the SDK starts against
			// them.
			RongIM.setServerInfo("navsg01-glb.ronghub.com", "up.qbox.me");
			RongIM.setStatisticDomain("statssg01-glb.ronghub.com");
			RongIM.init(this);

			// The built-in DefaultExtensionModule is swapped for ExtensionModuleImpl; if none is
			// registered, nothing is added.
			List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
			IExtensionModule defaultModule = null;
			if (moduleList != null) {
				for (IExtensionModule module : moduleList) {
					if (module instanceof DefaultExtensionModule) {
						defaultModule = module;
						break;
					}
				}
				if (defaultModule != null) {
					RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
					RongExtensionManager.getInstance().registerExtensionModule(new ExtensionModuleImpl());
				}
			}
			// In the push process currentUser is never restored, so only the main process connects
			// here.
			if (currentUser != null) {
				LogUtil.debug("调用连接","调用连接");
				initRongIM();
			}
		}
		// Runs in every process, whatever the process name turned out to be.
		ChatCacheHelper.init(this);
		RtmManager.getInstance().init(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// System.gc only asks the VM to collect; nothing here frees the static caches.
		System.gc();
	}

	public Boolean getUnlockedFlag() {
		return unlockedFlag;
	}

	/**
	 * ageIconsSmall gets the same keys and drawables as this map, so changing one does not change
	 * the other.
	 */
	private void initAgeIcons() {
		HashMap<Integer, Integer> idByAge = new HashMap<>();
		idByAge.put(0, R.drawable.o4);
		idByAge.put(1, R.drawable.o8);
		idByAge.put(2, R.drawable.oj);
		idByAge.put(3, R.drawable.og);
		idByAge.put(4, R.drawable.p2);
		idByAge.put(5, R.drawable.oc);
		idByAge.put(6, R.drawable.nt);
		idByAge.put(7, R.drawable.p_);
		idByAge.put(8, R.drawable.or);
		idByAge.put(9, R.drawable.oy);
		idByAge.put(10, R.drawable.p8);
		idByAge.put(11, R.drawable.p1);
		idByAge.put(13, R.drawable.ox);
		idByAge.put(14, R.drawable.op);
		idByAge.put(15, R.drawable.of);
		idByAge.put(16, R.drawable.nu);
		idByAge.put(17, R.drawable.ns);
		ageIcons = idByAge;
	}

	private void initAgeIconsSmall() {

		HashMap<Integer, Integer> idByAge = new HashMap<>();
		idByAge.put(0, R.drawable.o4);
		idByAge.put(1, R.drawable.o8);
		idByAge.put(2, R.drawable.oj);
		idByAge.put(3, R.drawable.og);
		idByAge.put(4, R.drawable.p2);
		idByAge.put(5, R.drawable.oc);
		idByAge.put(6, R.drawable.nt);
		idByAge.put(7, R.drawable.p_);
		idByAge.put(8, R.drawable.or);
		idByAge.put(9, R.drawable.oy);
		idByAge.put(10, R.drawable.p8);
		idByAge.put(11, R.drawable.p1);
		idByAge.put(13, R.drawable.ox);
		idByAge.put(14, R.drawable.op);
		idByAge.put(15, R.drawable.of);
		idByAge.put(16, R.drawable.nu);
		idByAge.put(17, R.drawable.ns);
		ageIconsSmall = idByAge;
	}

	private void initRankIcons() {
		HashMap<Integer, Integer> idByRank = new HashMap<>();
		idByRank.put(0, R.drawable.jy);
		idByRank.put(1, R.drawable.jz);
		idByRank.put(2, R.drawable.k2);
		idByRank.put(3, R.drawable.k1);
		idByRank.put(4, R.drawable.k6);
		idByRank.put(5, R.drawable.k0);
		idByRank.put(6, R.drawable.jx);
		idByRank.put(7, R.drawable.k8);
		idByRank.put(8, R.drawable.k3);
		idByRank.put(9, R.drawable.k4);
		idByRank.put(10, R.drawable.k7);
		idByRank.put(11, R.drawable.k5);
		idByRank.put(13, R.drawable.p7);
		idByRank.put(14, R.drawable.p6);
		idByRank.put(15, R.drawable.p5);
		idByRank.put(16, R.drawable.p4);
		idByRank.put(17, R.drawable.p3);
		rankIcons = idByRank;
	}

	private void initBadgeIcons() {
		HashMap<Integer, Integer> idByRank = new HashMap<>();
		idByRank.put(0, R.drawable.r4);
		idByRank.put(1, R.drawable.r5);
		idByRank.put(2, R.drawable.r6);
		badgeIcons = idByRank;
	}

	private void initRankIconsLarge() {
		HashMap<Integer, Integer> idByRank = new HashMap<>();
		idByRank.put(0, R.drawable.r4);
		idByRank.put(1, R.drawable.r7);
		idByRank.put(2, R.drawable.rc);
		idByRank.put(3, R.drawable.rb);
		idByRank.put(4, R.drawable.ri);
		idByRank.put(5, R.drawable.r_);
		idByRank.put(6, R.drawable.r2);
		idByRank.put(7, R.drawable.rk);
		idByRank.put(8, R.drawable.re);
		idByRank.put(9, R.drawable.rg);
		idByRank.put(10, R.drawable.rj);
		idByRank.put(11, R.drawable.rh);
		idByRank.put(13, R.drawable.rf);
		idByRank.put(14, R.drawable.rd);
		idByRank.put(15, R.drawable.ra);
		idByRank.put(16, R.drawable.r3);
		idByRank.put(17, R.drawable.r1);
		rankIconsLarge = idByRank;
	}

	private void initPlaceholder() {
	}

	private void initServices() {
		LogoutThread logoutController = new LogoutThread();
		logoutController.start(this, new AppLifecycleObserver(this));
	}

	/**
	 * width always holds the shorter side and height the longer, whatever the orientation: a 2340
	 * by 1080 landscape display gives width 1080 and height 2340.
	 */
	private void initScreenInfo() {
		ScreenInfo info = new ScreenInfo();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		info.density = metrics.density;
		// 获取分辨率
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		if (width < height) {
			info.width = width;
			info.height = height;
		} else {
			info.width = height;
			info.height = width;
		}
		LogUtil.debug("", "width:"+width+"  height:"+height +"  "+metrics.density  );
		// The bitmap memory budget is read once here and stored with the display sizes.
		info.maxMemory = BitmapUtils.getMaxMemory();
		screenInfo = info;
	}

	public static void removeActivity(Activity a) {
		activityStack.remove(a);
	}

	/**
	 * Classes are compared exactly, so subclasses of the four kept screens are finished too.
	 */
	public static void finishOtherActivities() {
		for (Activity activity: activityStack) {
			if (!(activity.getClass()==NearbyActivity.class) &&
					!(activity.getClass()==DateListActivity.class) &&
					!(activity.getClass()== HomeActivity.class) &&
					!(activity.getClass()== MineActivity.class)){
				activity.finish();
			}
		}
	}

	/**
	 * Does nothing without a non-empty Rong token. When a token is present, the connect call
	 * starts first, then the listeners, the user info provider and the message templates and types
	 * are registered.
	 */
	public static void initRongIM() {
		if (currentUser != null && currentUser.getRongToken() != null && currentUser.getRongToken().length() > 0) {
			connectRongIM();
			RongIM.setConversationBehaviorListener(new ConversationClickListener());
			RongIM.setConversationListBehaviorListener(new ConversationListClickListener());
			RongIM.setUserInfoProvider(new UserInfoProviderImpl(), true);
			RongIM.getInstance().setSendMessageListener(new SendMessageListener());
			RongIM.registerMessageTemplate(new TextMessageProvider());
			RongIM.registerMessageTemplate(new VoiceMessageProvider());
			RongIM.registerMessageTemplate(new ImgMessageProvider());
			RongIM.registerMessageTemplate(new CallMessageProvider());
			RongContext.getInstance().registerConversationTemplate(new ConversationTemplate());
			RongIM.registerMessageType(VideoCallEndMessage.class);
			RongIM.registerMessageType(ImgMessage.class);
		}
	}

	/**
	 * Parses a JSON object whose "data" array holds objects with a "name" and a "cities" array.
	 * For example {"data":[{"name":"A","cities":["x","y"]}]} gives A mapped to [x, y]. A repeated
	 * name keeps its last entry. On any failure, including no instance outside the main process,
	 * an empty map is cached, so the file is not read again.
	 */
	public static HashMap<String, String[]> getCitiesByProvince() {
		if (citiesByProvince != null) {
			return citiesByProvince;
		}
		try {
			String json = IoUtils.readString(
					getInstance().getAssets().open("cities.txt"));
		    JSONObject jsonObject = new JSONObject(json);
		    HashMap<String, String[]> temp = new HashMap<>();
		    JSONArray ja = jsonObject.optJSONArray("data");
		    for (int i = 0; i < ja.length(); i++) {
			    JSONObject jo = ja.optJSONObject(i);
			    JSONArray jo9 = jo.optJSONArray("cities");
			    String[] s = new String[jo9.length()];
			    for (int j = 0; j < jo9.length(); j++) {
				    s[j] = jo9.optString(j);
			    }
			    temp.put(jo.optString("name"), s);
		    }
		    citiesByProvince = temp;
			return citiesByProvince;
		} catch (Exception e) {
			LogUtil.debug("hhyy","gg");
			citiesByProvince = new HashMap<>();
			return citiesByProvince;
		}
	}
	/**
	 * Falls back to the spare city key when the main city value is null or empty.
	 */
	public static String getCity() {
		String s = SharedPrefs.getString("jm_city");
		if (TextUtils.isEmpty(s)) {
			s = SharedPrefs.getString("jmspare_city");
		}
		return s;
	}
	public static String getCountryCode() {
		return SharedPrefs.getString("country_code");
	}
	public static String getCountry() { return getCountryCode(); }
	public static String getCountryName() {
		return SharedPrefs.getString("country_name");
	}
	public static String getDistrict() {
		return SharedPrefs.getString("jm_district");
	}
	public static long getEditUserId() {
		return SharedPrefs.getLong("jm_editUserId");
	}
	public static String getEditUserToken() {
		return SharedPrefs.getString("jm_editUserToken");
	}
	/**
	 * Caches whatever loadCitiesFromAssets returns, including the empty map it returns on failure.
	 */
	public static HashMap<String, String[]> getFilterCitiesByProvince() {
		if (filterCitiesByProvince != null) {
			return filterCitiesByProvince;
		}
		filterCitiesByProvince = loadCitiesFromAssets("filter_cities.txt");
		return filterCitiesByProvince;
	}
	public static String getQueryCity() { return getFilterCity(); }
	public static String getFilterCity() {
		String s = SharedPrefs.getString("jm_filter_city");
		if (TextUtils.isEmpty(s)) {
			s = SharedPrefs.getString("jmspare_city");
		}
		return s;
	}
	public static String getLatitude() {
		return SharedPrefs.getString("jm_latitude");
	}
	public static String getLongitude() {
		return SharedPrefs.getString("jm_longitude");
	}
	public static String getProvince() {
		return SharedPrefs.getString("jm_province");
	}
	/**
	 * Null when nobody is logged in; otherwise the user's token.
	 */
	public static String getUserIdentifier() {
		if (currentUser == null) {
			return null;
		}
		return currentUser.getUserToken();
	}
	/**
	 * Cached after the first non-null result; if the channel lookup returns null it runs again on
	 * the next call.
	 */
	public static String getChannel() {
		if (channelId == null) {
			channelId = com.umeng.analytics.AnalyticsConfig.getChannel(getInstance());
		}
		return channelId;
	}

	// 可能为null
	public static Long getUserLongId() {
		if (currentUser == null) {
			return null;
		}
		return currentUser.getUserId();
	}
	public static Long getLoginUserId() { return getUserLongId(); }

	/**
	 * Sends the activation broadcast on every launch while isFirstStartUp is unset or true; this
	 * method does not clear that flag.
	 */
	public void sendActivateBroadcast(){
		boolean isFirstStartUp = SharedPrefs.getBoolean("isFirstStartUp",true);
		if(isFirstStartUp==true){
			Intent intent = new Intent(MyApplication.getInstance(),Receiver.class);
			intent.setAction("startAppActivateService");
			MyApplication.getInstance().sendBroadcast(intent);
			LogUtil.debug("xxx","应用启动  发送记录下载激活数据接口");
		}
	}

	/**
	 * Starts the conversion service on each launch until isOCPAActivateOK is stored as true.
	 */
	public void sendOcpaConversion() {
		boolean isOCPAActivateOK = SharedPrefs.getBoolean("isOCPAActivateOK", false);
		if (!isOCPAActivateOK) {
			Intent intent = new Intent(this, MyBackService.class);
			intent.setAction("frame.analytics.service.MyBackService.OCPAConversion");
			intent.putExtra("conversionType", "MOBILEAPP_ACTIVITE");
			ServiceStarter.startServiceCompat(this, intent);
		}
	}

	public int getCurrentTabIndex() {
		return currentTabIndex;
	}

	/**
	 * Returns 100 when the package info cannot be read.
	 */
	public int getVersionCode() {
		try {
			int versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
			return versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 100;
		}
	}

	/**
	 * An empty string on failure keeps getClientInfo's result well formed.
	 */
	public String getVersionName() {
		try {
			return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static MyApplication getInstance() {
		return instance2;
	}

	/**
	 * Returns null when the activity manager is missing or no running process has this pid.
	 */
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.pid == pid) {
				return process.processName;
			}
		}
		return null;
	}


	/**
	 * poll removes each entry, so the stack is empty afterwards; activities already finishing are
	 * only dropped.
	 */
	public static void finishAllActivities() {
		while (activityStack.size() != 0) {
			Activity a = activityStack.poll();
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}

	public static void setEditUserId(Long userId) {
		SharedPrefs.putLong("jm_editUserId", userId);
	}

	public static void addActivity(Activity a) {
		activityStack.add(a);
	}

	/**
	 * The order matters: user stats are submitted and the float window removed before activities
	 * close, RongIM disconnects and Umeng is told of the kill before the process is killed, and
	 * killProcess must come last because nothing after it runs.
	 */
	public static void exitApp(Context c) {
		if (currentUser != null) {
			LocalMicrospotUtil.startSubmitService(currentUser, analyticsFlag);
		}
		FloatWindowHelper.removeFloatWindow(FloatWindowHelper.currentFloatWindow);
		FloatWindowHelper.currentFloatWindow = null;
		// 已关闭APP
		SharedPrefs.putBoolean("doClose", false);
		finishAllActivities();
		//for im
		LogUtil.debug("xxx","断开连接(默认断开后接收 Push 消息)");
		RongIM.getInstance().disconnect();
		MobclickAgent.onKillProcess(c);
		ChatCacheHelper.release();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Each call starts a new thread; calling it twice runs DeviceIdInitTask twice.
	 */
	public static void startBackgroundTask(Context context) {
		Thread t = new Thread(new DeviceIdInitTask(context));
		t.start();
	}

	public static void setEditUserToken(String token) {
		SharedPrefs.putString("jm_editUserToken", token);
	}

	/**
	 * Called from LoadingActivity it shuts the app down completely. From any other screen it
	 * relaunches LoadingActivity with close set, and CLEAR_TOP with SINGLE_TOP reuses an existing
	 * LoadingActivity, finishing the activities above it.
	 */
	public static void restartToLoading(Activity a) {
		if (a instanceof LoadingActivity) {
			a.finish();
			exitApp(a);
			return;
		}
		// 正在关闭APP
		SharedPrefs.putBoolean("doClose", true);
		Intent intent = new Intent(a, LoadingActivity.class);
		intent.putExtra("close", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		a.startActivity(intent);
		a.finish();
	}
	/**
	 * Kept in memory and also saved under "jumpMall" in CacheStore.
	 */
	public static void setJumpMall(JumpMall msg) {
		jumpMall = msg;
		CacheStore.save("jumpMall",msg);
	}

	/**
	 * Same JSON layout and parsing as getCitiesByProvince, but returns a new map each time and
	 * caches nothing; any failure yields an empty map.
	 */
	public static HashMap<String, String[]> loadCitiesFromAssets(String fileName) {
		try {
			String json = IoUtils.readString(getInstance().getAssets().open(fileName));
			JSONObject jsonObject = new JSONObject(json);
			HashMap<String, String[]> temp = new HashMap<>();
			JSONArray ja = jsonObject.optJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.optJSONObject(i);
				JSONArray jo9 = jo.optJSONArray("cities");
				String[] s = new String[jo9.length()];
				for (int j = 0; j < jo9.length(); j++) {
					s[j] = jo9.optString(j);
				}
				temp.put(jo.optString("name"), s);
			}
			return temp;
		} catch (Exception e) {
			return new HashMap<>();
		}
	}

	/**
	 * lat goes to setCoin and lng to setFcoin; a null or NaN argument leaves that field unchanged.
	 * For example updateLatLng(12.0, Double.NaN) sets coin to 12.0, keeps fcoin, then saves.
	 * currentUser must be non-null, and the save runs even when both arguments are skipped.
	 */
	public static void updateLatLng(Double lat, Double lng) {
		if (lat != null && !Double.isNaN(lat)) {
			currentUser.setCoin(lat);
		}
		if (lng != null && !Double.isNaN(lng)) {
			currentUser.setFcoin(lng);
		}
		saveUserData();
	}
	public static void updateCoins(Double lat, Double lng) { updateLatLng(lat, lng); }
	/**
	 * Like updateLatLng, but alt also goes to setStamp under the same null and NaN rule.
	 */
	public static void updateLatLngAlt(Double lat, Double lng, Double alt) {
		if (lat != null && !Double.isNaN(lat)) {
			currentUser.setCoin(lat);
		}
		if (lng != null && !Double.isNaN(lng)) {
			currentUser.setFcoin(lng);
		}
		if (alt != null && !Double.isNaN(alt)) {
			currentUser.setStamp(alt);
		}
		saveUserData();
	}
	public static void updateAltitude(Double alt) {
		if (alt != null && !Double.isNaN(alt)) {
			currentUser.setStamp(alt);
		}
		saveUserData();
	}
	/**
	 * Sends the config request only when a user is logged in, so a fresh install with no saved
	 * user sends nothing.
	 */
	public void requestDataConfigBroadcast(){
		if (currentUser!=null) {
			Intent intent = new Intent(MyApplication.getInstance(), Receiver.class);
			intent.setAction("startDataConfigService");
			MyApplication.getInstance().sendBroadcast(intent);
			LogUtil.debug("xxx", "应用启动  发送请求运营配置数据广播");
		}
	}

}
