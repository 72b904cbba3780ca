package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;

class VipRenewalsCloseListener implements View.OnClickListener {
    final VipRenewalsActivity activity;

    VipRenewalsCloseListener(VipRenewalsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
