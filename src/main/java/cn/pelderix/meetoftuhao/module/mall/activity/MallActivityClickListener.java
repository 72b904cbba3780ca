/*
 * Receives clicks for a MallActivity, holding that activity and switching on the clicked view's
 * id.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.view.View;

class MallActivityClickListener implements View.OnClickListener {
    final MallActivity activity;

    MallActivityClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            default:
        }
    }
}
