/*
 * Turns handler messages into order submissions for the quick pay activity. Message 111 submits
 * the pay type mapped from 1 and message 112 the type mapped from 2, each passing its own code
 * along. Other messages are ignored.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Handler;
import android.os.Message;

class QuickPayHandler extends Handler {
        final QuickPayFcoinActivity activity;

        QuickPayHandler(QuickPayFcoinActivity param) {
            super();
            activity = param;
        }

        public void handleMessage(Message message) {
            int i = message.what;
            if (i != 111) {
                if (i == 112) {
                    activity.submitOrder(PayActivity1.mapPayType(2), 112);
                }
            } else {
                activity.submitOrder(PayActivity1.mapPayType(1), 111);
            }
        }
    }
