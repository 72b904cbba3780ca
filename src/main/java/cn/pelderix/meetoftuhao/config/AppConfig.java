/*
 * Holds app-wide settings, read once from MyApplication when this class first loads.
 */
package cn.pelderix.meetoftuhao.config;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * Set at class initialization and final, so later channel changes are not seen here.
     */
    public static final String channel = MyApplication.getChannel();
}
