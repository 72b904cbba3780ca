/*
 * Cancel button of the image picker: it finishes the activity without setting a result here, so no
 * path is passed back.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

class SelectImgCancelListener implements View.OnClickListener {
    final SelectImgActivity activity;

    SelectImgCancelListener(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
