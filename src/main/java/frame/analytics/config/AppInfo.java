/*
 * Reads the version code and channel once at class load, as strings for request headers.
 */
package frame.analytics.config;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * App相关的信息
 */
public class AppInfo {
    public static final String appVersion = String.valueOf(
            MyApplication.getInstance().getVersionCode());
    public static final String channel = MyApplication.getChannel();
}
