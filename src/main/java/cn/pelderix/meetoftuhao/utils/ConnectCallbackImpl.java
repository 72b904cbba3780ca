/*
 * Handles the result of connecting to the RongCloud IM server. Every outcome builds one record
 * line with RecordLineFormatter, passes it to RecordManager.writeRecord with the record log path,
 * and logs a message. On success it also registers the receive, connection-status and unread-count
 * listeners, each holding this callback. It then reads a one-shot customer-service flag from
 * SharedPrefs and, depending on its value, inserts a notice into the customer-service
 * conversation.
 */
package cn.pelderix.meetoftuhao.utils;


import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import com.chat.videochat.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

/**
 * 连接融云回调
 */
final class ConnectCallbackImpl extends RongIMClient.ConnectCallback {

    @Override
    public void onError(RongIMClient.ErrorCode connectionErrorCode) {
        // The code stays empty when the SDK passes a null error code, so the record is still
        // written, with a blank code field.
        String errorCode = "";
        if (connectionErrorCode != null) {
            errorCode = connectionErrorCode.getValue() + "";
        }
        // The last argument marks the outcome: 3 for a connection error, 2 for a rejected token
        // and 1 for success.
        String s = RecordLineFormatter.buildRecordLine(MyApplication.getInstance(), 1,
                System.currentTimeMillis(), errorCode, 3);
        RecordManager.getInstance().writeRecord(s, true, RecordManager.recordLogPath());
        LogUtil.Log2("连接融云服务器", "连接出错");
    }

    @Override
    public void onTokenIncorrect() {
        String errorCode = "TokenIncorrect";
        String s = RecordLineFormatter.buildRecordLine(MyApplication.getInstance(), 1,
                System.currentTimeMillis(), errorCode, 2);
        RecordManager.getInstance().writeRecord(s, true, RecordManager.recordLogPath());
        LogUtil.Log2("连接融云服务器", "Token不正确");
    }

    @Override
    public void onSuccess(String s) {
        LogUtil.Log2("连接融云服务器", "连接成功");

        String s1 = RecordLineFormatter.buildRecordLine(MyApplication.getInstance(), 1,
                System.currentTimeMillis(), "", 1);

        RecordManager.getInstance().writeRecord(s1, true, RecordManager.recordLogPath());

        // 连接服务器成功后 设置 消息接收监听器
        RongIM.setOnReceiveMessageListener(new ReceiveMessageListener(this));
        // These listeners are registered inside onSuccess, so each successful connection sets
        // fresh instances. The unread observer is limited to private conversations.
        RongIM.setConnectionStatusListener(new ConnectionStatusListener(this));
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new UnreadCountObserver(this), Conversation.ConversationType.PRIVATE);

        // 插入客服会话提示消息
        if (SharedPrefs.contains("CUSTOMER_SERVICE_OPEN_TAG")) {
            // Tag 1 inserts the R.string.xp notice. Tag 2 inserts the R.string.y0 notice and also
            // pins the conversation to the top. Any other value inserts nothing.
            int serviceTag = SharedPrefs.getInt("CUSTOMER_SERVICE_OPEN_TAG");
            if (serviceTag == 1) {
                InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(MyApplication.instance2.getString(R.string.xp));
                RongIM.getInstance().insertMessage(Conversation.ConversationType.CUSTOMER_SERVICE, "YOUR_KEFU_ID", "YOUR_KEFU_ID", informationNotificationMessage, null);
            } else if (serviceTag == 2) {
                InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(MyApplication.instance2.getString(R.string.y0));
                RongIM.getInstance().insertMessage(Conversation.ConversationType.CUSTOMER_SERVICE, "YOUR_KEFU_ID", "YOUR_KEFU_ID", informationNotificationMessage, null);

                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.CUSTOMER_SERVICE, "YOUR_KEFU_ID", true, null);
            }
            // The key is removed whatever its value was, so each stored flag produces at most one
            // inserted notice.
            SharedPrefs.remove("CUSTOMER_SERVICE_OPEN_TAG");
        }
    }
}
