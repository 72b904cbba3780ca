/*
 * Click handler for a VIP screen: the aq7 view closes the screen for an existing VIP and otherwise
 * shows the open-VIP dialog, and the aqp view opens VipRenewalsActivity. Other ids are ignored.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class VipActivityClickListener implements View.OnClickListener {
    final VipActivity activity;

    VipActivityClickListener(VipActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aq7:
                // The membership check runs on each click, so a change in VIP state takes effect
                // without rebuilding the listener.
                if (MyApplication.isVip()) {
                    activity.finish();
                } else {
                    activity.showOpenVipDialog();
                }
                break;
            case R.id.aqp:
                activity.startActivity2(VipRenewalsActivity.class);
                break;
        }
    }
}
