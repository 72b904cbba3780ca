/*
 * Prompt dialog callback for the stamp recharge activity: confirming finishes the activity, and
 * cancelling does nothing.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;

class RechargeStampFinishListener implements PromptDialog.PromptListener {
        final RechargeStampActivity activity;

        RechargeStampFinishListener(RechargeStampActivity param) {
            activity = param;
        }

        public void onConfirm() {
            activity.finish();
        }

        public void onCancel() {
        }
    }
