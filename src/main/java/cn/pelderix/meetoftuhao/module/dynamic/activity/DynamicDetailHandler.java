/*
 * Sets the owning detail activity's dataChanged flag when a message with what code 1 arrives, so
 * the activity can act on it later; any other message is ignored.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 动态详情消息处理器
 */
class DynamicDetailHandler extends Handler {
    final DynamicDetailActivity activity;

    /**
     * 构造函数
     *
     * @param activity 动态详情
     */
    DynamicDetailHandler(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息
     *
     * @param msg 消息
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.dataChanged=true;
        }
    }
}
