/*
 * Compares the user's current stamp count with the activity's saved balance snapshot on click. If
 * it is unchanged, the pay type dialog is shown again; otherwise the activity finishes.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import java.text.DecimalFormat;

class RechargeStampClickListener implements View.OnClickListener {
        final RechargeStampActivity activity;

        RechargeStampClickListener(RechargeStampActivity param) {
            activity = param;
        }

        public void onClick(View view) {
            // The count is formatted with grouping and no decimals, so 1234.6 becomes "1,235". The
            // snapshot must use the same form, or the strings never match.
            String s = "" + (new DecimalFormat("#,##0")).format(MyApplication.currentUser.getStamp().doubleValue());
            if (activity.balanceSnapshot.equals(s)) {
                activity.showPayTypeDialog();
            } else {
                activity.finish();
            }
        }
    }
