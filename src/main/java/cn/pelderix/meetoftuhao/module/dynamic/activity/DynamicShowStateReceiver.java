/*
 * Broadcast receiver that calls updateState on the owning DynamicShowStateActivity when a
 * broadcast with the action refreshState arrives. Broadcasts with any other action are ignored.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 动态状态显示接收器
 */
class DynamicShowStateReceiver extends BroadcastReceiver {
    /**
     * 动态状态显示器
     */
    final DynamicShowStateActivity activity;

    /**
     * 构造函数
     *
     * @param activity 动态状态显示器
     */
    DynamicShowStateReceiver(DynamicShowStateActivity activity) {
        this.activity = activity;
    }

    /**
     * 接收广播
     *
     * @param context 上下文
     * @param intent 意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("refreshState")) {
            activity.updateState();
        }
    }
}
