/*
 * Click listener that closes PackageActivity; it holds no state beyond the activity reference.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

class PackageCloseListener implements View.OnClickListener {
    final PackageActivity activity;

    PackageCloseListener(PackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
