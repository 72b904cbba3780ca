/*
 * Turns heartbeat reply messages, posted by the video call client that HeartBeatService creates,
 * into app-wide broadcasts. Every handled code except 5 also stops the service's heartbeat before
 * broadcasting.
 */
package com.cysaro.plugin.body.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cysaro.plugin.core.PluginManager;

class HeartBeatHandler extends Handler {
    final HeartBeatService service;

    HeartBeatHandler(HeartBeatService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message){
        Intent sendIntent = new Intent();
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Code 5 carries the result text in message.obj, which must be non-null. Codes 6, 9 and 17
        // clear running first, so HeartBeatTask sends nothing more. Any other code still
        // broadcasts, with no action set.
        switch (message.what){
            case 5:
                sendIntent.setAction("heart_beat_success");
                sendIntent.putExtra("result", message.obj.toString());
                break;
            case 6:
                service.stopHeartBeat();
                sendIntent.setAction("heart_beat_fail");
                break;
            case 9:
                service.stopHeartBeat();
                sendIntent.setAction("heart_beat_no_money");
                break;
            case 17:
                service.stopHeartBeat();
                sendIntent.setAction("heart_beat_logout");
                break;
        }
        // 发送心跳结果广播
        PluginManager.getInstance().getContext().sendBroadcast(sendIntent);
    }
}
