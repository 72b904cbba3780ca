package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.mall.activity.MallActivity;

/**
 * Opens MallActivity from the gift page through the activity's startActivity2 helper on every
 * click, with no extras.
 */
class GiftMallClickListener implements View.OnClickListener {
    final GiftActivity activity;

    GiftMallClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity2(MallActivity.class);
    }
}
