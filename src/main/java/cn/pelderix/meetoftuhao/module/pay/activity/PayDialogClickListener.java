/*
 * Handles the confirm click of the payment confirmation dialog: it closes the dialog, then may
 * start a Coda payment request for the activity's order id.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;

class PayDialogClickListener implements View.OnClickListener {
        final PayActivity1 activity;

        PayDialogClickListener(PayActivity1 param) {
            activity = param;
        }

        public void onClick(View view) {
            activity.confirmDialog.dismiss();
            // Pay way 16 sends the "coda_pt" channel and 18 sends "doky_pt"; 17 and any other
            // value only close the dialog.
            if (activity.selectedPayWay != 17) {
                if (activity.selectedPayWay == 16) {
                    activity.requestCodaPayment("coda_pt", activity.orderId);
                } else if (activity.selectedPayWay == 18) {
                    activity.requestCodaPayment("doky_pt", activity.orderId);
                }
            }
        }
    }
