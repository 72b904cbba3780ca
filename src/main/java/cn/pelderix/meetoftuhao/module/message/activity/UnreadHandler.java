/*
 * Runs on the activity's handler thread and only reads unreadCount, which UnreadCountCallback
 * writes before it sends 120. The badge's text and visibility are its only output.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 120: shows the unread total on the messages tab badge, or hides the badge when there is
 * none (also when the IM client is not connected and no total was asked for).
 */
class UnreadHandler extends Handler {
    final NewsActivity activity;

    UnreadHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Until binding exists, the message is dropped.
        if (msg.what == 120 && activity.binding != null) {
            if (activity.unreadCount > 0) {
                // Totals above 99 are capped: 150 shows "99+", while 7 shows "7".
                activity.binding.newsBadge.setText(activity.unreadCount > 99 ? "99+" : "" + activity.unreadCount);
                activity.binding.newsBadge.setVisibility(View.VISIBLE);
            } else {
                activity.binding.newsBadge.setVisibility(View.GONE);
            }
        }
    }
}
