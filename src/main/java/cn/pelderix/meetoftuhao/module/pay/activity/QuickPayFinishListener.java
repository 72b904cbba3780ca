/*
 * Prompt dialog callback for the quick pay activity: confirming finishes the activity, and
 * cancelling does nothing.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;

class QuickPayFinishListener implements PromptDialog.PromptListener {
        final QuickPayFcoinActivity activity;

        QuickPayFinishListener(QuickPayFcoinActivity param) {
            activity = param;
        }

        public void onConfirm() {
            activity.finish();
        }

        public void onCancel() {
        }
    }
