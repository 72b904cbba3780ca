/*
 * Close button of the image picker; like cancel, it finishes without setting a result.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

class SelectImgCloseListener implements View.OnClickListener {
    final SelectImgActivity activity;

    SelectImgCloseListener(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
