/*
 * Handles the result of setMessageReceivedStatus. Errors are only logged. On success it broadcasts
 * a "redPointNews" intent and refreshes the current float window so unread markers update. It
 * holds no state; markReceived creates a new one for each call.
 */
package cn.pelderix.meetoftuhao.chat.message;

import android.content.Intent;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.ui.main.floatwindow.helper.FloatWindowHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imlib.RongIMClient;

/**
 * 设置RongYun消息收到状态的结果回调
 */
final class ReceivedStatusCallback extends RongIMClient.ResultCallback<Boolean> {
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        LogUtil.debug("setMessageReceivedStatus:", errorCode.getMessage());
    }

    @Override
    public void onSuccess(Boolean success) {
        LogUtil.debug("setMessageReceivedStatus:", success.toString());
        Intent intent = new Intent("redPointNews");
        MyApplication.getInstance().sendBroadcast(intent);
        FloatWindowHelper.updateFloatWindow(FloatWindowHelper.currentFloatWindow);
    }
}
