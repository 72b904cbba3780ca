/*
 * Receives client-level events from the Agora RTM client that RtmManager.init creates. Connection
 * changes update the manager's state. Token expiry sets the manager's expired flag and broadcasts
 * an autoLoginRTM intent. Each peer text message is wrapped in a Rong IM Message for
 * MessageDispatcher and also passed to AgoraRtmlEngineManager.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.content.Intent;
import android.util.Log;

import cn.pelderix.meetoftuhao.live.message.MessageDispatcher;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.cysaro.host.utils.AgoraRtmlEngineManager;

import app.prefs.SharedPrefs;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.rong.imlib.model.Message;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ClientListener implements RtmClientListener {
    final RtmManager manager;

    ClientListener(RtmManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // The raw SDK state is stored, and RtmHelper compares it with the RtmState constants;
        // every state change also clears the stored isAutoLoginRTM flag.
        manager.setState(state);
        SharedPrefs.putBoolean("isAutoLoginRTM",false);
        Log.i("AgoraRtmClientManager", " onConnectionStateChanged  state= " + state + " reason == " + reason);
    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
        try {
            JSONObject jsonObject = new JSONObject(rtmMessage.getText());
            // getString throws when the type key is missing, which skips the dispatch but not the
            // engine call below the catch.
            String objectName = jsonObject.getString("type");
            Message message = new Message();
            //实例化消息
            message.setObjectName(objectName);
            message.setExtra(rtmMessage.getText());
            MessageDispatcher.getInstance().dispatchMessage(message, -110);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AgoraRtmlEngineManager.getInstance().onMessageReceived(peerId,0,rtmMessage.getText());
        Log.i("AgoraRtmClientManager", " onMessageReceived  === " + rtmMessage.getText());
    }

    @Override
    public void onTokenExpired() {
        manager.setTokenExpired(true);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("autoLoginRTM");
        MyApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

    }
}
