/*
 * Records touch-point events into a LocalMicrospot that is loaded from a cache file and saved back
 * on every recorded event. It starts a background service to submit them once 30 events are
 * counted or 30 minutes have passed since the last submit time. pendingMode decides whether new
 * events go into the counted totals or into the pending map, which flushPending and resetAndFlush
 * merge in later. The last submit time lives in shared preferences and is set by markSubmitTime.
 */
package frame.analytics;

import android.content.Intent;
import android.text.TextUtils;

import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ServiceStarter;

import frame.analytics.service.MyBackService;

/**
 * 关于微触点上报的工具
 */
public class LocalMicrospotUtil {
    private static final String LOG_TAG = "LocalMicrospotUtil";

    private static final String SHARE_PREFER_LASTTIME_KEY = "submitMicrospotLastTime";
    private static final String CACHE_FILE_NAME = "localMicrospot";

    /**
     * Shared static flag read by recordEvent; while true, events are parked as pending and do not
     * raise the count that triggers submission.
     */
    public static boolean pendingMode; //是否开启了待定模式

    /**
     * 记录一个微触点事件
     * @param action 事件名称
     */
    public static synchronized void recordEvent(final String action) {
        LogUtil.Log(LOG_TAG, "onEvent(\"" + action + "\")");

        // Each call reloads from the cache, so the only state carried between calls is what save
        // wrote; a missing cache starts a fresh object.
        LocalMicrospot microspot = getMicrospot();
        if (microspot == null) {
            microspot = new LocalMicrospot();
        }
        if (!TextUtils.isEmpty(action)) {
            if (!pendingMode) {
                microspot.addCount(action);
            } else {
                microspot.addPending(action);
            }
            //保存微触点数据
            save(microspot);
        }
        // Runs even when the action is empty, so a blank call can still trigger a time-based
        // submit.
        submitIfDue(microspot);
    }

    private static void save(LocalMicrospot microspot) {
        CacheStore.save(CACHE_FILE_NAME, microspot);
    }

    /**
     * 记录当前时间为最后提交时间
     */
    public static void markSubmitTime() {
        //最后提交时间
        SharedPrefs.putLong(SHARE_PREFER_LASTTIME_KEY, System.currentTimeMillis());
    }

    public static void resetAndFlush() {
        //清空已有数据，再将待定事件刷新到总数据
        final LocalMicrospot microspot = getMicrospot();
        // reset clears the counts but keeps pending, so this order carries parked events into the
        // new period as its first counts.
        microspot.reset();
        if (microspot.hasPending()) {
            microspot.flushPending();
        }
        save(microspot);
    }

    private static long getLastSubmitTime() {
        long lastTime = SharedPrefs.getLong(SHARE_PREFER_LASTTIME_KEY);
        // The first read stores the current time, so timeDiff starts at zero rather than counting
        // from the epoch.
        if (lastTime == 0) { //没有记录时以当前时间为准
            lastTime = System.currentTimeMillis();
            SharedPrefs.putLong(SHARE_PREFER_LASTTIME_KEY, lastTime);
        }
        return lastTime;
    }

    public static void flushPending() {
        LocalMicrospot microspot = getMicrospot();
        if (microspot.hasPending()) {
            //将待定事件刷新到总数据
            microspot.flushPending();
            //保存微触点数据
            save(microspot);
        }
    }

    private static void submitIfDue(LocalMicrospot microspot) {
        final int mPointCount = microspot.getCount();
        LogUtil.Log(LOG_TAG, "mPointCount=" + mPointCount);

        // 距上次提交的分钟数
        final int timeDiff = (int) (((System.currentTimeMillis() - getLastSubmitTime()) / 1000) / 60);
        LogUtil.Log(LOG_TAG, "timeDiff=" + timeDiff);
        if (mPointCount >= 30 || timeDiff >= 30) {
            startSubmitService(MyApplication.currentUser, MyApplication.analyticsFlag);
        }
    }

    /**
     * 开始提交的服务
     */
    public static void startSubmitService(User loggedUser, boolean isNewUser) {
        LogUtil.Log(LOG_TAG, "startSubmitMicrospotService");
        Intent i = new Intent(MyApplication.getInstance(), MyBackService.class);
        // The service uses this action string to pick the submit task; the user and the new-user
        // flag travel with it as extras.
        i.setAction("frame.analytics.service.MyBackService.SubmitMicrospot");
        i.putExtra("loggedUser", loggedUser);
        i.putExtra("isNewUser", isNewUser);
        ServiceStarter.startServiceCompat(MyApplication.getInstance(), i);
    }

    /**
     * 获取微触点数据
     */
    public static LocalMicrospot getMicrospot() {
        CacheStore<LocalMicrospot> cacheStore = new CacheStore<>();
        return cacheStore.load(CACHE_FILE_NAME);
    }
}
