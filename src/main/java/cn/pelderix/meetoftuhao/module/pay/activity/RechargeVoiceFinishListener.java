/*
 * Prompt dialog callback for the voice recharge activity: confirming finishes the activity, while
 * cancelling is an empty no-op.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;

class RechargeVoiceFinishListener implements PromptDialog.PromptListener {

        final RechargeVoiceActivity activity;

        RechargeVoiceFinishListener(RechargeVoiceActivity activity1) {
            activity = activity1;
        }

        @Override
        public void onConfirm() {
            activity.finish();
        }


        @Override
        public void onCancel() {

        }
    }
