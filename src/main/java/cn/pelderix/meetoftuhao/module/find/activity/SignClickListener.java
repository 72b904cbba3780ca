/*
 * Closes the sign screen on any click; SignActivity attaches it only to its back image.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.view.View;

class SignClickListener implements View.OnClickListener {
    final SignActivity activity;

    SignClickListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
