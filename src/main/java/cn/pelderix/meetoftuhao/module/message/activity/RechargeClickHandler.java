/*
 * Prompt listener whose cancel action opens the recharge activity after tracking the block event,
 * while confirm does nothing. A target id that passes the live-host prefix check is passed as an
 * empty targetId extra; any other target id is passed as it is.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import cn.pelderix.meetoftuhao.module.pay.activity.RechargeStampActivity;
import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import frame.analytics.MicrospotEvents;

class RechargeClickHandler implements PromptDialog.PromptListener {

    final ChatFragmentActivity activity;

    RechargeClickHandler(ChatFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        MicrospotEvents.trackBlockRechargeStamp();

        if (LiveHostManager.getInstance().isValidPrefix(activity.targetId)) {
            activity.startActivityWithExtra(RechargeStampActivity.class, "targetId", "");
        } else {
            activity.startActivityWithExtra(RechargeStampActivity.class, "targetId", activity.targetId);
        }
    }

    @Override
    public void onConfirm() {
    }
}
