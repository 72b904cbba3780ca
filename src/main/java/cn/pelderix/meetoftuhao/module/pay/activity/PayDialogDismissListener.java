/*
 * Closes the payment activity's confirmation dialog on click, without starting any payment
 * request.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;

class PayDialogDismissListener implements View.OnClickListener {
        final PayActivity1 activity;

        PayDialogDismissListener(PayActivity1 param) {
            activity = param;
        }

        public void onClick(View view) {
            activity.confirmDialog.dismiss();
        }
    }
