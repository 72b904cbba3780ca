/*
 * Starts video recording on PublishDynamicActivity, but only when checkRecordPermissions(2)
 * returns true; otherwise the click has no effect here.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

class PublishPickClickListener implements View.OnClickListener {
    final PublishDynamicActivity activity;

    PublishPickClickListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.checkRecordPermissions(2)) {
            this.activity.startRecordVideo();
        }

    }
}
