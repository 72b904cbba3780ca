/*
 * Turns message codes for InviteJoinRoomActivity into delayed dialog dismissals. Each dismissal is
 * posted onto the activity's handler, which is this same handler instance.
 */
package com.cysaro.plugin.body.ui.videodating;

import android.os.Handler;
import android.os.Message;

import com.cysaro.host.utils.common.OtherUtilities;

import org.json.JSONObject;

class InviteHandler extends Handler {
    final InviteJoinRoomActivity activity;

    InviteHandler(InviteJoinRoomActivity inviteJoinRoomActivityVar) {
        this.activity = inviteJoinRoomActivityVar;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Codes 9 and 16 are ignored.
            case 9:
            case 16:
                return;

            case 3:
                // Code 3 dismisses the progress dialog and closes the activity after one second.
                activity.handler.postDelayed(new DismissAndFinishTask(this), 1000L);
                JSONObject object = (JSONObject) message.obj;
                break;
            case 4:
            case 55:
                // Codes 4 and 55 carry a tip string. The tip is shown at once; the dialog is
                // dismissed two seconds later.
                activity.handler.postDelayed(new DismissProgressTask(this), 2000L);
                String tip = (String) message.obj;
                OtherUtilities.showToastText(activity, tip);
                break;
            case 33:
            case 34:
                // Codes 33 and 34 only dismiss the dialog, after two seconds.
                activity.handler.postDelayed(new DismissProgressOnErrorTask(this), 2000L);
                break;
        }
    }
}
