/*
 * Handles messages sent to the handler that SignActivity gives its SignLogAdapter. A message with
 * what 442 stores the log from obj and the position from arg2 into SignActivity. It then shows a
 * new dialog and sends the sign request under tag 88, whose reply SignActivity.onResult handles.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.SignLog;
import cn.pelderix.meetoftuhao.h.e.dialog.CustomDialog;

import com.chat.videochat.R;

class SignHandler extends Handler {
    final SignActivity activity;

    SignHandler(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 442:
                activity.selectedLog = (SignLog) msg.obj;
                activity.signPosition = msg.arg2;
                activity.signDialog = new CustomDialog(
                        R.style.dn, activity);
                if (!activity.signDialog.isShowing()) {
                    activity.signDialog.show();
                    ApiRequests.fetchHotDates().send(activity.getSelf(), 88);
                }
        }
    }
}
