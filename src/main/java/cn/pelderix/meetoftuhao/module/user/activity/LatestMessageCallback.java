/*
 * Decides, from a conversation's latest messages, whether OthersHomeActivity's say-hello button is
 * enabled. It stays enabled on error and in every case but one: exactly one message, sent by this
 * side, that is a text message whose extra JSON has extratype set to sayhello.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LatestMessageCallback extends RongIMClient.ResultCallback<List<Message>> {
    final OthersHomeActivity activity;

    LatestMessageCallback(OthersHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        this.activity.updateSayHelloButton(true);
    }

    @Override
    public void onSuccess(List<Message> messages) {
        boolean enabled = true;
        // Only a lone greeting sent by this user turns the flag off
        if(messages != null && messages.size() == 1) {
            Message message = (Message)messages.get(0);
            if(message.getMessageDirection() == Message.MessageDirection.SEND && message.getContent() instanceof TextMessage) {
                String extra = ((TextMessage)message.getContent()).getExtra();

                // A missing or malformed extra is caught and leaves the button enabled; an extra
                // whose extratype is sayhello disables it.
                try {
                    JSONObject extraJson = new JSONObject(extra);
                    String extraType = extraJson.optString("extratype");
                    enabled = !TextUtils.equals(extraType, "sayhello");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        this.activity.updateSayHelloButton(enabled);
    }
}
