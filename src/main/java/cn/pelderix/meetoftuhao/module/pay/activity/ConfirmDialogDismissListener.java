/*
 * Closes the prepaid activity's loading dialog when its cancel button is clicked, reaching the
 * activity through the owning click listener.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;

class ConfirmDialogDismissListener implements View.OnClickListener {
        final PrepaidClickListener owner;

        ConfirmDialogDismissListener(PrepaidClickListener param) {
            owner = param;
        }

        public void onClick(View view) {
            owner.activity.loadingDialog.dismiss();
        }
    }
