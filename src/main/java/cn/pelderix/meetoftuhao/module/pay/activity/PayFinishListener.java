/*
 * Prompt dialog callback for the payment activity: confirming finishes the activity, while
 * cancelling does nothing and leaves it open.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;

class PayFinishListener implements PromptDialog.PromptListener {
        final PayActivity1 activity;

        PayFinishListener(PayActivity1 param) {
            activity = param;
        }

        public void onConfirm() {
            activity.finish();
        }

        public void onCancel() {
        }
    }
