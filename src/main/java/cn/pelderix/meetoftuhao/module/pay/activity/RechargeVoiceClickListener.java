/*
 * Compares the user's current balance with the activity's saved snapshot on click. If it is
 * unchanged, the recharge dialog is shown again; if it has changed, the activity finishes.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import java.text.DecimalFormat;

class RechargeVoiceClickListener implements View.OnClickListener {

        final RechargeVoiceActivity activity;

        RechargeVoiceClickListener(RechargeVoiceActivity activity1) {
            activity = activity1;
        }

        @Override
        public void onClick(View v) {
            // The balance is formatted as a whole number with grouping, so 2500 becomes "2,500".
            // Any difference from the snapshot string counts as changed.
            String s = "" + (new DecimalFormat("#,##0")).format(MyApplication.currentUser.getBalanceValue());
            if (activity.balanceSnapshot.equals(s)) {
                activity.showRechargeDialog();
            } else {
                activity.finish();
            }
        }
    }
