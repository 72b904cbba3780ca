/*
 * Click listener that finishes whichever activity it was given, whatever view was clicked.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.app.Activity;
import android.view.View;

class VipRenewalsCloseListener implements View.OnClickListener {
    final Activity activity;

    VipRenewalsCloseListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
