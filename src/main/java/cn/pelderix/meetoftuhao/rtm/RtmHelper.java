/*
 * Static checks over RtmManager's shared state and MyApplication.userDataConfig that gate RTM use.
 * They test whether the OS version and user config enable RTM, whether calls are also enabled, and
 * whether the client is idle or active. A logout helper runs only while the client is active.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.os.Build;

import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * 单聊辅助类
 */

public class RtmHelper {
    /**
     * 中断连接
     */
    public static void logoutIfLoggedIn() {
        // Any state other than STATE_ACTIVE skips the logout.
        if (RtmHelper.isActive()) {
            RtmManager.getInstance().logout();
        }
    }

    /**
     * 检测rtm的SDK是否支持该版本Android手机
     */
    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isIdle() {
        return (RtmManager.getInstance()
                .getState() == RtmState.STATE_IDLE);
    }

    public static boolean isActive() {
        return (RtmManager.getInstance()
                .getState() == RtmState.STATE_ACTIVE);
    }

    /**
     * 检测版本号是否支持rtm
     */
    public static boolean isRtmEnabled() {
        return isRtmAvailable();
    }

    /**
     * 检测用户是否被打上了支持rtm的标签
     */
    public static boolean isRtmUserFlagged() {
        UserDataConfig config = MyApplication.userDataConfig;
        return (config != null && config.getRtmFlag() == 1);
    }

    /**
     * 检测rtm是否可用
     */
    public static boolean isRtmAvailable() {
        // getRtmEnabled may return null, which counts as disabled; the null check has to come
        // before the Boolean is unboxed.
        return isSdkSupported() && (MyApplication.userDataConfig != null && MyApplication.userDataConfig.getRtmEnabled() != null && MyApplication.userDataConfig.getRtmEnabled());
    }

    /**
     * 检测rtm呼叫是否可用
     */
    public static boolean isRtmCallAllowed() {
        // Calls need both RTM availability and the separate call flag.
        return isRtmAvailable() && (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isRtmCallEnabled());
    }
}
