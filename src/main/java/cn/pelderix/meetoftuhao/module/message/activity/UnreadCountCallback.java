/*
 * Result of the unread-total query. Both success and failure end by sending message 120 to the
 * activity's handler, so the badge is redrawn either way.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import io.rong.imlib.RongIMClient;

/**
 * Receives the unread total of all conversations and hands it to the screen's handler (message
 * 120), which shows it on the tab badge.
 */
class UnreadCountCallback extends RongIMClient.ResultCallback<Integer> {
    final NewsActivity activity;

    UnreadCountCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer count) {
        // A null total counts as 0, which hides the badge.
        activity.unreadCount = count == null ? 0 : count;
        activity.handler.obtainMessage(120).sendToTarget();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // On failure unreadCount keeps its last value, so the badge shows the last known total.
        activity.handler.obtainMessage(120).sendToTarget();
    }
}
