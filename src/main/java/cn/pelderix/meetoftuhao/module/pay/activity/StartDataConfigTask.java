/*
 * Runnable for the payment activity that sends an explicit broadcast with action
 * "startDataConfigService" to the app's Receiver class, using the activity as context.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;

import cn.pelderix.meetoftuhao.recevier.Receiver;

class StartDataConfigTask implements Runnable {
        final PayActivity1 activity;

        StartDataConfigTask(PayActivity1 param) {
            activity = param;
        }

        public void run() {
            Intent intent_emit = new Intent(activity, Receiver.class);
            intent_emit.setAction("startDataConfigService");
            activity.sendBroadcast(intent_emit);
        }
    }
