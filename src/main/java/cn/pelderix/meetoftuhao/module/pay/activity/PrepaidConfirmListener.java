/*
 * Runs when the prepaid phone confirm dialog is confirmed. It shows loading with an empty message
 * and sends a phone number check, with request code 222, for the number stored on the activity.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;

class PrepaidConfirmListener implements InputDialog.OnConfirmListener {
        final PrepaidClickListener owner;

        PrepaidConfirmListener(PrepaidClickListener param) {
            owner = param;
        }

        public void onConfirm() {
            owner.activity.showLoadingWithCancel("");
            ApiRequests.checkPhoneNumber(owner.activity.phoneNumber).execute(owner.activity.getSelf(), 222);
        }
    }
