/*
 * Logs each foreground or background switch reported through LogoutThread.Listener and sets the
 * shared static MyApplication.keepAlive flag: true while in the background, false in the
 * foreground.
 */
package cn.pelderix.meetoftuhao.utils;

import app.prefs.LogUtil;

// 监听应用前后台切换
class AppLifecycleObserver implements LogoutThread.Listener {
    final MyApplication app;

    AppLifecycleObserver(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onForeground() {
        LogUtil.Log2("LifeCircle", "应用切换到前台");
        MyApplication.keepAlive = false;
    }

    @Override
    public void onBackground() {
        LogUtil.Log2("LifeCircle", "应用切换到后台");
        MyApplication.keepAlive = true;
    }
}
