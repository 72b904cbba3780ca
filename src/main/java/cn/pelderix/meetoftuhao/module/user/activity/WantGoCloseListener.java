/*
 * Click listener that closes WantGoActivity; it keeps only the activity reference.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

class WantGoCloseListener implements View.OnClickListener {
    final WantGoActivity activity;

    WantGoCloseListener(WantGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
