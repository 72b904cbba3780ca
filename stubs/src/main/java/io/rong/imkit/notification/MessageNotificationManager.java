/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the notification for a received
 * message, which opens its conversation.
 */
package io.rong.imkit.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import io.rong.imkit.KitState;
import io.rong.imlib.model.Message;

public class MessageNotificationManager {

    private static final String CHANNEL = "rong_messages";
    private static final MessageNotificationManager INSTANCE = new MessageNotificationManager();

    public static MessageNotificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows (or replaces) the notification of the message's conversation, unless that
     * conversation is on screen. left is the number of received messages still to come.
     */
    public void notifyIfNeed(Context context, Message message, int left) {
        if (context == null || message == null || KitState.isShownConversation(message.getConversationType(), message.getTargetId())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = KitState.displayName(message.getSenderUserId());
        int id = (message.getConversationType() + "/" + message.getTargetId()).hashCode();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent open = PendingIntent.getActivity(context, id,
                KitState.conversationIntent(context, message.getConversationType(), message.getTargetId(), title), flags);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_action_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(KitState.summary(message.getContent()))
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
