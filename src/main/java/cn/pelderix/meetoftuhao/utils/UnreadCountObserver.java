/*
 * Stores each new unread count for private conversations under "unreadCount", then refreshes the
 * current float window. ConnectCallbackImpl registers it after each successful connection.
 */
package cn.pelderix.meetoftuhao.utils;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.ui.main.floatwindow.helper.FloatWindowHelper;

import io.rong.imkit.manager.IUnReadMessageObserver;

class UnreadCountObserver implements IUnReadMessageObserver {

    final ConnectCallbackImpl callback;

    UnreadCountObserver(ConnectCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void onCountChanged(int count) {
        SharedPrefs.putInt("unreadCount", count);
        FloatWindowHelper.updateFloatWindow(FloatWindowHelper.currentFloatWindow);
    }
}
