/*
 * Rong IM send callback that, after a successful send, adds a row with a fixed string resource and
 * the image URL to the activity's list; attach and error events are ignored.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import com.chat.videochat.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

class MessageSendCallback implements IRongCallback.ISendMessageCallback {
    final SingleTalkCallActivity activity;
    final String imageUrl;

    MessageSendCallback(SingleTalkCallActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        Map item = new HashMap<>();
        item.put("txt", activity.getString(R.string.y2));
        item.put("img", imageUrl);
        // The shared list is changed directly, so the adapter refresh on the next line is what
        // makes the new row appear.
        activity.dataList.add(item);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
    }
}
